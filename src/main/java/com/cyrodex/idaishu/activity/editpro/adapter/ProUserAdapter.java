/*
 * Shows ProductUserExe entries grouped by owner. Consecutive entries with the same owner key form
 * one group, and only the first row of a group shows the owner header. The key comes from
 * DisplayNames.getOwnerDisplay on each entry's plan product and is compared with the session user
 * id read at construction. That comparison decides the "my" header label and whether the delete
 * button shows. Each delete button gets a ProUserDeleteListener bound to its row index, which
 * removes the entry and then calls onDeleteProduct, which is empty here.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;

public class ProUserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so ProUserDeleteListener can remove entries from it directly.
     */
    ArrayList<ProductUserExe> items = new ArrayList<>();
    private String currentUser;

    public ProUserAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The user id is read once, so rows are compared against the user present at construction.
        currentUser = UserSession.getUserId();
    }

    public void setItems(ArrayList<ProductUserExe> lists) {
        items.clear();
        // The entries are copied, so later changes to the caller's list reach the adapter only
        // through another setItems call.
        items.addAll(lists);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemExe(position);
    }

    public ProductUserExe getItemExe(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProUserViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plan_pro_own, null);
            holder = new ProUserViewHolder();
            holder.layoutGroup = convertView.findViewById(R.id.layoutGroup);
            holder.linear = convertView.findViewById(R.id.viewLinear);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.linearMin = convertView.findViewById(R.id.viewLinearMin);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tvQuantity);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tvRemark);
            holder.productImage = (ImageView) convertView.findViewById(R.id.ivProImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ProUserViewHolder) convertView.getTag();
        }

        // Header, divider and button visibility are set on every bind because recycled rows keep
        // whatever state the previous row left.
        bindOwnerHeader(holder, position);
        bindDeleteListener(holder, position);
        bindProductInfo(holder, position);
        bindImage(holder, position);

        return convertView;
    }

    private void bindProductInfo(ProUserViewHolder holder, int position) {
        holder.titleText.setText(getItemExe(position).getProductUser().getBrandname() + "");
        holder.priceText.setText("￥ " + getItemExe(position).getProductUser().getUppriceref());
        holder.nameText.setText(getItemExe(position).getProductUser().getUpname() + "");
        holder.quantityText.setText("x " + getItemExe(position).getProductUser().getUpnum());
        holder.remarkText.setText(getItemExe(position).getProductUser().getUpnote() + "");
        // Only rows owned by the current user show the delete button; INVISIBLE keeps its space so
        // the row layout does not shift.
        if (getProductKey(position).equals(currentUser)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindImage(ProUserViewHolder holder, int position) {
        ImageDisplay.displayProductImageDefault(context, getItemExe(position).getProductUser(),
                holder.productImage);
    }

    private void bindDeleteListener(ProUserViewHolder holder, int position) {
        // A new listener is made on each bind so it captures the row's current position.
        holder.deleteButton.setOnClickListener(new ProUserDeleteListener(this, position));
    }

    public void onDeleteProduct(ProductUser product) {
    }

    /**
     * Example with owner keys [A, A, B]. Row 0 shows header A and hides linear. Row 1 matches row
     * 0, so it hides both. Row 2 shows the header and linear with B's owner name. For linearMin,
     * row 0 shows it because row 1 has the same key, row 1 hides it because row 2 differs, and row
     * 2 shows it as the last row.
     */
    private void bindOwnerHeader(ProUserViewHolder holder, int position) {
        String planProductKey = getProductKey(position);
        if (position == 0) {
            holder.layoutGroup.setVisibility(View.VISIBLE);
            holder.linear.setVisibility(View.GONE);

            if (planProductKey.equals(currentUser)) {
                // Only the first group can get the "my" label; later groups always show the owner
                // name, even for the current user.
                holder.timeText.setText(R.string.my);
            } else {
                holder.timeText.setText(getItemExe(position).getPlanProduct().getOwnerName() + "");
            }
        } else {
            // Grouping compares only with the previous row, so same-owner entries form one group
            // only when they are adjacent.
            if (planProductKey.equals(getProductKey(position - 1))) {
                holder.layoutGroup.setVisibility(View.GONE);
                holder.linear.setVisibility(View.GONE);
            } else {
                holder.layoutGroup.setVisibility(View.VISIBLE);
                holder.linear.setVisibility(View.VISIBLE);
                holder.timeText.setText(getItemExe(position).getPlanProduct().getOwnerName() + "");
            }
        }
        if (position == (getCount() - 1)) {
            holder.linearMin.setVisibility(View.VISIBLE);
        } else {
            if (getProductKey(position + 1).equals(planProductKey)) {
                holder.linearMin.setVisibility(View.VISIBLE);
            } else {
                holder.linearMin.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The owner display string is the grouping key and is also compared with the current user id.
     */
    public String getProductKey(int position) {
        return DisplayNames.getOwnerDisplay(getItemExe(position).getPlanProduct());
    }

    // **************************************************
    private static class ProUserViewHolder {
        View layoutGroup;
        View linear;
        TextView timeText;
        View linearMin;

        TextView titleText;
        TextView priceText;
        TextView nameText;
        TextView quantityText;
        TextView remarkText;
        ImageView productImage;

        ImageView deleteButton;
    }
}
