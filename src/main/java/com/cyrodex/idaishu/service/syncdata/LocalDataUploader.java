/*
 * Uploads locally changed data to the server: product images, plan products, plans and accounts.
 * Each record upload reads its pending rows from a DAO and posts them through SyncApi with a
 * callback that marks or cleans the rows on success. When nothing is pending, the caller's
 * callback is called with null at once, the same value the upload callbacks pass after a reply.
 * Images are sent one request per product key, and each reply comes back through saveImageList.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.content.Context;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.db.dao.PendingAccountDao;
import com.cyrodex.idaishu.db.dao.PendingPlanDao;
import com.cyrodex.idaishu.db.plan.ProductSyncDao;
import com.cyrodex.idaishu.image.ProductImageFiles;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 注解： 上传待同步的本地数据 <br/>
 * 
 */

public class LocalDataUploader {

	/**
	 * Called by ImageUploadCallback with the addresses the server returned; key selects the
	 * product whose picture field is rewritten.
	 */
	protected static void saveImageList(Context context, String key, Object resultObj) {
		/* 把上传后返回的图片地址以;拼接后保存 */
		@SuppressWarnings("unchecked")
		ArrayList<String> longPics = (ArrayList<String>) resultObj;
		// An empty or null reply leaves both the stored picture field and the local image
		// directory unchanged.
		if (longPics == null || longPics.size() == 0) {
			return;
		}
		// Joins the addresses with ';' and no trailing separator; for example [a, b, c] becomes
		// "a;b;c".
		StringBuilder pics = new StringBuilder();
		for (int i = 0; i < longPics.size(); i++) {
			if (i != 0) {
				pics.append(";");
			}
			pics.append(longPics.get(i));
		}
		/* 更新SQL语句 并清空图片流 */
		ProductSyncDao.updateProductPic(context, key, pics.toString());
		// Local image files are cleared only after the database holds the returned addresses, so a
		// failed reply keeps the files for another attempt.
		ProductImageFiles.clearImageDir(context, false, key);
	}

	protected static void uploadImages(Context context, String key, ArrayList<File> newpics) {
		// The request is tied to the user ID, not the token that the other uploads use.
		SyncApi.uploadProductImages(UserSession.getUserId(), newpics, new ImageUploadCallback(context, key));
	}

	/**
	 * 上传所有待上传的图片文件到服务器
	 * 
	 * @param context
	 */
	public static void uploadAllImages(Context context) {
		// Each entry pairs a product key with a stored value, and ProductImageFiles.getImageFiles
		// turns that pair into the files to send.
		Map<String, String> allPremes = ProductSyncDao.getProductPicMap(context);
		for (Map.Entry<String, String> u : allPremes.entrySet()) {
			ArrayList<File> newpics = ProductImageFiles.getImageFiles(context, u.getKey(), u.getValue());
			// Products without files are skipped, and each remaining product gets its own request,
			// so replies can arrive in any order.
			if (newpics != null && newpics.size() != 0) {
				uploadImages(context, u.getKey(), newpics);
			}
		}
	}

	/**
	 * 把本地更改的所有线路上传到云端，响应的进行线路本地的更改
	 * 
	 * @param context
	 * @param callback
	 */
	public static void uploadPlanProducts(Context context, ResultCallback callback) {
		ArrayList<PlanProduct> products = ProductSyncDao.getUnsyncedPlanProducts(context);
		// With nothing pending, the callback runs synchronously; otherwise it runs only after the
		// server replies.
		if (products.size() != 0) {
			SyncApi.postPlanProducts(UserSession.getToken(), products, new PlanProductUploadCallback(context, callback));
		} else {
			if (callback != null) {
				callback.onResult(null);
			}
		}

	}

	/**
	 * 上传本地计划，更新成功后，调用callback
	 * 
	 * @param context
	 * @param callback
	 */
	public static void uploadPlans(Context context, ResultCallback callback) {
		ArrayList<Plan> unsyncedPlans = PendingPlanDao.listUnsynced(context);
		// Same pattern as the plan products: an empty list ends at once with null.
		if (unsyncedPlans.size() != 0) {
			SyncApi.postPlans(UserSession.getToken(), unsyncedPlans, new PlanUploadCallback(context, callback));
		} else {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	/**
	 * 把未同步到服务器的券上传
	 * 
	 * @param context
	 * @param callback
	 * 
	 */
	public static void uploadAccounts(Context context, ResultCallback callback) {
		ArrayList<Account> unsyncedAccounts = PendingAccountDao.listUnsynced(context);
		// Only rows that PendingAccountDao reports as unsynced are sent; AccountUploadCallback
		// marks them once the reply arrives.
		if (unsyncedAccounts.size() != 0) {
			SyncApi.postAccounts(UserSession.getToken(), unsyncedAccounts, new AccountUploadCallback(context, callback));
		} else {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

}
