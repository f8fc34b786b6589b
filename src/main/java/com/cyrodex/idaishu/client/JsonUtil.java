/*
 * Wraps fastjson for bean and list parsing and org.json for building a JSONObject; parseObject and
 * parseBean parse the same way.
 */
package com.cyrodex.idaishu.client;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	@SuppressWarnings("unchecked")
	public static <T> T parseAuto(String jsonStr, Class<?> cls)
			throws JSONException {
		// null gives null; a string that starts with "[" is parsed as a list of cls, and anything
		// else, including a string with leading whitespace, as one object.
		if (jsonStr == null)
			return null;
		else if (jsonStr.startsWith("["))
			return (T) JSON.parseArray(jsonStr, cls);
		else
			return (T) JSON.parseObject(jsonStr, cls);
	}

	public static <T> T parseObject(String jsonStr, Class<T> cls) {
		return JSON.parseObject(jsonStr, cls);
	}

	public static String toJsonString(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static JSONObject toJsonObject(String jsonStr) throws JSONException {

		JSONObject json = null;
		// Strips one leading "[" and one trailing "]" so a one-element array reads as its object,
		// so "[{\"a\":1}]" becomes {"a":1}; a blank string returns null.
		if (!isBlank(jsonStr)) {
			// ---剔除开头中括号[
			if (jsonStr.indexOf("[") == 0) {
				int startLength = jsonStr.length();
				jsonStr = jsonStr.substring(1, startLength);
			}

			int len = jsonStr.lastIndexOf("]");
			int ken = jsonStr.length();
			if (len >= 0 && len == ken - 1) {
				jsonStr = jsonStr.substring(0, ken - 1);
			}

			json = new JSONObject(jsonStr);

		}

		return json;

	}

	//判断字符串是否为空('',' ','   ','\r\n','\t'等)
	public static boolean isBlank(String str) {
		  if (str == null || "".equals(str)) {
		   return true;
		  }
		 for (int i = 0; i < str.length(); i++) {
		  char c = str.charAt(i);
		  // Only space, tab, CR and LF count as blank, so any other character, a form feed for
		  // example, makes the string non-blank.
		  if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
		   return false;
		  }
		 }
		 return true;
		}
	
	
	
	public static <T> T parseBean(String jsonString, Class<T> clazz) {
		return JSON.parseObject(jsonString, clazz);
		
	}

	public static <T> List<T> parseList(String jsonString, Class<T> clazz) {
		return JSON.parseArray(jsonString, clazz);
	}

}
