/*
 * Shows a list of image path strings as 65 dp tall images, drawing the camera_default tag as a
 * built-in placeholder and every other entry through ImageDisplay. The list passed to the
 * constructor is kept as the same object, so setPaths and the owning activity change one shared
 * list.
 */
package com.cyrodex.idaishu.imgchooser;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.image.ImageDisplay;

import java.util.ArrayList;

public class ImagePathAdapter extends BaseAdapter {

    private final String cameraDefaultTag = "camera_default";
    private ArrayList<String> paths = new ArrayList<String>();
    private Context context;
    private DisplayMetrics displayMetrics;

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    /**
     * The context must be an Activity; its window's display metrics are read once here for dpToPx.
     */
    public ImagePathAdapter(Context context, ArrayList<String> path) {
        this.context = context;
        this.paths = path;
        displayMetrics = new DisplayMetrics();

        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
    }

    public void setPaths(ArrayList<String> datas) {
        // Clears the caller's list too, since it is the same object, then appends the
        // camera_default tag last.
        paths.clear();
        paths.addAll(datas);
        paths.add(cameraDefaultTag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView localImageView;
        if (convertView == null) {
            localImageView = new ImageView(context);
            localImageView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, dpToPx(65)));
            localImageView.setAdjustViewBounds(true);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            localImageView = (ImageView) convertView;
        }
        // Matched by equal text, so a path equal to camera_default would also show the
        // placeholder.
        if (getPath(position).equals(cameraDefaultTag)) {
            localImageView.setImageResource(R.drawable.camera_default);
        } else {
            ImageDisplay.displayUrlDefault(context, getPath(position),
                    localImageView);
        }
        return localImageView;
    }
    
    public int dpToPx(int dp) {  
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 65 dp at density 2.75
        // gives 178.75 + 0.5 → 179.
        return (int) (dp * displayMetrics.density + 0.5f);  
    } 

}
