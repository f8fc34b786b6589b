/*
 * Finishes an add-to-plan request once the server answers. On "success" it pairs each product with
 * its buy, builds PlanProduct rows, saves them through PlanProductDao, and marks the buys as
 * added. It then reports the plan id to the caller's callback, closes the dialog and stores the
 * plan on the fragment. On "failed" it shows a failed-claim status, and on any other answer it
 * shows a connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.app.AlertDialog;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

class AddToPlanResultCallback implements ResultCallback {

	final AddToPlanClickListener parent;
	
	private final List<ProductUser> users;
	private final List<MyBegBuy> buys;
	private final Plan plan;
	private final ResultCallback callback;
	private final AlertDialog dialog;
	
	AddToPlanResultCallback(AddToPlanClickListener parent, List<ProductUser> users, List<MyBegBuy> buys, 
			Plan plan, ResultCallback callback, AlertDialog dialog) {
		this.parent = parent;
		this.users = users;
		this.buys = buys;
		this.plan = plan;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onResult(Object result) {
		if (result.toString().equals("success")) {
			ArrayList<PlanProduct> pps = new ArrayList<PlanProduct>(parent.fragment.productUsers.size());
			// users and buys are read at the same index, so they must be parallel lists, with
			// entry i of each describing the same request and buys at least as long as users.
			for (int i = 0; i < users.size(); i++) {
				ProductUser user = users.get(i);
				MyBegBuy buy = buys.get(i);
				user.setOwnerName(buy.getUserName());
				// The owner falls back to the product's creator when the buy's creator id is 0.
				// For example, buy crtuser 0 with user crtuser 42 gives owner "42", while buy
				// crtuser 7 gives "7".
				user.setOwner(String.valueOf(buy.getCrtuser() == 0 ? (Object) user.getCrtuser() : (Object) buy.getCrtuser()));
				user.setRenum(user.getUpnum());
				PlanProduct pp = new PlanProduct();
				pp.setPupid(buy.getRequpid());
				pp.setPlanid(plan.getPlanid());
				pp.setReqid(buy.getReqid());
				pp.setUpisbuy(0);
				pp.setCrttm(DateUtils.currentTimestamp());
				pp.setCrtuser(UserSession.getUserId());
				// Owner fields are copied after the product was updated above, so each PlanProduct
				// carries the resolved owner.
				pp.setOwner(user.getOwner());
				pp.setOwnerName(user.getOwnerName());
				pp.setUpdtm(DateUtils.currentTimestamp());
				pp.setUpduser(UserSession.getUserId());
				pp.setUpid(user.getUpid());
				pp.setProduct(user);
				pps.add(pp);
			}
			// Rows are saved locally before the buys are marked, so a later read of the buys'
			// status can rely on the plan rows existing.
			PlanProductDao.savePlanProducts(parent.fragment.activity, pps);
			
			// The buy objects are changed in place, so any list that holds the same objects sees
			// the new status.
			for (MyBegBuy item : buys) {
				// 标记某项已经加入到某个计划中
				item.setStatus(3);
			}
			// The caller's callback runs before the dialog closes and before the fragment records
			// the plan.
			callback.onResult(plan.getPlanid());
			ToastUtils.showLongToast("加入成功");
			dialog.dismiss();
			parent.fragment.plan = plan;
			
		} else if (result.toString().equals("failed")) {
			ToastUtils.showShortToast("认领失败:求购已被他人认领或删除");
			parent.fragment.showStatus(false, false, true);
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}

}
