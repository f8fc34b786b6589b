/*
 * Edits a single product and submits it to the intermediate table, or hands it back to the caller
 * without a network call. onCreate wires the status holder, submit button and editor in mid-edit
 * mode, then attachTouchListener reads the intent extras. The submit button leads to onClick,
 * which either returns the edited product as an activity result or sends it through
 * ServerApi.createProduct with MidProdouctResultListener.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.InputProdouctLayout;
import com.cyrodex.idaishu.view.ProdouctEditCommonLayout;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;
import java.util.List;

/**提交中间表 界面 */
public class MidProdouctCommonActivity extends  BaseActivity  implements View.OnClickListener  {
	ProdouctEditCommonLayout editLayout;
	private InputProdouctLayout.EditListener editListener=new MidProdouctInputListener(this);
	StatusViewHolder controller;
	View submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mid_pro);
        getActivityLayout();
	}
	
	protected void getActivityLayout()
    {
		controller=new  StatusViewHolder(this);
		controller.hideAll();
		submitButton=findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
        editLayout = (ProdouctEditCommonLayout) findViewById(R.id.layoutProEditCommon);
        editLayout.setTitleText(R.string.product_edit);
        editLayout.setEditListener(editListener);
        editLayout.setShowRecommendationInput(false);
        editLayout.setEditMid(true);
        editLayout.setGoneLayoutClose(true);
        attachTouchListener();
    }
	
	 private void attachTouchListener() {
		// A "product" extra is loaded into the editor as a non-wish without keeping editing, and
		// its upid becomes productId.
		if(getIntent().hasExtra("product")){
			ProductUser product =(ProductUser) getIntent().getSerializableExtra("product");
		 productId = product.getUpid();
		 editLayout.loadProduct(product, false, false);
		}
		if(getIntent().hasExtra("isNotNetMid")){
			notNetMid = getIntent().getBooleanExtra("isNotNetMid", false);
		}
		
	}
	@Override
	protected void onDestroy()
    {
		editLayout.showEdit();
		DBLoadInstence.getInstance(this).release();
        super.onDestroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes any visible input; otherwise it finishes with a fade, and the key
			// is always consumed.
			if(!editLayout.hideInputIfVisible()){
				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			  }
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/** Id of the product being edited; the edited product keeps it. */
	String productId;
	/**
	 * False unless the caller passes isNotNetMid true; decides whether onClick returns a result or
	 * submits to the server.
	 */
	private boolean notNetMid;
	/**
	 * 提交中间表
	 */
	private void submitProduct()  {
		controller.showLoading();
		 // The server call takes a list, so the one edited product is wrapped in a list of size
		 // one.
		 List<ProductUser> pros=new ArrayList<ProductUser>(1);
		 pros.add( editLayout. getInfoTextInfo());
		ServerApi.createProduct(pros, UserSession.getToken(), new MidProdouctResultListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// With isNotNetMid set, the edited product is returned under the same "product" key with
		// RESULT_OK, and no request is made.
		if(notNetMid){
			Intent pro=new Intent();
			pro.putExtra("product", editLayout. getInfoTextInfo());
			setResult(Activity.RESULT_OK,pro);
			finish();
		}else{
		submitProduct();
		}
	}
}
