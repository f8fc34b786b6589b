/*
 * Shows the signed-in user's profile from the session: name, masked phone, sex, head image and
 * default address. Rows open the dialogs that edit each item, and the callbacks in this package
 * write the results back. Changing the head image runs gallery pick, then crop into headFile,
 * onActivityResult, upload, and finally saveHead. Views are bound in onCreateView and must exist
 * before onActivityCreated loads data into them.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.GalleryFragment;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.CircleImageView;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class UserInfoFragment extends MyBaseDialogFragment implements
		View.OnClickListener {

	/**
	 * Package-visible so FadeInAnimationListener can set its text.
	 */
	TextView addressView;
	TextView nameView;
	private TextView mobileView;
	private TextView genderView;
	private CircleImageView headView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The address text is cleared and requested first; it arrives later through
		// DefaultAddressCallback.
		loadDefaultAddress();
		loadUserInfo();
		// On dismissal the user center refreshes, so it picks up any edits.
		setOnDismissListener(new UserInfoDismissTask(this));
	}

	private void loadUserInfo() {
		UserInfo userInfo = UserSession.getUser();
		nameView.setText(userInfo.getUserName());
		String mobileNumber = userInfo.getUserTel();
		// Masks the middle of the number, e.g. "13800001234" becomes "138" + "****" + "1234"; the
		// number needs at least 7 characters.
		mobileView.setText(mobileNumber.substring(0, 3) + "****"
				+ mobileNumber.substring(7));
		loadHeadImage();
		// Only "1" is shown as male; any other value, including null, shows female.
		genderView.setText("1".equals(userInfo.getUserSex()) ? "男" : "女");
	}

	/**
	 * Created lazily by loadHeadImage; saveHead reuses it, so loadHeadImage must have run before a
	 * head is saved.
	 */
	private DisplayImageOptions headOptions;

	private void loadHeadImage() {
		UserInfo userInfo = UserSession.getUser();
		if (headOptions == null) {
			headOptions = CommonUtils.createDisplayOptions(
					R.drawable.head_regist, R.drawable.head_regist,
					Bitmap.Config.RGB_565, true, true, 0);
		}
		ImageDisplay.displayWithOptions(headOptions, userInfo.getUserImage(),
				headView);
	}

	private void loadDefaultAddress() {
		addressView.setText("");
		// The session token identifies the user for this request.
		ServerApi.getDefaultAddress(UserSession.getToken(),
				new DefaultAddressCallback(this));
	}

	/**显示默认地址*/
	public void showAddress(String addr) {
		Animation fadeInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.fade_in);
		fadeInAnimation
				.setAnimationListener(new FadeInAnimationListener(this, addr));
		addressView.startAnimation(fadeInAnimation);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v.getId() == R.id.item1) {
			openGallery();
		} else if (v.getId() == R.id.item2) {
			showUsernameDialog();
		} else if (v.getId() == R.id.item3) {
			CommonUtils.showDialogFragment(
					new CheckMobileToChangePwdFragment(), activity);
		} else if (v.getId() == R.id.item4) {
			CommonUtils.showDialogFragment(new AddressListFragment(), activity);
		} else if (v.getId() == R.id.head) {
			showHeadPreview();
		} else if (v.getId() == R.id.item5) {
			CommonUtils.showDialogFragment(new ChangeMobileFragment(), activity);
		} else if (v.getId() == R.id.item6) {
			ChangeSexFragment fragment = new ChangeSexFragment();
			// The starting choice is read back from the displayed text, so it follows
			// setGenderText updates.
			fragment.setInitialSex(genderView.getText().toString()
					.equals("男"));
			CommonUtils.showDialogFragment(fragment, activity);
		}
	}

	/**
	 * Kept so GalleryPickTask can read the selection and onDestroyView can clear the gallery
	 * cache.
	 */
	GalleryFragment galleryFragment;

	private void openGallery() {
		galleryFragment = new GalleryFragment();
		galleryFragment
				.setDismissListener(new GalleryPickTask(this));
		galleryFragment.show(activity.getSupportFragmentManager(), null);
	}

	/**
	 * Set by GalleryPickTask as the crop output; null until an image has been picked.
	 */
	File headFile;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the crop request is handled, and only if the file GalleryPickTask asked to be written
		// actually exists.
		if (requestCode == CommonUtils.CROP_REQUEST_CODE
				&& CommonUtils.isExistingFile(headFile)) {
			// The bitmap is loaded synchronously only to confirm the cropped file decodes before
			// it is uploaded.
			DisplayImageOptions options2 = CommonUtils.createDisplayOptions(0,
					0, Bitmap.Config.RGB_565, false, false, 0);
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
					"file://" + headFile.getAbsolutePath(), options2);
			if (bitmap != null) {
				DialogUtils.showLoading(activity);
				// The upload is keyed by user id; HeadUploadCallback receives the resulting URL.
				ServerApi.upLoadHead(UserSession.getUserId(), headFile,
						new HeadUploadCallback(this));
			} else {
				ToastUtils.showLongToast("图片没有找到");
			}
		}
	}

	/**
	 * fromServer is true when the profile save just succeeded, and only then is the user stored in
	 * the session.
	 */
	final void saveHead(UserInfo info, boolean fromServer) {
		// The cache entry for this URL is removed first; otherwise a new image stored under the
		// same name could still show the old cached copy.
		ImageDisplay.removeCache(info.getUserImage());
		ImageDisplay.displayWithOptions(headOptions, info.getUserImage(),
				headView);
		if (fromServer) {
			UserSession.saveUser(info);
		}
		ToastUtils.showLongToast("修改头像成功");
	}

	/**
	 * 修该用户名用的对话框
	 */
	private void showUsernameDialog() {
		UserInfo info = UserSession.getUser();
		// The name is kept before editing so an unchanged name skips the server call.
		String originalUsername = info.getUserName();
		View view = View.inflate(activity, R.layout.dialog_change_username,
				null);
		EditText usernameField = (EditText) view.findViewById(R.id.username);
		usernameField.setText(info.getUserName());
		AlertDialog dialog = DialogUtils.showStyledDialog(activity, view, 0, 0,
				-1, -1, true, Gravity.CENTER, R.style.fragment_anim_style);
		CommonUtils.showKeyboardDelayed(usernameField);
		// One listener serves both buttons and tells them apart by view id.
		View.OnClickListener usernameEditClickListener = new UsernameEditClickListener(
				this, usernameField, originalUsername, dialog, info);
		view.findViewById(R.id.back).setOnClickListener(
				usernameEditClickListener);
		view.findViewById(R.id.complete).setOnClickListener(
				usernameEditClickListener);
	}

	/**显示头像预览界面*/
	private void showHeadPreview() {
		UserInfo info = UserSession.getUser();
		String imageUrl = info.getUserImage();
		// Nothing is shown when the user has no image URL.
		if (!ValidateUtils.isEmpty(imageUrl)) {
			PhotoView photoView = new PhotoView(activity);
			DisplayImageOptions options = CommonUtils.createDisplayOptions(0,
					0, Bitmap.Config.RGB_565, true, true, 0);
			ImageDisplay.displayWithOptions(options, imageUrl, photoView);
			AlertDialog alertDialog = DialogUtils
					.showCenterDialog(activity, photoView, 0, 0, -1, -1, true);
			// Tapping the photo closes the preview dialog.
			photoView.setOnPhotoTapListener(new DismissOnTapListener(this,
					alertDialog));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// All six item rows and the back button route to onClick.
		View view = inflater.inflate(R.layout.fragment_userinfo, null);
		view.findViewById(R.id.back).setOnClickListener(this);
		view.findViewById(R.id.item1).setOnClickListener(this);
		view.findViewById(R.id.item2).setOnClickListener(this);
		view.findViewById(R.id.item3).setOnClickListener(this);
		view.findViewById(R.id.item4).setOnClickListener(this);
		view.findViewById(R.id.item5).setOnClickListener(this);
		view.findViewById(R.id.item6).setOnClickListener(this);
		headView = (CircleImageView) view.findViewById(R.id.head);
		headView.setOnClickListener(this);
		addressView = (TextView) view.findViewById(R.id.address);
		nameView = (TextView) view.findViewById(R.id.name);
		mobileView = (TextView) view.findViewById(R.id.mobile);
		genderView = (TextView) view.findViewById(R.id.gender);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The gallery only exists if the user opened it, so it may be null here.
		if (galleryFragment != null) {
			galleryFragment.clearCache();
		}
	}

	public void setMobileText(String text) {
		// Uses the same masking as loadUserInfo and has the same 7-character minimum.
		mobileView.setText(text.substring(0, 3) + "****" + text.substring(7));
	}

	public void setGenderText(boolean isMale) {
		genderView.setText(isMale ? "男" : "女");
	}
}
