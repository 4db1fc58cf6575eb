package com.norderix.elinklaw.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Options for the homepage function icons: cached in memory and on disk.
 */
public class ImageLoaderOptions {

	public static DisplayImageOptions defaultOptions() {
		return ImageOptionsFactory.buildBasicOptions();
	}
}
