/*
 * Shows one product of a plan being executed together with a list of shops, filtered by a distance
 * picked from four buttons. onCreate reads the plan and the ProductUser from the intent, binds the
 * product into the edit layout and posts an ExeProInfoRefresher to the list. Picking a distance
 * updates both distance bars, stores the value they report in disIndex and restarts the shop load
 * through reloadShops. getActivityLayout, showMessage and attachTouchListener swap the list with
 * the empty layout's loading, message or hidden state.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.layout.DistanceLayout;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.task.Job;
import com.cyrodex.idaishu.task.JobTask;
import com.cyrodex.idaishu.view.EditProdouctLayout;
import com.cyrodex.idaishu.view.EmptyDataLayout;
import com.cyrodex.idaishu.widget.InnerListView;
import com.cyrodex.idaishu.widget.StayScrollView;

import java.util.ArrayList;

/**
 * 执行计划商品页面
 */
public class ExeProInfoActivity extends BaseActivity implements View.OnClickListener {
	private EmptyDataLayout emptyLayout;
	StayScrollView scrollView;

	private EditProdouctLayout editLayout;
	private DistanceLayout distanceLayout;
	/**
	 * Passed with distanceLayout to the scroll view's setStayViews; setDistance keeps both bars on
	 * the same index.
	 */
	private DistanceLayout stayDistanceLayout;

	SelectShopAdapter shopAdapter;
	Plan plan;
	ArrayList<ShopAddress> shopList = new ArrayList<ShopAddress>();
	ArrayList<ShopAddress> shopAddresses;
	ProductUser productUser;

	private JobTask shopLoader;
	private InnerListView listView;

	/**
	 * Starts at 5 and is replaced, after each selection, by the number parsed from
	 * distanceLayout.getDis().
	 */
	int disIndex = 5;// 默认距离

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exe_pro_info);
		// The intent must carry a "bundle" extra holding the Serializable "plan".
		plan = (Plan) getIntent().getBundleExtra("bundle").getSerializable("plan");
		productUser = (ProductUser) getIntent().getSerializableExtra("ProductUser");
		initViews();
		loadData();
	}

	public void getActivityLayout() {
		emptyLayout.showLoading();
		listView.setVisibility(View.GONE);
	}

	public void showMessage(String message) {
		emptyLayout.showMessage(message);
		listView.setVisibility(View.GONE);
	}

	public void attachTouchListener() {
		emptyLayout.hide();
		listView.setVisibility(View.VISIBLE);
	}

	protected void initViews() {
		emptyLayout = (EmptyDataLayout) findViewById(R.id.layoutEmpty);
		editLayout = (EditProdouctLayout) findViewById(R.id.id_stickynavlayout_topview);
		editLayout.setEditMid(true);

		listView = (InnerListView) findViewById(R.id.listview);
		shopAdapter = new SelectShopAdapter(this);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(itemClickListener);

		distanceLayout = (DistanceLayout) findViewById(R.id.layoutDis);
		stayDistanceLayout = (DistanceLayout) findViewById(R.id.layoutDisStay);
		distanceLayout.setOnClick(this);
		stayDistanceLayout.setOnClick(this);

		scrollView = (StayScrollView) findViewById(R.id.layoutScroll);
		scrollView.setStayViews(distanceLayout, stayDistanceLayout);
	}

	protected void loadData() {
		editLayout.setProductUser(productUser, false);
		// The refresher is posted, so it runs on the UI thread after onCreate has returned.
		listView.post(new ExeProInfoRefresher(this));
	}

	@Override
	protected void onDestroy() {
		editLayout.disableImagePager();
		// A shop load still running is aborted, so it cannot reach the closed screen.
		if (shopLoader != null) {
			shopLoader.abort();
			shopLoader = null;
		}
		super.onDestroy();
	}

	private void setDistance(int index) {
		distanceLayout.setDis(index);
		stayDistanceLayout.setDis(index);
		// disIndex holds the distance the layout reports, not the button index passed in.
		disIndex = Integer.parseInt(distanceLayout.getDis());
		reloadShops();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The four distance buttons map to indexes 0 through 3; any other view is ignored.
		case R.id.btnDis1: {
			setDistance(0);
		}
			break;
		case R.id.btnDis2: {
			setDistance(1);
		}
			break;
		case R.id.btnDis3: {
			setDistance(2);
		}
			break;
		case R.id.btnDis4: {
			setDistance(3);
		}
			break;
		default:
			break;
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new ExeProInfoItemClickListener(this);

	private Job loaderCallback = new RecommendShopTask(this);

	final void reloadShops() {
		// Shows the loading state and hides the list before the new load starts.
		getActivityLayout();

		// Only the newest shop load runs: any earlier JobTask is aborted before a new one starts
		// with the same loaderCallback.
		if (shopLoader != null) {
			shopLoader.abort();
		}
		shopLoader = null;
		shopLoader = new JobTask(loaderCallback);
		shopLoader.start();
	}
}
