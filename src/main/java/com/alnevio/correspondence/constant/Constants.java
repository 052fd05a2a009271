/*
 * Shared settings for the messaging client: timeouts, resend and send counts, heartbeat interval,
 * file block size, protocol version, server host and port choice, logging switches and lists of
 * file suffixes. DataUtils writes SERVER_OPS at the head of every outgoing frame, and LogUtils
 * prints only while DEBUG or LOG_DEBUG is true.
 */
package com.alnevio.correspondence.constant;

public class Constants {

	public static final int CLIENT_GET_TIMOUT = 12000;
	/**
	 * Written as the first int of each frame header by DataUtils.createData.
	 */
	public static final int SERVER_OPS = -1;
	
	/**
	 *  发送消息重发次数
	 */
	public static final int RE_SEND_COUNT =  5;
	
	/**
	 * 发送消息的次数
	 * 
	 */
	public static final int SEND_COUNT =  20;
	
	public static final int CONNECT_COUNT = 20;

	public static final boolean IS_TIMOUT = true;

	public static final long HEARTBEAT_TIME = 5000L;

	/**
	 * 1024 * 3 = 3072 bytes per block.
	 */
	public static final int SEND_FILE_BLOCK_SIZE = 1024 * 3;
	
	public static final String SIGN_KEY_PREFIX = "ZzXxKkJj";

	public static final String TAG = "SocialSdk-Correspondence";

	public static boolean DEBUG = true;

	/**
	 * Copied from DEBUG once, when the class loads, so a later change to DEBUG does not change
	 * this field.
	 */
	public static boolean LOG_DEBUG = DEBUG;
	public static final byte[] CONST_SIGN_KEY = "0000000000000000".getBytes();
	/**
	 * Not final and not set here, so it stays null until some code assigns it.
	 */
	public static byte[] SIGN_KEY;
	public static final short VERSION = 2;
	
	public static String SERVER_HOST_OFFICIAL = "talkcache.example";
	public static final String SERVER_HOST_DEBUG = "10.0.1.10";

	/**
	 * Starts as the debug host and is not final, so it can be switched at run time.
	 */
	public static String SERVER_HOST = SERVER_HOST_DEBUG;
	//debug server port

	public static int SERVER_PORT_DEBUG = 7878;
	public static int SERVER_PORT_OFFICIAL = 15238;
	/**
	 * Starts as the debug port, matching the default host above.
	 */
	public static int SERVER_PORT = SERVER_PORT_DEBUG;
	public static String CACHE_FILE_PATH = "D:/joygame/";
	public static final String[] SUFFIXS_IMAGE ={"gif","jpeg","jpg","png","gif","bmp","tiff","pcx","tga","exif","fpx","svg","psd","cdr","pcd","dxf","ufo","eps","cal","cur","ico","tif"};
	public static final String[] SUFFIXS_AUDIO ={"mp3","m4a","mid","xmf","ogg","wma","cd","wav","aiff","au","mpeg","mid","vqf","amr","flac","ape"};
	public static final String[] SUFFIXS_ZIP ={"zip","jar"};
}
