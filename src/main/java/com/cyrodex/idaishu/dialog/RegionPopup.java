/*
 * Drop-down list of regions in a focusable PopupWindow with a transparent background. Construction
 * inflates the list layout, binds a DialogRegionAdapter, sizes the popup to a fraction of screen
 * width (0.8 by default) and attaches the caller's item click listener. widthForRatio records
 * offsetX, the margin that centers that width on screen, and showDropDown uses it to place the
 * popup. Regions are passed to the adapter through setRegions or showWithRegions and read back by
 * position.
 */
package com.cyrodex.idaishu.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.adapter.DialogRegionAdapter;
import com.cyrodex.idaishu.bean.Region;

import java.util.ArrayList;

public class RegionPopup {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private DialogRegionAdapter adapter;
    private int offsetX = 0;

    public RegionPopup(Context context, int ratio, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        configurePopup(contentView, widthForRatio(ratio));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    public RegionPopup(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // On a 1080-pixel display this gives a width of 864 and an offsetX of (1080 - 864) / 2 =
        // 108.
        configurePopup(contentView, widthForRatio(0.8));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    private View createContentView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        this.adapter = new DialogRegionAdapter(context);
        this.listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return view;
    }
    private void configurePopup(View contentView, int width) {
        this.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
    }

    public void showWithRegions(View anchorView, ArrayList<Region> regions) {
        setRegions(regions);
        showDropDown(anchorView);
    }

    public void setRegions(ArrayList<Region> regions) {
        adapter.addAll(regions);
    }
    public boolean hasRegions(){
        return adapter.getCount() > 0;
    }
    
    public Region getRegion(int position){
        return adapter.getItem(position);
    }

    public void showDropDown(View anchorView){
        // x is measured from the anchor's left edge, so offsetX minus getLeft puts the popup
        // offsetX pixels from the left edge of the anchor's parent.
        popupWindow.showAsDropDown(anchorView, offsetX - anchorView.getLeft(), 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
    
    public int widthForRatio(double ratio) {  
        DisplayMetrics metrics = new DisplayMetrics();
        // The context stored by createContentView must be an Activity here, or the cast throws
        // ClassCastException; this is why the content view is created before the width is
        // computed.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int w = (int) (metrics.widthPixels * ratio);
        offsetX = (metrics.widthPixels - w) / 2;
        return w;
    }
}
