/*
 * Shows the regions list as labels wrapped into rows inside the inflated container.
 * createRegionView measures each label into lastItemWidth, which getOrCreateRow then uses to fit
 * the label into the current row or to start a new one; WidthUpdater supplies containerWidth after
 * the first post. RegionClickListener removes a tapped region and rebuilds all rows, and
 * updateHint shows the hint only while the list is empty.
 */
package com.cyrodex.idaishu.activity.addre.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.widget.TextClearTView;

import java.util.ArrayList;

/**
 * 国家/城市的TextView 竖向排列 flow layout
 */
public class AddRegionLayout extends LinearLayout {
		ArrayList<Region> regions = new ArrayList<Region>();
		LinearLayout container;
		LinearLayout currentRow;
		private int hMargin,vMargin;
		private float rowWidth;
		private float lastItemWidth;
		private int closeItemPadding,plainItemPadding;
		/**
		 * Stays 0 until WidthUpdater runs, so until then each label starts its own row.
		 */
		int containerWidth;
		 /**
		  * Read when each view is created, so changing it affects labels already shown only after
		  * a redraw.
		  */
		 boolean noEdit;
		private TextView hintView;
		private View.OnClickListener itemClickListener=new RegionClickListener(this);
		 ResultCallback textClickListener;
		
		public AddRegionLayout(Context context) {
			super(context);
			initView();
		}

		public AddRegionLayout(Context context,AttributeSet set) {
			super(context, set);
			initView();
		}

		private void initView() {
			LayoutInflater.from(getContext()).inflate(R.layout.layout_add_region, this,true);
			container=(LinearLayout) findViewById(R.id.layoutDy);
			hMargin = (int) getResources().getDimension(R.dimen.add_region_t_m);
			vMargin =(int) getResources().getDimension(R.dimen.add_region_t_m);
			closeItemPadding= (int) getResources().getDimension(R.dimen.add_region_m);
			plainItemPadding= (int) getResources().getDimension(R.dimen.add_region_m_min);
			hintView=(TextView) findViewById(R.id.tvAddrHint);
			updateHint();
			post(new WidthUpdater(this));
		}
		public boolean isNoEdit() {
			return noEdit;
		}

		public void setNoEdit(boolean noEdit) {
			this.noEdit = noEdit;
		}

		/**
		 * RegionClickListener removes every child of the container, so the hint is added back
		 * whenever the list is empty and the container has no children.
		 */
		final void updateHint(){
			if(regions.size()==0){
				hintView.setVisibility(View.VISIBLE);
				if(container.getChildCount()==0){
					container.addView(hintView);
				}
			}else{
				hintView.setVisibility(View.GONE);
			}
		}
		/**
		 * Only rebuilds views; the caller must first clear the container and null currentRow so
		 * that the first label opens a fresh row.
		 */
		final void redrawRegions(){
			for(int i=0;i<regions.size();i++){
				addRegionView(regions.get(i));
			}
		}
		/**
		 * Example: containerWidth 1000, rowWidth 700 and a label of 250 give 950, which fits and
		 * makes rowWidth 950; a next label of 100 gives 1050, so a new row starts with rowWidth
		 * 100.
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
		public void addRegion(Region region){
			regions.add(region);
			addRegionView(region);
		}
	    private void addRegionView(Region region)
	    {
	        // Must run before getOrCreateRow, because creating the view is what sets lastItemWidth
	        // to this label's width.
	        TextClearTView textView = createRegionView(region);
	        currentRow = getOrCreateRow();
	        currentRow.addView(textView);
	        // The row assigns default LinearLayout params on addView, so the params exist here;
	        // these margins are not counted in lastItemWidth.
	        LinearLayout.LayoutParams lp=(LayoutParams) textView.getLayoutParams();
	        lp.setMargins(hMargin,vMargin,hMargin,vMargin);
	        updateHint();
	    }


		private TextClearTView createRegionView(Region region) {
			TextClearTView textView=new TextClearTView(getContext());
			textView.setText(region.getCityCn()!=null&&region.getCityCn().length()>0?region.getCityCn():region.getCountryCn());
			textView.setTag(region);
			textView.setNoClose(noEdit);
			if(!noEdit){
				textView.setOnClickClear(itemClickListener);
				textView.setOnClickListener(itemClickListener);
				lastItemWidth=textView.getPaint().measureText(textView.getText().toString())+closeItemPadding;
			}else{
				lastItemWidth=textView.getPaint().measureText(textView.getText().toString())+plainItemPadding;
			}
			return textView;
		}
		
		public void setOnTextClick(ResultCallback listener){
			this.textClickListener=listener;
		}
		
	}
