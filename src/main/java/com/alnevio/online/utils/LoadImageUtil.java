package com.alnevio.online.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LoadImageUtil {

	/**
	 * Decodes an image file at its full size; null when the file is missing, not an image or too
	 * large for the memory left.
	 */
	public static Bitmap getFullSizeBitmap(String filePath) {
		if (!FileUtil.isFileExist(filePath)) {
			return null;
		}
		try {
			// Decoding at full size can exhaust the heap on large photos, so the error becomes
			// null.
			return BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError e) {
			LogUtil.d("image too large: " + filePath);
			return null;
		}
	}
}
