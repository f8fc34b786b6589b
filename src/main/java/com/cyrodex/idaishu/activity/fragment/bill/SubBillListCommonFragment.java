/*
 * One bill-history page of the bill screen, shared by the received and sent tabs. Its type
 * argument picks which list to request from the server. When the reply arrives,
 * AccountListCallback either fills listView or shows the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class SubBillListCommonFragment extends MyBaseDialogFragment {
	public static final int TYPE_RECEIVED = 1;
	public static final int TYPE_SENT = 2;
	ListView listView;
	boolean isSent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown as an embedded pager page, not as a dialog.
		setShowsDialog(false);
		setGestureEnabled(false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// onActivityCreated follows onCreateView, so listView is already bound when the request
		// starts.
		Integer type = (Integer) getArgument();
		if(type!=null){
			isSent = (type == TYPE_SENT);
			showLoading();
			loadBills();
		} else {
			// Without a type argument the page cannot choose a list, so the whole bill screen is
			// dismissed by its class name.
			CommonUtils.dismissFragment(MyBillFragment.class.getSimpleName());
		}
		
	}
	
	private void loadBills() {
		String token = UserSession.getToken();
		
		ServerApi.getAccountSend(token, isSent, new AccountListCallback(this));
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_mybill_sub_bill_list_common, null);
		bindViews(root, R.id.loading, android.R.id.background, R.id.empty_data);
		
		this.listView = (ListView) root.findViewById(R.id.listview);
		return root;
	}

}
