/*
 * Checks SensitiveWordUtil's word list as forms use it: texts holding a listed word are caught,
 * others and the empty string pass, and the list still works after SystemUtil.exitSystem. Global
 * is rebuilt with the application context before init and cleared in tearDown.
 */
package com.alnevio.online.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;

import com.alnevio.online.global.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SensitiveWordUtilTest {

	@After
	public void tearDown() {
		Global.getInstance().clear();
	}

	@Test
	public void formsRejectTextsWithAListedWordUntilAndAfterTheSdkExits() {
		Application app = RuntimeEnvironment.getApplication();
		// Global gets a new instance with the application context before the word list is read.
		ReflectionHelpers.setStaticField(Global.class, "instance", null);
		Global.getInstance().setApplicationContext(app);
		SensitiveWordUtil words = SensitiveWordUtil.getInstance();
		// init must come before isContentKeyWords, which checks against the list it loads.
		words.init();

		assertTrue(words.isContentKeyWords("你这个傻逼"));
		assertTrue(words.isContentKeyWords("加QQ送钻石"));
		// A CharSequence such as a SpannableString is accepted, with a trailing space around the
		// listed word.
		assertTrue(words.isContentKeyWords(new SpannableString("官方客服小美 ")));
		assertFalse(words.isContentKeyWords("今晚一起打副本"));
		assertFalse(words.isContentKeyWords(""));

		// Exiting the SDK does not empty the list: a listed word is still caught afterwards.
		SystemUtil.exitSystem(app, false);
		assertTrue(words.isContentKeyWords("出售外挂"));
	}
}
