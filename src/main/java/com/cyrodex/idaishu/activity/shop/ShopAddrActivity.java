/*
 * Runs the nearby-shop search screen: a region picker, a distance filter, a keyword box with brand
 * suggestions, and a shop list whose rows open navigation to the shop. Loading is handed to work
 * objects in the same package. Package-visible fields such as shopKeyword, brandKeyword and
 * distanceLimit carry the query to them, and the static call helpers let them reach private
 * methods. Each new shop or brand search aborts the previous task of its kind before starting a
 * fresh one.
 */
package com.cyrodex.idaishu.activity.shop;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.adapter.SreachBrandAdapter;
import com.cyrodex.idaishu.activity.executplan.layout.DistanceLayout;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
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
public class ShopAddrActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ArrayList<Region> regions;
	StatusViewHolder locationPanel;
	private TextView popupText;
	private Region currentRegion;
	View clearButton;
	/** 搜索品牌的输入框 */
	EditText searchInput;
	/** 输入框的文本监听 */
	private TextWatcher searchWatcher = new ActivitySearchWatcher(this);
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
	 * At most one address task and one brand task are kept, and each is replaced on every search.
	 */
	private WorkTask<ArrayList<ShopAddress>> addressTask;
	private Work<ArrayList<ShopAddress>> addressCallback = new ActivityAddressLoadCallback(
			this);
	private WorkTask<ArrayList<Brand>> brandTask;
	private Work<ArrayList<Brand>> brandCallback = new ActivityBrandLoadCallback(
			this);
	/**
	 * filterRegions reuses this list, so each call overwrites the list handed out by the previous
	 * one.
	 */
	private ArrayList<Region> filteredRegions = new ArrayList<Region>();
	/** 距离限制 */
	int distanceLimit = 5;
	/** 过滤的筛选条件 */
	String shopKeyword = "";
	String brandKeyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shop_query);
		// getActivityLayout runs before initPopup, but the refresh it posts runs only after
		// onCreate returns, when popupMenu already exists.
		getActivityLayout();
		initPopup();
	}

	private void getActivityLayout() {
		popupText = (TextView) findViewById(R.id.tvPopup);
		popupText.setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		distanceLayout = (DistanceLayout) findViewById(R.id.layoutDis);
		distanceLayout.setOnClick(this);
		clearButton = findViewById(R.id.ivClear);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		searchInput = (EditText) findViewById(R.id.editSearchInput);
		searchInput.addTextChangedListener(searchWatcher);

		locationPanel = new StatusViewHolder(this);
		ListView shopList = (ListView) findViewById(R.id.listview);
		shopAdapter = new SelectShopAdapter(this);
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(this);
		
		searchListView = (ListView) findViewById(R.id.listviewSreach);
		searchAdapter = new SreachBrandAdapter(this);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(this);

		// Starts at distance index 3. distanceLimit is then parsed from the layout's text,
		// replacing the initial 5, and parsing throws NumberFormatException if that text is not an
		// integer.
		applyDistance(3);
		shopList.post(new ActivityRefreshRunnable(this));
		locationPanel.setErrorClickListener(new ActivityRetryClickListener(this));
		initLocation();
	}

	private void initLocation() {
		// Built once from the shared fix and from the country and address held by LoactionInfo;
		// setLocation then shows the address in the distance layout.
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
		// Returns an empty list for null input; otherwise it returns a one-element list with the
		// region at regionIndex. An index out of range throws.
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
		locationPanel.showLoading();
		Tasks.runWork(new ActivityRegionLoadCallback(this));
	}

	/** 供同包的回调调用 */
	static void callSelectCountry(ShopAddrActivity activity, int index) {
		activity.selectCountry(index);
	}

	/**
	 * 更新选中地区
	 * 
	 * @param index
	 */
	private void selectCountry(int index) {
		this.selectedIndex = index;
		currentRegion = popupMenu.getRegion(index);
		String name = currentRegion.getCityCn();
		// The label falls back to the country name when the city name is null or empty.
		if (name == null || name.equals(""))
			name = currentRegion.getCountryCn();
		popupText.setText(name);
	}

	/**
	 * 创建PopupMenu
	 * 
	 */
	private void initPopup() {
		this.popupMenu = new RegionPopup(this,
				new ActivityRegionItemClickListener(this));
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
			finish();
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

	/** 供同包的回调调用 */
	static void callFilterByDistance(ShopAddrActivity activity, int disIdx) {
		activity.filterByDistance(disIdx);
	}

	private void filterByDistance(int disIdx) {
		// Any index with a known fix changes the distance; no fix only shows a toast.
		if (UniqueIds.location != null) {
			if (location == null) {
				ToastUtils.showLongToast("定位中...");
				return;
			}
			// A region must be selected first, since currentRegion is read here. The check passes
			// when the located country name contains the region's Chinese or English country name,
			// so a located name that contains the English name passes even if the Chinese name
			// differs.
			if (!(LoactionInfo.getCountryName().contains(currentRegion.getCountryCn()) || LoactionInfo
					.getCountryName().contains(currentRegion.getCountryEn()))) {
				ToastUtils.showShortToast("所在国家距离太远...");
				return;
			}
			// The new distance is applied before the search, so the restarted shop task sees the
			// new distanceLimit.
			applyDistance(disIdx);
			searchShops(searchInput.getText().toString());
		} else
			ToastUtils.showShortToast("定位中无法距离筛选...");
	}

	private void applyDistance(int disIdx) {
		distanceLayout.setDis(disIdx);
		this.distanceLimit = Integer.parseInt(distanceLayout.getDis());
	}

	public void setPlan(Plan plan) {
		this.plan = plan;
	}

	private void searchShops(String keyword) {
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
			GeoMath.navigateToAddress(this, shopAdapter.getShop(pos).getShopLat()
					, shopAdapter.getShop(pos).getShopLon());
			break;
		}
		case R.id.listviewSreach: {
			// The watcher is removed while the chosen brand's English name is written, so that
			// text change does not reach it. The watcher is then added back and the suggestion
			// list hidden.
			searchInput.removeTextChangedListener(searchWatcher);
			searchInput.setText(searchAdapter.getItem(pos).getBrandEn());
			searchInput.addTextChangedListener(searchWatcher);
			searchListView.setVisibility(View.GONE);
			break;
		}
		default :
			break;
		}
	}

	/** 供同包的回调调用 */
	static void callSearchBrands(ShopAddrActivity activity, String keyword) {
		activity.searchBrands(keyword);
	}

	/**
	 * 搜索品牌列表
	 * 
	 * @param keyword
	 */
	private void searchBrands(String keyword) {
		// Single and double quotes are stripped before the search, so a'b"c becomes abc. The
		// previous brand task is then aborted and a new one started.
		brandKeyword = keyword.replaceAll("'|\"", "");
		if (brandTask != null)
			brandTask.abort();
		brandTask = null;
		brandTask = new WorkTask<ArrayList<Brand>>(brandCallback);
		brandTask.start();
	}
}
