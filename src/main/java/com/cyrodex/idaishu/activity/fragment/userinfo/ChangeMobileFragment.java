/*
 * First step of changing the account's mobile number: the user enters a new number and a
 * verification code, and the number is then submitted with the session token. Views are looked up
 * in onViewCreated because onCreateView only inflates the layout. The code button checks the
 * number through the server login call. The next button needs a valid number, a valid code and a
 * match with the number held by the helper before it calls regist with only the mobile number and
 * the token set.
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
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.MobileEditText;

/**
 * 修改手机号码的步骤1
 * 
 */
public class ChangeMobileFragment extends MyBaseDialogFragment implements
                                                              android.view.View.OnClickListener {
    Button          codeButton;
    MobileEditText  mobileEdit;
    EditText        codeEdit;
    VerifyCodeHelper verifier = new VerifyCodeHelper();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            exit();
        } else if (id == R.id.codeBtn) {
            String mobile = verifier.getValidMobile(mobileEdit);
            if (mobile != null) {
                // The new number must differ from the one in the session; an equal number only
                // shows a toast.
                if (!mobile.equals(UserSession.getUserTel())) {
                    ServerApi.login(mobile, new MobileCheckCallback(this));
                } else {
                    ToastUtils.showLongToast("新旧手机号码不能相同");
                }
            }
        } else if (id == R.id.next) {
            String mobile = verifier.getValidMobile(mobileEdit);
            if(mobile==null){
                return;
            }
            String code = verifier.getValidCode(codeEdit);
            if (code == null) {
                return;
            }
            // Compares against the number held by the helper, so a field changed after that number
            // was recorded is rejected.
            if (!mobile.equals(verifier.getMobile())) {
                ToastUtils.showLongToast("验证号码与填写号码不一致");
                return;
            }
            DialogUtils.showLoading(activity);
            // All other fields are null; MobileChangeCallback receives the new number.
            ServerApi.regist(null, null, mobile, UserSession.getToken(),
                             null, null, null,
                             new MobileChangeCallback(this,mobile));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().findViewById(R.id.back).setOnClickListener(this);
        getView().findViewById(R.id.next).setOnClickListener(this);
        codeButton = (Button) getView().findViewById(R.id.codeBtn);
        mobileEdit = (MobileEditText) getView().findViewById(R.id.mobile);
        codeEdit = (EditText) getView().findViewById(R.id.code);

        codeButton.setOnClickListener(this);
        CommonUtils.showKeyboardDelayed(mobileEdit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View dialogLayout = inflater.inflate(R.layout.fragment_change_mobile,
                                             null);

        return dialogLayout;
    }

}
