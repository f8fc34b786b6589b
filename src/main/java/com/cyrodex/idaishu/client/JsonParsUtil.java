/*
 * Turns a reply string into a TaskResult and hands a value on to a ResultCallback. JsonPars binds
 * the reply to TaskResult and, unless the target class is TaskResult itself, parses its result
 * text into the target type. It then hands on that parsed object. JsonParsTaskResult hands on the
 * whole TaskResult, but only when its rspCode is 0.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONException;

public class JsonParsUtil extends ServerApi {

    private static TaskResult parseTaskResult(Object result, Class<?> clsoj)
	    throws JSONException {
	// A reply that is not a String throws ClassCastException here, which JsonPars catches and
	// reports as "failed".
	String json = (String) result;
	TaskResult taskResult = JsonUtil.parseObject(json, TaskResult.class);
	if (!clsoj.equals(TaskResult.class)) {
	    taskResult.resultObj = JsonUtil.parseAuto(taskResult.result, clsoj);
	}
	return taskResult;
    }

    public static void JsonPars(Object result, Class<?> clsoj, ResultCallback callback) {

	TaskResult taskResult = null;
	// This stays "error" for a null reply or when parsing leaves resultObj null. An exception
	// replaces it with "failed".
	Object dueResultObj = "error";

	if (result != null) {
	    try {
		taskResult = parseTaskResult(result, clsoj);
		if (taskResult.resultObj != null) {
		    dueResultObj = taskResult.resultObj;
		}
	    } catch (Exception e) {
		e.printStackTrace();
		dueResultObj = "failed";
	    }
	    callback.onResult(dueResultObj);
	} else {
	    callback.onResult(dueResultObj);
	}
    }

    public static void JsonParsTaskResult(final Object result,
	    final ResultCallback resultCallback) {

	TaskResult taskResult = null;
	// Any rspCode other than 0, or a null parse, leaves "error"; an exception gives "failed".
	Object dueResultObj = "error";

	if (result != null) {
	    try {
		taskResult = JsonUtil.parseObject((String) result,
			TaskResult.class);
		if (taskResult != null && taskResult.rspCode == 0) {
		    dueResultObj = taskResult;
		}
	    } catch (Exception e) {
		e.printStackTrace();
		dueResultObj = "failed";
	    }
	    resultCallback.onResult(dueResultObj);
	} else {
	    resultCallback.onResult(dueResultObj);
	}
    }
}
