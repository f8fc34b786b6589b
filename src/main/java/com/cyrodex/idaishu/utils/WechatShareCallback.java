/*
 * Turns a WeChat share result into a toast for success, failure or cancellation. It then forwards
 * the raw result code to the SelectionListener when one was given; any other code gets no toast
 * but is still forwarded.
 */
package com.cyrodex.idaishu.utils;

import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.interfac.SelectionListener;

class WechatShareCallback implements WechatClient.WechatResultListener {

    private final SelectionListener callback;

    WechatShareCallback(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(WechatClient.WechatResult result) {
        if (result.resultCode == WechatClient.CODE_SUCCESS) {
            ToastUtils.showLongToast("分享成功");
        } else if (result.resultCode == WechatClient.CODE_FAILED) {
            ToastUtils.showLongToast("分享失败,请检查是否安装微信客户端");
        } else if (result.resultCode == WechatClient.CODE_CANCELLED) {
            ToastUtils.showLongToast("分享取消");
        }
        if (callback != null) {
            callback.onSelect(result.resultCode);
        }
    }

}
