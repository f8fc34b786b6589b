package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderManageSubListCommonFragment extends MyBaseDialogFragment {
	/**
	 * Must be set before the view is created, or the whole order manager is closed. Past that
	 * check its value is not read here.
	 */
	private Integer state;

	private ListView listView;
	private OrderListHelper adapter;
	/** A list that came before this page's view was created; onViewCreated shows it. */
	private List<Order> pendingOrders;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_manage_sub_list, null);
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (state == null) {
			CommonUtils.dismissFragment(OrderManageFragment.class
					.getSimpleName());
			return;
		}
		bindViews(getView(), R.id.loading, R.id.listview, R.id.empty_data);
		listView = (ListView) getView().findViewById(R.id.listview);
		List<Order> data = new ArrayList<Order>(0);
		adapter = new OrderListHelper(activity, data);
		listView.setAdapter(adapter);
		// Stays in the loading state until updateList or markEmpty is called.
		showLoading();
		if (pendingOrders != null) {
			updateList(pendingOrders);
			pendingOrders = null;
		}
	}

	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * Before onViewCreated has created the adapter, the list is kept and shown from there. A null
	 * list counts as empty. The list is kept by reference, so callers can change it and pass it
	 * back in.
	 */
	public void updateList(List<Order> orders) {
		if (orders == null) {
			orders = new ArrayList<Order>(0);
		}
		if (adapter == null) {
			pendingOrders = orders;
			return;
		}
		adapter.setData(orders);
		if (CommonUtils.isListEmpty(orders)) {
			showEmpty();
		} else {
			if (!isContentShown()) {
				showContent();
			}
		}
	}

	public void markEmpty() {
		showEmpty();
	}

	public OrderListHelper getAdapter() {
		return adapter;
	}
}
