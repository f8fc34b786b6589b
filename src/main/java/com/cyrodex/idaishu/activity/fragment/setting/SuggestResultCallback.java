/*
 * Handles the feedback reply. Any non-null result counts as success, shows a thank-you toast and
 * closes the feedback dialog; null shows the connection-error toast and leaves the dialog open for
 * a retry.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class SuggestResultCallback implements ResultCallback {
    final SuggestFragment fragment;

    SuggestResultCallback(SuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            ToastUtils.showLongToast("反馈成功,感谢您对我们的支持");
            fragment.exit();
        } else {
            ToastUtils.showLongToastRes(R.string.toast_conn_error);
        }
    }
}
