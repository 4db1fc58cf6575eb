/*
 * Converts between JSON text and Java objects through Gson, handing back null or an empty string
 * instead of throwing. A single instance comes from getInstance. It holds no state, and each call
 * builds its own Gson set to write null fields, so the methods can be called in any order.
 */
package com.norderix.elinklaw.util;

import java.io.StringReader;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

/**
 * Helper methods for use with JSON messages.
 */
public class JsonHelper {

	private JsonHelper() {
	}

	/**
	 * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
	 * instance.
	 */
	private volatile static JsonHelper singleton;

	public static JsonHelper getInstance() {
		if (singleton == null) {
			synchronized (JsonHelper.class) {
				if (singleton == null) {
					singleton = new JsonHelper();
				}
			}
		}
		return singleton;
	}

	/**
	 * Returns null both when StringUtils.isEmpty reports the input empty and when parsing throws,
	 * so null stands for no input and for bad input alike.
	 */
	public <T> T fromJson(String jsonData, Class<T> clazz) {
		T value;
		if (!StringUtils.isEmpty(jsonData)) {
			try {
				Gson gson;
				StringReader strReader;
				JsonReader jsonReader;
				gson = new GsonBuilder().serializeNulls().create();

				strReader = new StringReader(jsonData);
				jsonReader = new JsonReader(strReader);
				// Lenient mode lets the reader accept relaxed JSON such as unquoted names or
				// single-quoted strings.
				jsonReader.setLenient(true);

				value = gson.fromJson(jsonReader, clazz);

				return value;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * A String is returned as it is, not quoted; any other value goes through Gson. Null input or
	 * a failed conversion gives an empty string.
	 */
	public <T> String toJson(T obj) {
		if (obj != null) {
			String result;

			Gson g;

			g = new GsonBuilder().serializeNulls().create();

			try {
				if (obj.getClass().getName().endsWith("String")) {
					result = (String) obj;
				} else {
					result = g.toJson(obj);
				}
				return result;
			} catch (Exception e) {
				return "";
			}
		} else {
			return "";
		}
	}

    /**
     * Serializes with Gson, then parses that text as a JSONObject. A value that does not serialize
     * to a JSON object, such as a String or a List, makes the constructor throw and yields null.
     */
    public <T> JSONObject toJsonObject(T obj) {
        if (obj != null) {
            String result;

            Gson g = new GsonBuilder().serializeNulls().create();

            try {
                result = g.toJson(obj);
                return new JSONObject(result);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
	
}
