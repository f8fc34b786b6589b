/*
 * List panel of the user's own products. loadUserProducts shows the loading state and requests up
 * to pageSize items with the session token, handing the result to BuyListCallback along with this
 * layout. getUserProduct reads the tapped item from whatever adapter the list holds.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;

public class MyBuyLayout extends RelativeLayout implements View.OnClickListener {
	StatusViewHolder loadingHelper;
	ListView listView;
	/**
	 * All items are fetched in one request of 240; this class does not page.
	 */
	private int pageSize = 240;

	public MyBuyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MyBuyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyBuyLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_helpbuy_bottom_pros, this, true);
		loadingHelper = new StatusViewHolder(this);
		// Error clicks reach the empty onClick, so tapping the error view does not retry.
		loadingHelper.setErrorClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
	}

	public ProductUser getUserProduct(int position) {
		// The item is cast to ProductUser and marked as imported in place, so the object in the
		// adapter changes too. The submit paths skip the image upload for such products, and
		// finishBuy does not add them.
		ProductUser product = (ProductUser) listView.getAdapter().getItem(position);
		product.setIsimport(1);
		return product;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void loadUserProducts() {
		loadingHelper.showLoading();
		ServerApi.getUserProducts(UserSession.getToken(),
				new BuyListCallback(this), pageSize);
	}
	@Override
	public void onClick(View v) {
	}

}
