/*
 * Bottom panel for offering to buy something for a friend. The user writes a message and presses
 * one of two buttons, and updateButtonState decides which of them is visible. The button without a
 * product sends only the message. The other checks the message, product and login, then either
 * reuses a cached preview from ShareDataStore for the same product id or sends the product, first
 * uploading its images on a background task when it is neither imported nor goods. The callbacks
 * and tasks return through the package-level methods, which end in finishWithText.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.editpro.EditProdouctCommonActivity;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.AnalyticsUtils;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.KeyboardUtils;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.io.File;
import java.util.List;

public class BuyForOtherLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * There are two default messages: the first is used when there is content, the second when
	 * there is none. saveDraft never stores either one, so only text the user wrote becomes a
	 * draft.
	 */
	private final String recommendText = "这个东西不错，要的话给爷确认！";
	private final String requestText = "我最近要出国，有什么要带的填好告诉我！";
	private SpannableString hintText;
	EditProdouctCommonActivity commonActivity;
	public BuyForOtherLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BuyForOtherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BuyForOtherLayout(Context context) {
		super(context);
		initView();
	}
	private View submitButton;
	/**
	 * Shown in the no-content state; setColorBtn sets its background.
	 */
	private View nullSubmitButton;
	EditText editText;
	private View rootView;

	private void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_helpbuy_bottom, this, true);
		nullSubmitButton = rootView.findViewById(R.id.btnSubmentNull);
		submitButton = rootView.findViewById(R.id.btnSubment);
		nullSubmitButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		editText = (EditText) rootView.findViewById(R.id.editText);
	}

	public void setCommonActivity(EditProdouctCommonActivity commonActivity) {
		this.commonActivity = commonActivity;
	}

	public void setColorBtn(int color) {
		nullSubmitButton.setBackgroundResource(color);
	}

	/**
	 * Only one of the two buttons is visible at a time, and the default message switches along
	 * with them.
	 */
	public void updateButtonState(boolean hasContent) {
		if (hasContent) {
			this.nullSubmitButton.setVisibility(GONE);
			this.submitButton.setVisibility(VISIBLE);
			setHintText(recommendText);
		} else {
			this.nullSubmitButton.setVisibility(VISIBLE);
			this.submitButton.setVisibility(GONE);
			setHintText(requestText);
		}
	}

	private void setHintText(String text) {
		// The hint span is built once and reused; the two leading spaces give the icon span a
		// character at index 0 to cover.
		if (hintText == null) {
			Drawable dImage = getContext().getResources().getDrawable(
					R.drawable.edit_icon);
			String tHint = getContext().getResources().getString(
					R.string.buy_help_edit_hint);
			hintText = new SpannableString("  " + tHint);
			ImageSpan imgSub = new ImageSpan(dImage, ImageSpan.ALIGN_BASELINE);
			hintText.setSpan(imgSub, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			dImage.setBounds(2, 0, dImage.getIntrinsicWidth() + 16,
					dImage.getIntrinsicHeight() + 16);
		}
		editText.setHint(hintText);
		// The key is the simple class name plus a fixed suffix, and saveDraft writes under the
		// same key.
		String sText = SharPreUtils
				.getInstance(getContext())
				.getString(
						BuyForOtherLayout.class.getSimpleName()
								+ "ForOtherEditText");

		// A saved draft replaces the default message; an empty stored string counts as no draft.
		if (!sText.equals("")) {
			text = sText;
		}

		editText.setText(text);
	}

	final void saveDraft() {
		// Because text equal to either default is skipped, switching states never turns a default
		// message into a draft. The stored text is not trimmed.
		if (!editText.getText().toString().equals(recommendText)
				&& !editText.getText().toString().equals(requestText)) {
			SharPreUtils
					.getInstance(getContext())
					.putString(
							BuyForOtherLayout.class.getSimpleName()
									+ "ForOtherEditText",
							editText.getText().toString());
		}
	}

	@Override
	public void clearFocus() {
		// Only the editor loses focus, and the soft keyboard is hidden along with it.
		editText.clearFocus();
		KeyboardUtils.hideKeyboard(editText);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmentNull:
			submitWithoutNote();
			break;
		case R.id.btnSubment:
			submitNote();
			break;
		}
	}

	private void submitWithoutNote() {
		String content = editText.getText().toString().trim();
		// Only the message is checked on this path; the request is sent without checking the
		// product or the login.
		if (ValidateUtils.isEmpty(content)) {
			ToastUtils.showLongToast("给好友留言不能为空");
		} else {
			AnalyticsUtils.trackEvent(getContext(), "helpFriendBuy_null");
			buyForOther(content);
		}
	}

	private void submitNote() {

		String content = editText.getText().toString().trim();

		if (ValidateUtils.isEmpty(content)) {
			ToastUtils.showLongToast("给好友留言不能为空");
			return;
		}
		ProductUser product = commonActivity.getProductInfoDetail();
		// When there is no product, the method ends with a toast and nothing is sent.
		if (product != null) {
			String userId = UserSession.getUserId();
			if (ValidateUtils.isEmpty(userId)) {
				CommonUtils.showDialogFragment(new LoginFragment(),
						commonActivity);
				ToastUtils.showLongToast("请先登录");
				return;
			}
			// Uses the false variant of the cache, read the same way as in the beg-buy panel:
			// index 0 is a product id and index 1 a preview path. A match finishes at once without
			// sending anything.
			final String [] cache = ShareDataStore.load(false);
			 if(cache!=null && cache[0].equals(product.getUpid())){
				 final String previewPath=cache[1];
				 finishWithText(previewPath);
			 }else{
				boolean isImport = product.getIsimport() == 1 ? true : false;
				AnalyticsUtils.trackEvent(getContext(), "helpFriendBuy");
				DialogUtils.showLoading(commonActivity);
				// Imported or goods products skip the image upload.
				if (isImport ||product.getIsgoods()==1) {
					buyForOtherWithUser(content, product);
				} else {
					final List<String> imagePaths = commonActivity.getImagePaths();
					if (!imagePaths.isEmpty()) {
						ThreadUtils.runInBackground(new BuyForOtherUploadTask(this, imagePaths, userId, product, content));	
					} else {
						buyForOtherWithUser(content, product);
					}
				}
			 }
			
		} else {
			ToastUtils.showLongToast("请完善商品信息");
		}

	}
	
	final void uploadImagesAndBuy(final List<File> files,final String content,
			final ProductUser product, final String userId) {
		// An empty file list hides the loading dialog shown in submitNote and stops with a toast.
		if (files.isEmpty()) {
			DialogUtils.hideLoading();
			ToastUtils.showLongToast("商品图片无效或SD卡空间不足,请重试");
		} else {
			ServerApi.upProductLibImage(content, files,
					new BuyForOtherUploadCallback(this, product, userId));
		}
	}

	private void buyForOther(String content) {
		// Passes null as the product, so the request carries only the message.
		ServerApi.buyForOther(UserSession.getToken(), content, null,
				new BuyForOtherSubmitCallback(this));
	}

	final void buyForOtherWithUser(String content, ProductUser product) {
		ServerApi.buyForOther(UserSession.getToken(), content, product,
				new BuyForOtherSaveCallback(this, product));
	}

	final void finishBuy(ProductUser product,String previewPath) {
		// A product is added to the activity only when its isimport is 0 and the activity is a
		// BuyForOtherActivity.
		if (product != null && product.getIsimport()==0) {
			if(commonActivity instanceof BuyForOtherActivity){
				((BuyForOtherActivity)commonActivity).addProduct(product);
			}
		}
		finishWithText(previewPath);
	}

	private void finishWithText(String previewPath) {
		// When no activity was set, the dismissal is skipped, but the preview task below still
		// runs.
		if (commonActivity != null) {
			commonActivity.dismissBottomLater();
		}
		ThreadUtils.runInBackground(new BuyForOtherPreviewTask(this, previewPath));	
		
	}
}
