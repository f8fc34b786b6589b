/*
 * Base screen shared by the buy-request and buy-for-others screens: a product editor on top and a
 * bottom bar with popups and tabs. onCreate runs a fixed order: base setup and image loader,
 * layout inflation, finding and wiring editLayout and bottomLayout, a sync post, then the
 * subclass's initContent, which relies on both fields being set. Most public methods delegate
 * straight to editLayout or bottomLayout. The database instance is opened in onCreate and released
 * in onDestroy.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.interfac.LoadStateListener;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.view.BottomDealCommonLayout;
import com.cyrodex.idaishu.view.BottomPopupBaseLayout;
import com.cyrodex.idaishu.view.InputProdouctLayout;
import com.cyrodex.idaishu.view.ProdouctEditCommonLayout;

import java.util.List;

/***
 * 填写产品信息 界面，求购，帮买都属于此界面
 *
 */
public abstract class EditProdouctCommonActivity extends BaseActivity{
	public BottomDealCommonLayout bottomLayout;
	/** 上部分 差心编辑栏 */
	ProdouctEditCommonLayout editLayout;
	private ResultCallback tabListener=new EditProdouctIntListener(this);
	private InputProdouctLayout.EditListener editListener=new EditProdouctInputListener(this);
	/**
	 * Calls BaseActivity's onCreate here, so onCreate below must not call super again; the image
	 * loader is configured only if it is not yet initialised.
	 */
	protected void initBase(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			AppApplication.configureImageLoader(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initBase(savedInstanceState);
		setContentView(R.layout.activity_edit_pro);
		getActivityLayout();
		ProPlanSyncService.postStartSync(editLayout);
		initContent(savedInstanceState);
		// 先加载一次数据库
		DBLoadInstence.getInstance(this).getReadableDb();
	}
	
	protected void getActivityLayout()
    {
        // editLayout must be found before the setters below, which all delegate to it, and
        // bottomLayout before setShowBottomListener and setOnTabListener.
        editLayout = (ProdouctEditCommonLayout) findViewById(R.id.layoutProEditCommon);
        editLayout.setEditListener(editListener);
        setRecommendationInputVisible(false);
        setSaveViewData(true);
        bottomLayout = (BottomDealCommonLayout) findViewById(R.id.layoutProDealComm);
        setShowBottomListener(new EditProdouctPopupListener(this));
        bottomLayout.setmResultBottomH(new EditProdouctTabListener(this));
        setOnTabListener(tabListener);
    }
	 public void setDataChangeListener(LoadStateListener listener){
		 editLayout.setDataChangeListener(listener);
	 }
    public void setSaveViewData(boolean isSaveViewData){
    	editLayout.setSaveViewData(isSaveViewData);
    }
    public void setEditMid(boolean isEditMid){
    	editLayout.setEditMid(isEditMid);
    }
	public void setOnTabListener(ResultCallback tabListener){
		bottomLayout.setOnTabListener(tabListener);
	}
	/**
	 * Skips super, so the framework's view state is not saved for this screen.
	 */
	@Override
	protected  void onSaveInstanceState(Bundle outState) {
		// 不保存界面状态
	}
	protected abstract void initContent(Bundle savedInstanceState);
	
	public void setRecommendationInputVisible(boolean recommendationInputVisible){
		editLayout.setShowRecommendationInput(recommendationInputVisible );
	}
	public void setRecommendationEditVisible(boolean recommendationEditVisible) {
		editLayout.setShowRecommendationEdit(recommendationEditVisible);
	}
	public void attachTouchListener() {
		editLayout. hideEdit();
	}
	public void releaseEditor() {
		editLayout.showEdit();
	}
	public void setTitleText(int res){
		editLayout.setTitleText(res);
	}
	/***
	 * 清除编辑内容
	 */
	public void clearEditor(){
		editLayout.finishEdit();
	}
	public void setShowBottomListener(BottomPopupBaseLayout.BottomPopupListener listener) {
		bottomLayout.setShowBottomListener(listener);
	}
	public void setEditListener(InputProdouctLayout.EditListener listener){
		editLayout.setEditListener(listener);
	}
	@Override
	protected void onDestroy()
    {
		// Restores the editor through showEdit before the database instance is released.
		releaseEditor();
		DBLoadInstence.getInstance(this).release();
        super.onDestroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the editor's input if one is visible, then finishes with a fade only
		// when no popup is showing; the key is always consumed, so with a popup open nothing more
		// happens here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!editLayout.hideInputIfVisible()){
			  if(!bottomLayout.isPopupShowing()){
				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			  }
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 editLayout.handleActivityResult(requestCode, resultCode, data);
	}
	 /**
		 * 设置底部tab的选中状态
		 * @param type
		 */
    public void setBottomDealType(int type) {
    	bottomLayout.checkBottomItem(type);
	}
	/**
	 * Delegates to the same hideInputIfVisible call that the back key uses, not to a plain
	 * visibility query.
	 */
	public boolean hasEditInput() {
		return editLayout.hideInputIfVisible();
	}
	/*** 隐藏底部内容 **/
	public boolean dismissBottomLater() {
		// Posts EditProdouctHideRunnable 100 ms later on bottomLayout; the method always returns
		// true.
		bottomLayout.postDelayed(new EditProdouctHideRunnable(this), 100);
		return true;
	}
	public boolean isBottomShowing() {
		return bottomLayout.isPopupShowing();
	}
	public List<String> getImagePaths(){
		return editLayout.getImgPath();
	}
	/**
	 * 填充布局
	 * @param product
	 * @param isWish
	 * @param keepEditing
	 */
	public void fillProduct(ProductUser product, boolean isWish,boolean keepEditing) {
		editLayout.loadProduct(product, isWish,keepEditing);
	}
	public ProductUser getProductInfo( ){ 
		return editLayout.getInfoText();
	}
	public ProductUser  getProductInfoDetail( ){ 
		return editLayout.getInfoTextInfo();
	} 
	public ProductUser  getProductFromEdit(boolean isWish)  { 
		return editLayout.getValidProduct(isWish);
	}
	public boolean isEditValid() {
		return editLayout.isEditing();
	}
}
