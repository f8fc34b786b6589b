/*
 * Lists Brand search results in the icon-and-text row, showing the brand name, six spaces, then
 * the English name.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Brand;

public class SreachBrandAdapter extends ArrayAdapter<Brand> {
    private LayoutInflater inflater;
    /**
     * One builder is shared across rows and cleared before each use.
     */
    private StringBuilder textBuilder;

    public SreachBrandAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        textBuilder = new StringBuilder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder viewHolder;
        if (convertView == null) {
            // Unlike the region list, the icon view is left as the layout defines it.
            convertView = inflater.inflate(R.layout.list_item_icon_text, null);
            viewHolder = new BrandViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandViewHolder) convertView.getTag();
        }

        textBuilder.setLength(0);
        // The literal text "null" is skipped like a real null. The six-space gap is added only
        // with the name, so a brand named "null" with English "Acme" shows just "Acme".
        if (getItem(position).getBrandName() != null && !getItem(position).getBrandName().equals("null")) {
            textBuilder.append(getItem(position).getBrandName()).append("      ");
        }
        if (getItem(position).getBrandEn() != null && !getItem(position).getBrandEn().equals("null")) {
            textBuilder.append(getItem(position).getBrandEn());
        }
        viewHolder.text.setText(textBuilder.toString());

        return convertView;
    }

    // **********************************************************
    private static class BrandViewHolder {
        TextView text;
    }
}
