/*
 * Stacks the product summary (EditProdouctLayout) under the InputProdouctLayout overlay and keeps
 * the product being edited in SharPreUtils preferences, keyed by the host context's class name.
 * When the overlay saves, dataListener passes the product to loadProduct, which rebinds the
 * summary. saveState then writes the product as JSON together with two flags, but only while
 * saveViewData is true. A product saved earlier for the same page is restored during construction,
 * and finishEdit deletes it.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.interfac.LoadStateListener;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

/**
 * 显示商品编辑的页面
 */
public class ProdouctEditCommonLayout extends RelativeLayout {
	/**
	 * Implemented by dataListener below and called by InputProdouctLayout.commitProduct with the
	 * filled-in product.
	 */
	interface SaveListener {
		void onSave(ProductUser product);
	}

	EditProdouctLayout editLayout;
	InputProdouctLayout inputLayout;

	/**
	 * Suffix for the three preference keys, so each host class keeps its own saved product. For a
	 * class named EditActivity the keys are productEditActivity, isProUserEditActivity and
	 * isEditMidEditActivity.
	 */
	private String pageKey ;
	
	/**
	 * 保存界面数据，不同界面需要设置单独key来保存
	 */
	private boolean saveViewData;



	public ProdouctEditCommonLayout(Context context) {
		super(context);
		initLayouts();
		bindListeners();

	}

