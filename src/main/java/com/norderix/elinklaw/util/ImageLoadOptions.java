package com.norderix.elinklaw.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Options for the profile photo: fetched anew each time, faded in.
 */
public class ImageLoadOptions {

	public static DisplayImageOptions getOptions() {
		return ImageOptionsFactory.buildNoCacheOptions();
	}
}
