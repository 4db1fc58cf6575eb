/*
 * Reads device identifiers from the telephony service, the secure settings and the network
 * interfaces. The telephony getters get the service through telephony(), which gives null for a
 * null context, and they turn null results and SecurityException or UnsupportedOperationException
 * into "". getDeviceId falls back from the IMEI to ANDROID_ID. The single instance is created on
 * the first getInstance() and holds no state of its own.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备标识. Each value is what the platform reports; without the permission or the hardware the
 * value is "".
 */
public class DeviceIdHelper {

	private static DeviceIdHelper instance;

	private DeviceIdHelper() {
	}

	public static DeviceIdHelper getInstance() {
		if (instance == null) {
			instance = new DeviceIdHelper();
		}
		return instance;
	}

	/**
	 * The IMEI when readable, otherwise the system's ANDROID_ID.
	 */
	public String getDeviceId(Context context) {
		String id = getImei(context);
		// An empty IMEI, including the "" returned for a null context or a missing service,
		// triggers the fallback; a null context skips it as well.
		if (StringUtils.isEmpty(id) && context != null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Settings.Secure.getString can give null, which becomes "" here.
		return id == null ? "" : id;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getImei(Context context) {
		TelephonyManager tm = telephony(context);
		if (tm == null) {
			return "";
		}
		try {
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException | UnsupportedOperationException e) {
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getImsi(Context context) {
		TelephonyManager tm = telephony(context);
		if (tm == null) {
			return "";
		}
		try {
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException | UnsupportedOperationException e) {
			return "";
		}
	}

	/**
	 * The first IPv4 address of this device that is not the loopback address.
	 */
	public String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A raw address of 4 bytes is IPv4, while IPv6 addresses are 16 bytes, so only
					// IPv4 candidates pass.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException | NullPointerException e) {
			LogUtil.logErrorTagged("DeviceIdHelper", "getIpAddress: " + e.getMessage());
		}
		// Reached when no non-loopback IPv4 address exists or the lookup failed and was logged.
		return "";
	}

	private static TelephonyManager telephony(Context context) {
		if (context == null) {
			return null;
		}
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
