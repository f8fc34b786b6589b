/*
 * Shows a read-only set of region labels wrapped into rows, with the screen width as the available
 * row width. addRegions passes each region to addRegionView, which inflates and measures a label
 * through createTextView. It then lets getOrCreateRow place the label in the current row or a new
 * one, and HotRegionClickListener reports taps.
 */
package com.cyrodex.idaishu.activity.addre.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 国家/城市的TextView flow layout
 */
public class HotRegionLayout extends LinearLayout {
		private LayoutInflater inflater;
		private  LinearLayout container;
		private LinearLayout currentRow;
		private int containerWidth;
		private int hMargin,vMargin;
		private float rowWidth;
		private float lastItemWidth;
		private int  itemPadding;
		private View.OnClickListener itemClickListener=new HotRegionClickListener(this);
		ResultCallback textClickListener;
		
		public HotRegionLayout(Context context) {
			super(context);
			initView();
		}

		public HotRegionLayout(Context context,AttributeSet set) {
			super(context, set);
			initView();
		}

		private void initView() {
			inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_region, this,true);
			container=(LinearLayout) findViewById(R.id.layoutDy);
			// The full screen width, not this view's own width, bounds each row.
			containerWidth= ScreenUtils.getScreenWidth(getContext());
			hMargin = (int) getResources().getDimension(R.dimen.text_hot_text_m_hor);
			vMargin =(int) getResources().getDimension(R.dimen.text_hot_text_m_ver);
			// The cast covers only the sum before doubling; for example a margin of 8 and a
			// padding of 12.5 give (int)20.5 = 20, times 2 = 40, the allowance added to each
			// measured text width.
			itemPadding=(int) (hMargin+getResources().getDimension(R.dimen.text_hot_text_padding_hor))*2;
		}
		
		
		/**
		 * A label joins the current row only while the row's accumulated width plus the label
		 * stays within containerWidth; rowWidth restarts at the new label's width on each new row.
		 */
		private LinearLayout getOrCreateRow()
	    {
	        LinearLayout row=null;
	        // 当前行放不下时另起一行
	        if (currentRow == null || containerWidth < rowWidth +lastItemWidth)
	        {
	            currentRow = null;
	            rowWidth = lastItemWidth;
	            currentRow = new LinearLayout(getContext());
	            container.addView(currentRow);
	            row = currentRow;
	        } else
	        {
	            rowWidth = rowWidth +lastItemWidth;
	            row = currentRow;
	        }
	        return row;
	    }
		
	    private void addRegionView(Region region)
	    {
	        TextView textView = createTextView(region);
	        currentRow = getOrCreateRow();
	        currentRow.addView(textView);
	        LinearLayout.LayoutParams lp=(LayoutParams) textView.getLayoutParams();
	        lp.setMargins(hMargin,vMargin,hMargin,vMargin);
	    }

		private TextView createTextView(Region region) {
			// Inflated without a parent, so the label gets layout params only once a row adds it,
			// which is why the margins are set after addView.
			TextView textView=(TextView) inflater.inflate(R.layout.view_hot_textview, null);
			textView.setText(!TextUtils.isEmpty(region.getCityCn())?region.getCityCn():region.getCountryCn());
			textView.setOnClickListener(itemClickListener);
			textView.setTag(region);
			lastItemWidth=textView.getPaint().measureText(textView.getText().toString())+itemPadding;
			return textView;
		}
		
		public void setOnTextClick(ResultCallback listener){
			this.textClickListener=listener;
		}

		/**
		 * A null list is ignored; labels are appended after any already shown, since nothing is
		 * cleared first.
		 */
		public void addRegions(ArrayList<Region> regions) {
			if(regions!=null){
				for(int i=0;i<regions.size();i++){
					addRegionView(regions.get(i));
				}
			}
		}
	}
