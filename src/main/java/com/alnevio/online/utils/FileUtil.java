package com.alnevio.online.utils;

import com.alnevio.correspondence.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's name for the chat layer's file helpers (getFileExtension, makeFile come from
 * FileUtils), with the reads and writes the screens and caches need.
 */
public class FileUtil extends FileUtils {

	/**
	 * The last part of a path or URL, without its query or fragment:
	 * "http://host/upload/a.png?x=1" gives "a.png".
	 */
	public static String getFileNameFormUrl(String url) {
		// Blank gives "". A URL without '/' is returned whole, minus its query and fragment.
		if (StringUtil.isBlank(url)) {
			return "";
		}
		String name = url;
		// The query is cut first, so a '#' inside it goes with it.
		int end = name.indexOf('?');
		if (end != -1) {
			name = name.substring(0, end);
		}
		end = name.indexOf('#');
		if (end != -1) {
			name = name.substring(0, end);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * True for an existing plain file (not a folder).
	 */
	public static boolean isFileExist(String filePath) {
		if (StringUtil.isBlank(filePath)) {
			return false;
		}
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}

	/**
	 * Deletes a file, or a folder with all it holds. True when nothing is left at the path.
	 */
	public static boolean deleteFile(String path) {
		if (StringUtil.isBlank(path)) {
			// Nothing to delete counts as success.
			return true;
		}
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			return true;
		}
		// listFiles is null for a plain file. A child that fails to delete only shows up in the
		// final result, because its folder then can't be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	/**
	 * Writes text (UTF-8) to the file, making its folders; append adds it to the end.
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		if (StringUtil.isBlank(filePath) || content == null) {
			return false;
		}
		makeDirs(getFolderName(filePath));
		OutputStream out = null;
		try {
			// With append false, existing content is replaced.
			out = new FileOutputStream(filePath, append);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Writes the whole stream to the file (replacing it), making its folders, and closes the
	 * stream. A null stream or a failed read leaves no partial file and gives false.
	 */
	public static boolean writeFile(String filePath, InputStream inputStream) {
		if (StringUtil.isBlank(filePath) || inputStream == null) {
			// The stream is closed even when it is rejected, so the caller never closes it.
			close(inputStream);
			return false;
		}
		makeDirs(getFolderName(filePath));
		OutputStream out = null;
		boolean ok = false;
		try {
			out = new FileOutputStream(filePath, false);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
			close(inputStream);
		}
		if (!ok) {
			// A partly written file is removed, so a failed download leaves nothing.
			new File(filePath).delete();
		}
		return ok;
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
