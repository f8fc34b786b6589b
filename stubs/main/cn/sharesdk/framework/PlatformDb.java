// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in platform user.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String userIcon;
	String userName;
	String userGender;

	public String getUserId() {
		return userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return userGender;
	}
}
