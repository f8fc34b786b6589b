/*
 * First step before changing the password: the user proves ownership of a mobile number with an
 * SMS code. The code button asks the helper to send a code. The next button checks the code, the
 * number, and that the number matches the one the helper holds, then calls the server login with
 * CheckMobileCallback. The helper's SMS observer is registered in onCreate and unregistered in
 * onDestroyView.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.login.helper.VerifyCodeHelper;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

public class CheckMobileToChangePwdFragment extends MyBaseDialogFragment
                                            implements
                                                android.view.View.OnClickListener {

    private EditText         codeEdit;
    private MobileEditText   mobileEdit;
    private View             nextView;
    private Button           codeButton;
    private VerifyCodeHelper verifier = new VerifyCodeHelper();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            exit();
        } else if (v == nextView) {
            submitMobile();
        } else if (v == codeButton) {
            verifier.sendCode(mobileEdit, codeEdit, codeButton, activity);
        }
    }

    private void submitMobile() {
        // The code is checked before the number, so a missing code stops the submit before the
        // number is looked at.
        String code = verifier.getValidCode(codeEdit);
        if (code == null) {
            return;
        }
        final String mobile = verifier.getValidMobile(mobileEdit);
        if (mobile == null) {
            return;
        }
        // A mismatch shows a toast from a string resource and sends nothing.
        if (!mobile.equals(verifier.getMobile())) {
            ToastUtils.showLongToastRes(R.string.toast_mobile_not_same);
            return;
        }
        DialogUtils.showLoading(activity);
        ServerApi.login(mobile, new CheckMobileCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View dialogLayout = inflater.inflate(R.layout.fragment_check_mobile_change_pwd,
                                             null);

        dialogLayout.findViewById(R.id.back).setOnClickListener(this);
        mobileEdit = (MobileEditText) dialogLayout.findViewById(R.id.mobile);
        codeEdit = (EditText) dialogLayout.findViewById(R.id.code);
        nextView = dialogLayout.findViewById(R.id.next);

        codeButton = (Button) dialogLayout.findViewById(R.id.codeBtn);
        codeButton.setOnClickListener(this);
        nextView.setOnClickListener(this);
        CommonUtils.showKeyboardDelayed(mobileEdit);

        return dialogLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered when the fragment is created, before any view exists; onDestroyView removes
        // it.
        verifier.registerSmsObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        verifier.unregisterSmsObserver();
    }

}
