package com.cyrodex.idaishu.task;

import android.os.AsyncTask;

/**
 * Runs Work in an AsyncTask on the shared thread pool, so several searches or loads can overlap.
 * onResult gets work()'s value on the main thread. After abort(), AsyncTask skips onPostExecute,
 * so the result is dropped. Each instance can be started only once.
 */
public class WorkTask<T> extends AsyncTask<String, Integer, T> {

    private Work<T> work;

    @Override
    protected T doInBackground(String... params) {
        return runWork(params);
    }

    public WorkTask(Work<T> work) {
        this.work = work;
    }

    public void abort() {
        super.cancel(true);
    }


    protected T runWork(String... params) {
        return this.work.work();
    }

    @Override
    protected void onPostExecute(T result) {
        this.work.onResult(result);
    }

    public void start() {
        super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
