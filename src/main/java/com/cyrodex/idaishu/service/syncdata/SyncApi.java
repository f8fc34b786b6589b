/*
 * Builds the HTTP requests that upload local records and download server data, and parses some of
 * the replies. Uploads send the token and the records serialised to JSON as form parameters.
 * Downloads put the last sync time, and for user data the token, into the request path. Each
 * request wraps the caller's callback in a response callback chosen per endpoint. The two parse
 * methods turn a TaskResult whose result field holds a JSON array into bean lists, or into the
 * strings "error" or "failed".
 */
package com.cyrodex.idaishu.service.syncdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.PlanProductBase;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.client.HttpSender;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.client.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 注解：同步本地权限内有限的服务器数据，以及手机本地信息发送到服务器
 * 
 * */
public class SyncApi extends ServerApi {

	/* 批量新增计划 */
	private static final String URL_POST_PLAN_KEW = "http://api.example/plan/create";

	/* 批量更新某计划下的线路产品 */
	private static final String URL_POST_PLANPROS_KEW = "http://api.example/planProduct/update";

	/* 批量更新 */
	private static final String URL_POST_ACCOUNT_KEY = "http://api.example/account/update";

	/* 下载用户权限内的计划信息 */
	private static final String URL_FETCH_PLAN_KEY = "http://api.example/plan/list/";

	/* 下载用户所有计划的线路 */
	private static final String URL_FETCH_PLANPRODS_KEY = "http://api.example/planProduct/lsitAll/";

	/* 下载用户所有的券信息 */
	private static final String URL_FETCH_ACCOUNT_KEY = "http://api.example/account/listTime/";

	/* 下载品牌信息 */
	private static final String URL_FETCH_BRAND_KEY = "http://api.example/brand/list/";

	/* 下载区域信息 */
	private static final String URL_FETCH_REGION_KEY = "http://api.example/area/list/";

	/**
	 * Unlike the other download addresses, this one and the money address have no comment and take
	 * no token.
	 */
	private static final String URL_FETCH_RECSHOP_KEY = "http://api.example/recshop/download/";

	private static final String URL_FETCH_MAXSERVICE_KEY = "http://api.example/money/download";

	/**
	 * The whole plan list goes as one JSON string in the "plans" field, so a single request
	 * carries every pending plan.
	 */
	public static void postPlans(String token, ArrayList<Plan> plans, ResultCallback callback) {
		final RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("plans", JSON.toJSONString(plans));
		HttpSender.post(new JsonResultCallback(callback), params, URL_POST_PLAN_KEW);
	}

	public static void postPlanProducts(String token, ArrayList<PlanProduct> planProducts, ResultCallback callback) {
		final RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("planProducts", JSON.toJSONString(planProducts));
		// Same form shape as postPlans, but the reply is wrapped in TaskResultCallback rather than
		// JsonResultCallback.
		HttpSender.post(new TaskResultCallback(callback), params, URL_POST_PLANPROS_KEW);
	}

	public static void postAccounts(String token, ArrayList<Account> accounts, ResultCallback callback) {
		final RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("accounts", JSON.toJSONString(accounts));
		// Account uploads use yet another reply wrapper, RawTaskResultCallback.
		HttpSender.post(new RawTaskResultCallback(callback), params, URL_POST_ACCOUNT_KEY);
	}

	public static void uploadProductImages(String userId, ArrayList<File> images, ResultCallback callback) {
		// Delegates to the inherited ServerApi.upProductLibImage with the callback unchanged.
		upProductLibImage(userId, images, callback);
	}

	public static void fetchPlans(String token, long lastTime, ResultCallback callback) {
		// The path ends in lastTime and then the token; for example lastTime 0 and token t give
		// ".../plan/list/0/t".
		HttpSender.get(new PlanCallback(callback), null, URL_FETCH_PLAN_KEY + lastTime + "/" + token);
	}

	public static void fetchPlanProducts(String token, long lastTime, ResultCallback callback) {
		HttpSender.get(new ForwardDataCallback(callback), null, URL_FETCH_PLANPRODS_KEY + lastTime + "/" + token);
	}

