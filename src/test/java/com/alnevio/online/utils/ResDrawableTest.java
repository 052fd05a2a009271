/*
 * Checks that ImageCacheUtil.loadResDrawable turns a ".9.png" asset into a NinePatchDrawable with
 * the padding marked in the image and a plain PNG into a BitmapDrawable. Global is rebuilt with
 * the application context before loading and cleared in tearDown.
 */
package com.alnevio.online.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.alnevio.online.global.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResDrawableTest {

	@After
	public void tearDown() {
		Global.getInstance().clear();
	}

	@Test
	public void ninePatchAssetsLoadAsNinePatchesWithTheirMarkedPadding() {
		Application app = RuntimeEnvironment.getApplication();
		// A fresh Global with the application context, which the asset loading needs.
		ReflectionHelpers.setStaticField(Global.class, "instance", null);
		Global.getInstance().setApplicationContext(app);
		ImageCacheUtil images = ImageCacheUtil.getInstance();

		// dialog_bg.9.png: 34 x 34 with the 1-pixel border; marks from 8 to 23 on every side.
		Drawable dialog = images.loadResDrawable(app, "dialog_bg.9.png");
		assertTrue(dialog instanceof NinePatchDrawable);
		// 34 pixels less the 1-pixel border on both sides gives 32.
		assertEquals(32, dialog.getIntrinsicWidth());
		assertEquals(32, dialog.getIntrinsicHeight());
		Rect padding = new Rect();
		assertTrue(dialog.getPadding(padding));
		// getPadding returns true because padding is marked; it is 8 on every side.
		assertEquals(new Rect(8, 8, 8, 8), padding);

		// A name without ".9" loads as a plain bitmap.
		assertTrue(images.loadResDrawable(app, "gm.png") instanceof BitmapDrawable);
	}
}
