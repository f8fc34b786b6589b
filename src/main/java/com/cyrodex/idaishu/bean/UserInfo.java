/*
 * Holds the signed-in user as a serializable bean of seven String fields with plain getters and
 * setters and no checks. Every field is null until it is set.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * The signed-in user as the login reply gives it; token is set from the reply's top-level token.
 * userSex is "1" for male.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 8384599786104808377L;

	private String userId;
	private String token;
	private String userName;
	private String userTel;
	private String userImage;
	private String userSex;
	private String wechatId;

	public UserInfo() {
		super();
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The token is stored as given, and no method here checks or expires it.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserSex() {
		return userSex;
	}

	/**
	 * Accepts any string, so no check keeps userSex to a fixed set of codes.
	 */
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

}
