package com.cyrodex.idaishu.task;

/**
 * Starts a Job or Work in a new task without returning it, so these runs cannot be aborted.
 */
public class Tasks {

    public static void runJob(Job job) {
        new JobTask(job).start();
    }

    public static <T> void runWork(Work<T> work) {
        new WorkTask<T>(work).start();
    }

}
