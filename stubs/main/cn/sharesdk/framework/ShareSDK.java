// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): share and WeChat sign-in.
// Hands out the stand-in WeChat platforms; nothing reaches WeChat.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(appContext);
		}
		return Wechat.NAME.equals(name) ? new Wechat(appContext) : null;
	}
}
