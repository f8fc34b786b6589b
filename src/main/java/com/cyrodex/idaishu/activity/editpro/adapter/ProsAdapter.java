/*
 * Shows ProductSys entries as rows with an image from the first picture of the nested
 * ProductSysItem, brand, name, note and a price prefixed with the yuan sign. The first ten
 * positions also get a rank number. setItems copies the supplied list and refreshes. Each row then
 * reads every displayed field from that item's ProductSysItem.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductSys;
import com.cyrodex.idaishu.bean.ProductSysItem;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;

public class ProsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProductSys> items = new ArrayList<>();
    private DisplayImageOptions imageOptions;// 图片显示设置

    public ProsAdapter(Context context) {
        this.context = context;

        // Built once and reused for every row's image, with the launcher icon given as the first
        // two drawables.
        this.imageOptions = CommonUtils.createDisplayOptions(R.drawable.ic_launcher, R.drawable.ic_launcher, Bitmap.Config.RGB_565, true, true, 0);

    }

    public void setItems(ArrayList<ProductSys> items) {
        this.items.clear();
        this.items.addAll(items);

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ProductSys getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ProsViewHolder();
            convertView = View.inflate(context, R.layout.fragment_everyone_buy_item, null);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.tvRank);
            viewHolder.brandText = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.text2);
            viewHolder.noteText = (TextView) convertView.findViewById(R.id.text3);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.txt_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProsViewHolder) convertView.getTag();
        }

        // Every displayed field is rewritten on each call, so recycled views show no stale data.
        ProductSysItem item = items.get(position).getProductSysItem();
        ImageDisplay.displayFirstImage(context, item.getPpic(), viewHolder.image, imageOptions);
        // 排名前10显示编号
        if (position < 10) {
            // Visibility is reset on each bind because a recycled view may come from a row below
            // the top ten.
            viewHolder.rankText.setVisibility(View.VISIBLE);
            // 处理两位数padding问题
            if (position > 8) {
                viewHolder.rankText.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.rankText.setPadding(10, 0, 0, 0);
            }

            // Rank is one-based: position 0 shows "1".
            viewHolder.rankText.setText((position + 1) + "");
        } else {
            viewHolder.rankText.setVisibility(View.GONE);
        }

        viewHolder.brandText.setText(item.getBrandname());
        viewHolder.nameText.setText(item.getPname());
        viewHolder.noteText.setText(item.getPnote());
        // The price is shown after the yuan sign and a space, with no formatting.
        viewHolder.moneyText.setText("￥ " + item.getPprice());

        return convertView;
    }

    // *************************************************************************
    private static class ProsViewHolder {
        ImageView image;
        TextView brandText;
        TextView nameText;
        TextView noteText;
        TextView moneyText;
        TextView rankText;
    }

}
