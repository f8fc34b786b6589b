/*
 * Builds and shows custom dialogs, a shared loading spinner, confirm dialogs and popup windows.
 * The four show*Dialog methods share one sequence: create an AlertDialog, set cancel behaviour and
 * window position, show it, then install the caller's view and size. showLoading and hideLoading
 * share one static ProgressDialog.
 */
package com.cyrodex.idaishu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.cyrodex.idaishu.R;

public class DialogUtils {

	public static AlertDialog showCenterDialog(final Context context, final View view, int x, int y,
			int with, int hight, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		// x and y are written into the window attributes before show() and act as offsets from the
		// window's gravity.
		LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.x = x;
		wmlp.y = y;
		dialog.show();
		// The view is set after show() because AlertDialog installs its own layout when first
		// shown, and that layout would replace a view set earlier.
		dialog.setContentView(view);
		// Size is applied after show() as well, so it takes effect on the created window. Pixel
		// values or LayoutParams constants such as MATCH_PARENT both work.
		dialog.getWindow().setLayout(with, hight);
		// AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text fields. Clearing
		// the flag lets an EditText inside the custom view bring up the soft keyboard.
		dialog.getWindow().clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		return dialog;

	}

	/**
	 * 带动画的对话框
	 */
	public static AlertDialog showStyledDialog(final Context context, final View view, int x,
			int y, int width, int height, boolean cancelable, int gravity, int animationID) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.x = x;
		wmlp.y = y;
		// Gravity picks the edge that x and y are measured from. The animation style is set before
		// show() so it applies to the entering animation.
		wmlp.gravity = gravity;
		dialog.getWindow().setWindowAnimations(animationID);
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		return dialog;
	}

	/**
	 * 显示透明dialog
	 */
	public static AlertDialog showTransparentDialog(final Context context, final View view, int x,
			int y, int with, int hight, boolean cancelable) {
		// Same steps as showCenterDialog, but built with the transparent background theme from
		// resources.
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_bg_transparent)
				.create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.x = x;
		wmlp.y = y;
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(with, hight);
		dialog.getWindow().clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		return dialog;

	}

	public static AlertDialog showTransparentStyledDialog(final Context context, final View view,
			int x, int y, int width, int height, boolean cancelable, int gravity, int animationID) {
		// Transparent-theme variant of showStyledDialog, with the same order of steps.
		AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_bg_transparent)
				.create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.x = x;
		wmlp.y = y;
		wmlp.gravity = gravity;
		dialog.getWindow().setWindowAnimations(animationID);
		dialog.show();
		dialog.setContentView(view);
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().clearFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		return dialog;
	}

	public static void showLoading(Activity activity) {
		// Any earlier spinner is dismissed and dropped first, so at most one loading dialog is
		// tracked at a time.
		hideLoading();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.wait_load_hint));
		// Back key and outside touches cannot close it, so the caller must call hideLoading.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void hideLoading() {
		if (progressDialog != null) {
			try {
				// dismiss can throw if the owning window is already gone. The error is ignored and
				// the reference is still cleared.
				progressDialog.dismiss();
			} catch (Exception e) {

			}

			progressDialog = null;
		}
	}

	/**
	 * One instance shared by all callers in every activity, read and written only by showLoading
	 * and hideLoading.
	 */
	private static ProgressDialog progressDialog;

	public static void showConfirmDialog(String title, String message, Runnable okRunnable,
			Context context) {
		// Delegates with no cancel action and with cancelable set to true.
		showConfirmDialogWithCancel(title, message, okRunnable, null, context, true);
	}

	public static void showConfirmDialogWithCancel(String title, String message,
			Runnable okRunnable, Runnable cancelRunnable, Context context, boolean cancelable) {

		AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogClickListener(okRunnable))
				.setNegativeButton("取消", new DismissRunnableClickListener(cancelRunnable)).create();
		alertDialog.setOnKeyListener(new ConsumeKeyListener());
		if (cancelable) {
			// setCanceledOnTouchOutside(true) also makes the dialog cancelable, so setCancelable
			// runs after it to leave the requested value in place.
			alertDialog.setCanceledOnTouchOutside(true);
		}
		alertDialog.setCancelable(cancelable);
		alertDialog.show();
	}

	public static PopupWindow createPopupWindow(View anchor, int w, int h, Context context,
			int anim) {
		PopupWindow mNotifyMoreWindow = new PopupWindow(context);
		// A non-null background lets the popup close on outside touches and the back key on older
		// platform versions.
		mNotifyMoreWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mNotifyMoreWindow.setTouchable(true);
		mNotifyMoreWindow.setFocusable(true);
		mNotifyMoreWindow.setWidth(w);
		mNotifyMoreWindow.setHeight(h);
		mNotifyMoreWindow.setContentView(anchor);
		// Only a positive style id is applied; 0 or less keeps the default animation.
		if (anim > 0) {
			mNotifyMoreWindow.setAnimationStyle(anim);
		}

		return mNotifyMoreWindow;
	}

}
