/*
 * Renders goods as cards with a cover picture, title, date, author name and author avatar, and
 * opens the goods detail screen on tap. Three pixel sizes are computed once in the constructor
 * from dp values, and getView uses them to give the first card no top gap and every later card a
 * 24 dp gap above it. Views are cached in a StarViewHolder on the row tag, the click target is
 * tagged with its position, and onClick resolves that position back to the item.
 */
package com.cyrodex.idaishu.activity.fragment.find.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.cyrodex.idaishu.utils.ScreenUtils;

import java.util.List;

public class StarAdapter extends BaseAdapter implements View.OnClickListener{

	private List<SystemGoods> goods;
	private Context context;
	
	private DisplayImageOptions displayOptions;
	private DisplayImageOptions headOptions;
	
	public List<SystemGoods> getGoods() {
		return goods;
	}
	public StarAdapter(Context context, List<SystemGoods> goods){
		this.context = context;
		this.goods = goods;
		displayOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_rect, R.drawable.default_dmm_rect, Bitmap.Config.RGB_565, true, true, 0);
		headOptions = CommonUtils.createDisplayOptions(R.drawable.head_regist, R.drawable.head_regist, Bitmap.Config.RGB_565, true, true, 0);
		// 312 dp minus the 24 dp top padding leaves 288 dp, so later cards keep the same content
		// height as the first one.
		topPadding = ScreenUtils.dpToPx(24, context);
		firstHeight = ScreenUtils.dpToPx(288, context);
		otherHeight = ScreenUtils.dpToPx(312, context);
	}
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private int topPadding;
	private int firstHeight;
	private int otherHeight;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StarViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_findpage_star, null);
			holder = new StarViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.dateView = (TextView)convertView.findViewById(R.id.date);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.barView = (ImageView)convertView.findViewById(R.id.bar);
			holder.headView = (ImageView) convertView.findViewById(R.id.head);
			holder.clickView = convertView.findViewById(R.id.click);
			// backgroundView is looked up by the framework id android.R.id.background, so the item
			// layout must define a view with that id.
			holder.backgroundView = convertView.findViewById(android.R.id.background);
			
			convertView.setTag(holder);
		}else{
			holder = (StarViewHolder)convertView.getTag();
		}
		
		SystemGoods good = goods.get(position);
		holder.titleView.setText(good.getInfortitle());
		holder.dateView.setText(good.getCrttm());
		holder.nameView.setText(good.getAuthorName());
		ImageDisplay.displayWithOptions(displayOptions, good.getInforpic(), holder.imageView);
		holder.clickView.setTag(position);
		holder.clickView.setOnClickListener(this);
		// The bar is hidden only when infovideo is exactly "0"; any other value, null included,
		// shows it. INVISIBLE keeps the bar's space, so the layout does not shift.
		holder.barView.setVisibility("0".equals(good.getInfovideo())?View.INVISIBLE:View.VISIBLE);
		
		ImageDisplay.displayWithOptions(headOptions, good.getAuthorPic(), holder.headView);
		// Both branches set padding and height because a recycled row may have been laid out for
		// the other position.
		if(position == 0){
		
			holder.backgroundView.setPadding(0, 0, 0, 0);
			
			ViewGroup.LayoutParams params = holder.backgroundView.getLayoutParams();
			params.height = firstHeight;
			holder.backgroundView.setLayoutParams(params);
		}else{
		
			holder.backgroundView.setPadding(0, topPadding, 0, 0);
			
			ViewGroup.LayoutParams params = holder.backgroundView.getLayoutParams();
			params.height = otherHeight;
			holder.backgroundView.setLayoutParams(params);
			
		}
		return convertView;
	}
	private class StarViewHolder{
		TextView titleView;
		TextView nameView;
		TextView dateView;
		ImageView imageView;
		ImageView headView;
		ImageView barView;
		View clickView;
		View backgroundView;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		
		SystemGoods good = goods.get(position);
		// context must be an Activity or this cast throws ClassCastException.
		CommonUtils.showGoodDetail((Activity) context,good);
	}
}
