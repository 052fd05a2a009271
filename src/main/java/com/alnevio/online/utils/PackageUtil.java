package com.alnevio.online.utils;

import android.content.pm.PackageManager;

public class PackageUtil {

	/**
	 * True when an app with this package name is installed.
	 */
	public static boolean isInstallByPackageName(PackageManager packageManager, String packageName) {
		if (packageManager == null || StringUtil.isBlank(packageName)) {
			return false;
		}
		try {
			// Flags 0 asks only for basic info; NameNotFoundException is the not-installed answer.
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
