/*
 * Runs the same nearby-shop search as ShopAddrActivity, hosted as a dialog fragment. Views are
 * found in the root inflated in onCreateView, the host activity supplies the context, and the back
 * button calls exit() rather than finishing an activity. A region popup, a distance filter, a
 * keyword box with brand suggestions, and a shop list that opens navigation to a tapped shop
 * follow the same flow. Package-visible fields pass the query to the Fragment-prefixed work
 * objects, and static call helpers expose the private region and brand methods; filterByDistance
 * is itself package-visible.
 */
package com.cyrodex.idaishu.activity.shop;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.adapter.SreachBrandAdapter;
import com.cyrodex.idaishu.activity.executplan.layout.DistanceLayout;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.dialog.RegionPopup;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;

/**
 * 附近商店查询
 * 
 */
public class ShopAddrFragment extends MyBaseDialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ArrayList<Region> regions;
	StatusViewHolder locationPanel;
	private TextView popupText;
	private Region currentRegion;
	View clearButton;
	/** 搜索品牌的输入框 */
	EditText searchInput;
	/** 输入框的文本监听 */
	private TextWatcher searchWatcher = new FragmentSearchWatcher(this);
	/** 距离筛选 */
	private DistanceLayout distanceLayout;
	SelectShopAdapter shopAdapter;
	RegionPopup popupMenu;
	/** 国家选中项 */
	int selectedIndex;
	/** 品牌列表 */
	ListView searchListView;
	SreachBrandAdapter searchAdapter;
	/** 定位信息 */
	private MLocation location;
	/** 计划 */
	Plan plan;
	/**
	 * One address task and one brand task are held at a time; a new search aborts and replaces the
	 * old one.
	 */
	private WorkTask<ArrayList<ShopAddress>> addressTask;
	private Work<ArrayList<ShopAddress>> addressCallback = new FragmentAddressLoadCallback(
			this);
	private WorkTask<ArrayList<Brand>> brandTask;
	private Work<ArrayList<Brand>> brandCallback = new FragmentBrandLoadCallback(
			this);
	/**
	 * Shared result list for filterRegions; a later call overwrites what an earlier caller
	 * received.
	 */
	private ArrayList<Region> filteredRegions = new ArrayList<Region>();
	/** 距离限制 */
	int distanceLimit = 5;
	/** 过滤的筛选条件 */
	String shopKeyword = "";
	String brandKeyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shop_query, null);
		// Binding runs before initPopup. The refresh posted during binding runs only after
		// onCreateView has returned, so popupMenu is set by then.
		bindAnnotatedViews(rootView);
		initPopup();
		return rootView;
	}

	private void bindAnnotatedViews(View rootView) {
		popupText = (TextView) rootView.findViewById(R.id.tvPopup);
		popupText.setOnClickListener(this);
		rootView.findViewById(R.id.btnSearch).setOnClickListener(this);
		rootView.findViewById(R.id.btnBack).setOnClickListener(this);
		distanceLayout = (DistanceLayout) rootView.findViewById(R.id.layoutDis);
		distanceLayout.setOnClick(this);
		clearButton = rootView.findViewById(R.id.ivClear);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		searchInput = (EditText) rootView.findViewById(R.id.editSearchInput);
		searchInput.addTextChangedListener(searchWatcher);

		locationPanel = new StatusViewHolder(rootView);
		ListView shopList = (ListView) rootView.findViewById(R.id.listview);
		shopAdapter = new SelectShopAdapter(getActivity());
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(this);
		
		searchListView = (ListView) rootView.findViewById(R.id.listviewSreach);
		searchAdapter = new SreachBrandAdapter(getActivity());
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(this);

		// Distance index 3 is applied first; distanceLimit then comes from Integer.parseInt on the
		// layout's text, overriding the 5 above.
		applyDistance(3);
		shopList.post(new FragmentRefreshRunnable(this));
		locationPanel.setErrorClickListener(new FragmentRetryClickListener(this));
		initLocation();
	}

	private void initLocation() {
		// Runs only when no location exists yet. The location is filled from UniqueIds.location
		// and LoactionInfo, and setLocation shows the address in the distance layout.
		if (location == null) {
			this.location = new MLocation();
			location.setLocation(UniqueIds.location);
			this.location.setCountry(LoactionInfo.getCountryName());
			this.location.setAddress(LoactionInfo.getAddress());
			setLocation(location);
		}
	}

	/**
	 * 过滤国家列表
	 * 
	 * @param result
	 * @param regionIndex
	 * @return
	 */
	final ArrayList<Region> filterRegions(ArrayList<Region> result,
			int regionIndex) {
		// Null gives an empty list; otherwise only result.get(regionIndex) is kept. For example,
		// index 2 of a four-region list gives a one-element list holding the third region.
		filteredRegions.clear();
		if (result != null) {
			filteredRegions.add(result.get(regionIndex));
		}
		return filteredRegions;
	}

	/**
	 * 重新加载商店
	 */
	final void reloadShops() {
		// The loading state is shown before the region work starts.
		locationPanel.showLoading();
		Tasks.runWork(new FragmentRegionLoadCallback(this));
	}

	/** 供同包的回调调用 */
	static void callSelectRegion(ShopAddrFragment fragment, int index) {
		fragment.selectRegion(index);
	}

	/**
	 * 更新选中地区
	 * 
	 * @param index
	 */
	private void selectRegion(int index) {
		this.selectedIndex = index;
		currentRegion = popupMenu.getRegion(index);
		String name = currentRegion.getCityCn();
		// The city name is used when present; a null or empty city name falls back to the country
		// name.
		if (name == null || name.equals(""))
			name = currentRegion.getCountryCn();
		popupText.setText(name);
	}

	/**
	 * 创建PopupMenu
	 * 
	 */
	private void initPopup() {
		this.popupMenu = new RegionPopup(getActivity(),
				new FragmentRegionItemClickListener(this));
	}

	public void setLocation(MLocation location) {
		if (location != null) {
			this.location = location;
			distanceLayout.setTextLocation(location.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			exit();
			break;
		}
		case R.id.btnSearch:
			searchShops(searchInput.getText().toString());
			break;
		case R.id.ivClear:
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.tvPopup:
			popupMenu.showDropDown(v);
			break;
		case R.id.btnDis1:
			filterByDistance(0);
			break;
		case R.id.btnDis2:
			filterByDistance(1);
			break;
		case R.id.btnDis3:
			filterByDistance(2);
			break;
		case R.id.btnDis4:
			filterByDistance(3);
			break;
		default:
			break;
		}
	}

	final void filterByDistance(int idx) {
		// Any index is applied only with a known fix; without one a toast is shown and the current
		// distance is kept.
		if (UniqueIds.location != null) {
			if (location == null) {
				ToastUtils.showLongToast("定位中...");
				return;
			}
			// currentRegion must already have been set by selectRegion. The check passes only when
			// the located country name contains the region's Chinese or English country name;
			// otherwise the distance is left unchanged.
			if (!(LoactionInfo.getCountryName().contains(currentRegion.getCountryCn()) || LoactionInfo
					.getCountryName().contains(currentRegion.getCountryEn()))) {
				ToastUtils.showShortToast("所在国家距离太远...");
				return;
			}
			// The distance is set before searchShops, so the restarted task reads the new
			// distanceLimit together with the current box text.
			applyDistance(idx);
			searchShops(searchInput.getText().toString());
		} else
			ToastUtils.showShortToast("定位中无法距离筛选...");
	}

	private void applyDistance(int idx) {
		distanceLayout.setDis(idx);
		this.distanceLimit = Integer.parseInt(distanceLayout.getDis());
	}

	public void setPlan(Plan plan) {
		this.plan = plan;
	}

	private void searchShops(String keyword) {
		// Kept in shopKeyword, a package-visible field, since the task itself is given only the
		// callback.
		this.shopKeyword = keyword;
		if (addressTask != null)
			addressTask.abort();
		addressTask = null;
		addressTask = new WorkTask<ArrayList<ShopAddress>>(addressCallback);
		addressTask.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
		switch (parent.getId()) {
		case R.id.listview: {
			GeoMath.navigateToAddress(getActivity(), shopAdapter.getShop(pos).getShopLat()
					, shopAdapter.getShop(pos).getShopLon());
			break;
		}
		case R.id.listviewSreach: {
			// Detaching the watcher while the brand's English name is set keeps that change from
			// reaching it; the suggestion list is then hidden.
			searchInput.removeTextChangedListener(searchWatcher);
			searchInput.setText(searchAdapter.getItem(pos).getBrandEn());
			searchInput.addTextChangedListener(searchWatcher);
			searchListView.setVisibility(View.GONE);
			break;
		}
		}
	}

	/** 供同包的回调调用 */
	static void callSearchBrands(ShopAddrFragment fragment, String s) {
		fragment.searchBrands(s);
	}

	/**
	 * 搜索品牌列表
	 * 
	 * @param s
	 */
	private void searchBrands(String s) {
		// Quotes of both kinds are removed, so a'b"c becomes abc. The old brand task is then
		// aborted and a new one started.
		brandKeyword = s.replaceAll("'|\"", "");
		if (brandTask != null)
			brandTask.abort();
		brandTask = null;
		brandTask = new WorkTask<ArrayList<Brand>>(brandCallback);
		brandTask.start();
	}
}
