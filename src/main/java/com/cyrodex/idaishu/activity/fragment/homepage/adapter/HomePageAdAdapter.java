/*
 * Pager adapter that shows one advertising picture per page, each in an ImageView taken from a
 * pool the adapter owns. The constructor fills the pool and setAdvertisings grows it.
 * instantiateItem reuses the view at the page's position and loads the ad picture into it through
 * ImageDisplay. Because destroyItem leaves views attached, a reused view is added to the container
 * only the first time it is shown.
 */
package com.cyrodex.idaishu.activity.fragment.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdAdapter extends PagerAdapter implements View.OnClickListener{

	private Context context;// 上下文对象
	private List<Advertising> advertisings;// 数据集合
	/**
	 * Holds one view per position, so index i serves page i. The list is never shrunk and can
	 * therefore hold more views than there are ads.
	 */
	private List<ImageView> imageViews;
	private DisplayImageOptions displayOptions;

	public HomePageAdAdapter(Context context,List<Advertising> advertisings) {
		this.context=context;
		this.advertisings=advertisings;
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < advertisings.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		// The same placeholder drawable is used while loading and on failure. RGB_565 uses half
		// the bitmap memory of ARGB_8888.
		displayOptions=CommonUtils.createDisplayOptions(R.drawable.default_dmm_square,R.drawable.default_dmm_square, Bitmap.Config.RGB_565, true, true, 0);
	}

	/**
	 * Adds views until the pool has one for every ad, then refreshes the pager. Example: with 3
	 * pooled views, 5 new ads add two views. With 2 new ads, all 3 views stay but getCount returns
	 * 2.
	 */
	public void setAdvertisings(List<Advertising> advertisings){
		this.advertisings=advertisings;
		while (imageViews.size() < advertisings.size()) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		notifyDataSetChanged();
	}
	// 统计有几个page
	@Override
	public int getCount() {
		return advertisings.size();
	}

	// 判断是不是刚进来的对象
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the page key, so an identity check
		// matches a page to its view.
		return arg0 == arg1;
	}

	// 初始化item布局，也就是显示每个page显示的内容
	@Override
	public Object instantiateItem(ViewGroup container, int position) {


		ImageView iv = imageViews.get(position);

		ImageDisplay.displayWithOptions(displayOptions, advertisings.get(position).getAdPic(), iv);
		// destroyItem never removes views, so a view already in the container must not be added
		// again, because addView throws for a child that already has a parent.
		if(iv.getParent()==null){
			container.addView(iv);
		}
		iv.setTag(position);
		iv.setOnClickListener(this);

		return iv;
	}

	// 销毁page时保留视图，不做移除
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void onClick(View v) {
	}

}
