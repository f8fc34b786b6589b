/*
 * Fires on changes under the observed SMS URI and searches recent messages for the code keyword,
 * passing the result to SmsCodeFillCallback. The Handler passed in decides which thread onChange
 * runs on.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.database.ContentObserver;
import android.os.Handler;

import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.utils.CommonUtils;

class SmsObserver extends ContentObserver {
    final VerifyCodeHelper helper;

    SmsObserver(VerifyCodeHelper helper, Handler handler) {
        super(handler);
        this.helper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
        CommonUtils.searchRecentSms(AppApplication.instance, new SmsCodeFillCallback(this), "验证码");
    }
}
