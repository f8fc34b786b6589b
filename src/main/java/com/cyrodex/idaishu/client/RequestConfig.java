/*
 * Describes one request for RequestTask and HttpHelper: URL, method (POST unless set), form
 * params, query string, optional upload file and the class to parse the result into.
 */
package com.cyrodex.idaishu.client;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.httpclient.NameValuePair;

public class RequestConfig {
	public interface HttpMethod {
		int POST = 0;
		int GET = 1;
	}

	public String url;
	public Class<?> resultClass;
	public File file;
	private NameValuePair[] params;
	private StringBuilder query;
	/**
	 * Counts calls to addParam.
	 */
	private int paramCount = 0;
	public int httpMethod = HttpMethod.POST;

	/**
	 * Each call grows params by exactly one slot, so its length equals the number of calls with no
	 * null slots; getParams returns null before the first call.
	 */
	public void addParam(String key, String value) {
		ensureParams();
		params[paramCount++] = new NameValuePair(key, value);
	}

	public void addQueryParam(String key, String value) {
		ensureQuery();
		if (query.length() > 1)
			query.append("&");
		query.append(key).append("=").append(value);
	}

	private void ensureParams() {
		if (params == null)
			params = new NameValuePair[1];
		// grow the array so that the next parameter fits
		if (paramCount >= params.length)
			params = Arrays.copyOf(params, paramCount + 1);
	}

	private void ensureQuery() {
		if (query == null)
			query = new StringBuilder("?");
	}

	public NameValuePair[] getParams() {
		return params;
	}

	public String getQuery() {
		return query != null ? query.toString() : null;
	}

}
