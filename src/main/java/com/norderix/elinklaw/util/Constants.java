/*
 * Holds app-wide mutable settings: list page size and APK download address.
 */
package com.norderix.elinklaw.util;

public class Constants {

	//分页大小
	public static int PAGE_SIZE = 10;
	//下载apk的网址
	public static String ELINKLAW_DOWNLOAD_URL="http://downloads.example/document/apk/app.apk";
}
