/*
 * Turns a string-keyed map into a JSONObject, whose text form is the JSON that gets sent.
 */
package com.fennelia.common;

import java.util.Map;

import org.json.JSONObject;

public class Json {

	/**
	 * Wraps the map in a JSONObject, whose toString() is the JSON text.
	 */
	public static JSONObject toJson(Map<String, Object> data) {
		return new JSONObject(data);
	}

}
