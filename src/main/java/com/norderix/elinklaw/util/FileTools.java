/*
 * Static helpers for device storage and bitmap size. saveFile checks free space through
 * getAvailableSize, creates any missing parent folders, and appends the bytes. getAvailableSize
 * and retrieveStoragePath use external storage when it is mounted and the data directory
 * otherwise. clearOldProfileIcon deletes a cached file in the app's private files folder whose
 * name is the URL-encoded url.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileTools {
	
	public static final String PHOTO_STORAGE = "bitz.elinklaw";
	
	public static boolean saveFile(String fileName, byte[] data)
			throws IOException {

		// The do/while(false) lets the failed-check branch break straight to the return with res =
		// false.
		boolean res = true;

		do {

			// Null data, or data larger than the free bytes reported by getAvailableSize, returns
			// false with nothing written.
			if ((null == data) || (data.length > getAvailableSize())) {

				res = false;
				break;

			}

			File file = new File(fileName);

			if (!file.exists()) {
				// 建立父目录  
				File parent = new File(file.getParent());
				if (!(parent.exists() && parent.isDirectory())) {
					parent.mkdirs();
				}
				file.createNewFile();
			}

			// Opened in append mode, so existing content is kept and the new bytes go after it.
			FileOutputStream FOut = new FileOutputStream(file, true);
			try {
				FOut.write(data);
			} finally {
				FOut.close();
			}
		} while (false);

		return res;
	}


	public static long getAvailableSize() {

		File path = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径

		} else {

			path = Environment.getDataDirectory();

		}

		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes = available blocks × block size, e.g. 1000 × 4096 = 4,096,000.
		return availableBlocks * blockSize;

	}

	/* checks if external storage is available for read and write */
	public static boolean externalStorageAvailable() {

		// Only MEDIA_MOUNTED yields true; read-only and every other state yield false.
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// We can read and write the media
			mExternalStorageAvailable = true;

		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

			// We can only read the media
			mExternalStorageAvailable = false;

		} else {

			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = false;

		}

		return mExternalStorageAvailable;

	}



	public static File retrieveStoragePath() {

		File externalStoragePath = null;
		File internalStoragePath = null;
		File path;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) 
			{
			externalStoragePath = Environment.getExternalStorageDirectory();
			path = externalStoragePath;
		} else {
			internalStoragePath = Environment.getDataDirectory();
			path = internalStoragePath;
		}
		if (path != null) {
			// Photos go in the PHOTO_STORAGE subfolder of the chosen root, created when missing.
			path = new File(path ,PHOTO_STORAGE);
 
			if (!path.exists()) {
				path.mkdirs();
			}
		}
		return path;

	}
	
	public static int sizeOf(Bitmap data) {

		// Below HONEYCOMB_MR1, getByteCount is not available, so the size is computed as row bytes
		// × height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return data.getRowBytes() * data.getHeight();
		} else {
			return data.getByteCount();
		}
	}
	
	
	public static void clearOldProfileIcon(Context context,String url){
		String privatePath;
		try {
			// The url is encoded to form a valid file name; an encoding failure is only logged.
			String noticeName = URLEncoder.encode(url, "UTF-8");
			privatePath = context.getFilesDir() + "/";
			String filePath = privatePath + noticeName;
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}								
		} catch (UnsupportedEncodingException e) {
			LogUtil.log("清除头像出现异常"+e.getMessage());
		}
		
	}

}
