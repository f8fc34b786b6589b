/*
 * Starts a new, unpooled thread for each Runnable passed in.
 */
package com.cyrodex.idaishu.utils;

public class ThreadUtils {

	/**
	 * 最耗时的方法,请用线程代替
	 */
	public static void runInBackground(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.start();
	}

}
