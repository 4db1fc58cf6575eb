/*
 * Static checks with no shared state: whether NFC is off, whether any mobile or Wi-Fi link is up,
 * how an nfcEE code maps to the client's codes, whether the NFC EE service has a known version,
 * and whether a string is all digits.
 */
package com.norderix.elinklaw.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;

import com.norderix.elinklaw.util.LogUtil;

import java.util.regex.Pattern;

/**
 * 业务验证
 * 
 */
public class BusinessJudge {

	/**
	 * 验证NFC是否关闭
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean checkNFCDisable(Context context) {
		NfcAdapter nfcAdapter = null;
		try {
			nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True when the adapter is null, including when fetching it threw, or when NFC is switched
		// off.
		return nfcAdapter == null || !nfcAdapter.isEnabled();
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @param context
	 * @return boolean true 代表未连接 false 代表可用
	 */
	public static boolean checkNetWorkDisable(Context context) {

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		// A missing NetworkInfo leaves its state null, which counts as not connected; the result
		// is true only when neither link is CONNECTED or CONNECTING, e.g. mobile null and Wi-Fi
		// CONNECTING gives false.
		return !(mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
				&& !(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING);

	}
	
	/**
	 * 转化nfcEE返回的AlipayCode到客户端的Code表现规则
	 * 
	 * @param nfcEEAlipayCode
	 *            	 
	 * @return nfcEEAlipayCode 返回的客户端所需Code表现规则的Code
	 */
	public static int covertAlipayCode(int nfcEEAlipayCode) {
		int alipayCode = 0;
		// Known codes map to fixed client codes, 300010 passes through unchanged, and anything
		// else becomes 9001; e.g. 200005 gives 6001, 12345 gives 9001.
		switch (nfcEEAlipayCode) {
		case 0:// 操作成功
			alipayCode = 9000;
			break;
		case 200005:// 操作过于频繁x2
			alipayCode = 6001;
			break;
		case 300010:// 原值返回
			alipayCode = nfcEEAlipayCode;
			break;
		case 200004:// 网络异常x1
			alipayCode = 6000;
			break;
		case 200003:// 网络异常x2
			alipayCode = 6002;
			break;
		case 300009:// 网络异常x3
			alipayCode = 9002;
			break;
		default:// 其他无法操作
			alipayCode = 9001;
			break;
		}
		return alipayCode;
	}
	
	/**
	 * 判断是否PN65T
	 * 
	 * @param context
	 * @return True 是PN65T  False 不是PN65T
	 */
	public static boolean isPN65T(Context context) {
		final String PN67Tversion = "3.1.0";
		final String PN67Tversion2 = "4.1.1";
		final String PN67Tversion3 = "4.1.2";
		PackageManager pManager = context.getPackageManager();
		try {
			PackageInfo pinfo = pManager.getPackageInfo(
					"com.nxp.nfceeapi.service", 0);
			// 只比较版本号中'_'之前的部分
			String version = pinfo.versionName;
			// Only the part before the first '_' is compared; e.g. "4.1.1_02" becomes "4.1.1" and
			// matches, while "4.1.10" matches none.
			int index = version.indexOf('_');
			if (index < 0) {
				index = version.length();
			}
			String fliterversion = version.substring(0, index);
			if (fliterversion.equals(PN67Tversion)) {
				return true;
			} else if (fliterversion.equals(PN67Tversion2)) {
				return true;
			} else if (fliterversion.equals(PN67Tversion3)) {
				return true;
			}
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			// Without the service package the device is reported as not matching.
			e.printStackTrace();
			LogUtil.log("----nxp----Channel_", "  Package com.nxp.nfceeapi.service can't be found. Please check the ROM of the phone.");
			return false;
		}
	}
	
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		// matches() requires every character to be a digit and allows none, so "" gives true and
		// "-1" or "1.5" give false.
		return pattern.matcher(str).matches();

	}
	
}
