package com.cyrodex.idaishu.bean;

import java.io.Serializable;

/**
 * Reply to an SMS code request; result holds the code as the server encodes it.
 */
public class CodeResult implements Serializable {

	private static final long serialVersionUID = 6508114309727382098L;

	private String result;

	public CodeResult() {
		super();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
