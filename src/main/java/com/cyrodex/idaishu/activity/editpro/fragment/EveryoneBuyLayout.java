/*
 * List panel that shows system products through a ProsAdapter, with a StatusViewHolder for the
 * loading and error states. loadProducts shows the loading state and asks AllBuyLoader for all
 * products using the session token, passing the result to EveryoneBuyCallback along with this
 * layout. When the host's click listener fires, getProductUser turns the tapped system item into a
 * new ProductUser.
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
import com.cyrodex.idaishu.activity.editpro.adapter.ProsAdapter;
import com.cyrodex.idaishu.activity.editpro.loader.AllBuyLoader;
import com.cyrodex.idaishu.bean.ProductSysItem;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;

public class EveryoneBuyLayout extends RelativeLayout implements View.OnClickListener {

	StatusViewHolder loadingHelper;
	private ListView listView;
	ProsAdapter prosAdapter;

	public EveryoneBuyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EveryoneBuyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EveryoneBuyLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_helpbuy_bottom_pros, this, true);
		// Error clicks go to onClick, which does nothing, so tapping the error view does not
		// reload the list.
		loadingHelper = new StatusViewHolder(this);
		loadingHelper.setErrorClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		prosAdapter = new ProsAdapter(getContext());
		listView.setAdapter(prosAdapter);
	}
	public ProductUser getProductUser(int position) {
		// The position must be an index the adapter currently holds.
		ProductSysItem item = prosAdapter.getItemAt(position)
				.getProductSysItem();
		ProductUser productUser = new ProductUser();
		// A new unique id is made on every call, so picking the same item twice gives two
		// different upids, and neither matches a preview cached by product id for an earlier pick.
		productUser.setUpid(UniqueIds.generateUniqueId());
		productUser.setBrandname(item.getBrandname());
		productUser.setUpname(item.getPname());
		productUser.setUppic(item.getPpic());
		productUser.setRegionid(item.getRegionid());
		productUser.setRegionname(item.getReginname());
		productUser.setUpaddrref(item.getPshopaddr());
		productUser.setUppriceref(item.getPprice());
		productUser.setUpnote(item.getPnote());
		productUser.setCrtuser(item.getCrtuser());
		// The creation time string is parsed into a date with DateUtils' default date-time parser.
		productUser.setCrttm(DateUtils.parseDefaultDateTime(item.getCrttm()));
		return productUser;
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	public void loadProducts() {
		loadingHelper.showLoading();
		AllBuyLoader.loadAll(UserSession.getToken(), new EveryoneBuyCallback(this));
	}
	@Override
	public void onClick(View v) {
	}


}
