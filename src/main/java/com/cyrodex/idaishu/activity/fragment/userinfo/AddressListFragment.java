/*
 * Dialog that lists the user's shipping addresses and opens the add-address form. Loading starts
 * once the activity is created and again on refresh. Both paths show the loading state and request
 * the list with the session token, handing the result to AddressListCallback. The loading flag
 * blocks the add button while it is true.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.userinfo.adapter.AddressAdapter;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class AddressListFragment extends MyBaseDialogFragment implements
                                                              android.view.View.OnClickListener {
    ListView listView;
    AddressAdapter adapter;
    /** 是否正在加载数据 */
    boolean                           loading          = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showLoading();
        loadAddresses();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            exit();
        } else if (id == R.id.complete) {//添加
            if (loading) {
                return;
            }
            AddressChangeFragment frg = new AddressChangeFragment();
            //如果没有地址,则设为默认地址
            frg.setEditAddress(adapter == null
                               || CommonUtils.isListEmpty(adapter.getAddresses()),
                               null);
            CommonUtils.showDialogFragment(frg, activity);
        }
    }

    private void loadAddresses() {
        loading = true;
        ServerApi.getAddressList(UserSession.getToken(),
                                 new AddressListCallback(this));
    }

    /**
     * Public reload that repeats the startup steps: show the loading state, then request the list
     * again.
     */
    public void refresh() {
        showLoading();
        loadAddresses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View dialogLayout = inflater.inflate(R.layout.fragment_address_list,
                                             null);
        dialogLayout.findViewById(R.id.back).setOnClickListener(this);
        dialogLayout.findViewById(R.id.complete).setOnClickListener(this);
        bindViews(dialogLayout, R.id.loading, R.id.listview, R.id.empty_data);
        listView = (ListView) dialogLayout.findViewById(R.id.listview);

        return dialogLayout;
    }

}
