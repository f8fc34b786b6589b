package com.cyrodex.idaishu.interfac;

/**
 * des:一个简单的结果回调
 */
public interface ResultCallback {
    /**
     * 模块操作后的结果回调
     * @param data 结果数据
     */
    void onResult(Object data);
}
