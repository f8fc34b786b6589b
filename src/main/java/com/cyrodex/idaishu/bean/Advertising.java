/*
 * Serializable pair of a picture reference and its position. Both are text, so sorting by
 * adPosition needs the value parsed as a number first.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * An advertisement picture; adPosition is the numeric sort key.
 */
public class Advertising implements Serializable {

	private static final long serialVersionUID = 5170430808727958986L;

	private String adPic;
	private String adPosition;

	public Advertising() {
		super();
	}

	public String getAdPic() {
		return adPic;
	}

	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}

	public String getAdPosition() {
		return adPosition;
	}

	public void setAdPosition(String adPosition) {
		this.adPosition = adPosition;
	}

}
