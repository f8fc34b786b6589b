// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a share target with its signed-in user.
// Sign-in (showUser) completes at once with the stand-in WeChat user, and share completes at once;
// both report through the listener's onComplete. Nothing reaches WeChat.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	// The account survives between platform objects, as the SDK stores it.
	private static final PlatformDb db = new PlatformDb();

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	public boolean isValid() {
		return db.userId != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.userId = null;
		db.userIcon = null;
		db.userName = null;
		db.userGender = null;
	}

	/** Signs in the stand-in WeChat user (account null means the signing-in user's own profile). */
	public void showUser(String account) {
		db.userId = "wx-openid-0001";
		db.userName = "微信用户";
		db.userIcon = "";
		db.userGender = "m";
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("openid", db.userId);
		user.put("nickname", db.userName);
		user.put("headimgurl", db.userIcon);
		user.put("sex", 1);
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, user);
		}
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		String url;
		String title;
		String text;
		Bitmap imageData;
		int shareType;

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
