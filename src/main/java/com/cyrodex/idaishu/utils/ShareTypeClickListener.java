/*
 * Handles clicks on both choices in the share dialog. It shows a toast, dismisses the dialog, and
 * then calls ShareDialogUtils.sendWechatShare with the stored url, title, description and bitmap.
 */
package com.cyrodex.idaishu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.SelectionListener;

class ShareTypeClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    private final Context context;

    private final String url;

    private final String title;

    private final String description;

    private final Bitmap bitmap;

    private final SelectionListener callback;

    ShareTypeClickListener(AlertDialog dialog, Context context, String url, String title, String description,
            Bitmap bitmap, SelectionListener callback) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.title = title;
        this.description = description;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showLongToast("分享启动中,请稍后");
        dialog.dismiss();
        // Only the layoutWechat id selects friends; any other id, including layoutWechatMoments,
        // selects Moments.
        boolean wechat = view.getId() == R.id.layoutWechat;
        ShareDialogUtils.sendWechatShare(context, url, title, description, bitmap, wechat, callback);
    }

}
