/*
 * Drop-down list built from SeqProAdapter items inside a focusable PopupWindow with a transparent
 * background. Construction inflates the dialog_unit_list layout, binds the adapter and attaches
 * the caller's item click listener. The popup is either 0.6 of the screen width or a caller's
 * width plus offsetX. It opens just below the anchor, lifted by offsetY, and callers read an
 * entry's label by position.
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
import com.cyrodex.idaishu.activity.executplan.adapter.SeqProAdapter;

public class SeqProPopup {

    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private SeqProAdapter adapter;
    /**
     * Only widens the popup here; showDropDown does not use it for position.
     */
    private int offsetX = 40;
    /**
     * Negative, so the popup overlaps the bottom of the anchor by 20 pixels.
     */
    private int offsetY = -20;

    
    public SeqProPopup(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // Content is created first so that widthForRatio has the context it casts to Activity.
        configurePopup(contentView, widthForRatio(0.6));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    public SeqProPopup(Context context, int width, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // A caller width of 200 gives a 240-pixel popup.
        configurePopup(contentView, width + offsetX);
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    private View createContentView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unit_list, null);
        this.adapter = new SeqProAdapter(context);
        this.listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return view;
    }
    private void configurePopup(View contentView, int width) {
        this.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
    }
    
    public int widthForRatio(double ratio) {  
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Unlike the other list popups, no horizontal offset is stored; on a 1080-pixel display, a
        // ratio of 0.6 gives 648.
        return (int) (metrics.widthPixels * ratio);
    }
    
    public boolean hasItems(){
        return adapter.getCount() > 0;
    }

    public String getItemText(int position){
        return adapter.getLabel(position);
    }

    public void showDropDown(View anchorView){
        popupWindow.showAsDropDown(anchorView, 0, offsetY);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
