/*
 * Path helpers that split on the platform's File.separator: they take a file's extension and
 * parent folder from a path string, and create a directory or an empty file. makeFile uses
 * getFolderName and makeDirs to create missing parent folders before it creates the file.
 */
package com.alnevio.correspondence.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 得到文件的扩展名
	 * 
	 * @params filePath 
	 */
	public static String getFileExtension(String filePath) {
		// A blank or null path is returned unchanged.
		String fileExtension = filePath;
		if (!StringUtils.isBlank(filePath)) {
			int position = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
			int lastSeparator = filePath.lastIndexOf(File.separator);
			// With no dot there is no extension, so "readme" gives "".
			if (position == -1) {
				return "";
			}
			// A dot before the last separator belongs to a folder name. With "/" as separator,
			// "a.b/c" gives "", while "a/c.txt" gives "txt".
			if (lastSeparator >= position) {
				return "";
			}
			fileExtension = filePath.substring(position + 1);
		}
		return fileExtension;
	}
	
	public static final String FILE_EXTENSION_SEPARATOR = ".";
	
	/**
	 * 利用路径得到文件所属的文件夹名（绝对路径）
	 * @param filePath
	 */
	public static String getFolderName(String filePath) {
		String fileFolder = filePath;
		if (!StringUtils.isEmpty(filePath)) {
			int lastSeparator = filePath.lastIndexOf(File.separator);
			// A path with no separator has no folder, so "" is returned; null or empty input is
			// returned as is.
			if (lastSeparator == -1) {
				return "";
			} else {
				fileFolder = filePath.substring(0, lastSeparator);
			}
		}
		return fileFolder;
	}

	/**
	 * 判断文件夹是否存在 如果文件夹不存在创建该文件夹
	 * @params path
	 */
	public static boolean makeDirs(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}
		File f = new File(path);
		// Returns true when the directory already exists; otherwise it returns the result of
		// mkdirs.
		return f.exists() && f.isDirectory() ? true : f.mkdirs();
	}

	/**
	 * 判断文件是否存在 如果文件不存在创建该文件
	 * @params filePath
	 */
	public static boolean makeFile(String filePath) {
		boolean flag = false;
		if (!StringUtils.isBlank(filePath)) {
			try {
				String folderPath = getFolderName(filePath);
				// The result is not checked; if the folder is missing, createNewFile throws and
				// flag stays false.
				makeDirs(folderPath);
				File file = new File(filePath);
				// createNewFile returns false when the file already exists, so an existing file
				// also gives false.
				flag = file.createNewFile();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
