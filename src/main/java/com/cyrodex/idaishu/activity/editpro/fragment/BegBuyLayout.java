/*
 * Bottom panel where the user writes a message asking a friend to buy a product, picks a template
 * from a horizontal strip, and submits. When it is built, it inflates its layout, fills the editor
 * with a default message and requests the template list from ServerApi through a callback that
 * receives this layout. Submitting checks the product, the message and the login. It then either
 * reopens a preview stored in ShareDataStore for the same product id, or sends the request. The
 * request goes straight to the server for imported or goods products or when there are no images;
 * otherwise images are uploaded first on a background task.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProdouctCommonActivity;
import com.cyrodex.idaishu.activity.editpro.adapter.BegBuyImageAdapter;
import com.cyrodex.idaishu.activity.fragment.buy.BegBuyPreviewFragment;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.bean.BegBuyModel;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.AnalyticsUtils;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.view.HorizontalListView;

import java.io.File;
import java.util.List;

public class BegBuyLayout extends RelativeLayout implements View.OnClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Must be set through setCommonActivity before the submit button is used, because submit calls
	 * it directly.
	 */
	EditProdouctCommonActivity commonActivity;
	private SpannableString hintText;
	EditText editText;
	String defaultText = "最近有出国计划吗,帮我带个这个吧,多多谢!";
	HorizontalListView templateGrid;
	/**
	 * Not assigned in this class; it must hold the loaded templates before an item is clicked or a
	 * preview is shown.
	 */
	BegBuyImageAdapter adapter;
	private Button submitButton;
	public BegBuyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BegBuyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BegBuyLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_begbuy_bottom, this, true);
		submitButton=(Button) rootView.findViewById(R.id.btnSubment);
		submitButton.setOnClickListener(this);
		editText=(EditText) rootView.findViewById(R.id.editText);
		templateGrid = (HorizontalListView) rootView.findViewById(R.id.gridTemplate);
		templateGrid.setOnItemClickListener(this);
		setHintAndText();
		loadBegBuyModels();
		
	}

	private void loadBegBuyModels() {
		ServerApi.getBegBuyModel( new BegBuyDataCallback(this));
	}

	private void setHintAndText() {

		if (hintText == null) {

			Drawable dImage = getContext().getResources().getDrawable(
					R.drawable.edit_icon);

			String tHint = getContext().getResources().getString(
					R.string.buy_findfrd_edit_hint);

			// The two leading spaces give the ImageSpan a character to cover. The span replaces
			// only index 0, so the icon takes the first space and the second keeps a gap before
			// the hint.
			hintText = new SpannableString("  " + tHint);
			ImageSpan imgSub = new ImageSpan(dImage, ImageSpan.ALIGN_BASELINE);
			hintText.setSpan(imgSub, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			dImage.setBounds(2, 0, dImage.getIntrinsicHeight() + 14,
					dImage.getIntrinsicWidth() + 14);
		}
		// The default text is set along with the hint, so the hint only appears after the user
		// clears that message.
		editText.setHint(hintText);
		editText.setText(defaultText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubment:
			submit();
			break;
		}
		
		
	}

	public void setCommonActivity(EditProdouctCommonActivity commonActivity) {
		this.commonActivity = commonActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedIndex=position;
		adapter.setSelectedPosition(position);
	}
	/**
	 * Starts at 0 while the adapter's selection starts at -1, so before any click no row shows a
	 * check, yet a preview uses the first template.
	 */
	int selectedIndex=0;
	private void submit() {
		if (commonActivity.getProductInfoDetail() == null) {
			return;
		}
		ProductUser product = commonActivity.getProductInfoDetail();
		// This runs before the checks below, so it takes effect even when submit returns early.
		product.setIslove(1);
		String content = editText.getText().toString().trim();
		// The text is trimmed first, so a message of only spaces counts as empty.
		if (content.length() < 1) {
			ToastUtils.showLongToast("好友留言不能为空");
			return;
		}
		String userId = UserSession.getUserId();
		// Without a user id, the login dialog opens and nothing is sent; the user has to submit
		// again after logging in.
		if (ValidateUtils.isEmpty(userId)) {
			CommonUtils.showDialogFragment(new LoginFragment(), commonActivity);
			ToastUtils.showLongToast("请先登录");
			return;
		}
		boolean isImport = product.getIsimport() == 1 ? true : false;
		sendBegBuy(content, product, isImport, userId);
	}

	private void sendBegBuy(final String content, final ProductUser product,
			boolean isImport, final String userId) {

		 // The result is read as two entries: index 0 is the product id a preview was made for and
		 // index 1 is that preview's path. A match skips the network and shows the stored preview
		 // again.
		 String [] cache = ShareDataStore.load(true);
		 if(cache!=null && cache[0].equals(product.getUpid())){
			 final String previewPath=cache[1];
			 final List<String> cachedPaths = commonActivity.getImagePaths();
			 // The first image path, or null when the activity has none, is passed on to the
			 // preview.
			 showPreview(previewPath, selectedIndex, cachedPaths.isEmpty() ? null : cachedPaths.get(0));
		 }else{
			 AnalyticsUtils.trackEvent(getContext(), "lookForFriendsBuy");
			 DialogUtils.showLoading(commonActivity);
			 // Imported or goods products need no image upload, so the request goes straight to
			 // the server.
			 if (isImport || product.getIsgoods() == 1) {
					sendFindFriendBuy(content, product);
				} else {
					final List<String> imagePaths = commonActivity.getImagePaths();
					if (!imagePaths.isEmpty()) {
						// The upload task runs off the main thread and receives this layout
						// together with the paths, user id, product and message.
						ThreadUtils.runInBackground(new BegBuyUploadTask(this, imagePaths, userId, product, content));
					} else {
						sendFindFriendBuy(content, product);
					}
				}
		 }
		
	}
	
	final void uploadImagesAndSend(final List<File> files,
			final String content, final ProductUser product,
			final String userId) {
		// An empty file list ends the flow here: the loading dialog shown in sendBegBuy is hidden
		// and a toast asks the user to retry.
		if (files.isEmpty()) {
			DialogUtils.hideLoading();
			ToastUtils.showLongToast("商品图片无效,请重试");
		} else {
			ServerApi.upWishesProductImage(content, files,
					new BegBuyUploadCallback(this, product, userId));
		}
	}



	final void sendFindFriendBuy(String content, ProductUser product) {
		// Sends the request with the session token; BegBuySaveCallback receives the product along
		// with this layout.
		ServerApi.findFrdBuy(UserSession.getToken(), content, product,
				new BegBuySaveCallback(this, product));
	}

	final void showPreview(String previewPath,int index,String imagePath) {
		commonActivity.dismissBottomLater();
		BegBuyPreviewFragment previewFragment = new BegBuyPreviewFragment();
		// The index comes from selectedIndex, so the adapter must already hold that position.
		BegBuyModel model=(BegBuyModel) adapter.getItem(index);
		// The preview URL is built from the chosen template's id and the preview path.
		String url = ServerApi.getPreviewUrl(model.getBtId(), previewPath);
		
		previewFragment.setPreViewUrl(url);
		// Pressing send in the preview runs BegBuyDismissTask with the fragment, the path, the
		// template and the image path.
		previewFragment
				.setOnSendBtnClickListener(new BegBuyDismissTask(this, previewFragment, 
						previewPath,model, imagePath));
		CommonUtils.showDialogFragment(previewFragment, commonActivity);
	}

	final void sendPreviewMessage(final String configId,
			final String content, final String previewPath) {
		ThreadUtils.runInBackground(new BegBuyBitmapTask(this, previewPath, configId, content));
	}

}
