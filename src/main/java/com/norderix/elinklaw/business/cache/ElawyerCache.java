/*
 * Keeps the last login account in the private SharedPreferences file named by USERCONFIG, under
 * the key REMEMBERUSERACCOUNT; one method stores it, one reads it back, one wipes it.
 */
package com.norderix.elinklaw.business.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.norderix.elinklaw.util.ValueUtil;

/**
 * 缓存数据
 *
 */
public class ElawyerCache {
	
	/**
	 * Public and not final, so reassigning either changes where all three methods read and write.
	 */
	public static String USERCONFIG = "UserConfig";
	public static String REMEMBERUSERACCOUNT = "userAccount";

	/**
	 * 登录是  记住此次的账户，  
	 * 用于下次打开APP的时候 直接展示此账户
	 */
	public static void setCacheRememberUserAccount(Context context, String userAccount) {
		try {
			
			//数据不为按空才进行存储
			if (!ValueUtil.isEmpty(userAccount)) {
				SharedPreferences remeberAccount_sp = context.getSharedPreferences(USERCONFIG, Context.MODE_PRIVATE);
				// commit() writes synchronously; an account flagged by ValueUtil.isEmpty is
				// skipped, keeping any earlier value.
				remeberAccount_sp.edit().putString(REMEMBERUSERACCOUNT, userAccount).commit();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清除 登录 记住此次的账户
	 * 用于退出登录后 直接清除
	 */
	public static void clearCacheRememberUserAccount(Context context) {
		try {
			SharedPreferences remeberAccount_sp = context.getSharedPreferences(USERCONFIG, Context.MODE_PRIVATE);
			// clear() removes every key in the file, not just the account.
			remeberAccount_sp.edit().clear().commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户记录的账号
	 * 用于打开app时，获取缓存在本地的用户名
	 * @return
	 */
	public static String getCacheRememberUserAccount(Context context) {
		String account = null;
		try {
			SharedPreferences remeberAccount_sp = context.getSharedPreferences(USERCONFIG, Context.MODE_PRIVATE);
			// Null when nothing is stored or reading threw.
			account = remeberAccount_sp.getString(REMEMBERUSERACCOUNT, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account;
	}
	
}
