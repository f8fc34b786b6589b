/*
 * Adapter for a list of shop addresses: each row shows up to four text fields and a voice button
 * that reads that row's shop aloud. Owners fill it with setShops or addShops, which notify the
 * list, or empty it with clear, which does not. getView stores the row position in the voice
 * view's tag, and onClick reads it back to pick the shop for TtsHelper. setSource fixes the speech
 * source and context, and clearSelected releases the helper, as the owning screens do in onPause.
 */
package com.cyrodex.idaishu.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.utils.TtsHelper;

import java.util.ArrayList;

public class SelectShopAdapter extends BaseAdapter implements OnClickListener {
    /**
     * Backing list, created once in the constructor and never replaced, so the fill methods copy
     * into it instead of keeping the caller's list.
     */
    private ArrayList<ShopAddress> shops;
    private LayoutInflater inflater;
	private TtsHelper ttsHelper;
	/**
	 * Source handed to the speech helper; it stays null until setSource is called, and then
	 * onClick falls back to the shop's country.
	 */
	private String mSource;
	private Context mContext;

	@Override
	public Object getItem(int position) {
		// Delegates to getShop, so an out-of-range position throws from ArrayList.get.
		return getShop(position);
	}

	public SelectShopAdapter(Context context) {
        shops = new ArrayList<ShopAddress>();
        inflater = LayoutInflater.from(context);
        ttsHelper = new TtsHelper();
        mContext = context;
    }

    /**
     * Empties the rows without notifying; a caller whose list is on screen must call
     * notifyDataSetChanged itself.
     */
    public void clear() {
        shops.clear();
    }

    public void addShops(ArrayList<ShopAddress> shops) {
        // Appends after the existing rows, which is how paging grows the list.
        this.shops.addAll(shops);
        notifyDataSetChanged();
    }

    public void setShops(ArrayList<ShopAddress> shops) {
        // Replaces every row with the elements of the argument.
        this.shops.clear();
        this.shops.addAll(shops);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ShopViewHolder h;
        if (convertView == null) {
            // Inflated with no parent. The background is removed and the clear button hidden only
            // when a row is first created, because recycled rows keep those settings.
            convertView = inflater.inflate(R.layout.item_recommend_shop, null);
            convertView.setBackgroundResource(0);
            h = new ShopViewHolder();
            h.tvName = (TextView) convertView.findViewById(R.id.tvName);
        	h.ivVoice = (View) convertView.findViewById(R.id.ivVoice);
        	h.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
        	h.tvAddrEn = (TextView) convertView.findViewById(R.id.tvAddrEn);
        	h.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
        	h.btnClear = (View)convertView.findViewById(R.id.btnClear);
        	h.btnClear.setVisibility(View.GONE);
            convertView.setTag(h);
        } else {
            h = (ShopViewHolder) convertView.getTag();
        }

        h.tvName.setText(getShop(position).getShopName());
		h.tvAddr.setText(getShop(position).getShopAddr());
		// The English name goes into tvAddrEn and the English address into tvRemark.
		h.tvAddrEn.setText(getShop(position).getShopNameEn());
		h.tvRemark.setText(getShop(position).getShopAddrEn());
        
        // Each field is hidden when its text is empty or only whitespace. The else branches matter
        // because a recycled row may still be GONE from an earlier shop.
        if(h.tvName.getText().toString().trim().equals("")){
        	h.tvName.setVisibility(View.GONE);
        }else{
        	h.tvName.setVisibility(View.VISIBLE);
        }
        
        if(h.tvAddr.getText().toString().trim().equals("")){
        	h.tvAddr.setVisibility(View.GONE);
        }else{
        	h.tvAddr.setVisibility(View.VISIBLE);
        }
        
        if(h.tvAddrEn.getText().toString().trim().equals("")){
        	h.tvAddrEn.setVisibility(View.GONE);
        }else{
        	h.tvAddrEn.setVisibility(View.VISIBLE);
        }
        
        if(h.tvRemark.getText().toString().trim().equals("")){
        	h.tvRemark.setVisibility(View.GONE);
        }else{
        	h.tvRemark.setVisibility(View.VISIBLE);
        }
        
        
        // The tag is reset on every bind, so a recycled voice button speaks the shop now at this
        // position, not the one it was created for.
        h.ivVoice.setTag(position);
        h.ivVoice.setOnClickListener(this);

        return convertView;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    public ShopAddress getShop(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change after setShops or clear.
        return i;
    }
    
    @Override
	public void onClick(View v) {
		// The tag is always the Integer set in getView. mContext starts as the constructor's
		// context; screens that never call setSource speak in the shop's own country.
		int position = (Integer) v.getTag();
		ShopAddress shop = getShop(position);
		// Example: with no setSource and a shop whose Chinese country is null, the helper gets an
		// empty source string.
		String source = mSource != null ? mSource
				: (shop.getCountryCn() != null ? shop.getCountryCn() : "");
		ttsHelper.initAndSpeak(mContext, source, shop);
	}

	public void clearSelected() {
		// Called from the screens' onPause to release the speech helper.
		ttsHelper.release();
	}

	private static class ShopViewHolder {
		View ivVoice;
		View btnClear;
		TextView tvName;
		TextView tvAddr;
		TextView tvAddrEn;
		TextView tvRemark;
	}

	public void setSource(Context context, String source) {
		// Replaces the constructor's context too, so later speech uses the context given here.
		mContext = context;
		mSource = source;
	}

}
