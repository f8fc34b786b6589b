/*
 * Main login dialog with password login, plus entry points to registration, code login and WeChat
 * login. Password login validates the number and password locally, then calls ServerApi.login with
 * LoginCallback. The WeChat button sets wechatPending and starts WechatClient.login with
 * WechatLoginListener. Once that flag is set, onResume closes this dialog on any resume after the
 * first. Registration and code login open new dialog fragments on the same activity.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

public class LoginFragment extends MyBaseDialogFragment implements View.OnClickListener {
    private MobileEditText mobileInput;
    private EditText passwordInput;
    private View registerView;
    private View quickLoginView;
    private View loginView;
    private View wechatView;
    /**
     * Cleared after the first onResume, so the initial resume never triggers the WeChat exit.
     */
    private boolean firstResume = true;
    /**
     * Set when the WeChat button is tapped. No code in this class clears it.
     */
    private boolean wechatPending = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            exit();
        }if (v == registerView) {
            CommonUtils.showDialogFragment(new CheckMobileToRegistFragment(), activity);
        } else if (v == quickLoginView) {
            CommonUtils.showDialogFragment(new LoginCodeFragment(), activity);
        } else if (v == loginView) {
            loginWithPassword();
        } else if (v == wechatView) {
            ToastUtils.showLongToast("微信登陆启动中...");
            wechatPending = true;
            WechatClient.login(activity, new WechatLoginListener(this));
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Example: the dialog opens (first resume, no exit) and the user taps WeChat. When the
        // fragment resumes again, the flag is set and exit runs.
        if (!firstResume && wechatPending) {
            exit();
        }
        firstResume = false;
    }


    /**
     * Both validators run before the check, so each input is read even when the other is invalid.
     * A null from either one cancels the request.
     */
    private void loginWithPassword() {
        String mobile = getValidMobile();
        String password = getValidPassword();
        if (mobile != null && password != null) {
            DialogUtils.showLoading(activity);
            ServerApi.login(mobile, password, new LoginCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_login2, null);
        layout.findViewById(R.id.back).setOnClickListener(this);
        mobileInput = (MobileEditText) layout.findViewById(R.id.mobile);
        passwordInput = (EditText) layout.findViewById(R.id.password);
        registerView = layout.findViewById(R.id.regist);
        quickLoginView = layout.findViewById(R.id.quickLogin);
        loginView = layout.findViewById(R.id.login);
        wechatView = layout.findViewById(R.id.wechat);

        registerView.setOnClickListener(this);
        quickLoginView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        wechatView.setOnClickListener(this);

        CommonUtils.showKeyboardDelayed(mobileInput);
        return layout;
    }

    /**
     * Returns null for a number that ValidateUtils rejects. No toast is shown here.
     */
    private String getValidMobile() {
        String mobile = mobileInput.getMobile();
        if (!ValidateUtils.isValidMobile(mobile)) {
            return null;
        }
        return mobile;
    }

    /**
     * The trimmed text is passed as both arguments of isValidPassword, and null is returned on
     * rejection.
     */
    private String getValidPassword() {
        String password = passwordInput.getText().toString().trim();
        if (!ValidateUtils.isValidPassword(password, password)) {
            return null;
        }
        return password;
    }
}
