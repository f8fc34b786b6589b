/*
 * Drop-down for choosing an exchange rate, with a status view for loading errors. show records the
 * anchor and, if the adapter is empty, runs DataSyncManager.syncIfNeeded. On success,
 * SyncResultHandler calls loadRates, whose ExchangeRateLoader appends the DAO's rates for the
 * region to the rates list and opens the drop-down again while anchorView is still set.
 * UnitPopupDismissListener clears anchorView on dismiss. The package-private fields are the state
 * these helper classes share, reading and writing them directly.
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
import com.cyrodex.idaishu.activity.executplan.adapter.UnitAdapter;
import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.service.syncdata.DataSyncManager;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;

public class UnitSelectPopup implements View.OnClickListener {

    Context context;
    StatusViewHolder loadingView;
    private PopupWindow popupWindow;
    private ListView listView;
    UnitAdapter adapter;
    private int offsetX = 5;
    private int offsetY = -20;
    ExchangeRate selectedRate;
    View anchorView;
    /**
     * Owned here but filled by ExchangeRateLoader; its first entry serves as the default rate.
     */
    ArrayList<ExchangeRate> rates = new ArrayList<ExchangeRate>();
    
    public UnitSelectPopup(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // createContentView runs first because it stores the context that widthForRatio casts to
        // Activity.
        configurePopup(contentView, widthForRatio(0.6));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    public UnitSelectPopup(Context context, int width, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        configurePopup(contentView, width);
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    private View createContentView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unit_list, null);
        loadingView = new StatusViewHolder(view);
        loadingView.setErrorClickListener(this);
        this.adapter = new UnitAdapter(context);
        this.listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return view;
    }
    
    private void configurePopup(View contentView, int width) {
        this.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_scale_out_in);
        popupWindow.setOnDismissListener(new UnitPopupDismissListener(this));
    }
    
    public int widthForRatio(double ratio) {  
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // On a 1080-pixel display the default 0.6 gives 648 pixels; no horizontal offset is
        // derived from this width.
        return (int) (metrics.widthPixels * ratio);
    }
    
    @Override
    public void onClick(View v) {
    }
    
    /**
     * Loads rates from the database in the background.
     */
    public void loadRates(String all){
        Tasks.runWork(new ExchangeRateLoader(this, all));
    }
    
    public boolean hasRates(){
        return adapter.getCount() > 0;
    }
    
    /**
     * Clears the selected rate; the default rate is used when no rate is selected.
     */
    public void clearSelection(){
        selectedRate = null;
    }
    
    public ExchangeRate selectRate(int position){
        selectedRate = adapter.getRate(position);
        return adapter.getRate(position);
    }

    /**
     * @return the selected rate, or the first rate if none is selected.
     */
    public ExchangeRate getSelectedRate(){
        // Throws IndexOutOfBoundsException while rates is still empty, for example before the
        // first load completes.
        return selectedRate == null ? rates.get(0) : selectedRate;
    }
    public ExchangeRate getDefaultRate(){
        return rates.get(0);
    }
    
    private void syncRates(String all){
        DataSyncManager.syncIfNeeded(context, new SyncResultHandler(this, all));
    }
    
    /**
     * Just show if has rates, else sync.
     * @param view anchor view
     */
    public void show(View view, String region, String other){
        anchorView = view;
        // hasRates checks the adapter, not the rates list; the adapter is filled from rates in
        // showDropDown and in ExchangeRateLoader.applyRates.
        if (!hasRates()) {
            // Only the region argument is passed on; it becomes the keyword for the rate query
            // once the sync reports 0.
            syncRates(region);
        } else {
            showDropDown(view);
        }
    }
    
    void showDropDown(View view){
        // The adapter receives the list and the current selection each time the popup opens, so a
        // selection made since the last opening is passed along.
        adapter.replaceRates(rates, selectedRate);
        // Fixed offsets: 5 pixels right of and 20 pixels up from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view, offsetX, offsetY);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
