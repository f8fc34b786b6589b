/*
 * Lets the user buy for someone else, optionally starting from one of their own products loaded
 * into the shared editor. initContent builds a product-list panel and a BuyForOtherLayout form as
 * bottom popups. It shows loading through StatusViewHolder, requests the products with
 * BuyForOtherDataListener, and installs its own popup and data-change listeners. addProduct puts a
 * product first; tapping one loads it as a non-wish while keeping editing, and onResume imports a
 * product passed as JSON only once.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.fragment.BuyForOtherLayout;
import com.cyrodex.idaishu.activity.fragment.buy.adapter.HelpBuyAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮人买界面
 */
public class BuyForOtherActivity extends EditProdouctCommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView listView;
	List<ProductUser> productList;
	/** 底部布局 */
	private BuyForOtherLayout otherLayout;
	StatusViewHolder listController;
	/**
	 * Sent with the getUserProducts request as its page size.
	 */
	private int pageSize=240;
	private RelativeLayout rootView;
	/**
	 * Guards onResume so that the intent's product is imported only on the first resume.
	 */
	private boolean imported = false;

	@Override
	public void initContent(Bundle savedInstanceState) {
		initView();
	}

	private void initView() {
		setTitleText(R.string.buy_help);
		rootView = (RelativeLayout) View.inflate(this, R.layout.layout_helpbuy_bottom_pros, null);
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listController=new  StatusViewHolder(rootView);
		listController.setErrorClickListener(this);
		listController.showLoading();
		loadProducts();
		otherLayout = new BuyForOtherLayout(this);
		otherLayout.setCommonActivity(this);
		otherLayout.updateButtonState(true);
		bottomLayout.addPopupLayout(rootView);
		bottomLayout.addPopupLayout(otherLayout);
		bottomLayout.addBottomButton(R.drawable.pro_bug_help_mypro_icon, R.string.buy_my_pros, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.selector_buy_help_mypro_icon,  R.string.buy_my_pros, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.pro_next_icon_help, R.string.next, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_help_mypro_icon,  R.string.buy_my_pros, R.color.text_gray);
		bottomLayout.clearPopup();
		bottomLayout.setNoLimitNOdataNoView(true);
		// The base onCreate has already set its own popup listener; this screen replaces it and
		// also watches the editor's loads.
		setShowBottomListener(new BuyForOtherPopupListener(this));
		setDataChangeListener(new BuyForOtherActionListener(this));
	}

	private void loadProducts() {
		ServerApi.getUserProducts(UserSession.getToken(), new BuyForOtherDataListener(this), pageSize);
	}

	public void addProduct(ProductUser product) {
		// A null or empty list is replaced by a new one; the product goes first and the adapter is
		// rebuilt.
		if (CommonUtils.isListEmpty(productList)) {
			productList = new ArrayList<ProductUser>();
		}
		productList.add(0, product);
		listView.setAdapter(new HelpBuyAdapter(this, productList));
		listController.hideAll();
	}

	/**
	 * Registered as the status holder's error click listener, so tapping the error view shows
	 * loading and repeats the request.
	 */
	@Override
	public void onClick(View v) {
		v.getId();
		listController.showLoading();
		loadProducts();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductUser pro =(ProductUser) listView.getAdapter().getItem(position);
		pro.setIsimport(1);
		// Unlike BegBuyActivity, loads the product with isWish false and keepEditing true.
		fillProduct(pro, false, true);
		dismissBottomLater();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String proStr=getIntent().getStringExtra("product");
		if(proStr!=null&&!imported){
			ProductUser pro = JsonUtil.parseBean(proStr, ProductUser.class);
			// Goods (isgoods 1) get isimport 0; any other value marks the product as imported.
			pro.setIsimport(pro.getIsgoods()==1?0:1);
			fillProduct(pro, false, true);
			imported =true;
		}
	}
}
