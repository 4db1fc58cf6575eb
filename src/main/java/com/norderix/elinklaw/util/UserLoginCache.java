package com.norderix.elinklaw.util;

import android.content.Context;

import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;

/**
 * The logged-in user as stored at login; see LoginCacheHelper.
 */
public class UserLoginCache {

	public static ResponseUserLogin get(Context context) {
		return LoginCacheHelper.getLoginUser(context);
	}
}
