/*
 * Serializable favourite entry pairing an int id with the SystemGoods item it refers to, with
 * plain getters and setters and no checks.
 */
package com.cyrodex.idaishu.bean;

import java.io.Serializable;

public class Collection implements Serializable{

	private static final long serialVersionUID = -6314608114985860347L;
	private int id;
	private SystemGoods info;     
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public SystemGoods getInfo() {
		return info;
	}
	public void setInfo(SystemGoods info) {
		this.info = info;
	}
	
}
