/*
 * Lists buying plans. Each row is a SlidingMenu whose content shows title, regions, date range and
 * a state label, and whose right-hand menu is a delete action. The constructor and setPlans
 * reorder plans into in-progress, not-started and finished groups by comparing their dates with
 * todayMillis. A tap on the content opens PlanProductActivity, and a tap on the menu sends a
 * delete request whose DeleteResultCallback removes the row. onClick tells the two taps apart by
 * their tags: an Integer position on the menu and a "position_finished" string on the content.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlanListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * onClick casts this to Activity to show the loading dialog, so it must be an Activity.
	 */
	Context context;

	/**
	 * Held by reference, not copied: sortPlans refills this same list and DeleteResultCallback
	 * removes from it, so it must be mutable.
	 */
	List<Plan> plans;

	/**
	 * The row menu currently open, recorded by MenuOpenedListener and closed by closeOpenedMenu.
	 */
	SlidingMenu openedMenu;

	/**
	 * Midnight of the current day, found by formatting now as yyyyMMdd and parsing it back. It is
	 * computed once per adapter, so row states compare against the day the adapter was created.
	 */
	private long todayMillis = DateUtils.parseDateToMillisSafe(
			DateUtils.formatDateWith(System.currentTimeMillis(), "yyyyMMdd"),
			"yyyyMMdd");

	public PlanListAdapter(List<Plan> plans, Context context) {
		super();
		this.plans = plans;
		// Exceptions from sortPlans are swallowed. sortPlans clears the list only after
		// classifying and sorting, so a throw before that leaves the incoming order.
		try {
			sortPlans();
		} catch (Exception e) {
		}
		this.context = context;
	}

	/**
	 * @category 如果有菜单打开，则关闭
	 */
	public void closeOpenedMenu() {
		if (openedMenu != null)
			openedMenu.showContent(true);
	}

	public void setPlans(List<Plan> plans) {
		this.plans = plans;
		try {
			sortPlans();
		} catch (Exception e) {
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		PlanViewHolder holder;
		if (convertView == null) {
			holder = new PlanViewHolder();
			// Each row's content and menu layouts are inflated separately and attached to its
			// SlidingMenu, which opens from the right and is 100 dp wide.
			convertView = View.inflate(context, R.layout.item_buy_plan_list,null);
			holder.contentLayout = View.inflate(context, R.layout.item_buy_plan_list_sub1, null);
			holder.menuLayout = View.inflate(context, R.layout.item_buy_plan_list_sub2, null);
			holder.menuView = (SlidingMenu) convertView.findViewById(R.id.menu);
			holder.nameView = (TextView) holder.contentLayout.findViewById(R.id.name);
			holder.addressView = (TextView) holder.contentLayout.findViewById(R.id.address);
			holder.dateView = (TextView) holder.contentLayout.findViewById(R.id.date);
			holder.stateView = (TextView) holder.contentLayout.findViewById(R.id.state);
			holder.clickArea = holder.contentLayout.findViewById(R.id.click);

			holder.menuView.setContent(holder.contentLayout);
			holder.menuView.setMenu(holder.menuLayout);
			holder.menuView.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			holder.menuView.setMode(SlidingMenu.RIGHT);
			holder.menuView.setBehindWidth(ScreenUtils.dpToPx(100, context));
			holder.menuView.setFadeDegree(0.7f);

			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}

		final Plan plan = plans.get(position);
		holder.nameView.setText(plan.getPlantitle());
		
		PlanDisplayUtils.setRegionNames(holder.addressView, plan, context, "、");
		
		boolean after = false;
		long[] millis = PlanDisplayUtils.fillDateRange(plan, holder.dateView);
		long startMillis = millis[0];
		long endMillis = millis[1];
		// Dates are whole-day millis. A plan whose end is before today is finished and sets after;
		// one whose start is after today has not started; any other plan, including one ending
		// today, is in progress.
		if (endMillis < todayMillis) {
			holder.stateView.setText("已完成");
			holder.stateView.setBackgroundResource(R.drawable.label_smallround_gray);
			after = true;
		} else if (startMillis > todayMillis) {
			holder.stateView.setText("未开始");
			holder.stateView.setBackgroundResource(R.drawable.label_smallround_style);
		} else {
			holder.stateView.setText("进行中");
			holder.stateView.setBackgroundResource(R.drawable.label_smallround_red);
		}

		// Encodes position and the finished flag, for example "3_true", which onClick splits back
		// apart.
		holder.clickArea.setTag(position + "_" + after);
		holder.clickArea.setOnClickListener(this);

		holder.menuLayout.setTag(position);
		holder.menuLayout.setOnClickListener(this);
		// Closes any menu left open on a recycled row, without animation.
		holder.menuView.showContent(false);

		// A new listener for each bind links the open event to this row's holder.
		holder.menuView.setOnOpenedListener(new MenuOpenedListener(this,holder));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// An Integer tag comes from the delete menu; the content area carries a String tag
		// instead.
		if (v.getTag() instanceof Integer) {
			DialogUtils.showLoading((Activity) context);
			final int position = (Integer) v.getTag();
			// The list holds one id; both the server call and DeleteResultCallback get it, and the
			// callback uses element 0 to clear local data.
			final ArrayList planIds = new ArrayList<String>(1);
			planIds.add(plans.get(position).getPlanid());
			ServerApi.deleteBuyPlan(UserSession.getToken(),planIds, new DeleteResultCallback(this,position,planIds));
		} else {
			String msg = v.getTag().toString();
			// "3_true" gives position 3 and finished true.
			int position = Integer.parseInt(msg.split("_")[0]);
			startPlanActivity(msg.split("_")[1].equals("true"), position);
		}
	}

	/**
	 * Finds the finished flag outside getView: fillDateRange writes into a throwaway TextView and
	 * only the end millis is used.
	 */
	public void openPlan(int position) {
		long endMillis = PlanDisplayUtils.fillDateRange(
				plans.get(position), new TextView(context))[1];
		startPlanActivity(endMillis < todayMillis, position);
	}

	/**
	 * Both branches start PlanProductActivity with the plan under "plan" in a "bundle" extra;
	 * finished plans also get isNetRequest true.
	 */
	private void startPlanActivity(boolean afterToday, int position) {
		if (afterToday) {
			Bundle b = new Bundle();
			b.putSerializable("plan", plans.get(position));
			b.putBoolean("isNetRequest", true);
			Intent it = new Intent(context, PlanProductActivity.class);
			it.putExtra("bundle", b);
			context.startActivity(it);
		} else {
			Bundle b = new Bundle();
			b.putSerializable("plan", plans.get(position));
			Intent it = new Intent(context, PlanProductActivity.class);
			it.putExtra("bundle", b);
			context.startActivity(it);
		}
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 按进行中、未开始、已完成的顺序重排，各组内按创建时间排序
	 */
	private void sortPlans() throws NumberFormatException {

		// A null or empty list returns at once with nothing changed.
		if (CommonUtils.isListEmpty(plans)) {
			return;
		}

		ArrayList<Plan> onProgressList = new ArrayList<Plan>(0);
		ArrayList<Plan> beforeList = new ArrayList<Plan>(0);
		ArrayList<Plan> afterList = new ArrayList<Plan>(0);
		// Uses the same date rules as getView, so the group order matches the state labels shown.
		for (int i = 0; i < plans.size(); i++) {
			long[] millis = PlanDisplayUtils.fillDateRange(plans.get(i), null);
			long startInterval = millis[0];
			long endInterval = millis[1];
			if (endInterval < todayMillis) {
				afterList.add(plans.get(i));
			} else if (startInterval > todayMillis) {
				beforeList.add(plans.get(i));
			} else {
				onProgressList.add(plans.get(i));
			}
		}

		// One comparator is created lazily and shared by all three groups.
		Comparator comp = null;
		if (!onProgressList.isEmpty()) {
			comp = new PlanComparator();
			Collections.sort(onProgressList, comp);
		}
		if (!beforeList.isEmpty()) {
			if (comp == null) {
				comp = new PlanComparator();
			}
			Collections.sort(beforeList, comp);
		}
		if (!afterList.isEmpty()) {
			if (comp == null) {
				comp = new PlanComparator();
			}
			Collections.sort(afterList, comp);
		}

		// Refills the original list object in place. For example, a finished F, in-progress P1
		// (crttm 200) and P2 (crttm 100), and a not-started N end up as P2, P1, N, F.
		plans.clear();
		plans.addAll(onProgressList);
		plans.addAll(beforeList);
		plans.addAll(afterList);
	}

	/**
	 * Raw comparator over Plan objects that orders them by creation time.
	 */
	private class PlanComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			return compareCreateTime((Plan) object1, (Plan) object2);
		}

		/**
		 * crttm should parse as a long. Earlier times sort first, equal times give 0, and a time
		 * that fails to parse sorts last.
		 */
		public int compareCreateTime(Plan plan1, Plan plan2) {
			long num1 = parseCreateTime(plan1);
			long num2 = parseCreateTime(plan2);
			return num1 > num2 ? 1 : (num1 < num2 ? -1 : 0);
		}

		private long parseCreateTime(Plan plan) {
			try {
				return Long.parseLong(plan.getCrttm());
			} catch (Exception e) {
				// Two plans whose times both fail to parse get the same value and compare equal.
				return Long.MAX_VALUE;
			}
		}

	}

	/**
	 * Views of one recycled row, stored in the row's tag.
	 */
	class PlanViewHolder {
		TextView nameView;
		TextView addressView;
		TextView dateView;
		TextView stateView;
		View clickArea;
		SlidingMenu menuView;
		View menuLayout;
		View contentLayout;
	}

}
