package com.cyrodex.idaishu.task;

import android.os.AsyncTask;

/**
 * Wraps a Job in an AsyncTask. start() runs job.run() on the shared thread pool, so tasks can run
 * in parallel, and onDone() follows on the main thread. abort() cancels with interrupt, and per
 * AsyncTask a cancelled task skips onPostExecute, so onDone is not called. The result string is
 * always null.
 */
public class JobTask extends AsyncTask<String, Integer, String> {

    private Job job;

    @Override
    protected String doInBackground(String... params) {
        return runJob(params);
    }

    @Override
    protected void onPostExecute(String result) {
        finishJob(result);
    }

    public JobTask(Job work) {
        this.job = work;
    }

    public void abort() {
        super.cancel(true);
    }

    protected String runJob(String... params) {
        job.run();
        return null;
    }

    protected void finishJob(String result) {
        job.onDone();
    }

    public void start() {
        super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
