/*
 * Feeds a list of hot destinations to a list widget, one image cell per destination, and opens a
 * search for the destination's country when a cell is tapped. getView inflates or recycles a row,
 * sizes it once from the screen width, loads the region picture and tags the click target with the
 * row's position. onClick reads that tag back to find the destination. The list passed in is held
 * by reference and exposed through getDestinations, so callers that change it must notify the
 * adapter.
 */
package com.cyrodex.idaishu.activity.fragment.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.find.SearchFragment;
import com.cyrodex.idaishu.bean.HotDestination;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;

import java.util.List;

public class DestinationAdapter extends BaseAdapter implements View.OnClickListener{
	
	private List<HotDestination> destinations;
	private Context context;
	private DisplayImageOptions displayOptions;
	private int screenWidth;
	

	public List<HotDestination> getDestinations() {
		return destinations;
	}
	public DestinationAdapter(Context context,List<HotDestination> destinations){
		this.destinations = destinations;
		this.context = context;
		displayOptions = CommonUtils.createDisplayOptions(
				R.drawable.default_dmm_square, R.drawable.default_dmm_square, Bitmap.Config.RGB_565, true, true, 0);
		screenWidth = ScreenUtils.getScreenWidth(context);
	}
	@Override
	public int getCount() {
		return destinations.size();
	}

	@Override
	public Object getItem(int position) {
		return destinations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DestinationViewHolder holder = null;
		if(convertView == null){
			holder = new DestinationViewHolder();
			convertView = View.inflate(context, R.layout.item_findpage_destination_single, null);
			holder.itemView = convertView.findViewById(R.id.item1);
			holder.clickView = convertView.findViewById(R.id.click1);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image1);
			// Cell height comes from half the screen width after 24 dp is taken off. With a 1080
			// px screen and dpToPx(24) returning 72, the width is (1080-72)/2 = 504 and the height
			// is (int)(504*0.754) = 380. The size is applied only when the row is inflated, so
			// recycled rows keep it.
			int imageWidth = (screenWidth - ScreenUtils.dpToPx(24, context))/2;
			int imageHeight = (int) (imageWidth*0.754);
			CommonUtils.setViewSize(holder.itemView, -1, imageHeight);
			convertView.setTag(holder);
		}else{
			holder = (DestinationViewHolder) convertView.getTag();
		}
		
		HotDestination regionInfo = destinations.get(position);
		ImageDisplay.displayWithOptions(displayOptions,regionInfo.getRegionPic(), holder.imageView);
		holder.clickView.setTag(position);
		holder.clickView.setOnClickListener(this);
		
		return convertView;
	}
	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView, so this works only for views bound there.
		int position = (Integer) v.getTag();
		HotDestination destination = destinations.get(position);
		SearchFragment search = new SearchFragment();
		search.setKeyword(destination.getCountryCn());
		// context must be a FragmentActivity or this cast throws ClassCastException.
		CommonUtils.showDialogFragment(search, (FragmentActivity) context);
		
	}
	private class DestinationViewHolder{
		View itemView;
		ImageView imageView;
		View clickView;
	}
}
