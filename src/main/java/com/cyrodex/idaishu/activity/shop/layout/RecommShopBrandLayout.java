/*
 * Dialog screen listing nearby shops for one country, with a keyword box that suggests brands and
 * a distance filter. The country comes either from the device location, one second after
 * showLocation, or from a picked region. setCountry resets the filter and the list, then loadShops
 * asks ServerApi for a page whose offset is the current row count, and BrandLoadCallback appends
 * it. Typing runs SearchTextWatcher, which starts a WorkTask with BrandDataCallback to fill the
 * suggestion list. The resetList flag is set by new input, a new distance or a new country, and
 * cleared when a page arrives.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.editpro.adapter.SreachBrandAdapter;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.activity.executplan.layout.DistanceSelectLayout;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.utils.KeyboardUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.view.StatusViewHolder;
import com.cyrodex.idaishu.widget.RefreshLayout;
import com.cyrodex.idaishu.widget.RefreshLayout.OnLoadListener;

import java.util.ArrayList;

public class RecommShopBrandLayout extends MyBaseDialogFragment implements
		OnClickListener, OnItemClickListener, OnLoadListener {

	/**
	 * These package-private views and flags are read and written directly by the callback and
	 * listener classes in this package.
	 */
	StatusViewHolder stateView;
	RefreshLayout refreshLayout;
	ListView searchList;
	EditText searchInput;
	SelectShopAdapter shopAdapter;
	SreachBrandAdapter searchBrandAdapter;
	private String country;
	/**
	 * When true, the next request starts at offset 0 and its result replaces the list instead of
	 * being appended.
	 */
	boolean resetList;

	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private WorkTask<ArrayList<Brand>> searchTask;
	private MLocation location;
	private DistanceSelectLayout distanceSelect;
	/**
	 * Value parsed from the distance filter; 0 means no coordinates are sent with the request.
	 */
	private int distance;
	View clearButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recomm_brand_shop, null);
		bindAnnotatedViews(view);
		return view;
	}

	private void bindAnnotatedViews(View contentView) {
		distanceSelect = (DistanceSelectLayout) contentView
				.findViewById(R.id.layoutDis);
		distanceSelect.setOnClick(this);
		// Stays hidden until showLocation receives a location.
		distanceSelect.setLayoutVisibility(View.GONE);

		contentView.findViewById(R.id.btnSearch).setOnClickListener(this);

		clearButton = contentView.findViewById(R.id.ivClear);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);

		searchInput = (EditText) contentView.findViewById(R.id.editSearchInput);
		searchInput.addTextChangedListener(searchWatcher);
		stateView = new StatusViewHolder(contentView);

		ListView listview = (ListView) contentView.findViewById(R.id.listview);
		shopAdapter = new SelectShopAdapter(getActivity());
		listview.setAdapter(shopAdapter);
		listview.setOnItemClickListener(this);

		searchList = (ListView) contentView.findViewById(R.id.listviewSreach);
		searchBrandAdapter = new SreachBrandAdapter(getActivity());
		searchList.setAdapter(searchBrandAdapter);
		searchList.setOnItemClickListener(this);

		refreshLayout = (RefreshLayout) contentView
				.findViewById(R.id.refreshLayout);
		refreshLayout.setOnLoadListener(this);
		// The screen opens with the refresh indicator showing.
		refreshLayout.setRefreshing(true);

		stateView.setErrorClickListener(new BrandReloadListener(this));

		// activity must be a MainActivity or the cast fails. If its location is null, the
		// distance bar stays hidden.
		showLocation(((MainActivity) activity).location);
	}

	public void showLocation(MLocation location) {
		// Ignores calls made before the views exist or without a position.
		if (location == null || distanceSelect == null)
			return;
		distanceSelect.setLayoutVisibility(View.VISIBLE);
		this.location = location;
		distanceSelect.setTextLocation(location.getAddress());
		// One second later the runnable calls setCountry with this location's country, which loads
		// the first page.
		distanceSelect.postDelayed(new BrandLocationRunnable(this,location), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			exit();
			break;
		case R.id.btnSearch:
			// Search does not set resetList itself, because the watcher already did when the
			// keyword changed.
			KeyboardUtils.hideKeyboard(searchInput);
			loadShops();
			break;
		case R.id.ivClear:
			// Setting empty text fires the watcher, which hides the suggestions and flags a reset.
			// The watcher never hides the clear button, so it is hidden here.
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.tvPopup:
			// Opens the region picker with request code 0.
			startActivityForResult(new Intent(getActivity(),
					AddreSelectActivity.class).putExtra("countryType", "0"), 0);
			break;
		case R.id.btnDis1:
			// The four distance buttons map to filter indices 0 to 3.
			selectDistance(0);
			break;
		case R.id.btnDis2:
			selectDistance(1);
			break;
		case R.id.btnDis3:
			selectDistance(2);
			break;
		case R.id.btnDis4:
			selectDistance(3);
			break;
		default:
			break;
		}
	}

	public void onPause() {
		// Releases the speech helper before the fragment pauses.
		shopAdapter.clearSelected();
		super.onPause();
	}

	private void selectDistance(int dis) {
		// Checks run in order: a country must be chosen, a location must be known, and the
		// device's country name must contain the chosen country. Otherwise a toast explains why
		// and nothing loads.
		if (country == null) {
			ToastUtils.showLongToastRes(R.string.select_state);
		} else if (location == null) {
			ToastUtils.showLongToast("定位中...");
		} else if ((LoactionInfo.getCountryName().contains(country))) {
			applyDistance(dis);
			loadShops();
		} else {
			ToastUtils.showShortToast("所在国家距离太远...");
		}
	}

	private void applyDistance(int dis) {
		distanceSelect.setDis(dis);
		// Reads back the value for the chosen index and parses it as an int; a non-numeric value
		// would throw NumberFormatException.
		distance = Integer.parseInt(distanceSelect.getDis());
		// Any new distance makes the list restart.
		resetList = true;
	}

	final void loadShops() {
		if (country == null) {
			ToastUtils.showLongToast("请选择国家");
			// Stops a pull-up spinner that would otherwise keep turning.
			refreshLayout.setLoading(false);
			return;
		}

		// 不在加载中时，显示大的加载状态
		if (!refreshLayout.isLoading()) {
			stateView.showLoading();
		}

		// Coordinates come from the global UniqueIds.location, not this screen's location field,
		// and are sent only with a non-zero distance; otherwise both stay 0.0.
		double lat = 0.0, lng = 0.0;
		if (UniqueIds.location != null && distance != 0) {
			lat = UniqueIds.location.getLatitude();
			lng = UniqueIds.location.getLongitude();
		}

		// Reattaches paging, which BrandLoadCallback removes at the end of the data.
		if (refreshLayout.getOnLoadListener() == null)
			refreshLayout.setOnLoadListener(this);

		// Type 0 with the typed keyword. The offset is 0 on a reset, otherwise the row count; for
		// example, 15 rows shown gives offset 15.
		ServerApi.getSerchNeer(0,
				country, searchInput.getText().toString(), lat, lng, distance,
				resetList ? 0 : shopAdapter.getCount(), new BrandLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview:
			// Opens navigation to the tapped shop's coordinates.
			GeoMath.navigateToAddress(
					getActivity(),
					shopAdapter.getShop(position).getShopLat(),
					shopAdapter.getShop(position).getShopLon());
			break;
		case R.id.listviewSreach:
			// The watcher is detached while the brand name is written, so no new suggestion search
			// starts and resetList is left as it was. A null English name appears as the text
			// null.
			searchInput.removeTextChangedListener(searchWatcher);
			searchInput.setText(""
					+ searchBrandAdapter.getItem(position).getBrandEn());
			searchInput.addTextChangedListener(searchWatcher);
			searchList.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void onRegionSelected(Region region) {
		// Uses the Chinese country name unless it is null or empty, then the English one.
		setCountry((region.getCountryCn() != null && !region.getCountryCn()
				.equals("")) ? region.getCountryCn() : region.getCountryEn());
	}

	/* package */void setCountry(String country) {
		this.country = country;
		// Resets the filter to index 0 and flags a reset.
		applyDistance(0);
		shopAdapter.clear();
		// clear does not notify, so this redraws the emptied list at once.
		shopAdapter.notifyDataSetChanged();
		// With loading off, loadShops shows the full-screen loading state.
		refreshLayout.setLoading(false);
		// Speech for every row now uses this country as its source.
		shopAdapter.setSource(getActivity(), country);
		loadShops();
	}

	@Override
	public void onLoad() {
		// Pull-up paging: with resetList false, the next page starts after the rows already shown.
		loadShops();
	}

	/**
	 * Keyword read by BrandDataCallback.work; only startSearch writes it.
	 */
	String searchKeyword;
	/**
	 * A single callback instance shared by every search task.
	 */
	private Work<ArrayList<Brand>> brandCallback = new BrandDataCallback(this);

	/**
	 * 去掉输入中的引号，再开始查询品牌
	 * 
	 * @param input
	 */
	/* package */void startSearch(String input) {
		// Removes single and double quotes; for example, a'b"c becomes abc.
		searchKeyword = input.replaceAll("'|\"", "");
		if (searchTask != null) {
			// Stops the previous lookup before a new task replaces it.
			searchTask.abort();
		}
		searchTask = null;
		searchTask = new WorkTask<ArrayList<Brand>>(brandCallback);
		searchTask.start();
	}
}
