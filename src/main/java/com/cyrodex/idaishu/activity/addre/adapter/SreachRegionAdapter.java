/*
 * Shows region search results, one row per region, as its Chinese name followed by its English
 * name. For each name the city value is used when present and the country value otherwise, so
 * country-level entries show country names. A single StringBuilder is reused for every row, which
 * is fine only because getView runs on the UI thread.
 */
package com.cyrodex.idaishu.activity.addre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Region;

public class SreachRegionAdapter extends ArrayAdapter<Region> {

    private StringBuilder builder;

    private LayoutInflater inflater;

    public SreachRegionAdapter(Context context) {
        // Resource id 0 is passed because getView below inflates its own row layout.
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
        this.builder = new StringBuilder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // Set once at inflation; recycled rows keep the icon visible.
            holder.icon.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cleared before each row so text from the previously bound row is not carried over.
        builder.setLength(0);
        builder.append(getCnName(getItem(position)))
                .append("      ")
                .append(getEnName(getItem(position)));
        holder.text.setText(builder.toString());

        return convertView;
    }

    public String getCnName(Region region) {
        // An empty or null city name falls back to the country name with no further check.
        if (region.getCityCn() == null || region.getCityCn().equals(""))
            return region.getCountryCn();
        else
            return region.getCityCn();
    }

    public String getEnName(Region region) {
        if (region.getCityEn() == null || region.getCityEn().equals(""))
            return region.getCountryEn();
        else
            return region.getCityEn();
    }

    private static class ViewHolder {
        TextView text;
        ImageView icon;
    }

}
