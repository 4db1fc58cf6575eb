package com.norderix.elinklaw.util;

import java.io.File;

/**
 * Deletes the file or folder at the given path, a folder with everything in it.
 */
public class DeleteFileFromSDCardUtil {

	public DeleteFileFromSDCardUtil(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	private static void delete(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		if (file.exists()) {
			file.delete();
		}
	}
}
