/*
 * Builds ProductUserExe items from plan_product rows joined with product_user for one plan,
 * leaving out rows whose plan_product syn is 'delete'. Each item's shop name and address come from
 * ShopAddressDao, with the English field used when the local one is null or empty. The writers
 * change product_user and flag both tables with syn 'update' or 'delete' so the sync code picks
 * them up. The count writers keep plan_product.upisbuy at 2 once renum is 0 or less.
 */
package com.cyrodex.idaishu.db.plan;

import android.content.Context;
import android.database.Cursor;

import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.db.mapper.PlanProductMapper;

import java.util.ArrayList;

public class ProductUserExeDao extends PlanProductMapper {

	/** 获取清单内所有未删除的商品 */
	public static ArrayList<ProductUserExe> getPlanProductsWithUsers(
			Context ctx, String planId) {
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select * from plan_product inner join  product_user on plan_product.upid=product_user.upid where plan_product.planid=? and plan_product.syn<>? ",
						new String[] { planId, "delete" });
		ArrayList<ProductUserExe> beans = new ArrayList<ProductUserExe>();
		while (cursor.moveToNext()) {
			ProductUserExe bean = new ProductUserExe();
			bean.setPlanProduct(toPlanProduct(cursor));
			bean.setProductUser(toProductUser(cursor));
			// Each row with a shop key costs one more lookup query, so a plan with n such products
			// runs n + 1 queries.
			if (bean.getProductUser().getAddreshop() != null) {
				ShopAddress shopAddress = ShopAddressDao
						.getShopByPrimaryKey(ctx, bean.getProductUser()
								.getAddreshop());
				if (shopAddress != null) {
					// For example, a shop whose shopName is "" is shown by its shopNameEn. The
					// address falls back to shopAddrEn in the same way.
					bean.getProductUser().setShopName(
							shopAddress.getShopName() != null
									&& !shopAddress.getShopName().equals("") ? shopAddress
									.getShopName() : shopAddress
									.getShopNameEn());
					bean.getProductUser().setShopAddr(
							shopAddress.getShopAddr() != null
									&& !shopAddress.getShopAddr().equals("") ? shopAddress
									.getShopAddr() : shopAddress
									.getShopAddrEn());
				}
			}
			beans.add(bean);
		}
		DBInstence.closeCursor(cursor);
		return beans;
	}

	/** 获取清单内剩余数量大于0且未删除的商品 */
	public static ArrayList<ProductUserExe> getBuyablePlanProducts(
			Context ctx, String planId) {
		// Only rows with upisbuy above -1 and a positive renum are kept. For example, a product
		// with renum 0 is left out even if it is not deleted.
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select * from plan_product inner join  product_user on plan_product.upid=product_user.upid where plan_product.planid=? and plan_product.upisbuy>? and product_user.renum>0 and plan_product.syn<>? ",
						new String[] { planId, "-1",
								"delete" });
		ArrayList<ProductUserExe> beans = new ArrayList<ProductUserExe>();
		while (cursor.moveToNext()) {
			ProductUserExe bean = new ProductUserExe();
			bean.setPlanProduct(toPlanProduct(cursor));
			// An Account: ExecutPlanActivity and ExePlanEditLayout record purchases on it.
			bean.setProductUser(toAccount(cursor));
			if (bean.getProductUser().getAddreshop() != null) {
				ShopAddress shopAddress = ShopAddressDao
						.getShopByPrimaryKey(ctx, bean.getProductUser()
								.getAddreshop());
				if (shopAddress != null) {
					bean.getProductUser().setShopName(
							shopAddress.getShopName() != null
									&& !shopAddress.getShopName().equals("") ? shopAddress
									.getShopName() : shopAddress
									.getShopNameEn());
					bean.getProductUser().setShopAddr(
							shopAddress.getShopAddr() != null
									&& !shopAddress.getShopAddr().equals("") ? shopAddress
									.getShopAddr() : shopAddress
									.getShopAddrEn());
				}
			}
			beans.add(bean);
		}
		DBInstence.closeCursor(cursor);
		return beans;
	}

	/** 获取清单内所有未删除的商品 */
	public static ArrayList<ProductUserExe> getPlanProductsWithBuyState(
			Context ctx, String planId) {
		// Uses the same filter as getPlanProductsWithUsers. The extra leading column places
		// plan_product.upisbuy first in the result, ahead of the joined columns.
		Cursor cursor = DBInstence
				.getInstance(ctx)
				.getReadableDb()
				.rawQuery(
						"select plan_product.upisbuy,* from plan_product"
								+ " inner join  product_user on plan_product.upid=product_user.upid"
								+ " where plan_product.planid=? and plan_product.syn<>? ",
						new String[] { planId, "delete" });
		ArrayList<ProductUserExe> beans = new ArrayList<ProductUserExe>();
		while (cursor.moveToNext()) {
			ProductUserExe bean = new ProductUserExe();
			bean.setPlanProduct(toPlanProduct(cursor));
			bean.setProductUser(toProductUser(cursor));
			if (bean.getProductUser().getAddreshop() != null) {
				ShopAddress shopAddress = ShopAddressDao.getShopByPrimaryKey(
						ctx, bean.getProductUser().getAddreshop());
				if (shopAddress != null) {
					bean.getProductUser().setShopName(
							shopAddress.getShopName() != null
									&& !shopAddress.getShopName().equals("") ? shopAddress
									.getShopName() : shopAddress
									.getShopNameEn());
					bean.getProductUser().setShopAddr(
							shopAddress.getShopAddr() != null
									&& !shopAddress.getShopAddr().equals("") ? shopAddress
									.getShopAddr() : shopAddress
									.getShopAddrEn());
				}
			}
			beans.add(bean);
		}
		DBInstence.closeCursor(cursor);
		return beans;
	}

	/** 删除现物 */
	public static void markProductUserDeleted(Context ctx, String upid) {
		// This is a soft delete. Both rows keep existing with syn 'delete' until
		// PlanCleaner.deleteSyncedPlanProducts removes them.
		DBInstence.getInstance(ctx).getWritableDb()
				.execSQL("update product_user set syn=? where upid=?",
						new String[] { "delete", upid });
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL("update plan_product set syn=? where upid=?",
						new String[] { "delete", upid });
	}

	/** 减少现物的数量 */
	public static void reduceProductUserNum(Context ctx, String upid,
			long buyCount) {
		// The decrease has no lower bound. For example, renum 3 with buyCount 5 becomes -2.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update product_user set renum = renum-?, syn=?  where  upid=? ",
						new String[] { buyCount + "",
								"update", upid });
		// This must follow the renum update so the subquery reads the new count. With renum 3 and
		// buyCount 3, renum becomes 0 and upisbuy becomes 2. Otherwise upisbuy keeps its value and
		// is never lowered here.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set syn=?, upisbuy =(case  when (select renum from product_user where  upid=?)<=0 then 2 else upisbuy end )  where  upid=? ",
						new String[] { "update",
								upid, upid });
	}

	/** 重新计算现物的数量 */
	public static void recalculateProductUserNum(Context ctx, String upid) {
		// renum becomes upnum minus the realnum total of non-deleted accounts with upisbuy 2. For
		// example, upnum 5 with realnum 2 and 1 gives 2. With no such account the total counts as
		// 0, so renum becomes upnum.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update product_user set renum = upnum-(select ifnull(sum(realnum),0) as realnum from t_account where upid=? and syn<>? and upisbuy=2), syn=?  where  upid=? ",
						new String[] { upid, "delete",
								"update", upid });
		// The same rule is applied to the recalculated count. If renum rises above 0 again,
		// upisbuy stays as it was.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set syn=?, upisbuy =(case  when (select renum from product_user where  upid=?)<=0 then 2 else upisbuy end )  where  upid=? ",
						new String[] { "update",
								upid, upid });
	}

	/** 设置现物的剩余数量与购买状态 */
	public static void setProductUserNum(Context ctx, String upid,
			long currentNum, int upisbuy) {
		// Both values are stored as given. Unlike the other writers, this one does not check for
		// renum 0 or below.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update product_user set renum = ?, syn=?  where  upid=? ",
						new String[] { currentNum + "",
								"update", upid });
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set upisbuy=?, syn=?  where  upid=? ",
						new String[] { upisbuy + "",
								"update", upid });
	}

	/** 修改现物 */
	public static void markProductUserUpdated(Context ctx, ProductUser bean) {
		// plan_product is flagged first, so the syn lookup inside writeProductUserRow sees
		// 'update' rather than the row's earlier flag.
		DBInstence
				.getInstance(ctx)
				.getWritableDb()
				.execSQL(
						"update plan_product set syn=?  where  upid=? ",
						new String[] { "update",
								bean.getUpid() });
		ProductUserWriter.insertProductUser(ctx, bean);
	}

}
