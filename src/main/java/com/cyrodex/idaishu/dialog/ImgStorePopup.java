/*
 * Drop-down list of image folders shown in a focusable PopupWindow with a transparent background.
 * Construction inflates the list layout, binds a SreachImgStoreAdapter, sizes the popup to a
 * fraction of screen width and registers the caller's item click listener. widthForRatio also
 * stores offsetX, the margin that centers that width on screen, and showDropDown reads it later,
 * so the popup is only centered when its width came from widthForRatio. Callers fill the adapter
 * through setImages or showWithImages and read entries back by position.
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
import com.cyrodex.idaishu.imgchooser.ImageFolder;
import com.cyrodex.idaishu.imgchooser.SreachImgStoreAdapter;

import java.util.ArrayList;

public class ImgStorePopup {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private SreachImgStoreAdapter adapter;
    private int offsetX = 0;

    public ImgStorePopup(Context context, int ratio, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // createContentView must run first, because it stores the context that widthForRatio casts
        // to Activity.
        configurePopup(contentView, widthForRatio(ratio));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    public ImgStorePopup(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        View contentView = createContentView(context);
        // On a 1080-pixel-wide display this gives a 648-pixel popup and an offsetX of (1080 - 648)
        // / 2 = 216.
        configurePopup(contentView, widthForRatio(0.6));
        listView.setOnItemClickListener(onItemClickListener);
    }
    
    private View createContentView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        this.adapter = new SreachImgStoreAdapter(context);
        this.listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        return view;
    }
    private void configurePopup(View contentView, int width) {
        this.popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
    }

    public void showWithImages(View anchorView, ArrayList<ImageFolder> images) {
        setImages(images);
        showDropDown(anchorView);
    }

    public void setImages(ArrayList<ImageFolder> images) {
        adapter.setAlbums(images);
    }
    public boolean hasImages(){
        return adapter.getCount() > 0;
    }
    
    public ImageFolder getImage(int position){
        return adapter.getAlbum(position);
    }

    public void showDropDown(View anchorView){
        // showAsDropDown measures x from the anchor's left edge; subtracting getLeft moves that
        // origin to the left edge of the anchor's parent, so the popup starts offsetX pixels from
        // there.
        popupWindow.showAsDropDown(anchorView, offsetX - anchorView.getLeft(), 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
    
    public int widthForRatio(double ratio) {  
        DisplayMetrics metrics = new DisplayMetrics();
        // Throws ClassCastException if the context is not an Activity.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int w = (int) (metrics.widthPixels * ratio);
        offsetX = (metrics.widthPixels - w) / 2;
        return w;
    }
}
