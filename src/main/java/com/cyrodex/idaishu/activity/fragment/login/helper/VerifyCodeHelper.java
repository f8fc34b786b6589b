/*
 * Manages SMS verification for the login forms. It validates the phone, requests a code and keeps
 * the code and mobile from the server's answer. Its package-private fields are shared with
 * SendCodeCallback, CountdownTask and SmsCodeFillCallback, and the sending flag blocks another
 * request until a failure or the end of the countdown clears it. registerSmsObserver and
 * unregisterSmsObserver are meant to be called in pairs.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeHelper {
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the helper must be
     * created on a thread that has one, normally the main thread.
     */
    private ContentObserver smsObserver = new SmsObserver(this, new Handler());

    String code;
    String mobile;
    boolean sending = false;
    int countdown = 60;
    EditText codeInput;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getValidMobile(MobileEditText mobile) {
        String mobileStr = mobile.getMobile();
        if (!ValidateUtils.isValidMobile(mobileStr)) {
            return null;
        }
        return mobileStr;
    }

    /**
     * Compares the trimmed input with the code stored from the last CodeResult. Before any code
     * has arrived, that stored code is null.
     */
    public String getValidCode(EditText code) {
        String text = code.getText().toString().trim();
        if (!ValidateUtils.isCodeMatch(this.code, text)) {
            return null;
        }
        return text;
    }

    public void sendCode(MobileEditText mobileInput, EditText codeInput, Button button, Activity activity) {
        // Stored before the mobile is validated, so SMS autofill can target this field even when
        // the number is rejected.
        this.codeInput = codeInput;
        String mobile = getValidMobile(mobileInput);
        if (mobile != null) {
            if (!sending) {
                sending = true;
                ServerApi.getCode(mobile, new SendCodeCallback(this, mobile, button, activity));
            } else {
                ToastUtils.showLongToastRes(R.string.toast_checkcode_has_sending);
            }
        }
    }

    public void registerSmsObserver() {
        // Passing true also matches descendant URIs, so a change to any single message triggers
        // onChange.
        AppApplication.instance.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    public void unregisterSmsObserver() {
        AppApplication.instance.getContentResolver().unregisterContentObserver(smsObserver);
    }

    // Returns the first run of six digits in the message, or null.
    static String extractCode(String smsBody) {
        // find searches anywhere in the body, so for "1234567" it returns "123456".
        final Pattern CODE_PATTERN = Pattern.compile("\\d{6}");
        Matcher matcher = CODE_PATTERN.matcher(smsBody);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }
}
