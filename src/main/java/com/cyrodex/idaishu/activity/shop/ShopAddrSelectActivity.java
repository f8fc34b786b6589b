/*
 * Screen that lists shop addresses for the brand passed in the launching intent and returns the
 * tapped one to the caller. After layout it posts a runnable that runs the local database job.
 * When that job finds no shops, it asks the server, and a non-empty reply is shown and saved. The
 * status view switches between loading, error and content, and its retry click restarts the local
 * load.
 */
package com.cyrodex.idaishu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;

/**
 * 选择品牌的专卖店
 */
public class ShopAddrSelectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private SelectShopAdapter adapter;
	StatusViewHolder statusView;
	String brand;
	String addressesJson;
	ArrayList<ShopAddress> addresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_select);
		brand = getIntent().getStringExtra("brand");
		getActivityLayout();
	}

	private void getActivityLayout() {
		statusView = new StatusViewHolder(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		adapter = new SelectShopAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Posting the runnable puts the first load after the current layout pass on the UI queue.
		listView.post(new SelectLoadLocalDataRunnable(this));
		statusView.setErrorClickListener(new SelectRetryClickListener(this));
	}

	final void attachTouchListener() {
		statusView.showLoading();
		Tasks.runJob(new SelectLocalDataCallback(this));
	}

	final void loadFromNetwork() {
		ServerApi.getShopAddress(addressesJson, brand,
				new SelectNetworkCallback(this));
	}

	final boolean showAddresses() {
		// A null or empty list counts as failure: the error view is shown, and the false result
		// makes callers fall back to the network or skip saving.
		if (addresses == null || addresses.size() == 0) {
			statusView.showError();
			return false;
		}
		adapter.setShops(addresses);
		statusView.hideAll();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		Intent intent = new Intent();
		// The tapped shop goes back as the shopaddress extra with RESULT_OK, and the screen then
		// closes.
		intent.putExtra("shopaddress", adapter.getShop(position));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
