// Stand-in for the AMap location SDK's AMapLocException (com.amap.api.location.core): the error
// state of a fix, 0 for none.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
	private final int errorCode;

	public AMapLocException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
