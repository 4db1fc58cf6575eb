package com.norderix.elinklaw.util;

import org.json.JSONObject;

/**
 * JSON (gson) conversion under the names the services use; the work is done by JsonHelper.
 */
public class JsonUtil {

	private volatile static JsonUtil singleton;

	private JsonUtil() {
	}

	public static JsonUtil getInstance() {
		if (singleton == null) {
			synchronized (JsonUtil.class) {
				if (singleton == null) {
					singleton = new JsonUtil();
				}
			}
		}
		return singleton;
	}

	/**
	 * The object as JSON text; "" for null.
	 */
	public <T> String serializeObject(T obj) {
		return JsonHelper.getInstance().toJson(obj);
	}

	/**
	 * The object as a JSONObject; null for null or when it is no JSON object.
	 */
	public <T> JSONObject serializeObjectJson(T obj) {
		return JsonHelper.getInstance().toJsonObject(obj);
	}

	/**
	 * Parses JSON text into clazz; null for empty or unreadable text.
	 */
	public <T> T deSerializeString(String json, Class<T> clazz) {
		return JsonHelper.getInstance().fromJson(json, clazz);
	}
}
