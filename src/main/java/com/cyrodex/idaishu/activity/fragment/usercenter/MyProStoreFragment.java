/*
 * Dialog fragment listing the user's stored products in swipeable rows. loadProducts shows the
 * loading state and requests the list through ServerApi with the session token and pageSize.
 * deleteProduct shows loading and sends a delete for one product id. Tapping a row saves its
 * position and opens the product editor for a result. An OK result copies the returned product's
 * fields onto the row at that saved position. After the activity is created, a dismiss listener
 * built on this fragment is registered.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.swipe.util.Attributes;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.MidProdouctCommonActivity;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MyProStoreAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;

public class MyProStoreFragment extends MyBaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	MyProStoreAdapter adapter;
	private int position;
	/**
	 * Status panel for loading and error states; its error view sends taps to onClick, which
	 * reloads.
	 */
	StatusViewHolder loadingView2 ;
	/**
	 * Passed with every list request; no further pages are requested here.
	 */
	private int pageSize = 240;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			exit();
			break;
		// Tapping the error view retries the load.
		case R.id.error:
			loadProducts();
			break;
		}
	}

	private View createView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.fragment_my_product, null);
		loadingView2 = new StatusViewHolder(layout);
		loadingView2.setErrorClickListener(this);
		layout.findViewById(R.id.btnBack).setOnClickListener(this);
		listView = (ListView) layout.findViewById(R.id.elistview);
		listView.setOnItemClickListener(this);
		adapter = new MyProStoreItemAdapter(this, getActivity());
		listView.setAdapter(adapter);
		// Single mode lets only one swiped row stay open at a time.
		adapter.setMode(Attributes.Mode.Single);
		// The first load starts as soon as the view is built, before onActivityCreated runs.
		loadProducts();
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setOnDismissListener(new ProStoreRefreshTask(this));
	}

	/**
	 * The position goes to the callback so it can act on that row once the server replies.
	 */
	final void deleteProduct(String upId, int position) {
		loadingView2.showLoading();
		ServerApi.delUserProducts(upId, new ProStoreDeleteCallback(this, position));
	}

	public void loadProducts() {
		loadingView2.showLoading();
		ServerApi.getUserProducts(UserSession.getToken(), new ProStoreListCallback(this), pageSize);
	}

	public void updateProduct(ProductUser product) {
		// Writes eleven fields into the existing row object at the position saved by onItemClick.
		// The row object is kept and only its fields change, so the saved position must still
		// point at the edited row.
		ProductUser pro = adapter.getItemAt(position);
		pro.setUpid(product.getUpid());
		pro.setBrandname(product.getBrandname());
		pro.setUpname(product.getUpname());
		pro.setUppic(product.getUppic());
		pro.setRegionid(product.getRegionid());
		pro.setRegionname(product.getRegionname());
		pro.setUpaddrref(product.getUpaddrref());
		pro.setUppriceref(product.getUppriceref());
		pro.setUpnote(product.getUpnote());
		pro.setCrtuser(product.getCrtuser());
		pro.setCrttm(product.getCrttm());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While a row's trash action is open, a tap only closes open rows and does not open the
		// editor.
		if (adapter.isTrashShown()) {
			adapter.closeAllItems();
		} else {
			// Saved for onActivityResult, which updates this row.
			this.position = position;
			// 0x100 is the request code that onActivityResult checks for.
			startActivityForResult(new Intent(getActivity(), MidProdouctCommonActivity.class).putExtra("product", adapter.getItemAt(position)), 0x100);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and canceled results are ignored. Otherwise the "product" extra
		// replaces the row's fields and the list redraws.
		if (requestCode == 0x100 && resultCode == Activity.RESULT_OK) {
			ProductUser product = (ProductUser) data.getSerializableExtra("product");
			updateProduct(product);
			adapter.notifyDataSetChanged();
		}
	}

}
