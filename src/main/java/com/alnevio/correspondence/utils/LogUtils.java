/*
 * Prints tagged lines to standard output while either debug flag in Constants is on.
 */
package com.alnevio.correspondence.utils;

import com.alnevio.correspondence.constant.Constants;

public class LogUtils {

	public static void out(String msg) {
		if(Constants.DEBUG||Constants.LOG_DEBUG){
			System.out.println(Constants.TAG+"\t|\t" + msg+"\t");
		}
	}
}
