/*
 * Converts objects to and from JSON with Gson. One method serializes an object into a UTF-8 byte
 * stream for posting, and the other URL-decodes a parameter string before deserializing it into
 * the requested class.
 */
package com.lorbevex.pos.util;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JsonUtil {

	private static final String TAG = "JsonUtil";

	private JsonUtil() {

	}

	public static InputStream getJsonInputStream(Object postObject) {

		Gson gson = new Gson();
		InputStream inputStream = null;

		try {
			String json = gson.toJson(postObject);

			inputStream = new ByteArrayInputStream(json.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Debug.log(TAG, e.getMessage());
		}

		// Null only if UTF-8 encoding fails.
		return inputStream;
	}

	public static final <T> T parseJsonParam(Class<T> classOf, String jsonParam) {
		Gson gson = new Gson();
		T responseObject = null;
		try {
			// URL decoding runs first, so '+' becomes a space and %xx escapes are resolved before
			// Gson parses the text.
			responseObject = gson.fromJson(URLDecoder.decode(jsonParam, "UTF-8"), classOf);
		} catch (UnsupportedEncodingException e) {
			Debug.log(TAG, e.getMessage());
		}
		return responseObject;
	}
}
