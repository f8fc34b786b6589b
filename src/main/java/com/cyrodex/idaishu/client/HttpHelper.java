/*
 * Makes blocking HTTP GET and POST calls with Apache commons-httpclient for RequestTask. Each
 * returns the body as a string, or null for any status other than 200. Every call builds a fresh
 * client with 8-second connect and read timeouts, browser-compatible cookies, the default retry
 * handler and UTF-8, so cookies do not carry over between calls. POST sends the config's form
 * params and switches to a multipart body when a file is attached; GET appends the config's query
 * string to the URL. Network and protocol errors propagate to the caller as exceptions.
 */
package com.cyrodex.idaishu.client;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HttpHelper {
	/**
	 * Both timeouts are in milliseconds: 8000 allows eight seconds to connect and eight seconds
	 * for each socket read.
	 */
	private final static int socketTimeout = 8000;
	private final static int connectTimeout = 8000;

	public static void setupClient(HttpClient client) {

	}

	private static HttpClient createClient() {
		/** 新建HttpClient */
		HttpClient client = new HttpClient();

		client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);

		/** 使用默认的重试处理：请求三次 **/
		client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());

		client.getHttpConnectionManager().getParams()
				.setConnectionTimeout(connectTimeout);
		client.getHttpConnectionManager().getParams()
				.setSoTimeout(socketTimeout);

		client.getParams().setContentCharset("UTF-8");
		return client;
	}

	private static GetMethod newGetMethod(String url) {
		GetMethod getMethod = new GetMethod(url);
		getMethod.setRequestHeader("Connection", "Keep-Alive");

		return getMethod;
	}

	private static PostMethod newPostMethod(String url) {
		PostMethod postMethod = new PostMethod(url);
		postMethod.setRequestHeader("Connection", "Keep-Alive");
		postMethod.getParams().setParameter(
				HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
		return postMethod;
	}

	/**
	 * Rebuilds the body as multipart when a file is given. The form params already set by setBody
	 * are read back as string parts, and the file goes last as part "headImg", so this must run
	 * after setBody.
	 */
	private static void attachFile(PostMethod postMethod, File file) {
		if (file != null) {
			Part[] parts = null;
			try {
				NameValuePair[] params = postMethod.getParameters();
				// There is one slot per form param plus one for the file; with two params the
				// array holds three parts and the file sits at index 2.
				parts = new Part[params.length + 1];
				for (int i = 0; i < params.length; i++) {
					parts[i] = new StringPart(params[i].getName(),
							params[i].getValue(), "UTF-8");
				}
				parts[params.length] = new FilePart("headImg", file);
				postMethod
						.setRequestEntity(new MultipartRequestEntity(parts,
								postMethod.getParams()));
			} catch (FileNotFoundException e) {
				// A missing file leaves the URL-encoded body from setBody in place, so the request
				// goes out without the file.
				e.printStackTrace();
			}
		}
	}

	private static void setBody(PostMethod postMethod, NameValuePair[] params) {
		if (params != null) {
			postMethod.setRequestBody(params);
		}
	}

	public static String post(Context context, RequestConfig requestParams)
			throws SocketTimeoutException, ConnectTimeoutException,
			HttpException, IOException {

		HttpClient client = createClient();
		PostMethod postMethod = newPostMethod(requestParams.url);
		setBody(postMethod, requestParams.getParams());
		attachFile(postMethod, requestParams.file);

		String responseBody;
		try {
			int statusCode = client.executeMethod(postMethod);

			// Non-200 replies return null, and the finally block still releases the connection.
			if (HttpStatus.SC_OK != statusCode) {
				return null;
			}

			responseBody = postMethod.getResponseBodyAsString();
		} finally {
			postMethod.releaseConnection();
		}

		Log.i("clienthttp", "==responseBody=====" + responseBody);

		// 去除换行回车制表等字符
		return responseBody.replaceAll("\\p{Cntrl}", "");
	}

	private static String joinUrl(String url, String queryString) {
		// A null query leaves the URL unchanged; otherwise the query is appended as is, so
		// ".../list" with "?page=2" gives ".../list?page=2".
		if (queryString != null) {
			url += queryString;
		}
		return url;
	}

	public static String get(Context context, RequestConfig requestParams)
			throws SocketTimeoutException, ConnectTimeoutException,
			HttpException, IOException {

		HttpClient client = createClient();
		GetMethod getMethod = newGetMethod(joinUrl(requestParams.url,
				requestParams.getQuery()));

		String responseBody;
		try {
			int statusCode = client.executeMethod(getMethod); // 执行get实例
			// 得到状态码
			if (HttpStatus.SC_OK != statusCode) {
				return null;
			}
			// 返回的主体信息转换为字符串形式,可用getResponseBodyAsStream()读取InputStream
			responseBody = getMethod.getResponseBodyAsString(); // 返回字符串形式
		} finally {
			getMethod.releaseConnection();
		}

		Log.i("clienthttp", "==responseBody=====" + responseBody);
		// Unlike post, control characters are left in the body.
		return responseBody;
	}

}
