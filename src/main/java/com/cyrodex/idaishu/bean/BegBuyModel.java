/*
 * Serializable holder of a template's id, name and picture, each kept as the string received. It
 * carries no behaviour beyond its getters and setters.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * A template card for a buying request.
 */
public class BegBuyModel implements Serializable {

	private static final long serialVersionUID = -2940680720685017142L;

	private String btId;
	private String btName;
	private String btPic;

	public BegBuyModel() {
		super();
	}

	public String getBtId() {
		return btId;
	}

	public void setBtId(String btId) {
		this.btId = btId;
	}

	public String getBtName() {
		return btName;
	}

	public void setBtName(String btName) {
		this.btName = btName;
	}

	public String getBtPic() {
		return btPic;
	}

	public void setBtPic(String btPic) {
		this.btPic = btPic;
	}

}
