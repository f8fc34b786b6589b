/*
 * Serializable message record. The message list adapter picks the icon, name, detail screen and
 * unread state from its messType, status and crtUserName, and formats crttime for each row.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A message of the message list; status "0" is unread.
 */
public class JMessage implements Serializable {

	private static final long serialVersionUID = 8912946189139963249L;

	private String messId;
	/**
	 * Text codes "1" to "5" decide which detail screen the message list opens.
	 */
	private String messType;
	private String messContent;
	private String crtUserName;
	private String requestId;
	private String status;
	/**
	 * Holds either a yyyyMMddHHmmss value or a millisecond count in one long, and readers tell the
	 * two apart by the leading digit.
	 */
	private long crttime;

	public JMessage() {
		super();
	}

	public String getMessId() {
		return messId;
	}

	public void setMessId(String messId) {
		this.messId = messId;
	}

	public String getMessType() {
		return messType;
	}

	public void setMessType(String messType) {
		this.messType = messType;
	}

	public String getMessContent() {
		return messContent;
	}

	public void setMessContent(String messContent) {
		this.messContent = messContent;
	}

	public String getCrtUserName() {
		return crtUserName;
	}

	public void setCrtUserName(String crtUserName) {
		this.crtUserName = crtUserName;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getCrttime() {
		return crttime;
	}

	public void setCrttime(long crttime) {
		this.crttime = crttime;
	}

}
