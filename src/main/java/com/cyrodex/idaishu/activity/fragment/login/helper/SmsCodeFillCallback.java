/*
 * Pulls the first six-digit run from a recent SMS text and writes it into the helper's code field.
 * It does nothing when no run is found or when sendCode has not yet set a field.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import com.cyrodex.idaishu.client.ResultCallback;

class SmsCodeFillCallback implements ResultCallback {
    final SmsObserver observer;

    SmsCodeFillCallback(SmsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(Object result) {
        String code = VerifyCodeHelper.extractCode(result.toString());
        if (code != null && observer.helper.codeInput != null) {
            observer.helper.codeInput.setText(code);
        }
    }
}
