/*
 * Sets up the quick-add product screen on top of the shared product editor. It builds the bottom
 * popup pages and their buttons, then defers plan loading and product filling to a task posted on
 * the bottom layout. A true NoHome intent extra drops the find-friend page and its two buttons,
 * which leaves two pages instead of three. Popup show and hide events go to
 * AddProductPopupListener, and activity results are passed on to the own page.
 */
package com.cyrodex.idaishu.activity.quickadd;

import android.content.Intent;
import android.os.Bundle;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProdouctCommonActivity;
import com.cyrodex.idaishu.activity.editpro.fragment.BegBuyLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.BuyForOtherLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.OwnFragment;
import com.cyrodex.idaishu.bean.ProductUser;

public class AddProdouctActivity extends EditProdouctCommonActivity {

	private boolean noHome = false;
	private BegBuyLayout begBuyLayout;
	private BuyForOtherLayout buyForOtherLayout;
	OwnFragment ownFragment;

	@Override
	public void initContent(Bundle savedInstanceState) {
		// The extra is read only when present, so a missing extra keeps noHome false and all three
		// pages.
		if(getIntent().hasExtra("NoHome"))
			noHome = getIntent().getBooleanExtra("NoHome", false);
		initLayouts();

		postLoadProduct();
	}
	/**
	 * 初始化布局
	 */
	private void initLayouts() {
		buyForOtherLayout = new BuyForOtherLayout(this);
		buyForOtherLayout.setCommonActivity(this);
		buyForOtherLayout.updateButtonState(true);
		ownFragment = new OwnFragment(this);
		ownFragment.setCommonActivity(this);
		if(!noHome){
			begBuyLayout = new BegBuyLayout(this);
			begBuyLayout.setCommonActivity(this);
		}
		// Pages, bottom buttons and popup buttons are added in the same order (help, own, then
		// find friend), so index 0 is the help page in each list.
		bottomLayout.addPopupLayout(buyForOtherLayout);
		bottomLayout.addPopupLayout(ownFragment);
		if(!noHome)
			bottomLayout.addPopupLayout(begBuyLayout);
		bottomLayout.addBottomButton(R.drawable.pro_bug_help_icon, R.string.buy_help, R.color.text_gray);
		bottomLayout.addBottomButton(R.drawable.pro_bug_own_icon, R.string.buy_own, R.color.text_gray);
		if(!noHome)
			bottomLayout.addBottomButton(R.drawable.pro_bug_friend_icon, R.string.buy_find_friend, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_help_icon, R.string.buy_help, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_own_icon, R.string.buy_own, R.color.text_gray);
		if(!noHome)
			bottomLayout.addPopupButton(R.drawable.selector_buy_findfrd_icon, R.string.buy_find_friend, R.color.text_gray);
		bottomLayout.setNoLimitNOdataNoView(true);
		setShowBottomListener(new AddProductPopupListener(this));
	}
	
	private void postLoadProduct(){ 
		// Posted on bottomLayout, which is attached with the screen, so plan loading and product
		// filling run after initContent has returned and every page is added.
		bottomLayout.post(new LoadProductTask(this));
	}
	
	final void applyIntentProduct(){
		if (getIntent().hasExtra("product")) {
			ProductUser submitProduct = (ProductUser) getIntent().getSerializableExtra("product");
			// The import flag is the inverse of the goods flag: isgoods 1 gives isimport 0, and
			// any other value gives 1.
			submitProduct.setIsimport(submitProduct.getIsgoods() == 1 ? 0 : 1);
			fillProduct(submitProduct, true, true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ownFragment.onActivityResult(requestCode, resultCode, data);
	};
}
