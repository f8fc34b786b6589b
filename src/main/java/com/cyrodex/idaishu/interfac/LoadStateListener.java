/*
 * Listener notified at the start and the end of a load.
 */
package com.cyrodex.idaishu.interfac;

/**
 * des: 加载状态监听器
 */
public interface LoadStateListener {

    void onLoadStart();

    void onLoadFinish();
}
