/*
 * Compile-time URL constants for the backend API, each built by concatenating BASE_URL with a
 * path.
 */
package com.cyrodex.idaishu.common;

public class ApiUrls {
	/**
	 * Every URL here is a static final concatenation of constants, so Java inlines the values into
	 * callers at compile time, and changing BASE_URL needs the callers recompiled.
	 */
	public final static String BASE_URL = "http://api.example";

	public final static String EMPTY = "";

	public final static String AD_URL = BASE_URL + "/ad/getAd/0";

	public final static String CHANNEL_FIRST_URL = BASE_URL
			+ "/channel/first";

	/**
	 * URLs ending in "/" are prefixes that take a segment appended directly, e.g. PRODUCT_VIEW_URL
	 * + 42 gives BASE_URL + "/product/view/42".
	 */
	public final static String CHANNEL_SECOND_URL = BASE_URL
			+ "/channel/second/";

	public final static String BRAND_LIST_URL = BASE_URL + "/brand/list";

	public final static String AREA_SECOND_URL = BASE_URL + "/area/second/";

	public final static String AREA_SEARCH_URL = BASE_URL + "/area/serch";

	public final static String PRODUCT_LIST_URL = BASE_URL + "/product/list";

	/**
	 * Same path as PRODUCT_USER_LIST_URL but without the trailing slash, so it suits use as is
	 * rather than as a prefix.
	 */
	public final static String PRODUCT_USER_LIST_BY_USER_URL = BASE_URL
			+ "/productUser/listByUser";

	public final static String PRODUCT_VIEW_URL = BASE_URL + "/product/view/";

	public final static String PRODUCT_USER_VIEW_URL = BASE_URL
			+ "/productUser/view/";

	public final static String PLAN_LIST_URL = BASE_URL + "/plan/list";

	public final static String INFO_LIST_URL = BASE_URL + "/info/list/";

	public final static String USER_CODE_URL = BASE_URL + "/user/getCode/";

	public final static String ALLBUY_URL = BASE_URL + "/allbuy/getAll";

	public final static String PLAN_PRODUCT_LIST_URL = BASE_URL
			+ "/planProduct/listByPlan/";

	public final static String PLAN_PRODUCT_DELETE_URL = BASE_URL
			+ "/planProduct/delete/";

	public final static String INVITE_CREATE_URL = BASE_URL + "/invite/create";

	public final static String PRODUCT_USER_LIST_URL = BASE_URL
			+ "/productUser/listByUser/";

	public final static String PLAN_PRODUCT_LIST_ALL_URL = BASE_URL
			+ "/planProduct/lsitAll/";
}
