/*
 * Lets the user start a buy request, optionally by importing one of their wishes into the shared
 * editor. initContent builds a wish-list panel and a BegBuyLayout form as bottom popups, shows the
 * loading state and requests the wishes with BegBuyDataListener. addWish puts a wish first and
 * shows the list. Tapping a wish marks it imported, loads it into the editor as a wish and closes
 * the popup after a short delay. onResume imports a product passed as JSON only once.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.fragment.BegBuyLayout;
import com.cyrodex.idaishu.activity.fragment.buy.adapter.MyWishAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购界面
 */
public class BegBuyActivity extends EditProdouctCommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView listView;
	List<ProductUser> wishes;
	/** 底部布局 */
	private BegBuyLayout buyLayout;
	private RelativeLayout rootView;
	private View loadingView;
	private View errorView;
	/**
	 * Set after the first import so that later onResume calls do not overwrite edits with the
	 * intent's product again.
	 */
	private boolean imported = false;

	@Override
	public void initContent(Bundle savedInstanceState) {
		initView();
	}
	private void initView() {
		setTitleText(R.string.buy_find_friend);
		rootView = (RelativeLayout) View.inflate(this, R.layout.layout_begbuy_mywishe_list, null);
		loadingView = rootView.findViewById(R.id.loading);
		errorView = rootView.findViewById(R.id.error);
		listView = (ListView) rootView.findViewById(R.id.listview);
		errorView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		showLoading();
		loadWishes();
		buyLayout = new BegBuyLayout(this);
		buyLayout.setCommonActivity(this);
		bottomLayout.addPopupLayout(rootView);
		// 现在求购
		bottomLayout.addPopupLayout(buyLayout);
		bottomLayout.addBottomButton(R.drawable.pro_buy_mywish_ico, R.string.import_from_wish, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.selector_buy_mywish_icon, R.string.import_from_wish, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.pro_next_icon_wish, R.string.next, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_mywish_icon, R.string.import_from_wish, R.color.text_gray);
		bottomLayout.clearPopup();
		bottomLayout.setNoLimitNOdataNoView(true);
	}
	
	private void loadWishes() {
		ServerApi.getUserWishes(UserSession.getToken(), new BegBuyDataListener(this));
	}
	
	public void addWish(ProductUser wish) {
		// Creates the list when it is null or empty, then puts the new wish first and rebuilds the
		// adapter.
		if (CommonUtils.isListEmpty(wishes)) {
			wishes = new ArrayList<ProductUser>();
		}
		wishes.add(0, wish);
		listView.setAdapter(new MyWishAdapter(this, wishes));
		showList();
	}
	@Override
	public void onClick(View v) {}
	
	/**
	 * Each of these three methods makes exactly one of loading, error and list visible and hides
	 * the other two.
	 */
	final void showList(){
		 loadingView.setVisibility(View.GONE);
		 errorView.setVisibility(View.GONE);
		 listView.setVisibility(View.VISIBLE);
	 }
	 private void showLoading(){
		 loadingView.setVisibility(View.VISIBLE);
		 errorView.setVisibility(View.GONE);
		 listView.setVisibility(View.GONE);
	 }
	 final void showError(){
		 loadingView.setVisibility(View.GONE);
		 errorView.setVisibility(View.VISIBLE);
		 listView.setVisibility(View.GONE);
	 }
	 @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 ProductUser pro=(ProductUser) listView.getAdapter().getItem(position);
		 // Marks the product as imported before fillProduct loads it with isWish true and
		 // keepEditing false.
		 pro.setIsimport(1);
		 fillProduct(pro, true, false);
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
				fillProduct(pro, true, true);
				imported =true;
			}
		}
}
