/*
 * Receives RequestTask's outcome: a parsed TaskResult, or its rspCode on failure.
 */
package com.cyrodex.idaishu.client;

public interface TaskCallback {
	void onSuccess(TaskResult result);

	void onError(int errorCode);
}
