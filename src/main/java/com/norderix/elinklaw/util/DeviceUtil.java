/*
 * Singleton wrapper that reads device and network information for callers that pass in a Context.
 * Most methods fetch the TelephonyManager system service on every call and return its value as is,
 * without caching or converting it. getDeviceModel reads Build.MODEL and needs no Context.
 * getVersionName asks the PackageManager for this app's own package. getLocalIpAddress walks the
 * network interfaces and returns the first IPv4 address that is not loopback.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceUtil{
	private static DeviceUtil instance = null;
	
	private DeviceUtil() {
	}

	/**
	 * Creates the instance lazily on the first call; it holds no state, so every caller uses the
	 * same empty object.
	 */
	public static DeviceUtil getInstance() {
		if (null == instance) {
			instance = new DeviceUtil();
		}
		
		return instance;
	}
	

	public int getCallState(Context context){
		// The service is looked up again on each call; every telephony getter below repeats this
		// lookup with no stored reference.
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns one of the TelephonyManager CALL_STATE_* constants.
		return tm.getCallState();
	}
	public  CellLocation getCellLocation(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getCellLocation();
	}
	public String getDeviceId(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	/**
	 * 手机型号
	 * @return
	 */
	public String getDeviceModel(){
		// Read from the build properties, so no Context or telephony service is needed.
		return Build.MODEL;
	}
	public String getDeviceSoftwareVersion(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceSoftwareVersion();
	}
	public String getLine1Number(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	public List<NeighboringCellInfo> getNeighboringCellInfo(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNeighboringCellInfo();
	}
	public  String getNetworkCountryIso(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkCountryIso();
	}
	public String getNetworkOperator(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperator();
	}
	public String getNetworkOperatorName(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}
	public int getNetworkType(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns a TelephonyManager NETWORK_TYPE_* int constant, not a name; callers must map it
		// to text themselves.
		return tm.getNetworkType();
	}
	public int getPhoneType(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns a TelephonyManager PHONE_TYPE_* constant.
		return tm.getPhoneType();
	}
	
	/**
	 * 
	 * @param context
	 * @return
	 * 
	 * 获取Sim卡服务商的ISO国家码。
	 * 
	 */
	public String getSimCountryIso(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimCountryIso();
	}
	
	/**
	 * 
	 * @param context
	 * @return
	 * 
	 * 获取Sim卡的国家码和运营商编码。
	 */
	
	public String getSimOperator(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}
	/**
	 * 
	 * @param context
	 * @return
	 * 
	 * 获取Sim卡的服务商的名称
	 */
	public String getSimOperatorName(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperatorName();
	}
	
	/**
	 * 获取SIM的序列号，如果有的话，null如果没有。
	 */
	public String getSimSerialNumber(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
	public int getSimState(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns a TelephonyManager SIM_STATE_* constant.
		return tm.getSimState();
	}
	public String getSubscriberId(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	public String getVoiceMailAlphaTag(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getVoiceMailAlphaTag();
	}
	public String getVoiceMailNumber(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getVoiceMailNumber();
	}
	public boolean hasIccCard(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.hasIccCard();
	}
	public boolean isNetworkRoaming(Context context){
		TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.isNetworkRoaming();
	}
	
	public String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageManager manager = context.getPackageManager();
			// Flags 0 request only basic package info, which is enough to read versionName.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;

		} catch (Exception e) {

			// Any failure, including the package not being found, is printed and null is returned.
			e.printStackTrace();

		}

		return versionName;
	}
	
	/**
	 * 获取Ip 地址
	 * @return
	 */
	public String getLocalIpAddress() {
	        try {
	            for (Enumeration<NetworkInterface> en = NetworkInterface
	                    .getNetworkInterfaces(); en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf
	                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    // The textual form is checked with Apache's InetAddressUtils, which skips
	                    // IPv6 addresses even when they are not loopback.
	                    if (!inetAddress.isLoopbackAddress()&&InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
	                        return inetAddress.getHostAddress().toString();
	                    }
	                }
	            }
	        } catch (SocketException ex) {
	            LogUtil.log("WifiPreference IpAddress---error-" + ex.toString());
	        }
	        // Reached when no interface has a non-loopback IPv4 address, or after a
	        // SocketException has been logged.
	        return null;
	    }
	
}
