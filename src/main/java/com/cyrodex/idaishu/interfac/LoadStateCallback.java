/*
 * Callback pair marking when a load begins and when it ends.
 */
package com.cyrodex.idaishu.interfac;

/**
 * des: 加载状态回调
 */
public interface LoadStateCallback {

    void onLoadStart();
    void onLoadFinish();

}
