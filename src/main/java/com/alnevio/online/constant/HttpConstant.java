package com.alnevio.online.constant;

public class HttpConstant {

	/**
	 * The web API's address, from the setting "social.web.url" (a system property); it defaults
	 * to the web API stand-in on this machine.
	 */
	public static String SERVER_URL = System.getProperty("social.web.url", "http://127.0.0.1:8090/");

	/** Prefix of the server's relative resource paths (images, audio, files). */
	public static String SERVER_RESOURCE_SPREFIX = SERVER_URL;
}
