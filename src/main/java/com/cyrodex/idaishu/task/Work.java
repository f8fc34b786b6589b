package com.cyrodex.idaishu.task;

/**
 * work() runs off the UI thread; WorkTask passes its return value to onResult on the UI thread.
 */
public interface Work<T> {
    T work();

    void onResult(T result);
}
