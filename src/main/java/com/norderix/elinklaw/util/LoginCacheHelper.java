/*
 * Keeps the signed-in user, session cookie, privacy consent and push identifiers in the private
 * "login" SharedPreferences file, and one more string in a separate "private_login" file. Getters
 * return null, "" or false when nothing is stored. Most methods catch and print any exception
 * instead of passing it on. The cache methods delete files older than the call time across the
 * app's storage directories, reading the cookie first and writing it back afterwards, and
 * getCacheSizeText sums clearAllCache's directories into a readable size.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LoginCacheHelper {
	/**
	 * Name of the preferences file shared by the user, cookie, privacy and push entries.
	 */
	public static final String LOGIN_PREFS = "login";
	public static final String USER_KEY = "user";
	
	public static void init(Context context) {
		
	}
	
	/**
	 * Returns null when no JSON is stored, when the stored string is empty, or when reading or
	 * parsing throws.
	 */
	public static ResponseUserLogin getLoginUser(Context context) {
		SharedPreferences prefs;
		ResponseUserLogin user = null;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS,  Context.MODE_PRIVATE);
			String jsonUse = prefs.getString(USER_KEY, "");
			if (!StringUtils.isEmpty(jsonUse)) {
				user = JsonHelper.getInstance().fromJson(jsonUse, ResponseUserLogin.class);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Stores the user as JSON under USER_KEY with commit(), which writes synchronously before
	 * returning.
	 */
	public static void saveLoginUser(Context context, ResponseUserLogin user) {
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString(USER_KEY, JsonHelper.getInstance().toJson(user)).commit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Unlike its neighbours this has no try block, so a failure here reaches the caller.
	 */
	public static void clearUserLogin(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
		prefs.edit().remove(USER_KEY).commit();
	}
	
	public static void saveCookie(Context context, String newcookie) {
		LogUtil.logInfoPlain("cookie_setCookie");
		// Null or empty input returns before writing, so the stored cookie is kept. Otherwise a
		// header such as "SID=abc; Path=/" is stored as "SID=abc".
		if (TextUtils.isEmpty(newcookie)) {
			return;
		}
		SharedPreferences prefs;
		try {							
			// only the first part (name=value) of the cookie is stored
			String[] list = newcookie.split(";");
			newcookie = list[0];
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString("cookie", newcookie).commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns "" when no cookie was saved, and null only if reading threw.
	 */
	public static String getCookie(Context context) {
		String value = null;
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			value = prefs.getString("cookie", "");
			LogUtil.logInfoPlain("cookie_getCookie");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	/**
	 * Consent and push values use apply(), which queues the disk write while getters see the new
	 * value at once.
	 */
	public static void setPrivacyAgreed(Context context, boolean isAgree){
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			prefs.edit().putBoolean("privacyAgree", isAgree).apply();
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public static boolean isPrivacyAgreed(Context context){
		boolean agreed = false;
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			agreed = prefs.getBoolean("privacyAgree", false);
		} catch (Exception ex){
			ex.printStackTrace();
		}
		return agreed;
	}
	public static void setPushAccount(Context context, String pushAccount) {
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS,Context.MODE_PRIVATE);
			prefs.edit().putString("PushAccount", pushAccount).apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Defaults to null rather than "" when nothing is stored; getPushId behaves the same way.
	 */
	public static String getPushAccount(Context context) {
		String value = null;
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			value = prefs.getString("PushAccount", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	public static void setPushId(Context context, String deviceTocken) {
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString("PushId", deviceTocken).apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static String getPushId(Context context) {
		String value = null;
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences(LOGIN_PREFS,Context.MODE_PRIVATE);
			value = prefs.getString("PushId", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	/**
	 * Uses its own preferences file, so clearUserLogin does not touch this value; the value is
	 * also written to the log.
	 */
	public static void savePrivateLogin(Context context, String userInfo){
		SharedPreferences prefs;
		try {							
			prefs = context.getSharedPreferences("private_login", Context.MODE_PRIVATE);
			prefs.edit().putString("private_login", userInfo).commit();
			LogUtil.logInfoPlain("savePrivateLogin=" + userInfo);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static String getPrivateLogin(Context context){
		String value = null;
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences("private_login", Context.MODE_PRIVATE);
			value = prefs.getString("private_login", "");
			LogUtil.logInfoPlain("getPrivateLogin=" + value);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	
	public static void clearPrivateLogin(Context context){
		SharedPreferences prefs;
		try {
			prefs = context.getSharedPreferences("private_login", Context.MODE_PRIVATE);
			prefs.edit().remove("private_login").apply();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Recursively deletes each file modified before sysTime, except ones named lzjFile.txt, then
	 * tries to delete path itself, which succeeds only once it is empty. The return value reports
	 * only that last delete. Returns false without deleting anything for null, missing or
	 * plain-file paths.
	 */
	public static boolean deleteOldFiles(File path, long sysTime){
		if (path == null || !path.exists() || path.isFile())return false;
		File[] files = path.listFiles();
		for(File file : files){
			if (file.isFile() && file.lastModified() < sysTime){
				if (!file.getName().equals("lzjFile.txt")){
					file.delete();
				}
			}else if (file.isDirectory()){
				deleteOldFiles(file, sysTime);
			}
		}
		return path.delete();
	}
	
	public static void clearCacheKeepData(Context ctx) {
		long sysTime = System.currentTimeMillis();
		// The cookie is read before the wipe and saved again after it, so the session cookie
		// survives. If none was stored, saveCookie writes nothing.
		String cookie = getCookie(ctx);
		deleteOldFiles(ctx.getFilesDir(), sysTime);
		deleteOldFiles(ctx.getCacheDir(), sysTime);
		deleteOldFiles(FileDownloader.getDownloadDir(ctx), sysTime);
		// The external cache is touched only while external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteOldFiles(ctx.getExternalCacheDir(), sysTime);
		}
		saveCookie(ctx, cookie);
	}
	
	public static void clearAllCache(Context ctx) {
			long sysTime = System.currentTimeMillis();
			String cookie = getCookie(ctx);
			deleteOldFiles(ctx.getFilesDir(), sysTime);
			deleteOldFiles(ctx.getCacheDir(), sysTime);
			// Adds two directories built from the files-directory path and the package name, which
			// clearCacheKeepData skips.
			String path2 = ctx.getFilesDir().getPath() + "data/" + ctx.getPackageName() + "/databases";
			deleteOldFiles(new File(path2), sysTime);
			String path3 = ctx.getFilesDir().getPath() + "data/" + ctx.getPackageName() + "/shared_prefs";
			deleteOldFiles(new File(path3), sysTime);
			deleteOldFiles(FileDownloader.getDownloadDir(ctx), sysTime);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				deleteOldFiles(ctx.getExternalCacheDir(), sysTime);
			}
			saveCookie(ctx, cookie);
	}

	public static String getCacheSizeText(Context ctx) {
        long size = 0;
        size += FileDownloader.getFolderSize(ctx.getFilesDir());
        size += FileDownloader.getFolderSize(ctx.getCacheDir());
    	String path2 = ctx.getFilesDir().getPath() + "data/" + ctx.getPackageName() + "/databases";
    	size += FileDownloader.getFolderSize(new File(path2));
    	String path3 = ctx.getFilesDir().getPath() + "data/" + ctx.getPackageName() + "/shared_prefs";
    	size += FileDownloader.getFolderSize(new File(path3));
        size += FileDownloader.getFolderSize(FileDownloader.getDownloadDir(ctx));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += FileDownloader.getFolderSize(ctx.getExternalCacheDir());
        }
        // Zero or negative totals read "0KB". Otherwise the largest unit not above the size is
        // picked, with two decimals: 512 gives "512.00B", 1536 gives "1.50KB" and 5242880 gives
        // "5.00MB".
        if (size <= 0) return "0KB";
        NumberFormat format = new DecimalFormat("#.00");
        if (size < 1024){
            return format.format((double) size) + "B";
        }
        if (size < 1048576){
            return format.format(size / 1024d) + "KB";
        }
        if (size < 1073741824){
            return format.format(size / 1048576d) + "MB";
        }
        return format.format(size / 1073741824d) + "G";
    }
}
