/*
 * Base screen for one message that may carry a list of requested products. onActivityCreated takes
 * the JMessage from the fragment argument, fills name, text and date, reports a status-"0" message
 * as read, and adds a hidden sub-page holding a list, an action button and a travel button. For
 * numeric message types 1 to 5 the subclass's setupContent shows and loads that sub-page, and
 * setTitle is called for any numeric type. Subclasses fetch through loadProducts, whose
 * CommonLoadCallback gets a loaded runnable and an error runnable, and present the results with
 * showStatus and showSelectPlanDialog. The travel button opens the related plan in
 * InTravelFragment.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.message.adapter.SelectPlanAdapter;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelFragment;
import com.cyrodex.idaishu.bean.JMessage;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.List;

public abstract class MessageSecondCommonFragment extends MyBaseDialogFragment implements OnClickListener {

	/**
	 * Set from the fragment argument in onActivityCreated, and read by subclasses in setupContent
	 * and setTitle.
	 */
	protected JMessage message;

	private TextView nameView;

	private TextView contentView3;

	private TextView dateView;

	protected View subPageView;

	protected ListView listView;

	protected Button actionButton;

	private FrameLayout container;

	private Button travelButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_message_common, null);
		bindActionViews(view, R.id.back, 0);
		firstActionView.setOnClickListener(this);

		ImageView bgview = (ImageView) view.findViewById(android.R.id.background);
		Bitmap bgbitmap = ImageDisplay.loadBitmap("bg_message.png");
		bgview.setImageBitmap(bgbitmap);

		nameView = (TextView) view.findViewById(R.id.name);
		contentView3 = (TextView) view.findViewById(R.id.text);
		dateView = (TextView) view.findViewById(R.id.date);

		ViewGroup layout = (ViewGroup) view.findViewById(R.id.container);
		return view;
	}

	/**
	 * True when the message status is "0". It causes setHasReadMessage on open and is forwarded
	 * through markMessageRead when a plan is opened from begBuys.
	 */
	private boolean read = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		message = (JMessage) getArgument();

		if (message != null) {
			read = "0".equals(message.getStatus());

			boolean sySing = true;
			// The sender's name is shown only when it is non-empty and the type is not "3";
			// otherwise the fixed system-notice label is used.
			if (!ValidateUtils.isEmpty(message.getCrtUserName()) && !"3".equals(message.getMessType())) {
				sySing = false;
			}
			nameView.setText(sySing ? "系统通知" : message.getCrtUserName());
			contentView3.setText("        " + message.getMessContent());
			// the creation time is either yyyyMMddHHmmss or milliseconds
			if ((message.getCrttime() + "").startsWith("2")) {
				// The branch is chosen by the first digit of crttime's decimal text: 2 selects the
				// 14-digit pattern, 1 formats the value as epoch milliseconds, and anything else
				// shows the failure text.
				long time = DateUtils.parseDateToMillisSafe(message.getCrttime() + "", "yyyyMMddHHmmss");
				dateView.setText(DateUtils.formatDateWith(time, "yyyy-MM-dd     HH:mm"));
			} else if ((message.getCrttime() + "").startsWith("1")) {
				dateView.setText(DateUtils.formatDateWith(message.getCrttime(), "yyyy-MM-dd     HH:mm"));
			} else {
				dateView.setText("获取时间失败");

			}
			// markRead only needs the message id, so it can run before the sub-page exists.
			markRead();

			// Every message gets the sub-page, but it stays hidden unless setupContent makes it
			// visible.
			addSubPage();
			setSubPageVisible(false);

			try {
				// A type outside 1 to 5 leaves the sub-page hidden. A non-numeric type throws
				// here, and the empty catch then also skips setTitle.
				int type = Integer.parseInt(message.getMessType());
				if (type > 0 && type <= 5) {
					setupContent();
				}
				// setTitle runs right after setupContent has only started loading, so data from
				// that load is not yet available to it.
				setTitle((TextView) findViewInContent(R.id.title));
			} catch (Exception e) {
			}

		} else {
			exit();
		}
	}

	private void addSubPage() {
		container = (FrameLayout) getView().findViewById(R.id.container);
		subPageView = View.inflate(activity, R.layout.sub_message_subpage, null);
		listView = (ListView) subPageView.findViewById(R.id.listview);
		actionButton = (Button) subPageView.findViewById(R.id.click);
		// Registers the sub-page's loading, list and connection-error views with the base class,
		// so the subclasses' showLoading calls refer to views inside the sub-page.
		bindViews(subPageView, R.id.loading, R.id.listview, R.id.conn_error);
		// The sub-page is full width and content height, placed 64 dp below the container's top
		// with 24 dp margins on each side.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.dpToPx(64f, activity);
		params.leftMargin = params.rightMargin = ScreenUtils.dpToPx(24f, activity);
		container.addView(subPageView, params);

		travelButton = (Button) subPageView.findViewById(R.id.btnTravel);
		travelButton.setOnClickListener(this);
	}

	private void markRead() {
		if (read) {
			ServerApi.setHasReadMessage(message.getMessId(), new SecondCommonCallback(this));
		}
	}

	private void openPlan() {
		// The plan field is used first when set. Otherwise the first begBuy's plan id is looked up
		// in the local PlanDao, and a missing record or a first begBuy without a plan both show
		// the same deleted-plan toast.
		if (plan != null) {
			// Any InTravelFragment already on screen is dismissed first, so only one is open.
			CommonUtils.dismissFragment(InTravelFragment.class.getSimpleName());
			InTravelFragment fragment = new InTravelFragment();
			fragment.setArgs(plan);
			CommonUtils.showDialogFragment(fragment, activity);
		} else if (!CommonUtils.isListEmpty(begBuys) && begBuys.get(0).getPlan() != null) {
			String planId = begBuys.get(0).getPlan().getPlanid();

			Plan plan = PlanDao.findById(activity, planId);

			if (plan == null) {
				ToastUtils.showLongToast("购物计划已被删除");
			} else {
				CommonUtils.dismissFragment(InTravelFragment.class.getSimpleName());
				InTravelFragment fragment = new InTravelFragment();
				fragment.setArgs(plan);
				// Only this path forwards the read flag; the plan-field path does not.
				if (read) {
					fragment.markMessageRead();
				}
				CommonUtils.showDialogFragment(fragment, activity);
			}
		} else {
			ToastUtils.showLongToast("购物计划已被删除");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == firstActionView) {
			exit();
		} else if (v.getId() == R.id.btnTravel) {
			openPlan();
		}
	}

	/**
	 * showTravel swaps the action button for the travel button. Otherwise the action button
	 * becomes a flat, wrap-width label with a 16 dp check icon. Its text defaults to "request
	 * claimed", switches to "claimed by others" when selected is set and the first begBuy's plan
	 * creator is not the current user, and isOthers always forces "claimed by others".
	 */
	protected void showStatus(boolean showTravel, boolean selected, boolean isOthers) {
		if (showTravel) {
			travelButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
		} else {
			Bitmap checked = ImageDisplay.loadDrawableBitmap(R.drawable.checked);
			int size = ScreenUtils.dpToPx(16f, activity);
			checked = Bitmap.createScaledBitmap(checked, size, size, true);
			ImageSpan span = new ImageSpan(activity, checked);
			String text = "求购已成功被认领";
			if (selected) {
				try {
					// Any exception while reading the first begBuy's plan creator keeps the
					// default text.
					if (begBuys.get(0).getPlan().getCrtuser().equals(UserSession.getUserId())) {
						text = "求购已成功被认领";
					} else {
						text = "求购已被他人成功认领";
					}
				} catch (Exception e) {
				}
			}
			if (isOthers) {
				text = "求购已被他人成功认领";
			}
			// The three characters "[i]" occupy indexes 0 to 3 and are covered by the icon span,
			// and the two spaces separate the icon from the text.
			SpannableString str = new SpannableString("[i]  " + text);
			str.setSpan(span, 0, 3, 0);
			actionButton.setBackgroundColor(Color.TRANSPARENT);
			actionButton.setText(str);
			actionButton.setTextColor(getResources().getColor(R.color.text_shallow));
			ViewGroup.LayoutParams params = actionButton.getLayoutParams();
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			actionButton.setLayoutParams(params);
		}
	}

	protected void setSubPageVisible(boolean visible) {
		subPageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Read by openPlan, showStatus and subclasses, which use index 0 as the representative entry.
	 */
	protected List<MyBegBuy> begBuys;

	protected List<ProductUser> productUsers;

	/**
	 * Returns true only when every entry has status 2 or 3, stopping at the first other status,
	 * and an empty list gives true. For example, statuses 3, 2, 1 return false at the third entry.
	 */
	public static boolean allCompleted(List<MyBegBuy> begbuys) {
		boolean isAllCompleted = true;
		for (MyBegBuy begbuy : begbuys) {
			if (begbuy.getStatus() != 3 && begbuy.getStatus() != 2) {
				isAllCompleted = false;
				break;
			}
		}
		return isAllCompleted;
	}

	protected void loadProducts(Runnable loadedRunnable, Runnable conErrRunnable) {
		// Messages of type "3" use a separate server call, and both calls pass the request id and
		// token to the same callback holding the two runnables.
		CommonLoadCallback callback = new CommonLoadCallback(this, loadedRunnable, conErrRunnable);
		if (message.getMessType().equals("3")) {
			ServerApi.getMessageProducts_3(message.getRequestId(), UserSession.getToken(), callback);
		} else {
			ServerApi.getMessageProducts(message.getRequestId(), UserSession.getToken(), callback);
		}
	}

	/**
	 * Called only for numeric message types 1 to 5; the implementations shown make the sub-page
	 * visible and start loading.
	 */
	protected abstract void setupContent();

	/**
	 * Called for any numeric message type with the title view found in the content, right after
	 * setupContent.
	 */
	protected abstract void setTitle(TextView titleView);

	/**
	 * Builds a bottom-anchored dialog listing plans with the first row preselected. The create and
	 * add buttons share one AddToPlanClickListener that carries the dialog, adapter, lists and
	 * callback, and row taps go to PlanItemClickListener.
	 */
	protected void showSelectPlanDialog(ResultCallback callback, final List<ProductUser> productUsers,
			final List<MyBegBuy> begBuys) {
		View dilaogContent = View.inflate(activity, R.layout.layout_message_select_plan, null);
		View btnCreatePlan = dilaogContent.findViewById(R.id.btnCreatePlan);
		View btnAddPlan = dilaogContent.findViewById(R.id.btnAddPlan);
		ListView lvPlans = (ListView) dilaogContent.findViewById(R.id.listview);
		final SelectPlanAdapter adapter = new SelectPlanAdapter(activity);
		lvPlans.setAdapter(adapter);
		adapter.setSelectedPosition(0);

		AlertDialog dialog = DialogUtils.showStyledDialog(activity, dilaogContent, 0, 0, -1, -2, true, Gravity.BOTTOM,
				R.style.dialog_wechat_anim);

		AddToPlanClickListener listener = new AddToPlanClickListener(this, btnCreatePlan, dialog, adapter, begBuys,
				productUsers, callback);
		btnCreatePlan.setOnClickListener(listener);
		btnAddPlan.setOnClickListener(listener);

		lvPlans.setOnItemClickListener(new PlanItemClickListener(this, adapter));
	}

	/**
	 * When non-null, openPlan shows this plan directly instead of looking one up from begBuys.
	 */
	Plan plan;

}
