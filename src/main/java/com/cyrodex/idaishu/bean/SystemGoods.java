/*
 * Carries one article as a serializable bean with a plain getter and setter per field and no
 * logic. The String fields start null and red starts false, so an article is not red unless
 * setRed(true) is called.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * An article of the find page. red marks a star article, which opens the star detail page.
 */
public class SystemGoods implements Serializable {

	/**
	 * Fixed serialization id. A stream written under another id fails to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4471344814441237913L;

	private String inforid;
	private String infortitle;
	private String infoclient;
	private String inforicon;
	private String inforpic;
	private String authorName;
	private String authorPic;
	/**
	 * The creation time is kept as the raw string given, with no parsing or format check.
	 */
	private String crttm;
	private String infovideo;
	private boolean red;

	public SystemGoods() {
		super();
	}

	public String getInforid() {
		return inforid;
	}

	public void setInforid(String inforid) {
		this.inforid = inforid;
	}

	public String getInfortitle() {
		return infortitle;
	}

	public void setInfortitle(String infortitle) {
		this.infortitle = infortitle;
	}

	public String getInfoclient() {
		return infoclient;
	}

	public void setInfoclient(String infoclient) {
		this.infoclient = infoclient;
	}

	public String getInforicon() {
		return inforicon;
	}

	public void setInforicon(String inforicon) {
		this.inforicon = inforicon;
	}

	public String getInforpic() {
		return inforpic;
	}

	public void setInforpic(String inforpic) {
		this.inforpic = inforpic;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorPic() {
		return authorPic;
	}

	public void setAuthorPic(String authorPic) {
		this.authorPic = authorPic;
	}

	public String getCrttm() {
		return crttm;
	}

	public void setCrttm(String crttm) {
		this.crttm = crttm;
	}

	public String getInfovideo() {
		return infovideo;
	}

	public void setInfovideo(String infovideo) {
		this.infovideo = infovideo;
	}

	/**
	 * Boolean getter in the is-prefix form that JavaBean conventions expect for a boolean
	 * property.
	 */
	public boolean isRed() {
		return red;
	}

	public void setRed(boolean red) {
		this.red = red;
	}

}
