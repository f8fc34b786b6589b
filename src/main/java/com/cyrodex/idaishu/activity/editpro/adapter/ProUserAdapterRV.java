/*
 * RecyclerView form of the owner-grouped product list. It binds the same item layout with the same
 * header, divider, delete-button and image rules as ProUserAdapter, keyed by the owner display
 * name and compared to the session user read at construction. On each bind it tags layoutChild
 * with the row position and attaches one shared RvItemClickListener. That listener forwards taps
 * to the AdapterView.OnItemClickListener given to setOnItemClickListener. Delete taps go through
 * RvDeleteListener, which removes the entry, refreshes all rows and calls the empty
 * onDeleteProduct.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;

/**
 * ProUserAdapter类似
 */
public class ProUserAdapterRV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Package-private so RvDeleteListener can remove entries directly.
     */
    ArrayList<ProductUserExe> items = new ArrayList<>();
    private String currentUser;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every row inflates the same layout.
        return inflateViewHolder(parent, viewType);
    }

    public ProUserAdapterRV(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentUser = UserSession.getUserId();
    }

    public void setItems(ArrayList<ProductUserExe> lists) {
        items.clear();
        // The entries are copied; notifyDataSetChanged then rebinds every row, so each header is
        // recomputed against its new neighbours.
        items.addAll(lists);

        notifyDataSetChanged();
    }

    public ProductUserExe getItemExe(int position) {
        return items.get(position);
    }

    private void bindProductInfo(RvViewHolder holder, int position) {
        holder.titleText.setText(getItemExe(position).getProductUser().getBrandname() + "");
        holder.priceText.setText("￥ " + getItemExe(position).getProductUser().getUppriceref());
        holder.nameText.setText(getItemExe(position).getProductUser().getUpname() + "");
        holder.quantityText.setText("x " + getItemExe(position).getProductUser().getUpnum());
        holder.remarkText.setText(getItemExe(position).getProductUser().getUpnote() + "");
        // Only the current user's rows show the delete button; INVISIBLE keeps its space in the
        // layout.
        if (getProductKey(position).equals(currentUser)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindImage(RvViewHolder holder, int position) {
        ImageDisplay.displayProductImageDefault(context,
                getItemExe(position).getProductUser(),
                holder.productImage);
    }

    private void bindDeleteListener(RvViewHolder holder, int position) {
        // The listener captures the position at bind time; deletion triggers a full rebind, so
        // every row gets a fresh position afterwards.
        holder.deleteButton.setOnClickListener(new RvDeleteListener(this, position));
    }

    public void onDeleteProduct(ProductUser product) {
    }

    /**
     * Example with keys [A, B, B]. Row 0 shows header A without linear. Row 1 differs from row 0,
     * so it shows the header and linear. Row 2 matches row 1, so it hides both. For linearMin, row
     * 0 hides it because the next key differs, row 1 shows it because the next key matches, and
     * row 2 shows it as the last row.
     */
    private void bindOwnerHeader(RvViewHolder holder, int position) {
        String planProductKey = getProductKey(position);
        if (position == 0) {
            holder.layoutGroup.setVisibility(View.VISIBLE);
            holder.linear.setVisibility(View.GONE);

            if (planProductKey.equals(currentUser)) {
                holder.timeText.setText(R.string.my);
            } else {
                holder.timeText.setText(
                        getItemExe(position).getPlanProduct().getOwnerName() + "");
            }
        } else {
            if (planProductKey.equals(getProductKey(position - 1))) {
                holder.layoutGroup.setVisibility(View.GONE);
                holder.linear.setVisibility(View.GONE);
            } else {
                holder.layoutGroup.setVisibility(View.VISIBLE);
                holder.linear.setVisibility(View.VISIBLE);
                holder.timeText.setText(
                        getItemExe(position).getPlanProduct().getOwnerName() + "");
            }
        }
        // The last row always shows linearMin; other rows show it only when the next row has the
        // same owner.
        if (position == getItemCount() - 1) {
            holder.linearMin.setVisibility(View.VISIBLE);
        } else {
            if (getProductKey(position + 1).equals(planProductKey)) {
                holder.linearMin.setVisibility(View.VISIBLE);
            } else {
                holder.linearMin.setVisibility(View.GONE);
            }
        }

    }

    public String getProductKey(int position) {
        return DisplayNames.getOwnerDisplay(getItemExe(position).getPlanProduct());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RvViewHolder holder1 = (RvViewHolder) holder;
        bindOwnerHeader(holder1, position);
        bindDeleteListener(holder1, position);
        bindProductInfo(holder1, position);
        bindImage(holder1, position);

        // The position travels on the view's tag because one listener serves all rows;
        // RvItemClickListener reads it back as an Integer.
        holder1.layoutChild.setTag(position);
        holder1.layoutChild.setOnClickListener(itemClickHandler);
    }

    /**
     * Created once per adapter and reused for every row.
     */
    private View.OnClickListener itemClickHandler = new RvItemClickListener(this);

    /**
     * Read by RvItemClickListener; while it is null, row taps are ignored.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    // **************************************************
    private static class RvViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder, so binding does no findViewById calls.
         */
        public RvViewHolder(View itemView) {
            super(itemView);
            layoutGroup = itemView.findViewById(R.id.layoutGroup);
            layoutChild = itemView.findViewById(R.id.layoutChild);
            linear = itemView.findViewById(R.id.viewLinear);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            linearMin = itemView.findViewById(R.id.viewLinearMin);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            quantityText = (TextView) itemView.findViewById(R.id.tvQuantity);
            remarkText = (TextView) itemView.findViewById(R.id.tvRemark);
            productImage = (ImageView) itemView.findViewById(R.id.ivProImg);
            deleteButton = (ImageView) itemView.findViewById(R.id.ivDelete);
        }

        View layoutGroup;
        View layoutChild;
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

    public RvViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the item XML's layout params apply and
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_plan_pro_own, parent, false);

        return new RvViewHolder(view);
    }
}
