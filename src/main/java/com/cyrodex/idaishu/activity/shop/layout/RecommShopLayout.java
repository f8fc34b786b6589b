/*
 * Dialog screen listing nearby shops for one country with a distance filter and no keyword search.
 * The country comes from the device location, one second after showLocation, or from a picked
 * region. setCountry resets the distance and the list, then calls loadShops, which requests a page
 * from ServerApi with type 1 and an empty keyword. ShopLoadCallback appends that page. Pull-up
 * paging calls onLoad, and resetList decides whether the next request restarts at offset 0.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.activity.executplan.layout.DistanceSelectLayout;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.view.StatusViewHolder;
import com.cyrodex.idaishu.widget.RefreshLayout;
import com.cyrodex.idaishu.widget.RefreshLayout.OnLoadListener;

public class RecommShopLayout extends MyBaseDialogFragment implements
        OnClickListener, OnItemClickListener, OnLoadListener {

    /**
     * These package-private fields are used directly by ShopLoadCallback and the other helper
     * classes.
     */
    StatusViewHolder stateView;
    RefreshLayout refreshLayout;
    SelectShopAdapter shopAdapter;

    private String country;
    /**
     * When true, the next request asks for offset 0 and its result replaces the rows.
     */
    boolean resetList;

    private MLocation location;
    private DistanceSelectLayout distanceSelect;
    /**
     * Parsed distance value; 0 means lat and lng are sent as 0.0.
     */
    private int distance;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recomm_shop, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View contentView) {
        distanceSelect = (DistanceSelectLayout) contentView
                .findViewById(R.id.layoutDis);
        distanceSelect.setOnClick(this);
        // Stays hidden until a location arrives.
        distanceSelect.setLayoutVisibility(View.GONE);
        stateView = new StatusViewHolder(contentView);

        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        shopAdapter = new SelectShopAdapter(getActivity());
        listview.setAdapter(shopAdapter);
        listview.setOnItemClickListener(this);

        refreshLayout = (RefreshLayout) contentView
                .findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadListener(this);
        // The screen opens with the refresh indicator showing.
        refreshLayout.setRefreshing(true);

        stateView.setErrorClickListener(new ShopReloadListener(this));
        // activity must be a MainActivity or the cast fails. If its location is null, the
        // distance bar stays hidden.
        showLocation(((MainActivity) activity).location);
    }

    public void showLocation(MLocation location) {
        // Ignores calls made before the views are bound or without a position.
        if (location == null || distanceSelect == null)
            return;
        distanceSelect.setLayoutVisibility(View.VISIBLE);
        this.location = location;
        distanceSelect.setTextLocation(location.getAddress());
        // After one second, setCountry runs with the location's country and loads the first page.
        distanceSelect.postDelayed(new ShopLocationRunnable(this,location), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                exit();
                break;
            case R.id.tvPopup:
                startActivityForResult(new Intent(getActivity(),
                        AddreSelectActivity.class).putExtra("countryType", "0"), 0);
                break;
            // Buttons one to four select filter indices 0 to 3.
            case R.id.btnDis1:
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
        // Releases the speech helper before pausing.
        shopAdapter.clearSelected();
        super.onPause();
    }

    private void selectDistance(int dis) {
        // A distance applies only after a country is chosen and a location is known, and only if
        // the device's country name contains the chosen country; each failed check shows its own
        // toast.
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
        // The filter's value for the index is parsed as an int; a non-numeric value throws
        // NumberFormatException.
        distance = Integer.parseInt(distanceSelect.getDis());
        // Changing the distance restarts the list from the first page.
        resetList = true;
    }

    final void loadShops() {
        if (country == null) {
            ToastUtils.showLongToast("请选择国家");
            // Stops the pull-up spinner, since no request will end it.
            refreshLayout.setLoading(false);
            return;
        }

        // 不在加载中时，显示大的加载状态
        if (!refreshLayout.isLoading()) {
            stateView.showLoading();
        }

        // Uses the global UniqueIds.location, not this screen's field, and only for a non-zero
        // distance.
        double lat = 0.0, lng = 0.0;
        if (UniqueIds.location != null && distance != 0) {
            lat = UniqueIds.location.getLatitude();
            lng = UniqueIds.location.getLongitude();
        }

        // Reattaches paging after ShopLoadCallback detached it at the end of the data.
        if (refreshLayout.getOnLoadListener() == null)
            refreshLayout.setOnLoadListener(this);

        // Type 1 with no keyword. The offset is 0 when resetting, else the row count; for example,
        // 30 rows give offset 30.
        ServerApi.getSerchNeer(1,
                country, "", lat, lng, distance,
                resetList ? 0 : shopAdapter.getCount(), new ShopLoadCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.listview:
                // Opens navigation to the tapped shop.
                GeoMath.navigateToAddress(
                        getActivity(),
                        shopAdapter.getShop(position).getShopLat(),
                        shopAdapter.getShop(position).getShopLon());
                break;
            default:
                break;
        }
    }

    public void onRegionSelected(Region region) {
        // Prefers the Chinese country name, falling back to the English one when it is null or
        // empty.
        setCountry((region.getCountryCn() != null && !region.getCountryCn()
                .equals("")) ? region.getCountryCn() : region.getCountryEn());
    }

    /* package */void setCountry(String country) {
        this.country = country;
        // Resets the filter to index 0 and sets resetList.
        applyDistance(0);
        shopAdapter.clear();
        // Needed because clear does not notify.
        shopAdapter.notifyDataSetChanged();
        // Turning loading off makes loadShops show the full-screen loading state.
        refreshLayout.setLoading(false);
        // Makes speech for all rows use this country.
        shopAdapter.setSource(getActivity(), country);
        loadShops();
    }

    @Override
    public void onLoad() {
        // Pull-up paging continues after the rows already shown.
        loadShops();
    }
}
