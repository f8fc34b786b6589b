package com.cyrodex.idaishu.utils;

import android.util.SparseArray;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer Scheduler
 */
public class TimerScheduler {
    private final static SparseArray<TimerTask> tasks = new SparseArray<>();
    private final static Timer timer = new Timer();

    /**
     * schedule timer task with id param.timertask with same id will be canceled
     *
     * @param id
     * @param task
     * @param delay
     * @param period
     */
    public static void schedule(int id, TimerTask task, long delay, long period) {
        cancel(id);
        timer.schedule(task, delay, period);
        tasks.put(id, task);
    }

    /**
     * @param id cancel timer
     */
    public static void cancel(int id) {
        TimerTask task = tasks.get(id);
        if (task != null) {
            task.cancel();
            tasks.remove(id);
        }
    }
}
