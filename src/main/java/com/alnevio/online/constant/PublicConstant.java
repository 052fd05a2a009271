package com.alnevio.online.constant;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;

/**
 * CACHE_PATH is built once, when the class loads, from the external storage path at that moment.
 */
public class PublicConstant {

	/** Debug log switch read by LogUtil; SocialManager.setDebugLog sets it. */
	public static boolean LOG_DEBUG = false;

	/** The SDK's folder on the external storage; the crash log and the caches live under it. */
	public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "alnevio_social";
	/**
	 * Both end with "/", so file names are appended directly.
	 */
	public static final String IMAGE_CACHE_PATH = CACHE_PATH + "/image/";
	public static final String AUDIO_CACHE_PATH = CACHE_PATH + "/audio/";

	/** Images shipped in the assets. */
	public static final String DEFUALT_RES_PATH = "social_res/";
	/** Where images are looked up first (a file, then an asset); it starts at the shipped ones. */
	public static String RES_PATH = DEFUALT_RES_PATH;
	/** The Chinese texts read by StringPropertiesUtil (an asset in .properties form). */
	public static final String STRING_ZN_PATH = "social_string/string_zh.properties";

	/**
	 * The same value in all three channels gives a light grey (242, 242, 242).
	 */
	public static final int DEFAULT_BACKGROUD_COLOR = Color.rgb(0xf2, 0xf2, 0xf2);

	/** How many rows a list screen loads first. */
	public static final int INIT_END_INDEX = 10;
}
