/*
 * Serializable comment left on a request: the author's identifiers and display data, the comment
 * text, the request ID it belongs to and an anonymity flag. It has plain getters and setters only,
 * and no field is validated.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class BegBuyComment implements Serializable{
	private static final long serialVersionUID = -1635001746506407684L;
	private String crtuser;
	private String headimg;
	private String nickname;
	private int commentid;//留言ID
	private String openid;//发布微信账号
	private String commentnote;//留言
	/**
	 * A numeric request ID here, whereas Account and BegBuyPlanProduct hold reqid as a String.
	 */
	private long reqid;
	/**
	 * Kept as the string "0" or "1", so test it with equals rather than a numeric comparison;
	 * nothing here checks the value.
	 */
	private String isanonymous;//是否匿名  0 否    1是

	public String getCrtuser() {
		return crtuser;
	}

	public void setCrtuser(String crtuser) {
		this.crtuser = crtuser;
	}

	public int getCommentid() {
		return commentid;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCommentnote() {
		return commentnote;
	}

	public void setCommentnote(String commentnote) {
		this.commentnote = commentnote;
	}

	public long getReqid() {
		return reqid;
	}

	public void setReqid(long reqid) {
		this.reqid = reqid;
	}

	public String getIsanonymous() {
		return isanonymous;
	}

	public void setIsanonymous(String isanonymous) {
		this.isanonymous = isanonymous;
	}
	
}
