/*
 * Lists Region entries, each row showing a Chinese name and an English name separated by six
 * spaces, in an icon-and-text row whose icon is hidden. For each language the city name is used,
 * and the country name replaces it when the city name is null or empty.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Region;

public class DialogRegionAdapter extends ArrayAdapter<Region> {

    private LayoutInflater inflater;
    /**
     * One builder is shared across getView calls and cleared before each row, so no new builder is
     * allocated per row.
     */
    private StringBuilder textBuilder;

    public DialogRegionAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        textBuilder = new StringBuilder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            viewHolder = new RegionViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            // The icon is hidden only when a row is first inflated; recycled rows keep that GONE
            // state.
            viewHolder.icon.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RegionViewHolder) convertView.getTag();
        }

        textBuilder.setLength(0);
        // Example: with cityCn empty and cityEn "Lyon", the row reads the country's Chinese name,
        // six spaces, then "Lyon".
        textBuilder.append(getChineseName(getItem(position))).append("      ").append(
                getEnglishName(getItem(position)));
        viewHolder.text.setText(textBuilder.toString());

        return convertView;
    }

    /**
     * 返回城市中文名，为空时返回国家中文名
     */
    public String getChineseName(Region region) {

        // The country fallback is returned as it is, with no check of its own.
        if (region.getCityCn() != null && !region.getCityCn().equals("")) {
            return region.getCityCn();
        } else {
            return region.getCountryCn();
        }
    }

    /**
     * 返回城市英文名，为空时返回国家英文名
     */
    public String getEnglishName(Region region) {
        if (region.getCityEn() != null && !region.getCityEn().equals("")) {
            return region.getCityEn();
        } else {
            return region.getCountryEn();
        }
    }

    // **********************************************************
    private static class RegionViewHolder {
        TextView text;
        ImageView icon;
    }

}
