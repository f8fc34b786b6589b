// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: WeChat chats (share and sign-in).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}
}
