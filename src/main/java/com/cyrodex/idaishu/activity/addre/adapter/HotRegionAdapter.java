/*
 * Backs the main region list, keeping its own list of regions. Each row shows the region's display
 * name under a letter heading. The heading is the uppercase first letter of the name's pinyin and
 * is shown only when it differs from the previous row's, so grouping only works if the regions
 * arrive sorted by that letter. getPositionForSection looks up the first row whose display name
 * starts with a given character.
 */
package com.cyrodex.idaishu.activity.addre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HotRegionAdapter extends BaseAdapter {

    private ArrayList<Region> regions;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getRegion(position);
    }

    public HotRegionAdapter(Context context, ArrayList<Region> regions) {
        // A new list is filled here, so later changes to the caller's list do not alter what this
        // adapter shows.
        this.regions = new ArrayList<Region>();
        this.context = context;
        this.regions.addAll(regions);
    }

    /**
     * Replaces the contents in place; the list instance stays the same.
     */
    public void setRegions(ArrayList<Region> regions) {
        this.regions.clear();
        this.regions.addAll(regions);
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    public Region getRegion(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_select, null);
            viewHolder = new ViewHolder();
            viewHolder.letter = (TextView) convertView.findViewById(R.id.pinyin_txt_2);
            viewHolder.title = (TextView) convertView.findViewById(R.id.music_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Requires a non-empty pinyin text, since substring(0, 1) takes its first character.
        String letter = PinyinUtils.toPinyinText(DisplayNames.getRegionDisplayName(getRegion(position))).substring(0, 1).toUpperCase(Locale.getDefault());

        // For example, names whose pinyin starts with B, B and C give headings B shown, hidden, C
        // shown.
        if (position == 0) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(letter);
        } else {
            String lastLetter = PinyinUtils.toPinyinText(DisplayNames.getRegionDisplayName(getRegion(position - 1))).substring(0, 1).toUpperCase(Locale.getDefault());
            // Visibility is set in every branch because recycled row views keep the previous row's
            // state.
            if (letter.equals(lastLetter)) {
                viewHolder.letter.setVisibility(View.GONE);
            } else {
                viewHolder.letter.setVisibility(View.VISIBLE);
                viewHolder.letter.setText(letter);
            }
        }
        viewHolder.title.setText(DisplayNames.getRegionDisplayName(getRegion(position)));
        return convertView;
    }

    public String getPinyin(Region region) {
        // City pinyin is used unless it is null or empty. Otherwise country pinyin is used, or ""
        // when that is null too.
        if (region.getCityPinyin() == null || region.getCityPinyin().equals("")) {
            if (region.getCountryPinyin() == null) {
                return "";
            }
            return region.getCountryPinyin();
        }
        return region.getCityPinyin();
    }

    private static class ViewHolder {
        TextView letter;
        TextView title;
    }

    /**
     * Compares the name's first uppercased character with section as a char code, e.g. 67 matches
     * 'C'. Returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < regions.size(); i++) {
            if (DisplayNames.getRegionDisplayName(getRegion(i)).toUpperCase(Locale.getDefault()).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

}
