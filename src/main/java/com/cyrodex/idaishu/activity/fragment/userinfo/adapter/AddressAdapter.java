/*
 * Lists the user's shipping addresses, one row each, and handles the row buttons. Edit opens a
 * change dialog fragment, while set-default and delete call the server with the session token.
 * Each clickable view carries its row position as a tag, so the single onClick can find the
 * address. Server replies go to SetDefaultCallback, or to DeleteAddressTask and DeleteCallback
 * after a confirm dialog, and these edit the shared addresses list and refresh it. The context
 * must be a FragmentActivity, because onClick casts it.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.userinfo.AddressChangeFragment;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-visible so the callbacks in this package can change the list in place and then call
	 * notifyDataSetChanged.
	 */
	List<Address> addresses;
	Context context;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public List<Address> getAddresses() {
		return addresses;
	}
	
	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when an earlier address is deleted.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new row is inflated and its views are looked up only once, then the
		// holder stored in its tag is reused.
		if (view == null) {
			holder = new ViewHolder();

			view = View.inflate(context, R.layout.item_address_list, null);

			holder.statusIcon = (ImageView) view
					.findViewById(android.R.id.icon1);
			holder.defaultButton = view.findViewById(R.id.text1);
			holder.deleteIcon = (ImageView) view
					.findViewById(android.R.id.icon2);
			holder.deleteButton = view.findViewById(R.id.text2);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.mobileText = (TextView) view.findViewById(R.id.mobile);
			holder.addressText = (TextView) view.findViewById(R.id.text3);
			holder.changeButton = view.findViewById(R.id.click);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Address address = addresses.get(position);

		// Status "1" marks the default address; any other value shows the unselected icon.
		// getAddrStatus must not be null here, unlike the null-tolerant checks in onClick.
		if (address.getAddrStatus().equals("1")) {
			holder.statusIcon.setImageResource(R.drawable.list_select_true);
		} else {
			holder.statusIcon.setImageResource(R.drawable.list_select_false);
		}

		holder.nameText.setText(address.getAddrName());
		holder.mobileText.setText(address.getAddrTel());
		holder.addressText.setText(address.getAddrProvince() + "  "
				+ address.getAddrCity() + "  " + address.getAddrDetail());

		// Tags are set again on every bind because a recycled row may last have shown a different
		// position.
		holder.statusIcon.setTag(position);
		holder.defaultButton.setTag(position);
		holder.deleteIcon.setTag(position);
		holder.deleteButton.setTag(position);
		holder.changeButton.setTag(position);

		holder.statusIcon.setOnClickListener(this);
		holder.defaultButton.setOnClickListener(this);
		holder.deleteIcon.setOnClickListener(this);
		holder.deleteButton.setOnClickListener(this);
		holder.changeButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView gives the row index, and the view id then picks the action.
		Integer i = (Integer) v.getTag();
		Address address = addresses.get(i);
		if (v.getId() == R.id.click) {
			AddressChangeFragment f = new AddressChangeFragment();
			// The edit fragment is told whether this address is the current default.
			f.setEditAddress("1".equals(address.getAddrStatus()), address);
			CommonUtils.showDialogFragment(f, (FragmentActivity) context);
		} else if (v.getId() == R.id.text1 || v.getId() == android.R.id.icon1) {
			// Tapping the address that is already the default does nothing. Otherwise a loading
			// dialog shows while SetDefaultCallback waits for the reply.
			if (!"1".equals(address.getAddrStatus())) {
				DialogUtils.showLoading((Activity) context);
				ServerApi.setDefaultAddress(address.getAddrId(), UserSession
						.getToken(), new SetDefaultCallback(this, i));
			}
		} else if (v.getId() == R.id.text2 || v.getId() == android.R.id.icon2) {

			// The default address cannot be deleted. Any other address goes through a confirm
			// dialog that is given DeleteAddressTask to run.
			if ("1".equals(address.getAddrStatus())) {
				ToastUtils.showLongToast("默认地址无法删除");
			} else {
				final Runnable listener = new DeleteAddressTask(this,
						address);
				DialogUtils.showConfirmDialog("提示", "确定要删除该条收货地址吗?", listener,
						context);
			}

		}
	}

	private class ViewHolder {

		private ImageView statusIcon;
		private View defaultButton;
		private ImageView deleteIcon;
		private View deleteButton;
		private TextView nameText;
		private TextView mobileText;
		private TextView addressText;
		private View changeButton;

	}
}
