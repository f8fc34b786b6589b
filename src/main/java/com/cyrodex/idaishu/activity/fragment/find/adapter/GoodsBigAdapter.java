/*
 * Shows goods as large picture rows with a title and subtitle, and opens the goods detail screen
 * when a row's click target is tapped. getView inflates a row once, keeps its child views in a
 * GoodsBigViewHolder stored as the row's tag, and rebinds them on every call from the item at that
 * position. The click target carries the position as its tag, and onClick uses it to look the item
 * up again in the same list.
 */
package com.cyrodex.idaishu.activity.fragment.find.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

public class GoodsBigAdapter extends BaseAdapter implements View.OnClickListener{


	@Override
	public int getCount() {
		// The list is held by reference, so the count reflects whatever the caller has put in it.
		return goods.size();
	}
	public List<SystemGoods> getGoods() {
		return goods;
	}
	@Override
	public Object getItem(int position) {
		return goods.get(position);
		
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	private DisplayImageOptions displayOptions;
	private List<SystemGoods> goods;
	
	private Activity activity;
	public GoodsBigAdapter(Activity activity, List<SystemGoods> goods){
		this.activity = activity;
		this.goods = goods;
		displayOptions = CommonUtils.createDisplayOptions(
				R.drawable.default_dmm_rect, R.drawable.default_dmm_rect, Bitmap.Config.RGB_565, true, true, 150);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsBigViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.item_goods_big, null);
			holder = new GoodsBigViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.title1);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.title2);
			holder.clickView = convertView.findViewById(R.id.click);
			
			// Storing the holder lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (GoodsBigViewHolder)convertView.getTag();
		}
		
		SystemGoods good = goods.get(position);
		ImageDisplay.displayWithOptions(displayOptions,good.getInforpic(), holder.imageView);
		holder.titleView.setText(good.getInfortitle());
		holder.subtitleView.setText(good.getInfoclient());
		// The tag is rebound on every call so that a recycled row points at its current position
		// rather than the one it was inflated for.
		holder.clickView.setTag(position);
		holder.clickView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		SystemGoods good = goods.get(position);
		CommonUtils.showGoodDetail(activity,good);
	}
	
	private class GoodsBigViewHolder{
		private ImageView imageView;
		private TextView titleView;
		private TextView subtitleView;
		private View clickView;
	}
}