	public static void fetchAccounts(String token, long lastTime, ResultCallback callback) {
		HttpSender.get(new AccountCallback(callback), null, URL_FETCH_ACCOUNT_KEY + lastTime + "/" + token);
	}

	public static void fetchBrands(long lastTime, ResultCallback callback) {
		// Brand, region and shop downloads append only lastTime, with no token.
		HttpSender.get(new BrandCallback(callback), null, URL_FETCH_BRAND_KEY + lastTime);
	}

	public static void fetchAreas(long lastTime, ResultCallback callback) {
		HttpSender.get(new RegionCallback(callback), null, URL_FETCH_REGION_KEY + lastTime);
	}

	public static void fetchRecshops(long lastTime, ResultCallback callback) {
		HttpSender.get(new ShopAddressCallback(callback), null, URL_FETCH_RECSHOP_KEY + lastTime);
	}

	/* 不区分是否已更新 */
	public static void fetchMoney(ResultCallback callback) {
		// No time is sent, so the whole rate list is returned every time.
		HttpSender.get(new ExchangeRateListCallback(callback), null, URL_FETCH_MAXSERVICE_KEY);
	}

	/* 解析计划线路数据 */
	static void parsePlanProducts(Object source, ResultCallback listener) {
		// A null source skips parsing and reports "error" directly.
		if (source != null) {
			Object outcome;
			try {
				// source must be a String; any other type throws a ClassCastException, which the
				// catch below turns into "failed".
				TaskResult result = JsonUtil.parseObject((String) source, TaskResult.class);
				// With no result array, resultObj keeps whatever the parser set, and the check
				// below decides between that and "error".
				if (result.result != null) {
					List<PlanProduct> products = new ArrayList<PlanProduct>();
					// The array is parsed twice: once into typed bases for the scalar fields, and
					// once as raw JSON to read each element's nested "product" field. Index i
					// points to the same element in both.
					List<PlanProductBase> planProductBases = JSON.parseArray(result.result, PlanProductBase.class);
					JSONArray json = JSONArray.parseArray(result.result);
					for (int i = 0; i < json.size(); i++) {
						// Each element has its own try, so one bad element is logged and skipped
						// while the rest are kept; for example, if element 1 of 3 fails, products
						// holds two entries.
						try {
							ProductUser productUser = JsonUtil.parseAuto(json.getJSONObject(i).getString("product"), ProductUser.class);
							PlanProduct planProduct = new PlanProduct();
							planProduct.setCrttm(planProductBases.get(i).getCrttm());
							planProduct.setCrtuser(planProductBases.get(i).getCrtuser());
							planProduct.setCurrencyid(planProductBases.get(i).getCurrencyid());
							planProduct.setCurrencyname(planProductBases.get(i).getCurrencyname());
							planProduct.setOwner(planProductBases.get(i).getOwner());
							planProduct.setOwnerName(planProductBases.get(i).getOwnerName());
							planProduct.setPlanid(planProductBases.get(i).getPlanid());
							planProduct.setProduct(productUser);
							planProduct.setPupid(planProductBases.get(i).getPupid());
							planProduct.setReqid(planProductBases.get(i).getReqid());
							planProduct.setSync(planProductBases.get(i).getSync());
							planProduct.setUpaddrreal(planProductBases.get(i).getUpaddrreal());
							planProduct.setUpdtm(planProductBases.get(i).getUpdtm());
							planProduct.setUpduser(planProductBases.get(i).getUpduser());
							planProduct.setUpid(planProductBases.get(i).getUpid());
							planProduct.setUpisbuy(planProductBases.get(i).getUpisbuy());
							planProduct.setUpnotereal(planProductBases.get(i).getUpnotereal());
							planProduct.setUpnumreal(planProductBases.get(i).getUpnumreal());
							planProduct.setUppricereal(planProductBases.get(i).getUppricereal());
							products.add(planProduct);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// An empty list is still non-null, so an empty array reaches the listener as
					// an empty list, not as "error".
					result.resultObj = products;
				}
				// Outcome is the list on success, "error" when nothing was produced, and "failed"
				// after an exception, so listeners must check the type.
				if (result.resultObj != null) {
					outcome = result.resultObj;
				} else {
					outcome = "error";
				}
			} catch (Exception e) {
				e.printStackTrace();
				outcome = "failed";
			}
			// listener is called without a null check, so callers must pass one.
			listener.onResult(outcome);
		} else {
			// Same "error" value as an empty parse result, so a missing response cannot be told
			// apart from one that produced no data.
			listener.onResult("error");
		}
	}

	/**
	 * 解析计划线路及其对应的券信息
	 * 
	 * @param source
	 * @param listener
	 */
	public static void parseLoginResult(Object source, ResultCallback listener) {
		// Same parsing as parsePlanProducts, but each element becomes a ProductUserExe. It pairs a
		// PlanProduct built from the base fields with an Account parsed from the "product" field.
		if (source != null) {
			Object outcome;
			try {
				TaskResult result = JsonUtil.parseObject((String) source, TaskResult.class);
				if (result.result != null) {
					List<ProductUserExe> products = new ArrayList<ProductUserExe>();
					List<PlanProductBase> planProductBases = JSON.parseArray(result.result, PlanProductBase.class);
					JSONArray json = JSONArray.parseArray(result.result);
					// There is no try per element, so any bad element aborts the whole loop and
					// the listener receives "failed" instead of a partial list.
					for (int i = 0; i < json.size(); i++) {
						// The nested "product" JSON is read as an Account here, not as the
						// ProductUser used in parsePlanProducts.
						Account productUser = JsonUtil.parseAuto(json.getJSONObject(i).getString("product"), Account.class);
						ProductUserExe productUserExe = new ProductUserExe();
						// The PlanProduct's own product is left unset; the parsed object is
						// attached to the wrapper instead.
						PlanProduct planProduct = new PlanProduct();
						planProduct.setCrttm(planProductBases.get(i).getCrttm());
						planProduct.setCrtuser(planProductBases.get(i).getCrtuser());
						planProduct.setCurrencyid(planProductBases.get(i).getCurrencyid());
						planProduct.setCurrencyname(planProductBases.get(i).getCurrencyname());
						planProduct.setOwner(planProductBases.get(i).getOwner());
						planProduct.setOwnerName(planProductBases.get(i).getOwnerName());
						planProduct.setPlanid(planProductBases.get(i).getPlanid());
						planProduct.setPupid(planProductBases.get(i).getPupid());
						planProduct.setReqid(planProductBases.get(i).getReqid());
						planProduct.setSync(planProductBases.get(i).getSync());
						planProduct.setUpaddrreal(planProductBases.get(i).getUpaddrreal());
						planProduct.setUpdtm(planProductBases.get(i).getUpdtm());
						planProduct.setUpduser(planProductBases.get(i).getUpduser());
						planProduct.setUpid(planProductBases.get(i).getUpid());
						planProduct.setUpisbuy(planProductBases.get(i).getUpisbuy());
						planProduct.setUpnotereal(planProductBases.get(i).getUpnotereal());
						planProduct.setUpnumreal(planProductBases.get(i).getUpnumreal());
						planProduct.setUppricereal(planProductBases.get(i).getUppricereal());
						productUserExe.setPlanProduct(planProduct);
						productUserExe.setProductUser(productUser);
						products.add(productUserExe);
					}
					// An empty array yields an empty list, which is non-null and is passed on as a
					// success.
					result.resultObj = products;
				}
				if (result.resultObj != null) {
					outcome = result.resultObj;
				} else {
					outcome = "error";
				}
			} catch (Exception e) {
				e.printStackTrace();
				outcome = "failed";
			}
			// As in parsePlanProducts, the listener must be non-null.
			listener.onResult(outcome);
		} else {
			listener.onResult("error");
		}
	}
}
