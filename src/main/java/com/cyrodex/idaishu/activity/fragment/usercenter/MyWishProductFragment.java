/*
 * Dialog fragment listing the user's wish items. It reuses the stored-product layout with the
 * title set to the wish string. loadWishes shows the loading state and fetches the items through
 * AllBuyLoader with the session token. deleteWish sends a delete with the wish id and token. A tap
 * saves the row position and opens the product editor for a result. An OK result copies the edited
 * fields onto that row. After the activity is created, a dismiss listener built on this fragment
 * is registered.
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
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.MidProdouctCommonActivity;
import com.cyrodex.idaishu.activity.editpro.loader.AllBuyLoader;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MyProStoreAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;

public class MyWishProductFragment extends MyBaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	MyProStoreAdapter adapter;
	private int position;
	/**
	 * Status panel for loading and error states; its error view sends taps to onClick, which
	 * reloads.
	 */
	StatusViewHolder loadingView3 ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setOnDismissListener(new WishRefreshTask(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			exit();
			break;
		// Tapping the error view retries the wish load.
		case R.id.error:
			loadWishes();
			break;
		}
	}

	private View createView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.fragment_my_product, null);
		TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
		// Same layout as the stored-product screen, so this title is what tells the two apart.
		tvTitle.setText(R.string.wish);
		loadingView3 = new StatusViewHolder(layout);
		loadingView3.setErrorClickListener(this);
		layout.findViewById(R.id.btnBack).setOnClickListener(this);
		listView = (ListView) layout.findViewById(R.id.elistview);
		listView.setOnItemClickListener(this);
		adapter = new WishProductAdapter(this, getActivity());
		listView.setAdapter(adapter);
		// Single mode keeps at most one swiped row open.
		adapter.setMode(Attributes.Mode.Single);
		// The first load starts while the view is being built, before onActivityCreated.
		loadWishes();
		return layout;
	}

	/**
	 * The position goes to the callback so it can act on that row after the server replies.
	 */
	final void deleteWish(String wishId, int position) {
		loadingView3.showLoading();
		// Unlike the product delete, this request also carries the session token.
		ServerApi.delUserWishes(wishId, UserSession.getToken(), new WishDeleteCallback(this, position));
	}

	public void loadWishes() {
		loadingView3.showLoading();
		// No page size is passed here, unlike the stored-product request.
		AllBuyLoader.getUserWishes(UserSession.getToken(), new WishListCallback(this));
	}

	public void updateProduct(ProductUser product) {
		// Copies eleven fields onto the row object at the position saved by onItemClick. The list
		// keeps the same object, so that position must still match the edited row.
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
		// An open trash action takes the tap: rows close and the editor is not started.
		if (adapter.isTrashShown()) {
			adapter.closeAllItems();
		} else {
			// Remembered for onActivityResult, which writes the edit back into this row.
			this.position = position;
			startActivityForResult(new Intent(getActivity(), MidProdouctCommonActivity.class).putExtra("product", adapter.getItemAt(position)), 0x100);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0x100 with RESULT_OK is applied. The list is redrawn after the fields are
		// copied, because the adapter is not told of in-place changes otherwise.
		if (requestCode == 0x100 && resultCode == Activity.RESULT_OK) {
			ProductUser product = (ProductUser) data.getSerializableExtra("product");
			updateProduct(product);
			adapter.notifyDataSetChanged();
		}
	}

}
