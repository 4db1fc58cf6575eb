/*
 * Helpers for app file storage: deleting a cached file in the app's internal files directory,
 * checking external storage state, measuring free space, locating or creating an app directory on
 * external storage or the data directory, and appending bytes to a file after a free-space check.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtils {

	public static final String APP_DIR_NAME = "bitz.elinklaw";

	// 清除缓存
	static public void deleteCachedFile(Context context, String s) {
		try {
			// URL-encodes the name so a key such as a URL maps to one flat file name; for example,
			// "a/b c" becomes "a%2Fb+c". A failed encode is only logged.
			s = URLEncoder.encode(s, "UTF-8");
			String path = context.getFilesDir() + "/";
			String filename = path + s;
			File localFile = new File(filename);
			if (localFile.exists()) {
				localFile.delete();
			}

		} catch (UnsupportedEncodingException e) {
			NxpLog.logInfoPlain("清除头像出现异常" + e.getMessage());
		}
	}

	// 判断外部存储设备是否已经挂载
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED returns true; every other state, including read-only, returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else if (state.equals(Environment.MEDIA_NOFS)) {
			return false;
		} else if (state.equals(Environment.MEDIA_UNMOUNTED)) {
			return false;
		} else {
			return false;
		}
	}

	// 1- 获取有效存储空间(byte)
	public static long getAvailableStorageSize() {
		File pathFile;

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) { // 已经挂载
			pathFile = Environment.getExternalStorageDirectory();
		} else { // 没有找到SDCARD, 改用内部存储器
			pathFile = Environment.getDataDirectory();
		}
		// Free bytes are available blocks times block size, computed as long values; 1000 blocks
		// of 4096 bytes give 4,096,000.
		StatFs stat = new StatFs(pathFile.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// 2 - 获取数据存储目录
	public static File getAppStorageDir() {
		File pathFile;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) { // 已经挂载
			pathFile = Environment.getExternalStorageDirectory();
		} else { // 没有找到SDCARD, 改用内部存储器
			pathFile = Environment.getDataDirectory();
		}

		if (pathFile != null) {
			// Creates APP_DIR_NAME under the chosen root when it does not yet exist.
			pathFile = new File(pathFile, APP_DIR_NAME);
			if (!pathFile.exists()){
				pathFile.mkdirs();
			}
		}

		return pathFile;
	}

	// 3 - 写入文件
	public static boolean writeFileBytes(String path, byte[] bytes)
			throws IOException {
		boolean result = false;
		// 1 - 验证存储空间
		if (bytes != null && bytes.length <= getAvailableStorageSize()) {
			File file = new File(path);
			if (!file.exists()) {
				File dir = new File(file.getParent());
				if (!dir.exists() || !dir.isDirectory()) {
					dir.mkdirs();
				}
				file.createNewFile();
			}
			// Opens in append mode, so an existing file keeps its content and the bytes are
			// written after it; close runs in finally even when write throws.
			FileOutputStream ops = new FileOutputStream(file, true);
			try {
				ops.write(bytes);
			} finally {
				ops.close();
			}
			result = true;
		}
		return result;
	}

	/**
	 * 得到bitmap的大小
	 * */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
