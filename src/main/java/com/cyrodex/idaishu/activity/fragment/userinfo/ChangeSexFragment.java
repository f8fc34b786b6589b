/*
 * Dialog that lets the user pick male or female and saves the choice to the server. setInitialSex
 * must be called before the view exists; onViewCreated copies that value into isMale and draws the
 * two check icons. Tapping the option that is already selected does nothing, and tapping the other
 * one sends the change through regist. After setup, only showSex changes isMale.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

/**
 * 修改性别
 * 
 */
public class ChangeSexFragment extends MyBaseDialogFragment implements
                                                        android.view.View.OnClickListener {
    /** 初始时性别 */
    private boolean  initialMale              = false;
    /** 是否是男的 */
    private boolean  isMale                   = false;

    private ImageView maleIcon;
    private ImageView femaleIcon;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().findViewById(R.id.back).setOnClickListener(this);
        getView().findViewById(R.id.click1).setOnClickListener(this);
        getView().findViewById(R.id.click2).setOnClickListener(this);

        maleIcon = (ImageView) getView().findViewById(android.R.id.icon1);
        femaleIcon = (ImageView) getView().findViewById(android.R.id.icon2);

        showSex(isMale = initialMale);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            exit();
        } else if (id == R.id.click1) {//男
            // isMale is not changed here, so the icons keep the old choice until showSex is
            // called.
            if (!isMale) {
                submitSex(true);
            }
        } else if (id == R.id.click2) {//女
            if (isMale) {
                submitSex(false);
            }
        }
    }

    private void submitSex(boolean isMale) {
        DialogUtils.showLoading(activity);
        ServerApi.regist(
                null,
                null,
                null,
                UserSession.getToken(),
                null,
                null,
                isMale ? "1" : "0",
                new SexChangeCallback(this,isMale));
    }

    /**
     * Package-visible, so code in the same package, such as the callback, can update the
     * selection. It sets the flag and swaps the two icons together.
     */
    final void showSex(boolean isMale) {
        this.isMale = isMale;
        if (isMale) {
            maleIcon.setImageResource(R.drawable.list_select_true);
            femaleIcon.setImageResource(R.drawable.list_select_false);
        } else {
            femaleIcon.setImageResource(R.drawable.list_select_true);
            maleIcon.setImageResource(R.drawable.list_select_false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View dialogLayout = inflater.inflate(R.layout.fragment_change_sex, null);

        return dialogLayout;
    }

    /**
     * 设置初始性别
     */
    public void setInitialSex(boolean initialMale) {
        this.initialMale = initialMale;
    }


}
