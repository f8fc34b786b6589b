/*
 * Wraps ShareSDK's WeChat platforms for login and sharing. login first removes the stored account.
 * If the platform is then still valid with a user id, it reports that user at once on the UI
 * thread; otherwise it starts showUser, whose outcome reaches WechatActionListener. The two share
 * methods build the same ShareParams, differ only in the platform name, and report through
 * ShareActionListener.
 */
package com.cyrodex.idaishu.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyrodex.idaishu.utils.ValidateUtils;

import java.io.Serializable;

public class WechatClient {

    public static class WechatResult implements Serializable {

	private static final long serialVersionUID = 3719258604581632954L;
	public String userId;
	public String userName;
	public String userHead;
	public String userGender;

	/**
	 * Holds one of CODE_SUCCESS, CODE_FAILED or CODE_CANCELLED. Only CODE_SUCCESS is set within
	 * this class.
	 */
	public int resultCode; // SUCCESS=1,failed=-1,cancelled=-2
    }

    public static interface WechatResultListener {
	public void onResult(WechatResult wechatResult);
    }

    public static final int CODE_FAILED = -1;
    public static final int CODE_CANCELLED = -2;
    public static final int CODE_SUCCESS = 1;

    public static void login(Context context, WechatResultListener listener) {

	// Both login and share call this first, so either of them may be the first use of ShareSDK.
	ShareSDK.initSDK(context);

	Wechat platform = new Wechat(context);
	platform.removeAccount(true);

	if (platform.isValid()
		&& !ValidateUtils.isEmpty(platform.getDb().getUserId())) {
	    WechatResult wechatResult = new WechatResult();
	    wechatResult.resultCode = CODE_SUCCESS;
	    wechatResult.userId = platform.getDb().getUserId();
	    wechatResult.userHead = platform.getDb().getUserIcon();
	    wechatResult.userName = platform.getDb().getUserName();
	    wechatResult.userGender = platform.getDb().getUserGender();

	    // The cast requires context to be an Activity; any other Context throws ClassCastException
	    // here. The listener then runs on the UI thread, not on the caller's thread.
	    Activity aActivity = (Activity) context;
	    aActivity.runOnUiThread(new WechatCallbackRunnable(listener,
		    wechatResult));

	} else {
	    platform.setPlatformActionListener(new WechatActionListener(
		    context, listener));
	    platform.SSOSetting(true);
	    // The outcome arrives later through the listener set above, not as a result of this call.
	    platform.showUser(null);
	}

    }

    public static void shareToWechat(Context context, String url,
	    String title, String content, Bitmap bitmap,
	    final WechatResultListener listener) {
	share(context, url, title, content, bitmap, listener, Wechat.NAME);
    }

    public static void shareToMoments(Context context, String url,
	    String title, String content, Bitmap bitmap,
	    final WechatResultListener listener) {
	share(context, url, title, content, bitmap, listener,
		WechatMoments.NAME);
    }

    private static void share(Context context, String url, String title,
	    String content, Bitmap bitmap, final WechatResultListener listener,
	    String platName) {
	ShareSDK.initSDK(context);

	Platform.ShareParams shareParams = new Platform.ShareParams();
	shareParams.setUrl(url);
	shareParams.setTitle(title);
	shareParams.setText(content);
	shareParams.setImageData(bitmap);
	shareParams.setShareType(4);
	// The platform is looked up by name, so sharing to friends and to moments differs only in this
	// string.
	Platform platform = ShareSDK.getPlatform(platName);
	platform.setPlatformActionListener(new ShareActionListener(context,
		listener));
	platform.share(shareParams);

    }

}
