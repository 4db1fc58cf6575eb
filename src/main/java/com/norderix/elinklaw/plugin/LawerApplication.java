/*
 * Application subclass that holds process-wide state: a login flag, a UserInfo object, some shared
 * fields and a static self-reference. onCreate stores that reference, so getInstance returns null
 * until the framework has created the application.
 */
package com.norderix.elinklaw.plugin;

import android.app.Application;
import android.os.Vibrator;
import android.widget.EditText;

import com.norderix.elinklaw.util.NxpLog;
import com.tencent.connect.UserInfo;

public class LawerApplication extends Application {

	private boolean logined = false;
	public String name;
	public String location;
	public EditText inputField, secondInputField;
	private UserInfo qqUserInfo;
	public static int openCount = 0;
	public static String baseUrl;

	public Vibrator vibrator;
	private String TAG = "LawerApplication";
	public static LawerApplication instance;

	public boolean isLogined() {
		return logined;
	}

	public UserInfo getUserInfo() {
		return qqUserInfo;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;

	}

	public void setUserInfo(UserInfo uInfo) {
		qqUserInfo = uInfo;

	}

	public static LawerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();

	}

	@Override
	public void onLowMemory() {
		// Logs the low-memory callback, then hands it to the framework's default handling.
		NxpLog.logInfoPlain("  Application onLowMemory");
		super.onLowMemory();
	}

}
