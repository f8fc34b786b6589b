/*
 * Runs the in-travel home screen for one plan: product cards rotating in a flipper, destination
 * city and weather, and shortcuts to shops, search, plan execution, bill creation and messages.
 * onActivityCreated takes the plan from the fragment argument, or, when there is none, loads the
 * current plans in the background and shows the first. showPlan fills the product cards and then
 * starts a data sync whose RegionHandler loads the plan's regions and shows the first region with
 * its weather. The title dropdown switches plans through PlanPopup, and the city dropdown switches
 * regions. The regionsLoaded flag and timer id 1 tie these steps together.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;
import com.cyrodex.idaishu.activity.executplan.PlanBillCreateActivity;
import com.cyrodex.idaishu.activity.fragment.base.BindView;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.shop.RecommShopFragment;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.dialog.PlanPopup;
import com.cyrodex.idaishu.dialog.SettingsLauncher;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.syncdata.DataSyncManager;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.TimerScheduler;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InTravelFragment extends MyBaseDialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View messageLayout;
	private TextView messageCount;

	/**
	 * Views of one of the two product cards inside the flipper; createContentView fills both
	 * holders once, and showProduct writes a product into one of them.
	 */
	private class ItemViewHolder {
		ImageView icon;
		TextView brandName;
		TextView upName;
		TextView quantityText;
		TextView priceText;
	}

	@BindView(viewId = android.R.id.icon)
	ImageView dropdownArrow;

	private TextView title;

	/**
	 * Package-visible so ArrowDismissListener can reset the arrow after the plan popup closes.
	 */
	ImageView titleIcon;

	private View titleLayout;

	/**
	 * Created in onActivityCreated before any plan loads, because PlanLoadCallback and
	 * PlanItemClickListener both read it.
	 */
	PlanPopup planPopup;

	private ImageView background;

	ViewFlipper flipper;
	private View planButton;
	private TextView planCount;
	private View citySwitcher;
	private ImageView todayWeatherIcon;
	private ImageView tomorrowWeatherIcon;
	TextView temperature;
	private TextView dateText;
	private TextView cityCnText;
	private TextView cityEnText;
	private PopupWindow cityPopup;
	/** Row names the city popup was built with. */
	private List<String> cityNames;
	/** Maps each row of the city popup to its index in regions. */
	private List<Integer> cityIndexes = new ArrayList<Integer>();
	/**
	 * Buyable products of the plan on display; showPlan replaces the list each time.
	 */
	List<ProductUserExe> planProducts;
	List<Region> regions;
	Plan plan;

	private DisplayImageOptions imageOptions;
	private ItemViewHolder firstItemHolder = new ItemViewHolder();
	private ItemViewHolder secondItemHolder = new ItemViewHolder();

	boolean hasProducts = true;

	/**
	 * Index of the product shown on the first card; showPlan resets it to 0 for every plan.
	 */
	int selectedIndex = 0;
	/**
	 * Keyed by woeid; showWeather reads each entry as [0] today's condition text, [1] an integer
	 * temperature string and [2] tomorrow's condition text.
	 */
	HashMap<String, String[]> weatherCache = new HashMap<String, String[]>();
	/** The woeid whose weather is on display; WeatherCallback shows only a reply for it. */
	String weatherWoeid;
	/**
	 * Once true, RegionHandler ignores further sync messages; a title click clears it so the next
	 * plan's regions are loaded again.
	 */
	boolean regionsLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentView(inflater);
	}

	/**
	 * Makes onStart call SettingsLauncher.launch only once per fragment instance.
	 */
	private boolean loadingShown = false;

	/**
	 * Set by markMessageRead; read only when onActivityCreated passes it to refreshBadges.
	 */
	private boolean messageRead = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge.refreshBadges(messageRead);
		// initPlanPopup has to run before either branch, because both the plan-loading path and
		// showPlan's follow-up use planPopup.
		plan = (Plan) getArgument();
		initPlanPopup();
		// With no plan argument, the current plans are loaded, and PlanLoadCallback shows the
		// first one because no anchor view is passed.
		if (plan == null) {
			bindAnnotatedViews(null);
		} else {
			showPlan(plan);
		}

	}

	private void initPlanPopup() {
		planPopup = new PlanPopup(getActivity(), new PlanItemClickListener(
				this), new ArrowDismissListener(this));
	}

	/**
	 * Queries the current plans off the main thread. A null dropdown shows plan 0, and a non-null
	 * one opens the plan list anchored on that view.
	 */
	private void bindAnnotatedViews(final View dropdown) {
		Tasks.runWork(new PlanLoadCallback(this, dropdown));
	}

	/**
	 * Shows the cached plan list at once if one is held; otherwise it loads the list first and
	 * opens it when the result arrives.
	 */
	private void togglePlanPopup(View view) {
		if (planPopup.hasPlans()) {
			planPopup.showDropDown(view);
			// 右边三角倒过来
			titleIcon.setImageResource(R.drawable.ico_triangle_white_up);
		} else {
			bindAnnotatedViews(view);
		}
	}

	/**
	 * Rebuilds the product side for the given plan, then starts a region sync, so city and weather
	 * follow the new plan.
	 */
	void showPlan(Plan plan) {
		this.plan = plan;
		planProducts = ProductUserExeDao.getBuyablePlanProducts(activity,
				this.plan.getPlanid());
		selectedIndex = 0;

		if (!CommonUtils.isListEmpty(planProducts)) {
			hasProducts = true;
			showProduct(true, planProducts.get(selectedIndex));
			// Rotation starts only with two or more products; a single product stays on the first
			// card.
			if (planProducts.size() > 1) {
				startPlanRotation();
			}
			// Shows the product count, for example 3 products give the text "3".
			planCount.setText(new StringBuilder(String.valueOf(planProducts
					.size())).toString());
			showContent();
		} else {
			showEmpty();
		}

		syncRegionData();

		title.setText(this.plan.getPlantitle());
	}

	/**
	 * The handler runs on the main looper, so RegionHandler's view updates happen on the UI
	 * thread.
	 */
	private void syncRegionData() {
		DataSyncManager.startSync(getActivity(), new RegionHandler(
				this,
				Looper.getMainLooper()));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Launches the settings helper only the first time the fragment starts; later starts skip
		// it.
		if (!loadingShown) {
			SettingsLauncher.launch(getActivity());
			loadingShown = true;
		}
	}

	private View createContentView(LayoutInflater inflater) {
		View bodyView = inflater.inflate(R.layout.fragment_in_travel, null);

		background = (ImageView) bodyView.findViewById(android.R.id.background);
		ImageDisplay.displayWithOptions(
				CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false,
						false, 0), CommonUtils.getAssetImageUri("bg_in_travel.jpg"),
				background);
		// Registers the loading, list and empty views that showContent and showEmpty switch
		// between.
		bindViews(bodyView, R.id.loading, R.id.listview,
				R.id.empty_data);

		bindActionViews(bodyView, R.id.back, 0);
		// firstActionView is assigned by bindActionViews just above.
		firstActionView.setOnClickListener(this);

		flipper = (ViewFlipper) bodyView.findViewById(android.R.id.list);
		flipper.setInAnimation(activity, R.anim.head_in);
		flipper.setOutAnimation(activity, R.anim.foot_out);

		planButton = bodyView.findViewById(R.id.bt);
		planButton.setOnClickListener(this);
		// Starts at "0" until showPlan writes the real product count.
		planCount = (TextView) bodyView.findViewById(android.R.id.empty);
		planCount.setText("0");

		// Both cards share one inner layout, so the same child ids (image, text1 to text4) are
		// looked up under each card's root.
		View firstItem = bodyView.findViewById(android.R.id.text1);
		firstItemHolder.icon = (ImageView) firstItem
				.findViewById(R.id.image);
		firstItemHolder.brandName = (TextView) firstItem
				.findViewById(R.id.text1);
		firstItemHolder.upName = (TextView) firstItem
				.findViewById(R.id.text2);
		firstItemHolder.quantityText = (TextView) firstItem
				.findViewById(R.id.text3);
		firstItemHolder.priceText = (TextView) firstItem
				.findViewById(R.id.text4);

		View secondItem = bodyView.findViewById(android.R.id.text2);
		secondItemHolder.icon = (ImageView) secondItem
				.findViewById(R.id.image);
		secondItemHolder.brandName = (TextView) secondItem
				.findViewById(R.id.text1);
		secondItemHolder.upName = (TextView) secondItem
				.findViewById(R.id.text2);
		secondItemHolder.quantityText = (TextView) secondItem
				.findViewById(R.id.text3);
		secondItemHolder.priceText = (TextView) secondItem
				.findViewById(R.id.text4);

		citySwitcher = bodyView.findViewById(android.R.id.selectAll);
		citySwitcher.setOnClickListener(this);
		todayWeatherIcon = (ImageView) bodyView
				.findViewById(android.R.id.icon1);
		temperature = (TextView) bodyView.findViewById(R.id.temperature);
		tomorrowWeatherIcon = (ImageView) bodyView
				.findViewById(android.R.id.icon2);
		dateText = (TextView) bodyView.findViewById(R.id.date);
		cityCnText = (TextView) bodyView.findViewById(R.id.textCN);
		cityEnText = (TextView) bodyView.findViewById(R.id.textEN);

		// The four shortcut tiles open shops, search, plan execution (the same as planButton) and
		// bill creation in onClick.
		bodyView.findViewById(R.id.click1).setOnClickListener(this);
		bodyView.findViewById(R.id.click2).setOnClickListener(this);
		bodyView.findViewById(R.id.click3).setOnClickListener(this);
		bodyView.findViewById(R.id.click4).setOnClickListener(this);

		messageLayout = bodyView.findViewById(R.id.message);
		messageCount = (TextView) bodyView.findViewById(R.id.messageConnt);
		messageLayout.setOnClickListener(this);

		// The date label shows tomorrow's date, computed once when the view is built.
		dateText.setText(getTomorrowDate());

		titleLayout = bodyView.findViewById(R.id.layoutTitle);
		titleLayout.setOnClickListener(this);

		titleIcon = ((ImageView) bodyView.findViewById(R.id.ivTitleIcon));
		title = (TextView) bodyView.findViewById(R.id.title);

		return bodyView;
	}

	/**
	 * Records woeid as the current one first, then shows cached weather at once, or hides the
	 * weather views and requests it from the server on a cache miss.
	 */
	void showWeather(String woeid) {
		weatherWoeid = woeid;
		String[] weather = weatherCache.get(woeid);
		if (weather != null) {
			showWeatherIcons(weather[0], weather[2]);
			// A sign is prepended only for non-negative values: "5" gives "+5°", "0" gives "+0°"
			// and "-3" keeps its own minus as "-3°".
			temperature.setText(new StringBuilder(String.valueOf((Integer
					.parseInt(weather[1]) >= 0) ? "+" : "")).append(weather[1])
					.append("°").toString());
			setWeatherVisible(true);
		} else {
			setWeatherVisible(false);
			ServerApi.getWeather(woeid, new WeatherCallback(this,
					woeid));
		}
	}

	/**
	 * Chooses icons by substring match on the condition text, with night variants for today only.
	 */
	void showWeatherIcons(String today, String tomorrow) {
		// 时间
		String time = DateUtils.formatDateWith(System.currentTimeMillis(),
				"HH");
		// The hour is taken from an "HH" format, so "07" becomes 7.
		int hour = Integer.parseInt(
				time.startsWith("0") ? time.substring(1) : time);
		// Only hours 20 to 23 count as night; 0 to 19 use the day icons.
		boolean night = hour > 19;

		// Cloudy is tested before Sunny, so a text that contains both words, such as "Partly
		// Cloudy / Mostly Sunny", gets the cloudy icon.
		if (today.contains("Cloudy")) {
			if (night) {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_night_cloudy);
			} else {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_cloudy);
			}
		} else if (today.contains("Sunny")) {
			if (night) {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_night_sunshine);
			} else {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_sunshine);
			}
		} else if (today.contains("Rain") || today.contains("Thunde")
				|| today.contains("Show")) {
			todayWeatherIcon.setImageResource(R.drawable.ico_weather_rainy);
		} else if (today.contains("Snow")) {
			todayWeatherIcon.setImageResource(R.drawable.ico_weather_snow);
		} else {
			if (night) {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_night_sunshine);
			} else {
				todayWeatherIcon
						.setImageResource(R.drawable.ico_weather_sunshine);
			}
		}

		// Tomorrow's icon uses the same matching but never a night variant.
		if (tomorrow.contains("Cloudy")) {
			tomorrowWeatherIcon.setImageResource(R.drawable.ico_weather_cloudy);
		} else if (tomorrow.contains("Sunny")) {
			tomorrowWeatherIcon
					.setImageResource(R.drawable.ico_weather_sunshine);
		} else if (tomorrow.contains("Rain") || tomorrow.contains("Thunde")
				|| tomorrow.contains("Show")) {
			tomorrowWeatherIcon.setImageResource(R.drawable.ico_weather_rainy);
		} else if (tomorrow.contains("Snow")) {
			tomorrowWeatherIcon.setImageResource(R.drawable.ico_weather_snow);
		} else {
			tomorrowWeatherIcon
					.setImageResource(R.drawable.ico_weather_sunshine);
		}
		// A grey multiply filter darkens tomorrow's icon against today's.
		PorterDuffColorFilter mColorFilterV = new PorterDuffColorFilter(
				0xFFC6C6C6, PorterDuff.Mode.MULTIPLY);
		tomorrowWeatherIcon.setColorFilter(mColorFilterV);
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout from shifting while weather is loading.
	 */
	void setWeatherVisible(boolean enabled) {
		todayWeatherIcon.setVisibility(enabled ? View.VISIBLE
				: View.INVISIBLE);
		tomorrowWeatherIcon.setVisibility(enabled ? View.VISIBLE
				: View.INVISIBLE);
		temperature.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 每隔4.2秒切换
	 */
	private void startPlanRotation() {
		// Uses timer id 1, which onDestroyView and PlanItemClickListener cancel, so the rotation
		// stops when the view goes away or another plan is picked.
		TimerScheduler.schedule(1, new WeatherRefreshTask(this),
				(long) 4200, (long) 4200);
	}

	/**
	 * first selects the first card's holder; false selects the second.
	 */
	void showProduct(boolean first, ProductUserExe productUserExe) {
		ItemViewHolder holder = first ? firstItemHolder : secondItemHolder;
		// The image options are built on first use and reused for every later product.
		if (imageOptions == null) {
			imageOptions = CommonUtils.createDisplayOptions(0,
					R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true,
					true, 150);
		}
		holder.brandName.setText(productUserExe.getProductUser()
				.getBrandname());
		holder.upName
				.setText(productUserExe.getProductUser().getUpname());
		// Without an upnote the quantity reads "x2"; with one it reads the note, a run of spaces,
		// then "x2".
		if (ValidateUtils.isEmpty(productUserExe.getProductUser().getUpnote())) {
			holder.quantityText.setText("x"
					+ productUserExe.getProductUser().getUpnum());
		} else {
			holder.quantityText.setText(productUserExe.getProductUser()
					.getUpnote()
					+ "       x"
					+ productUserExe.getProductUser().getUpnum());
		}
		// Shows the currency sign, a spaced colon and the reference price.
		holder.priceText.setText("￥" // 货币符号
				+ "  :  "
				+ productUserExe.getProductUser().getUppriceref());
		ImageDisplay.displayProductImage(getActivity(), productUserExe
				.getProductUser(), holder.icon, imageOptions);
	}

	@Override
	public void onClick(View v) {
		// The branches compare either view ids or view references; click3 re-enters onClick with
		// planButton, so both open ExecutPlanActivity.
		if(v.getId() == R.id.back) {
			exit();
		}else if (v == planButton) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("plan", plan);
			Intent intent = new Intent(activity, ExecutPlanActivity.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);

		} else if (v == citySwitcher) {
			// The city list opens only when there are at least two regions to choose from.
			if (regions != null && regions.size() >= 2) {
				showCityDropdown();
			}
		}else if(v.getId() == R.id.click1) {
			CommonUtils.showDialogFragment(new RecommShopFragment(), activity);
		}else if(v.getId() == R.id.click2) {
			CommonUtils.showDialogFragment(new InTravelSearchFragment(), activity);
		}else if(v.getId() == R.id.click3) {
			onClick(planButton);
		}else if(v.getId() == R.id.click4) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("plan", plan);
			Intent intent = new Intent(activity, PlanBillCreateActivity.class);
			intent.putExtra("bundle", bundle);
			startActivity(intent);

		}else if(v == messageLayout){
			// Dismisses any open MessageFragment first, so the login check never stacks a second
			// copy on top.
			CommonUtils.dismissFragment(MessageFragment.class.getSimpleName());
			if(UserSession.checkLogin(activity, true)) {
				CommonUtils.showDialogFragment(new MessageFragment(), activity);
			}

		} else if (v.getId() == titleLayout.getId()) {
			// Clearing the flag lets the region sync after the next plan choice reload that plan's
			// regions.
			regionsLoaded = false;
			togglePlanPopup(v);
		}
	}

	@Override
	public void onResume() {
		// The sync service is started before super.onResume, and the settings refresh runs after
		// it.
		ProPlanSyncService.startIfMainActivity(getActivity());
		super.onResume();
		SettingsLauncher.refresh(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 切换城市
		cityPopup.dismiss();
		// cityIndexes translates the popup row into a region index, because regions with an empty
		// name have no row.
		showRegion(cityIndexes.get(position));
	}

	/**
	 * Builds the row list and the row-to-region map each time the dropdown opens. For example, if
	 * region 1 has no city or country name, the rows map to [0, 2], so row 1 opens region 2.
	 */
	private void showCityDropdown() {
		// 目的地城市选择下拉列表
		ArrayList<String> citys = new ArrayList<String>();
		cityIndexes.clear();
		for (int i = 0; i < regions.size(); i++) {
			if (!ValidateUtils.isEmpty(getCityName(i))) {
				citys.add(getCityName(i) + "      " + getCityEnName(i));
				cityIndexes.add(i);
			}
		}
		// The popup and adapter are rebuilt only on the first open or when the row texts changed;
		// otherwise the existing popup is shown again.
		if (cityPopup == null || !citys.equals(cityNames)) {
			cityNames = citys;

			ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
					activity, R.layout.item_simple_list_1,
					android.R.id.text1, citys);
			ListView cityView = new ListView(activity);
			cityView.setAdapter(cityAdapter);
			cityView.setSelector(new ColorDrawable(Color.rgb(238, 238, 238)));
			cityView.setBackgroundColor(Color.WHITE);

			// The popup is as wide as the screen minus 14 dp on each side, and it opens 2 px below
			// the city switcher.
			cityPopup = DialogUtils.createPopupWindow(
					cityView,
					ScreenUtils.getScreenWidth(activity)
							- ScreenUtils.dpToPx(14.0F, activity) * 2,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, activity,
					R.style.popupwindow_scale_out_in);
			cityView.setOnItemClickListener(this);
			cityPopup.showAsDropDown(citySwitcher, 0, 2);

			dropdownArrow.setImageResource(R.drawable.ico_triangle_white_up);
			// This dismiss listener is set only when a popup is created; reusing the popup keeps
			// the listener it already has.
			cityPopup.setOnDismissListener(new ArrowResetListener(this));
		} else {
			cityPopup.showAsDropDown(citySwitcher, 0, 2);
			dropdownArrow.setImageResource(R.drawable.ico_triangle_white_up);
		}
	}

	/**
	 * Shows the city names (falling back to country names) and the weather for the city woeid, or
	 * for the country woeid when the city one is null or empty.
	 */
	void showRegion(int position) {
		cityCnText.setText(getCityName(position));
		cityEnText.setText(getCityEnName(position));

		String woeid = regions.get(position).getCityWoeid();
		showWeather((woeid == null || woeid.equals("")) ? regions.get(position)
				.getCountryWoeid() : woeid);
	}

	private String getCityName(int position) {
		String cn = regions.get(position).getCityCn();
		return ValidateUtils.isEmpty(cn) ? regions.get(position).getCountryCn()
				: cn;
	}

	private String getCityEnName(int position) {
		String en = regions.get(position).getCityEn();
		return ValidateUtils.isEmpty(en) ? regions.get(position).getCountryEn()
				: en;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops the product rotation timer so it no longer runs against destroyed views.
		TimerScheduler.cancel(1);
	}

	/**
	 * Adds a fixed 86400000 ms (24 hours) to now and splits Date.toString, whose first three
	 * tokens are weekday, month and day-of-month. It returns them reordered as weekday,
	 * day-of-month, month.
	 */
	private String getTomorrowDate() {
		String s = new Date(System.currentTimeMillis() + 86400000)
				.toString();
		String[] dateTexts = s.split(" ");
		return new StringBuilder(String.valueOf(dateTexts[0])).append(" ")
				.append(dateTexts[2]).append(" ").append(dateTexts[1])
				.toString();
	}

	public TextView getMessageCount() {
		return messageCount;
	}

	public void markMessageRead() {
		messageRead = true;
	}

}
