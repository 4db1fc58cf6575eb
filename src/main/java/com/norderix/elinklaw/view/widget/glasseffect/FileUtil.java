package com.norderix.elinklaw.view.widget.glasseffect;

import android.os.Environment;

import com.norderix.elinklaw.util.FileUtils;

import java.io.File;

/**
 * File download and open helpers; see FileDownloader.
 */
public class FileUtil extends FileDownloader {

	/**
	 * The app's own folder on external storage.
	 */
	public static final String basePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + FileUtils.APP_DIR_NAME;

	public static long getDirSize(File dir) {
		return getFolderSize(dir);
	}
}
