package com.cyrodex.idaishu.task;

/**
 * Background work without a result, run by JobTask: run() on a worker thread, then onDone() on the
 * UI thread.
 */
public interface Job {
    void run();

    void onDone();
}
