/*
 * Wraps another ResultCallback and forwards the reply parsed as a TaskResult by
 * JsonUtil.parseObject. It gives "error" for a null reply or a null parse result, and "failed"
 * when parsing throws.
 */
package com.cyrodex.idaishu.client;

class TaskResultCallback2 implements ResultCallback {
    private final ResultCallback callback;

    TaskResultCallback2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                // The reply is cast to String rather than converted with toString, so a non-String
                // reply throws ClassCastException and is reported as "failed" after its stack
                // trace is printed.
                TaskResult taskResults = JsonUtil.parseObject((String) result, TaskResult.class);
                if (taskResults != null) {
                    outcome = taskResults;
                } else {
                    outcome = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
                outcome = "failed";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
