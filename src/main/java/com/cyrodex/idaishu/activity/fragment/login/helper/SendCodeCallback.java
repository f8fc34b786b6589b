/*
 * Receives the server reply to a code request. A CodeResult stores the returned code and its
 * mobile in the helper, disables the button and starts CountdownTask in the background. Any other
 * result clears the helper's sending flag, so a retry is allowed, and shows a send-failure toast.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.app.Activity;
import android.widget.Button;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.CodeResult;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class SendCodeCallback implements ResultCallback {
    private final String mobile;
    private final Button button;
    final VerifyCodeHelper helper;
    private final Activity activity;

    SendCodeCallback(VerifyCodeHelper helper, String mobile, Button button, Activity activity) {
        this.helper = helper;
        this.mobile = mobile;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof CodeResult) {
            helper.code = ((CodeResult) result).getResult();
            helper.mobile = mobile;
            // The button stays disabled until ResendButtonResetTask runs, and sending stays true
            // for the same period.
            button.setEnabled(false);
            ToastUtils.showLongToast("短信验证码已发送,请注意查收");
            ThreadUtils.runInBackground(new CountdownTask(this, activity, button));
        } else {
            helper.sending = false;
            ToastUtils.showLongToastRes(R.string.toast_checkcode_send_failed);
        }
    }
}
