/*
 * Shared string constants for the list separator, the currency symbol and the stored head image
 * file name.
 */
package com.cyrodex.idaishu.common;

public class Constants {
	public static final String SEPARATOR = ";";

	public static final String CURRENCY_SYMBOL = "￥";

	public static final String HEAD_IMAGE_FILE = "headImg.jpg";
}
