/*
 * Runs one RequestConfig on a background thread and reports to a TaskCallback on the UI thread.
 * httpMethod picks HttpHelper.post or get. The reply is parsed as a TaskResult, and its result
 * text is then parsed into resultClass as resultObj.
 */
package com.cyrodex.idaishu.client;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.commons.httpclient.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

public class RequestTask extends AsyncTask<RequestConfig, Integer, TaskResult> {

	private Context context;
	private TaskCallback listener;

	public RequestTask(Context context, TaskCallback listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected TaskResult doInBackground(RequestConfig... paramset) {
		// 进行网络解析
		return request(paramset);
	}

	protected TaskResult request(RequestConfig... paramset) {
		TaskResult result = new TaskResult();
		String resultStr = null;
		try {
			// Only the first config is used; an unknown method leaves resultStr null, so the
			// default TaskResult is returned.
			switch (paramset[0].httpMethod) {
			case RequestConfig.HttpMethod.POST:
				resultStr = HttpHelper.post(context, paramset[0]);
				break;
			case RequestConfig.HttpMethod.GET:
				resultStr = HttpHelper.get(context, paramset[0]);
				break;

			default:
				break;
			}
		} catch (SocketTimeoutException e) {
			result.rspCode = -1;
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			result.rspCode = -1;
			e.printStackTrace();
		} catch (HttpException e) {
			result.rspCode = -3;
			e.printStackTrace();
		} catch (IOException e) {
			result.rspCode = -3;
			e.printStackTrace();
		} catch (Exception e) {
			result.rspCode = -3;
			e.printStackTrace();
		}
		if (resultStr != null) {
			try {
				// Parsing replaces the local result, so rspCode now comes from the reply unless
				// parsing fails and sets -2.
				result = JsonUtil.parseObject(resultStr, TaskResult.class);
				if (!paramset[0].resultClass.equals(TaskResult.class)) {
					result.resultObj = JsonUtil.parseAuto(result.result, paramset[0].resultClass);
				} else {
					// The reply itself is the TaskResult; its text marks it parsed (result
					// itself would make toString recurse).
					result.resultObj = resultStr;
				}
			} catch (Exception e) {
				result.rspCode = -2;// 服务器返回数据解析出错
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		deliverResult(result);
	}

	protected void deliverResult(TaskResult result) {
		// Success depends on resultObj alone, not on rspCode; a non-200 reply reaches onError with
		// TaskResult's default code.
		if (result.resultObj != null) {
			listener.onSuccess(result);
		} else {
			listener.onError(result.rspCode);
		}

	}

}
