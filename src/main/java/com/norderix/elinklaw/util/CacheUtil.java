/*
 * Keeps login state in a private SharedPreferences file named by LOGIN, holding the user object
 * serialized to JSON and a session cookie, plus a private-login string in a separate file. It also
 * measures and deletes files in the app's storage directories. cleanAppCache reads the cookie
 * before deleting and writes it back afterwards, so the session survives a cache clear. Most
 * methods catch and print exceptions rather than throwing them, so callers get a null, an empty
 * value or no change instead of an error.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.view.widget.glasseffect.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtil {
	/**
	 * Name of the preferences file that holds both the serialized user (key user) and the "cookie"
	 * key; cleanUserInfo removes only the user key.
	 */
	public static final String LOGIN="login";
	public static final String user="user";
	/**
	 * 缓存用户信息
	 * @param context
	 * @param userLogin
	 */
	public static void setCacheUserInfo(Context context,ResponseUserLogin userLogin){
		try{
			SharedPreferences sp=context.getSharedPreferences(LOGIN, 0);
			// The user is stored as a JSON string produced by JsonUtil, and commit writes it
			// synchronously; any serialization or write error is printed and the old value stays.
			sp.edit().putString(user,JsonUtil.getInstance().serializeObject(userLogin)).commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	//设置sessionId
	public static void setCookie(Context context,String sessionId){
		LogUtil.log("cookie_setCookie");
		if(!TextUtils.isEmpty(sessionId)){
			try{
				// Only the part before the first semicolon is kept, so "sid=abc; Path=/" is stored
				// as "sid=abc"; a null or empty argument leaves the stored cookie unchanged.
				String[] list=sessionId.split(";");
				SharedPreferences sp=context.getSharedPreferences(LOGIN, 0);
				sp.edit().putString("cookie",list[0]).commit();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Has an empty body, so the stored cookie stays in place after this call.
	 */
	public static void clearCookie(Context context){
	}
	//获取保存的sessionId
	public static String getCookie(Context context){
		String cookie=null;
		try{
			SharedPreferences sp=context.getSharedPreferences(LOGIN, 0);
			// Returns "" when no cookie has been saved; null is returned only if reading the
			// preferences throws.
			cookie=	sp.getString("cookie", "");
			LogUtil.log("cookie_getCookie");
		}catch(Exception e){
			e.printStackTrace();
		}
		return cookie;
	}
	//保存私人登录信息
	public static void savePrivateLogin(Context context,String url){
		try{
			SharedPreferences sp=context.getSharedPreferences("private_login", 0);
			// Uses its own "private_login" preferences file, so clearing the user info or the
			// cookie does not touch this value.
			sp.edit().putString("private_login",url).commit();
			LogUtil.log("savePrivateLogin="+url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	//获取私人登录信息
	public static String getPrivateLogin(Context context){
		String url = null;
		try{
			SharedPreferences sp=context.getSharedPreferences("private_login", 0);
			url=	sp.getString("private_login", "");
			LogUtil.log("getPrivateLogin="+url);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	/**
	 * 获取之前缓存的用户信息
	 * @param context
	 * @return
	 */
	public static ResponseUserLogin getCacheUserInfo(Context context){
		ResponseUserLogin responseUserLogin = null;
		try{
			SharedPreferences sp=context.getSharedPreferences(LOGIN, 0);
			String userJson=sp.getString(user, "");
			if(!ValueUtil.isEmpty(userJson)){
				// Returns null when nothing is stored, when ValueUtil treats the stored string as
				// empty, or when deserialization throws.
				responseUserLogin = JsonUtil.getInstance().deSerializeString(userJson,ResponseUserLogin.class);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return responseUserLogin;
	}
	
	/**
	 * 计算缓存的大小
	 * @param context
	 * @return
	 */
	public static String calculateCache(Context context){
		long fileSize = 0;
		// Returned unchanged when every measured directory adds up to zero bytes.
		String cacheSize = "0KB";
		File filesDir = context.getFilesDir();
		fileSize += FileUtil.getDirSize(filesDir); 
		
		File cacheDir = context.getCacheDir();
		fileSize += FileUtil.getDirSize(cacheDir); 
		
		File databaseDir = new File(context.getFilesDir().getPath() + "data/" + context.getPackageName()  + "/databases");
		fileSize += FileUtil.getDirSize(databaseDir); 
				  
		File prefDir = new File(context.getFilesDir().getPath() + "data/" + context.getPackageName()  + "/shared_prefs");
		fileSize += FileUtil.getDirSize(prefDir); 
		
		File customCacheDir = new File(FileUtil.basePath);
		fileSize += FileUtil.getDirSize(customCacheDir); 
					
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalCacheDir = context.getExternalCacheDir();
			fileSize += FileUtil.getDirSize(externalCacheDir); 
		}
		// The unit is chosen by thresholds of 1024, 1024² and 1024³, and "#.00" always prints two
		// decimals: 1536 bytes gives 1536/1024 = 1.5, formatted as "1.50KB", and 500 bytes gives
		// "500.00B".
		if (fileSize > 0) {
			DecimalFormat df = new DecimalFormat("#.00");
			String fileSizeString = "";
			if (fileSize < 1024) {
				fileSizeString = df.format((double) fileSize) + "B";
			} else if (fileSize < 1048576) {
				fileSizeString = df.format((double) fileSize / 1024) + "KB";
			} else if (fileSize < 1073741824) {
				fileSizeString = df.format((double) fileSize / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) fileSize / 1073741824) + "G";
			}
			cacheSize = fileSizeString;
		}
		return cacheSize;
	}
	
	/**
	 * 清除缓存
	 * @param context
	 */
	public static void cleanAppCache(Context context){
		long sysTime = System.currentTimeMillis();
		
		// The cookie is read before the prefs directory is cleared so it can be written back at
		// the end; if no cookie was saved, "" is read and setCookie writes nothing back.
		String session=getCookie(context);
		
		File filesDir = context.getFilesDir();
		clearCacheDir(filesDir, sysTime); 
		
		File cacheDir = context.getCacheDir();
		clearCacheDir(cacheDir, sysTime); 
		
		
		File databaseDir = new File(context.getFilesDir().getPath() + "data/" + context.getPackageName()  + "/databases");
		clearCacheDir(databaseDir, sysTime); 
				  
		File prefDir = new File(context.getFilesDir().getPath() + "data/" + context.getPackageName()  + "/shared_prefs");
		clearCacheDir(prefDir, sysTime); 
		
		File customCacheDir = new File(FileUtil.basePath);
		clearCacheDir(customCacheDir, sysTime);
					
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalCacheDir = context.getExternalCacheDir();
			clearCacheDir(externalCacheDir, sysTime);
		}
		
		 // Must run after all the deletes; setCookie stores only the part before the first ';',
		 // which matches what was read because it was stored that way.
		 setCookie(context,session);
	}
	
	/** 
	 * 递归删除文件夹
	 * @param dir 目录 
	 * @param delete 文件修改时间
	 * @return 
	 */
	 public static boolean clearCacheDir(File dir, long delete) { 
	  // Returns false without deleting anything when the path is null, missing, or a plain file.
	  if (dir == null || !dir.exists() || dir.isFile()) {
	   return false;
	  }
	  
	  for (File file : dir.listFiles()) {
	   if (file.isFile()) {
	    // Only files last modified before the cutoff are removed; cleanAppCache passes its start
	    // time, so files written during the clean are kept.
	    if (file.lastModified() < delete) {
	     file.delete();
	    }
	   } else if (file.isDirectory()) {
	    clearCacheDir(file, delete);
	   }
	  }
	  // Also tries to remove the directory itself, which returns false if any newer file or
	  // subdirectory is still inside it.
	  return dir.delete();
	 }
	 
	 /* 清除用户资料 */
	 public static void cleanUserInfo(Context context){
		 SharedPreferences sp = context.getSharedPreferences(LOGIN, 0); 
		 // Removes only the serialized user; the cookie in the same file is kept.
		 sp.edit().remove(user).commit();
	 }
	 
	
}
