/*
 * Serializable message holding a request key and a nested Fields object of device and user
 * identifiers, each a string with its own getter and setter. The outer object keeps a reference to
 * one Fields instance, which stays null until setFields is called.
 */
package com.norderix.elinklaw.bean;

import java.io.Serializable;

public class ClientInfo implements Serializable {

	/**
	 * Explicit serialVersionUID for Java serialization; deserialization fails when the stream's
	 * value differs from this one.
	 */
	private static final long serialVersionUID = 1L;

	private String requestKey;

	private Fields fields;

	public Fields getFields() {
		return fields;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	/**
	 * Fields is static, so an instance holds no reference to an outer ClientInfo and can be built
	 * and serialized alone; it is final, so it cannot be subclassed.
	 */
	public static final class Fields implements Serializable {

		/**
		 * Fields has its own serialVersionUID, which is checked separately from the outer class.
		 */
		private static final long serialVersionUID = 1L;

		private String deviceid;

		private String uc_device_system;

		private String uc_user_id;

		private String uc_device_name;

		private String uc_device_imei;

		private String uc_huaweitoken;

		private String uc_channel_id;

		/**
		 * deviceToken and the two uc_ token fields are separate strings; setting one leaves the
		 * others unchanged.
		 */
		private String deviceToken;

		private String uc_xiaomitoken;

		public String getDeviceToken() {
			return deviceToken;
		}

		public String getDeviceid() {
			return deviceid;
		}

		public String getUc_channel_id() {
			return uc_channel_id;
		}

		public String getUc_device_imei() {
			return uc_device_imei;
		}

		public String getUc_device_name() {
			return uc_device_name;
		}

		public String getUc_device_system() {
			return uc_device_system;
		}

		public String getUc_huaweitoken() {
			return uc_huaweitoken;
		}

		public String getUc_user_id() {
			return uc_user_id;
		}

		public String getUc_xiaomitoken() {
			return uc_xiaomitoken;
		}

		public void setDeviceToken(String deviceToken) {
			this.deviceToken = deviceToken;
		}

		public void setDeviceid(String deviceid) {
			this.deviceid = deviceid;
		}

		public void setUc_channel_id(String uc_channel_id) {
			this.uc_channel_id = uc_channel_id;
		}

		public void setUc_device_imei(String uc_device_imei) {
			this.uc_device_imei = uc_device_imei;
		}

		public void setUc_device_name(String uc_device_name) {
			this.uc_device_name = uc_device_name;
		}

		public void setUc_device_system(String uc_device_system) {
			this.uc_device_system = uc_device_system;
		}

		public void setUc_huaweitoken(String uc_huaweitoken) {
			this.uc_huaweitoken = uc_huaweitoken;
		}

		public void setUc_user_id(String uc_user_id) {
			this.uc_user_id = uc_user_id;
		}

		public void setUc_xiaomitoken(String uc_xiaomitoken) {
			this.uc_xiaomitoken = uc_xiaomitoken;
		}

	}
}
