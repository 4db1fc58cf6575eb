/*
 * Builds Universal Image Loader display options in three styles: rounded corners with placeholders
 * and a login cookie for the downloader, and two fade-in styles that differ only in a load delay.
 * Each style caches in memory and on disk, scales exactly, decodes as RGB_565 and follows EXIF
 * orientation.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 针对常用的图片显示选项，生成DisplayImageOptions对象
 */
public class ImageOptionsFactory {

	/**
	 * 圆角
	 */
	public static DisplayImageOptions buildCornerOptions(Drawable emptyDrawable, Context context, short roundedPixel) {
		// One drawable serves as the loading, empty-URI and failure image, the cookie from
		// LoginCacheHelper goes to the downloader as its extra, and loading waits 1000 ms;
		// resetViewBeforeLoading clears a recycled view so it shows no stale image.
		return new DisplayImageOptions.Builder().showImageOnLoading(emptyDrawable)
				.showImageForEmptyUri(emptyDrawable).showImageOnFail(emptyDrawable).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(roundedPixel)).delayBeforeLoading(1000)
				.extraForDownloader(LoginCacheHelper.getCookie(context))
				.build(); // 创建
	}
	
	/**
	 * 淡入显示的样式
	 */
	public static DisplayImageOptions buildNoCacheOptions() {
		// Both memory and disk caching are enabled here; there are no placeholders, and a 100 ms
		// fade follows a 500 ms delay.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).delayBeforeLoading(500)
				.build(); // 创建
	}
	
	/**
	 * 基本的显示样式，无圆角
	 */
	public static DisplayImageOptions buildBasicOptions() {
		// Same settings as buildNoCacheOptions without the delayBeforeLoading call.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(100))
				.build(); // 创建
	}
}
