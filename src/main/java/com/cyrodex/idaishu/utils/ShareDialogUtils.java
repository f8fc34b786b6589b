/*
 * Shows a bottom dialog that offers WeChat friends or Moments and forwards the choice to
 * WechatClient. showShareDialog inflates the layout, attaches ShareTypeClickListener to both
 * choices and ShareDismissListener to the dialog. A click dismisses the dialog and calls
 * sendWechatShare, whose WechatShareCallback reports the outcome. The caller's SelectionListener
 * therefore gets BUTTON_NEGATIVE on every dismiss, including one that follows a choice, as well as
 * the share result code.
 */
package com.cyrodex.idaishu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.interfac.SelectionListener;

public class ShareDialogUtils {

    public static void showShareDialogByImage(Context context, int imageId, String url, SelectionListener callback) {
        // Shares with a fixed title and description and a bitmap loaded from the drawable resource
        // imageId.
        Bitmap bitmap = ImageDisplay.loadDrawableBitmap(imageId);
        showShareDialog(context, "商品已买到，可以核对了", "快使用袋满满app,出国购物神器", bitmap, url, callback);
    }

    /** 弹出选择分享到微信好友或朋友圈的对话框 */
    public static void showShareDialog(final Context context, final String title, final String description, final Bitmap bitmap,
            final String url, SelectionListener callback) {
        final View contentView = View.inflate(context, R.layout.select_wechat_share_type, null);
        final View wechatView = contentView.findViewById(R.id.layoutWechat);
        final View momentsView = contentView.findViewById(R.id.layoutWechatMoments);
        // The dialog is full width with wrapped height, anchored at the bottom with the WeChat
        // animation style.
        final AlertDialog seeShare =
                DialogUtils.showStyledDialog(context, contentView, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true, Gravity.BOTTOM, R.style.dialog_wechat_anim);
        // One listener serves both choices and tells them apart by the clicked view's id.
        View.OnClickListener typeCallback = new ShareTypeClickListener(seeShare, context, url, title, description, bitmap, callback);
        seeShare.setOnDismissListener(new ShareDismissListener(callback));
        wechatView.setOnClickListener(typeCallback);
        momentsView.setOnClickListener(typeCallback);
    }

    static void sendWechatShare(Context context, String url, String title, String description, final Bitmap bitmap,
            boolean wechatFriendsOnly, final SelectionListener callback) {
        // A null callback is allowed; otherwise the listener is reset before every share attempt.
        if (callback != null) {
            callback.reset();
        }
        WechatClient.WechatResultListener resultCallback = new WechatShareCallback(callback);
        // true sends to a friends chat, false to Moments.
        if (wechatFriendsOnly)
            WechatClient.shareToWechat(context, url, title, description, bitmap, resultCallback);
        else
            WechatClient.shareToMoments(context, url, title, description, bitmap, resultCallback);
    }

}