	public ProdouctEditCommonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayouts();
		bindListeners();
	}

	public ProdouctEditCommonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayouts();
		bindListeners();
	}

	private void initLayouts() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pro_edit_common, this, true);
		editLayout = new EditProdouctLayout(getContext());
		// The input layout is added after the summary, so it draws on top; it stays GONE until
		// showEditor makes it visible.
		addView(editLayout);
		inputLayout = new InputProdouctLayout(getContext());
		inputLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(inputLayout);
		inputLayout.setVisibility(View.GONE);
		
		// Restoring happens before bindListeners, so the save listener is not yet set while the
		// restored product is bound.
		restoreSavedProduct();
	}

	public void setDataChangeListener(LoadStateListener dataStateListener) {
		editLayout.setDataChangeListener(dataStateListener);
	}

	public void setGoneLayoutClose(boolean value) {
		editLayout.setGoneLayoutClose(value);
	}

	public void setSaveViewData(boolean value) {
		saveViewData = value;
	}
	
	public void setEditMid(boolean editMid) {
		editLayout.setEditMid(editMid);
		inputLayout.setEditMid(editMid);
	}

	/**
	 * Only forwards the value as the summary's bottom padding.
	 */
	public void showEditorById(int padding) {
		editLayout.setInforBottomPadding(padding);
	}

	/**
	 * check是否显示相似商品推荐
	 * 
	 * @param value
	 */
	public void setShowRecommendationInput(boolean value) {
		inputLayout.setShowRecommendation(value);
	}

	/**
	 * check是否显示相似商品推荐
	 * 
	 * @param value
	 */
	public void setShowRecommendationEdit(boolean value) {
		editLayout.setShowRecommendation(value);
	}

	public void hideEdit() {
		editLayout.enableImagePager();
	}

	public void showEdit() {
		editLayout.disableImagePager();
	}

	public void setTitleText(int resid) {
		editLayout.setTitleText(resid);
	}

	public void setClickBack(View.OnClickListener listener) {
		editLayout.setClickBack(listener);
	}

	public ProdouctEditCommonLayout.SaveListener dataListener = new SaveListener() {
		@Override
		public void onSave(ProductUser product) {
			// The input's editMid flag becomes loadProduct's third argument, and false becomes its
			// second.
			loadProduct(product, false, inputLayout.isEditMid());
		}
	};

	private void restoreSavedProduct() {
		pageKey = getContext().getClass().getSimpleName();
		String productJson = SharPreUtils.getInstance(getContext()).getString("product"+pageKey);
		// A missing or empty entry restores nothing.
		if (productJson != null && !productJson.equals("")) {
			restoreState(
					JsonUtil.parseBean(productJson, ProductUser.class),
					SharPreUtils.getInstance(getContext()).getBoolean("isProUser"+pageKey),
					SharPreUtils.getInstance(getContext()).getBoolean("isEditMid"+pageKey)
					);
		}
	}

	/**
	 * 保存当前所有的界面状态，便于后续返回的时候恢复
	 */
	final void saveState(ProductUser pd, boolean iuView, boolean
						 editMid) {
		// With saveViewData false, nothing is written, but the summary still animates in.
		if (saveViewData) {
			SharPreUtils.getInstance(getContext()).putString("product"+pageKey, JSON.toJSONString(pd));
			SharPreUtils.getInstance(getContext()).putBoolean("isProUser"+pageKey, iuView);
			SharPreUtils.getInstance(getContext()).putBoolean("isEditMid"+pageKey, editMid);
		}
		editLayout.animateIn();
	}

	private void clearSavedState() {
		SharPreUtils.getInstance(getContext()).remove("product"+pageKey);
		SharPreUtils.getInstance(getContext()).remove("isProUser"+pageKey);
		SharPreUtils.getInstance(getContext()).remove("isEditMid"+pageKey);
	}

	/**
	 * 恢复以前的界面状态
	 */
	private void restoreState(ProductUser pu, boolean iuView, boolean editMid) {
		setEditMid(editMid);
		editLayout.bindProductUser(pu, iuView, false);
	}

	public void finishEdit() {
		// Does nothing unless the summary holds product info. Otherwise it drops editMid, resets
		// the summary, deletes the saved keys and animates the summary out.
		if (editLayout.hasProductInfo()) {
			setEditMid(false);
			editLayout.reset();
			clearSavedState();
			editLayout.animateOut();
		}

	}

	// 绑定监听器
	private void bindListeners() {
		editLayout.setOnClick(clickListener);
		inputLayout.setDataListener(dataListener);
		// Deferred with post so the image area's height is read later instead of during
		// construction; saving is enabled only when that height is above 0.
		post(new Runnable() {
			@Override
			public void run() {
				if (editLayout.getLayoutImgHeight() > 0) {
					setSaveViewData(true);
				} else {
					setSaveViewData(false);
				}
			}
		});

	}

	// 点击编辑项时显示输入页面（先把当前内容交给输入页面）
	private OnClickListener clickListener = new ProdouctEditCommonLayoutClickListener(this);

	public void setEditListener(InputProdouctLayout.EditListener listener) {
		inputLayout.setEditListener(listener);
	}

	public boolean hideInputIfVisible() {
		return inputLayout.hideIfVisible();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		editLayout.handleImageResult(requestCode, resultCode, data);
		inputLayout.handleActivityResult(requestCode, resultCode, data);
		// Runs for every result, whatever its request code: after both children have handled it,
		// the summary's current product is saved with both flags false.
		saveState(getInfoText(), false, false);
	}

	public void loadProduct(ProductUser product, boolean editMid, boolean iuView) {
		// editMid is forced to true on both children first, so inputLayout.isEditMid() returns
		// true and saveState stores true as the third flag.
		setEditMid(true);
		editLayout.bindProductUser(product, editMid, iuView);
		saveState(product, editMid, inputLayout.isEditMid());
	}

	public List<String> getImgPath() {
		return editLayout.getImgPath();
	}

	public ProductUser getInfoText() {
		return editLayout.getInfoText();
	}

	public ProductUser getInfoTextInfo() {
		return getValidProduct(true);
	}

	public ProductUser getValidProduct(boolean checkFullInfo) {
		ProductUser valid = null;
		// A missing or blank picture is checked first. Name, brand and price are then rejected
		// only when null, so empty strings pass. Toasts are shown through runOnUiThread only when
		// checkFullInfo is set, which requires the context to be an Activity.
		if (getInfoText().getUppic() == null || getInfoText().getUppic().trim().equals("")) {
			if (checkFullInfo)
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showLongToast("请先编辑商品图片");
					}
				});
		} else if (getInfoText().getUpname() == null || getInfoText().getBrandname() == null
				|| getInfoText().getUppriceref() == null) {
			if (checkFullInfo)
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showLongToast("请先完善商品信息");
					}
				});
		} else {
			valid = getInfoText();
		}
		return valid;
	}

	public boolean isEditing() {
		return editLayout.hasProductInfo();
	}
}
