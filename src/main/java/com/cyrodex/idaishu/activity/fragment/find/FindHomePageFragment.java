/*
 * Home "find" page with an auto-rotating ad pager above five fixed tiles. onCreateView builds the
 * views and fills pager, pointsView, adImages and clickViews. onActivityCreated runs after it and
 * loads the ads and the tile backgrounds, each first from the ObjectFileStore cache and then from
 * the server. The server callbacks refresh the views and rewrite the cache. showAdvertising starts
 * a repeating AdRotateTask under timer id 2, which onDestroyView cancels.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.RaidersTabs;
import com.cyrodex.idaishu.activity.fragment.find.adapter.FindPageAdAdapter;
import com.cyrodex.idaishu.activity.fragment.find.second.AllBuyingFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.HotDestinationFragment;
import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ObjectFileStore;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.TimerScheduler;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.ViewPagerPointsView;

import java.io.File;
import java.util.List;

public class FindHomePageFragment extends MyBaseDialogFragment implements View.OnClickListener {
	ViewPager pager;
	ViewPagerPointsView pointsView;
	/**
	 * Background image of each of the five tiles, filled by createContentView and read by
	 * loadBackground and FindPageBgCallback.
	 */
	ImageView adImages[] = new ImageView[5];
	/**
	 * Tap targets of the tiles; the array index decides which page onClick opens.
	 */
	private View clickViews[] = new View[5];
	/**
	 * Tile height as a fraction of screen width: 1080 px wide gives (int)(1080*0.833) = 899.
	 */
	private final float ratio = 0.833f;
	/**
	 * Rotation timing for the ad pager, passed to TimerScheduler.schedule as both of its last two
	 * arguments.
	 */
	private int period=5000;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The page is embedded rather than shown as a dialog window, and the base class's gesture
		// handling is turned off.
		setShowsDialog(false);
		setGestureEnabled(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so pager, pointsView and adImages already exist here; both
		// loaders depend on that.
		loadAdvertising();//广告
		
		loadBackground();//背景图片
	}

	@Override
	public void onClick(View v) {
		// Tiles 0, 2 and 3 open a search with the first, second and third RaidersTabs title; tiles
		// 1 and 4 open their own listing pages.
		RaidersTabs raidersTabs=new RaidersTabs();
		
		if (v == clickViews[0]) {
			SearchFragment searchFragment=new SearchFragment();
			searchFragment.setKeyword(raidersTabs.tabTitles[0]);
			CommonUtils.showDialogFragment(searchFragment, activity);
		}else if (v == clickViews[1]) {
			CommonUtils.showDialogFragment(new AllBuyingFragment(), activity);
		}else if (v == clickViews[2]) {
			SearchFragment searchFragment=new SearchFragment();
			searchFragment.setKeyword(raidersTabs.tabTitles[1]);
			CommonUtils.showDialogFragment(searchFragment, activity);
		}else if (v == clickViews[3]) {
			SearchFragment searchFragment=new SearchFragment();
			searchFragment.setKeyword(raidersTabs.tabTitles[2]);
			CommonUtils.showDialogFragment(searchFragment, activity);
		}else if (v == clickViews[4]) {
			CommonUtils.showDialogFragment(new HotDestinationFragment(), activity);
		}
	}

	private void loadAdvertising() {
		// Cached ads from an earlier run are shown at once if present; AdvertisingCallback then
		// replaces them and rewrites the same key.
		@SuppressWarnings("unchecked")
		List<Advertising> advertisings = (List<Advertising>) ObjectFileStore.loadObject("findpage_adv");
		if (advertisings != null) {
			showAdvertising(advertisings);
		}

		ServerApi.getFindPageAd(new AdvertisingCallback(this));
	}

	// 展示广告图片滚动
	void showAdvertising(List<Advertising> advertisings) {
		// Each call installs a fresh adapter and listener, because this can run twice: once for
		// the cached ads and once for the server list.
		pager.setAdapter(new FindPageAdAdapter(activity, advertisings));
		pager.setOnPageChangeListener(new PageChangeHandler(this));

		// Dots are built and shown only for two or more ads; with fewer, the indicator is hidden
		// but keeps its space.
		if (advertisings.size() > 1) {
			pointsView.setVisibility(View.VISIBLE);
			pointsView.setPageCount(advertisings.size()).
					setSelectedRes(R.drawable.shape_poit_t_bg).
					setUnselectedRes(R.drawable.shape_poit_f_bg).
					setPointMargin(7).
					setPointSize(16).
					build();
		} else {
			pointsView.setVisibility(View.INVISIBLE);
		}
		if (advertisings.size() > 1)
			pointsView.setCurrectPoint(0);
		pager.setCurrentItem(0, true);
		// Starts periodic rotation under id 2, the id onDestroyView cancels. With a single ad,
		// AdRotateRunnable wraps 0 back to 0.
		TimerScheduler.schedule(2, new AdRotateTask(this), period, period);
	}

	private void loadBackground() {
		// Every tile first gets the default picture so none is blank while the real backgrounds
		// load.
		Bitmap bitmap = ImageDisplay.loadDrawableBitmap(R.drawable.default_dmm_rect);

		for (int i = 0; i < adImages.length; i++) {
			adImages[i].setImageBitmap(bitmap);
		}

		// The cache holds tile URLs joined with ';' by FindPageBgCallback. They are applied in
		// order only if there are at least five, one per tile; otherwise the defaults remain.
		String url = (String) ObjectFileStore.loadObject("finapage_bg_url");
		if (!ValidateUtils.isEmpty(url)) {
			String urls[] = url.split(";");
			if (urls.length >= adImages.length) {
				DisplayImageOptions options = CommonUtils.createDisplayOptions(R.drawable.default_dmm_rect, R.drawable.default_dmm_rect, Bitmap.Config.RGB_565, false, true, 0);
				for (int i = 0; i < adImages.length; i++) {
					displayImage(urls[i], adImages[i], options);
				}
			}
		}

		// The server request then loads fresh backgrounds asynchronously and overwrites the cached
		// string.
		ServerApi.getFindPageItemBg(new FindPageBgCallback(this));
	}

	// 生成内容视图对象
	private View createContentView(LayoutInflater inflater) {
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		View rootView = inflater.inflate(R.layout.fragment_homepage_find, null);

		View ads[] = new View[5];
		ads[0] = rootView.findViewById(R.id.item1);
		ads[1] = rootView.findViewById(R.id.item2);
		ads[2] = rootView.findViewById(R.id.item3);
		ads[3] = rootView.findViewById(R.id.item4);
		ads[4] = rootView.findViewById(R.id.item5);
		// Each of the five tiles is sized from screenWidth*ratio through CommonUtils.setViewSize,
		// and so is the address block further down.
		for(View v:ads)
			CommonUtils.setViewSize(v, null, (int)(screenWidth*ratio));

		// The three lookups per tile require every tile layout to have its own image, click and
		// text child ids.
		adImages[0] = (ImageView) ads[0].findViewById(R.id.image);
		adImages[1] = (ImageView) ads[1].findViewById(R.id.image);
		adImages[2] = (ImageView) ads[2].findViewById(R.id.image);
		adImages[3] = (ImageView) ads[3].findViewById(R.id.image);
		adImages[4] = (ImageView) ads[4].findViewById(R.id.image);
		
		clickViews[0]=ads[0].findViewById(R.id.click);
		clickViews[1]=ads[1].findViewById(R.id.click);
		clickViews[2]=ads[2].findViewById(R.id.click);
		clickViews[3]=ads[3].findViewById(R.id.click);
		clickViews[4]=ads[4].findViewById(R.id.click);
		
		ads[0].findViewById(R.id.text).setBackgroundDrawable(new BitmapDrawable(ImageDisplay.loadDrawableBitmap(R.drawable.layer_text1)));
		ads[1].findViewById(R.id.text).setBackgroundDrawable(new BitmapDrawable(ImageDisplay.loadDrawableBitmap(R.drawable.layer_text2)));
		ads[2].findViewById(R.id.text).setBackgroundDrawable(new BitmapDrawable(ImageDisplay.loadDrawableBitmap(R.drawable.layer_text3)));
		ads[3].findViewById(R.id.text).setBackgroundDrawable(new BitmapDrawable(ImageDisplay.loadDrawableBitmap(R.drawable.layer_text4)));
		ads[4].findViewById(R.id.text).setBackgroundDrawable(new BitmapDrawable(ImageDisplay.loadDrawableBitmap(R.drawable.layer_text5)));

		// pager and pointsView must be set here, before onActivityCreated leads to
		// showAdvertising.
		pager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pointsView = (ViewPagerPointsView) rootView.findViewById(R.id.bottom);
		
		// The fragment is the single listener for all tiles; onClick tells them apart by identity.
		for(View v:clickViews)
			v.setOnClickListener(this);
		
		View addrView=rootView.findViewById(R.id.layoutAddr);
		CommonUtils.setViewSize(addrView, null, (int)(screenWidth*ratio));

		return rootView;
	}

	void loadBackgroundImage(ImageView imageView, String url, DisplayImageOptions options) {
		// Loads without binding to the view; BackgroundImageListener puts the bitmap on imageView
		// when the load completes.
		ImageLoader.getInstance().loadImage(url, options, new BackgroundImageListener(this, imageView));

	}

	// 从内存或磁盘缓存中直接加载图片
	private void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
		// Synchronous lookup on the calling thread: the memory cache first, then the URL's
		// disk-cached file, decoded immediately. No network load is started, and if no bitmap
		// results the tile keeps its current image.
		Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().get(imageUrl);
		if (bitmap == null) {
			DiskCache discCache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache();
			File file = discCache.get(imageUrl);
			bitmap = ImageLoader.getInstance().loadImageSync("file://" + file.getAbsolutePath(), options);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			imageView.setImageBitmap(bitmap);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = createContentView(inflater);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops the rotation task started in showAdvertising, so it no longer posts page changes
		// for this destroyed view.
		TimerScheduler.cancel(2);
	}
}
