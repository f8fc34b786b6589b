/*
 * Pages a list of advertisements as centre-cropped images in a ViewPager. The adapter keeps one
 * ImageView per ad, built in the constructor and added to by setAds, and instantiateItem returns
 * the view for a position after loading its picture. destroyItem leaves pages attached, so a view
 * may still be in the container when its page is instantiated again, which is why its parent is
 * checked before adding it.
 */
package com.cyrodex.idaishu.activity.fragment.find.adapter;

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

public class FindPageAdAdapter extends PagerAdapter implements View.OnClickListener{
	
	private Context context;
	// one ImageView per ad, reused whenever its page is instantiated again
	private List<ImageView> imageViews;
	private List<Advertising> ads;
	
	private DisplayImageOptions displayOptions;
	
	public FindPageAdAdapter(Context context,List<Advertising> ads){
		this.context = context;
		this.ads = ads;
		imageViews = new ArrayList<ImageView>();
		for(int i=0;i<ads.size();i++){
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			
		}
		displayOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_square, R.drawable.default_dmm_square, Bitmap.Config.RGB_565, true, true, 0);
	}
	
	public void setAds(List<Advertising> ads){
		this.ads = ads;
		if(ads != null){
			// The loop starts at the current view count, so only the missing views are created.
			// With 3 views and 5 ads it adds 2, and a shorter list keeps the extra views.
			for(int i=imageViews.size();i<ads.size();i++){
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		
		Advertising ad = ads.get(position);
		ImageDisplay.displayWithOptions(displayOptions, ad.getAdPic(), imageView);
		
		if(imageView.getParent() == null){
			container.addView(imageView);
		}
		imageView.setTag(position);
		imageView.setOnClickListener(this);
		return imageView;
	}

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void onClick(View v) {
	}
}
