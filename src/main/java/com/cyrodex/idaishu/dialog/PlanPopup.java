/*
 * Drop-down list of plans in a focusable PopupWindow with a transparent background and the
 * popupwindow_scale_out_in animation. Construction inflates the list layout, binds a
 * RegionSelectAdapter and sizes the popup to a fraction of screen width. It also attaches the
 * caller's item click listener and, in one constructor, a dismiss listener. widthForRatio stores
 * offsetX, the left margin that centers the popup on screen, and showDropDown reads it back. Plans
 * are set through setPlans or showWithPlans and read by position.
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
import com.cyrodex.idaishu.activity.fragment.travel.adapter.RegionSelectAdapter;
import com.cyrodex.idaishu.bean.Plan;

import java.util.ArrayList;

public class PlanPopup {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private RegionSelectAdapter adapter;
    private int offsetX = 0;

    /**
     * The int ratio is widened to double, so only whole ratios reach widthForRatio; 1 gives the
     * full screen width and an offsetX of 0.
     */
    public PlanPopup(Context context, int ratio, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // createContentView runs first because it stores the context that widthForRatio casts to
        // Activity; a context that is not an Activity throws ClassCastException there.
        configurePopup(contentView, widthForRatio(ratio));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    public PlanPopup(Context context, AdapterView.OnItemClickListener onItemClickListener, PopupWindow.OnDismissListener dismissListener) {
        View contentView = createContentView(context);
        configurePopup(contentView, widthForRatio(0.6));
        listView.setOnItemClickListener(onItemClickListener);
        popupWindow.setOnDismissListener(dismissListener);
    }
    
    private View createContentView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        this.adapter = new RegionSelectAdapter(context);
        this.listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return view;
    }
    private void configurePopup(View contentView, int width) {
        this.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_scale_out_in);
    }

    public void showWithPlans(View anchorView, ArrayList<Plan> plans) {
        setPlans(plans);
        showDropDown(anchorView);
    }

    public void setPlans(ArrayList<Plan> plans) {
        adapter.setPlans(plans);
    }
    public boolean hasPlans(){
        return adapter.getCount() > 0;
    }
    
    public Plan getPlan(int position){
        return adapter.getPlan(position);
    }

    public void showDropDown(View anchorView){
        // Subtracting the anchor's getLeft moves the x origin from the anchor to its parent's left
        // edge; with an offsetX of 216, the popup starts 216 pixels right of that edge.
        popupWindow.showAsDropDown(anchorView, offsetX - anchorView.getLeft(), 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
    
    public int widthForRatio(double ratio) {  
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int w = (int) (metrics.widthPixels * ratio);
        offsetX = (metrics.widthPixels - w) / 2;
        return w;
    }

}
