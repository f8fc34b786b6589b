/*
 * Feeds an ExpandableListView in which each group row is one Account from accounts and each child
 * row is an Account from a per-group list supplied later. replaceAccounts sorts and installs the
 * groups and drops all loaded children. putChildren then attaches children to a group position,
 * and both call notifyDataSetChanged so the list rebinds. getGroupView and getChildView reuse
 * recycled rows through holder objects kept in the view tag, and they rebind every field on each
 * call. A group row shows an owner header only where the owner key changes from the previous row,
 * so the sort order decides where headers appear.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.comparator.AccountSortComparator;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BillListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private SpannableString editHint;
    /**
     * Prepended to every price shown in group rows, child rows and the edit field.
     */
    private final String pricePrefix = "￥ ";
    /**
     * Prepended to every quantity shown in group and child rows.
     */
    private final String quantityPrefix = "x ";
    private ArrayList<Account> accounts = new ArrayList<Account>();
    /**
     * Children are keyed by group position, so an entry is only valid for the current order of
     * accounts, and replaceAccounts clears them all for that reason. A position with no entry has
     * zero children.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, ArrayList<Account>> childrenByGroup = new HashMap<Integer, ArrayList<Account>>();
    /**
     * Holds one flag per group position. replaceAccounts reallocates it with all entries false, so
     * every replace drops earlier selections, and it is null before the first replace.
     */
    public boolean[] selected; // Array of select status
    /**
     * These three listeners are only tested for null in this class. A non-null listener makes the
     * bind step attach a click handler to the matching view of each group row.
     */
    ExpandableListView.OnGroupClickListener itemClickListener;
    ExpandableListView.OnGroupClickListener editClickListener;
    ExpandableListView.OnGroupClickListener createBillClickListener;
    
    public BillListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The image options are built once and reused for the product image of every group row.
        imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal,
                R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
        // The spanned hint is built once here and shared by every edit field created in
        // getGroupView.
        initEditHint();

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildAccount(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAccount(groupPosition);
    }

    private void initEditHint() {
        Drawable drawableRight = context.getResources().getDrawable(R.drawable.edit_icon);
        String hint = context.getResources().getString(R.string.dif_bill_price);
        // The two leading spaces give index 0 to the icon span and leave one space between the
        // icon and the hint text.
        editHint = new SpannableString("  " + hint);
        editHint.setSpan(new ImageSpan(drawableRight, ImageSpan.ALIGN_BASELINE), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A Drawable has empty bounds until they are set, and ImageSpan draws it at those bounds.
        // The bounds are only read when the text is drawn, so setting them after setSpan still
        // gives the icon its intrinsic size.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
                drawableRight.getIntrinsicHeight());
    }

    public void replaceAccounts(ArrayList<Account> list) {
        // The caller's list is sorted in place, so the caller sees the new order too, and only
        // then copied into accounts.
        Collections.sort(list, new AccountSortComparator(UserSession.getUserId()));
        // An empty list gives a zero-length array and zero groups.
        selected = new boolean[list.size()];
        accounts.clear();
        // Child lists are keyed by position and positions change after the sort, so old children
        // are discarded and must be reloaded with putChildren.
        childrenByGroup.clear();
        accounts.addAll(list);
        notifyDataSetChanged();
    }

    public void putChildren(int groupPosition, ArrayList<Account> list) {
        childrenByGroup.remove(groupPosition);
        // The list is kept by reference, so later changes to it show on the next rebind. Passing
        // null makes getChildrenCount throw, because the key exists but get returns null.
        childrenByGroup.put(groupPosition, list);
        notifyDataSetChanged();
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    /**
     * Only the list reference is swapped: there is no sort and no notifyDataSetChanged, and
     * children and selected stay keyed to the old list. Callers must refresh and reload children
     * themselves.
     */
    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    /**
     * Set the account price of a group; an empty value clears it
     * 
     * @param groupPosition
     * @param value
     */
    public void setAccountPrice(int groupPosition, String value) {
        // value must not be null, or equals throws. An empty string is stored as null, so
        // bindGroup shows the edit hint instead of a price.
        if (value.equals("")) {
            accounts.get(groupPosition).setAccountprice(null);
        } else {
            accounts.get(groupPosition).setAccountprice(value);
        }
        notifyDataSetChanged();
    }

    public Account getChildAccount(int groupPosition, int childPosition) {
        // Returns null when no children have been loaded for the group. A childPosition past the
        // end of the loaded list throws from ArrayList.get.
        return childrenByGroup.containsKey(groupPosition) ? childrenByGroup.get(groupPosition).get(
                childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, which is consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Child views are inflated and looked up only for a fresh row. Recycled rows reuse the
        // holder from the tag, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_create_bill_child, null);
            holder = new ChildHolder();
            holder.divider = convertView.findViewById(R.id.vLinear);
            holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.quantity = (TextView) convertView.findViewById(R.id.tvQuantity);
            holder.note = (TextView) convertView.findViewById(R.id.tvNote);
            holder.address = (TextView) convertView.findViewById(R.id.tvShapAddr);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        updateChildDivider(holder, groupPosition, childPosition);
        bindChild(holder, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Every field is rewritten on each bind because a recycled row still holds the previous
     * child's text. A null address becomes an empty string so no stale address stays on screen.
     */
    private void bindChild(ChildHolder holder, int groupPosition, int childPosition) {
        holder.price.setText(pricePrefix + getChildAccount(groupPosition, childPosition).getRealprice());
        holder.quantity.setText(quantityPrefix
                + getChildAccount(groupPosition, childPosition).getRealnum());
        holder.note.setText(getChildAccount(groupPosition, childPosition).getRealnote());
        if (getChildAccount(groupPosition, childPosition).getRealaddr() == null) {
            holder.address.setText("");
        } else {
            holder.address.setText(getChildAccount(groupPosition, childPosition).getRealaddr());
        }
    }

    /**
     * The divider under the last child of a group is hidden, except in the last group. For
     * example, with 3 groups where group 0 has 2 children, the divider under child 1 of group 0 is
     * hidden, while the last child of group 2 keeps its divider.
     */
    private void updateChildDivider(ChildHolder holder, int groupPosition, int childPosition) {
        if (childPosition == getChildrenCount(groupPosition) - 1
                && groupPosition != getGroupCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 until putChildren has filled this position, so a group expands to nothing
        // before its children are loaded.
        return childrenByGroup.containsKey(groupPosition) ? childrenByGroup.get(groupPosition)
                .size() : 0;
    }

    public Account getGroupAccount(int groupPosition) {
        return accounts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return accounts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change whenever accounts is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_create_bill_group, null);
            holder = new GroupHolder();
            holder.itemLayout = convertView.findViewById(R.id.layoutItem);
            holder.groupLayout = convertView.findViewById(R.id.layoutGroup);
            holder.divider1 = convertView.findViewById(R.id.viewLinear1);
            holder.divider2 = convertView.findViewById(R.id.viewLinear2);
            holder.divider3 = convertView.findViewById(R.id.viewLinear3);
            holder.time = (TextView) convertView.findViewById(R.id.tvTime);
            holder.createBill = (TextView) convertView.findViewById(R.id.tvCreatBill);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.quantity = (TextView) convertView.findViewById(R.id.tvQuantity);
            holder.edit = (TextView) convertView.findViewById(R.id.tvEdit);
            // The hint is set only when the row view is created, because it is the same for every
            // row.
            holder.edit.setHint(editHint);

            holder.productImage = (ImageView) convertView.findViewById(R.id.ivProImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Handlers are reattached on every bind so that a recycled row's views carry the new
        // groupPosition. A listener registered after rows were bound takes effect only once those
        // rows are rebound.
        setItemClick(holder, groupPosition);
        setCreateBillClick(holder, groupPosition);
        setEditClick(holder, groupPosition);
        bindGroupHeader(holder, groupPosition);
        bindGroup(holder, groupPosition);
        return convertView;
    }

    private void bindGroup(GroupHolder holder, int groupPosition) {
        holder.title.setText(getGroupAccount(groupPosition).getBrandname());
        holder.name.setText(getGroupAccount(groupPosition).getUpname());
        holder.quantity.setText(quantityPrefix + getGroupAccount(groupPosition).getRealnum());
        holder.price.setText(pricePrefix + getGroupAccount(groupPosition).getRealprice());
        // Only a non-empty account price replaces the text. Otherwise the empty text lets the edit
        // hint show.
        if (getGroupAccount(groupPosition).getAccountprice() != null
                && !getGroupAccount(groupPosition).getAccountprice().equals("")) {
            holder.edit.setText(pricePrefix + getGroupAccount(groupPosition).getAccountprice());
        } else {
            holder.edit.setText("");
        }
        ImageDisplay.displayProductImage(context, getGroupAccount(groupPosition), holder.productImage,
                imageOptions);
    }

    private void setItemClick(GroupHolder holder, int groupPosition) {
        if (itemClickListener != null) {
            holder.itemLayout.setOnClickListener(new BillAdapterClickListener(this, groupPosition));
        }
    }

    private void setCreateBillClick(GroupHolder holder, int groupPosition) {
        if (createBillClickListener != null) {
            holder.createBill.setOnClickListener(new BillButtonClickListener(this, groupPosition));
        }
    }

    private void setEditClick(GroupHolder holder, int groupPosition) {
        if (editClickListener != null) {
            holder.edit.setOnClickListener(new BillRowClickListener(this, holder, groupPosition));
        }
    }

    /**
     * Shows the R.string.my text for the current user's accounts and the owner name for everyone
     * else. The header block is shown on the first row and wherever the owner key differs from the
     * previous row's key; an equal key hides it and shows divider3 instead. This gives one header
     * per owner only if equal keys are adjacent in accounts. For example, with keys A, A, B, row 0
     * shows the header, row 1 hides it, and row 2 shows it again with divider1 visible.
     */
    private void bindGroupHeader(GroupHolder holder, int groupPosition) {
        String curKey = getGroupKey(groupPosition);
        if (curKey.equals(UserSession.getUserId())) {
            holder.time.setText(R.string.my);
        } else {
            holder.time.setText(getGroupTitle(groupPosition));
        }
        if (groupPosition == 0) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            // The first row has nothing above it, so divider1 is made INVISIBLE: it keeps its
            // layout space but draws nothing.
            holder.divider1.setVisibility(View.INVISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.GONE);
        } else {
            String preKey = getGroupKey(groupPosition - 1);
            if (curKey.equals(preKey)) {
                holder.groupLayout.setVisibility(View.GONE);
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
                holder.divider3.setVisibility(View.VISIBLE);
            } else {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This key is compared both with the user id and with the neighbouring row's key. The header
     * text comes from the separate name display below.
     */
    private String getGroupKey(int groupPosition) {
        return DisplayNames.getOwnerDisplay(getGroupAccount(groupPosition));
    }

    private String getGroupTitle(int groupPosition) {
        return DisplayNames.getOwnerNameDisplay(getGroupAccount(groupPosition));
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the views found once per inflated group row, stored in the row's tag.
     */
    static class GroupHolder {
        View itemLayout, groupLayout, divider1, divider2, divider3;
        TextView time, createBill, title, price, name, quantity, edit;
        ImageView productImage;

        private GroupHolder() {}
    }

    private static class ChildHolder {
        View divider;
        TextView price, quantity, note, address;
    }

    /**
     * Register listeners before rows are bound, since handlers are only attached during
     * getGroupView.
     */
    public void setOnItemClickListener(ExpandableListView.OnGroupClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnEditClickListener(ExpandableListView.OnGroupClickListener listener) {
        this.editClickListener = listener;
    }

    public void setOnCreateBillClickListener(ExpandableListView.OnGroupClickListener listener) {
        this.createBillClickListener = listener;
    }
}
