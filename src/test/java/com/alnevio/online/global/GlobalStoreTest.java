/*
 * Checks two things Global keeps beside the application context: StringPropertiesUtil returns
 * empty texts until Global has a context and then reads them from the strings asset, and settings
 * written through one Global are read by the next one. startGlobal clears Global's static instance
 * by reflection so getInstance builds a new one, as a new start of the SDK would, and tearDown
 * clears the last one.
 */
package com.alnevio.online.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alnevio.online.utils.StringPropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the SDK keeps beside its application context: the texts of the strings asset and the
 * settings of the global data store.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalStoreTest {

	/** A new start of the SDK in this process: a fresh Global, given the application context. */
	private static Global startGlobal(Application app) {
		// Without this reset getInstance would keep returning the Global of an earlier test.
		ReflectionHelpers.setStaticField(Global.class, "instance", null);
		Global global = Global.getInstance();
		// null leaves the new Global without a context, the state before the SDK is set up.
		if (app != null) {
			global.setApplicationContext(app);
		}
		return global;
	}

	@After
	public void tearDown() {
		Global.getInstance().clear();
	}

	@Test
	public void textsComeFromTheStringsAssetOnceGlobalHasAContext() {
		// StringPropertiesUtil is reset too, so it loads its texts afresh rather than from an
		// earlier test.
		ReflectionHelpers.setStaticField(StringPropertiesUtil.class, "instance", null);
		startGlobal(null);
		// With no context the asset cannot be read, and every key gives "".
		assertEquals("", StringPropertiesUtil.getString("app_name"));

		startGlobal(RuntimeEnvironment.getApplication());
		assertEquals("游戏社区", StringPropertiesUtil.getString("app_name"));
		assertEquals("群聊", StringPropertiesUtil.getString("Room chat"));
		assertEquals("世界", StringPropertiesUtil.getString("world_chat"));
		// An unknown key gives "" rather than null.
		assertEquals("", StringPropertiesUtil.getString("no_such_key"));
	}

	@Test
	public void settingsAreKeptForTheNextStart() {
		Application app = RuntimeEnvironment.getApplication();
		Global global = startGlobal(app);
		// Defaults of a first start: first run, location shown, no sensitive-word URL.
		assertTrue(global.isFirstRun());
		assertTrue(global.isLbsVisible());
		assertEquals("", global.getSensitiveUrl());

		global.saveFirstRun();
		global.setLbsVisible(false);
		global.setLbsVisible(true);
		// Only the last of the three writes counts; the next start must see false.
		global.setLbsVisible(false);
		global.setSensitiveUrl("http://127.0.0.1/words.txt");

		// A new Global over the same context reads the values written above.
		Global next = startGlobal(app);
		assertFalse(next.isFirstRun());
		assertFalse(next.isLbsVisible());
		assertEquals("http://127.0.0.1/words.txt", next.getSensitiveUrl());
	}
}
