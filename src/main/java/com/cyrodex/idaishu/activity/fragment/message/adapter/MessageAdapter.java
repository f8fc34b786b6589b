/*
 * Shows the message list and handles taps on its rows, with the adapter itself as the click
 * listener of every row view. Read state combines the server status with the adapter's own opened
 * set, so a tapped message turns read locally before any reload, and the same test drives both the
 * row icon and countUnread. Selection is a list of row positions, cleared on entering and leaving
 * selection mode. Every change calls notifyDataSetChanged so the rows redraw, and callers read
 * getMessages with getSelectedIds to act on the ticked rows.
 */
package com.cyrodex.idaishu.activity.fragment.message.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.message.MessageSecondAccountFragment;
import com.cyrodex.idaishu.activity.fragment.message.MessageSecondCommonFragment;
import com.cyrodex.idaishu.activity.fragment.message.MessageSubFragment1;
import com.cyrodex.idaishu.activity.fragment.message.MessageSubFragment2;
import com.cyrodex.idaishu.activity.fragment.message.MessageSubFragment3;
import com.cyrodex.idaishu.activity.fragment.message.MessageSubFragment7;
import com.cyrodex.idaishu.bean.JMessage;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Message list rows. In selection mode a tap ticks the row (selected ids are row positions);
 * otherwise it opens the message by type: 1 a friend's beg-buy, 2 my own beg-buy, 3 an invitation
 * to add products to a plan, 4 my claimed beg-buy, 5 a bill.
 */
public class MessageAdapter extends BaseAdapter implements View.OnClickListener {

	private final FragmentActivity activity;
	private final List<JMessage> messages;
	/**
	 * Holds row positions into messages, as they were when each row was ticked.
	 */
	private final List<Integer> selectedIds = new ArrayList<Integer>();
	/** Messages opened here; their detail screen reports them read to the server. */
	private final Set<JMessage> opened = new HashSet<JMessage>();
	private boolean selectionMode;

	public MessageAdapter(FragmentActivity activity, List<JMessage> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	public List<JMessage> getMessages() {
		return messages;
	}

	public List<Integer> getSelectedIds() {
		return selectedIds;
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Selection mode always starts with nothing ticked.
	 */
	public void enterSelectionMode() {
		selectionMode = true;
		selectedIds.clear();
		notifyDataSetChanged();
	}

	public void exitSelectionMode() {
		selectionMode = false;
		selectedIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * Counts the rows that isUnread accepts; an empty list gives 0.
	 */
	public int countUnread() {
		int count = 0;
		for (JMessage message : messages) {
			if (isUnread(message)) {
				count++;
			}
		}
		return count;
	}

	private boolean isUnread(JMessage message) {
		// JMessage defines no equals or hashCode, so the opened check is by object identity, and a
		// reloaded copy of a message counts as unread again until it is opened.
		return "0".equals(message.getStatus()) && !opened.contains(message);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_message, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.check = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
			// The listener is set once per inflated row; which row it acts on comes from the
			// holder's position, updated on each bind.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stored so onClick knows which row this possibly recycled view now shows.
		holder.position = position;

		JMessage message = messages.get(position);
		// Bills, type "5", get their own read and unread icon pair.
		boolean bill = "5".equals(message.getMessType());
		if (isUnread(message)) {
			holder.icon.setImageResource(bill ? R.drawable.ico_message_unread_account : R.drawable.ico_message_unread);
		} else {
			holder.icon.setImageResource(bill ? R.drawable.ico_message_read_account : R.drawable.ico_message_read);
		}
		// The system name is used when the creator name is empty or the type is "3", as on the
		// detail screen.
		boolean system = ValidateUtils.isEmpty(message.getCrtUserName()) || "3".equals(message.getMessType());
		holder.name.setText(system ? "系统通知" : message.getCrtUserName());
		holder.text.setText(message.getMessContent());
		holder.date.setText(formatTime(message.getCrttime()));

		// The tick image is set in both modes so a recycled row never keeps a stale tick.
		holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
		holder.check.setImageResource(selectedIds.contains(position) ? R.drawable.ico_checked_message
				: R.drawable.ico_unchecked_message);
		return convertView;
	}

	/** The creation time is either yyyyMMddHHmmss or milliseconds. */
	private static String formatTime(long crttime) {
		// The leading digit picks the format: a yyyyMMddHHmmss value starts with "2", a
		// thirteen-digit millisecond count starts with "1". Any other leading digit, zero
		// included, yields empty text.
		String text = String.valueOf(crttime);
		if (text.startsWith("2")) {
			return DateUtils.formatDateWith(DateUtils.parseDateToMillisSafe(text, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm");
		} else if (text.startsWith("1")) {
			return DateUtils.formatDateWith(crttime, "yyyy-MM-dd HH:mm");
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		int position = ((ViewHolder) v.getTag()).position;
		if (selectionMode) {
			// remove(Object) is needed here, because remove(int) would remove by index. A false
			// return means the row was not ticked, so it is added; a second tap on the same row
			// unticks it.
			if (!selectedIds.remove(Integer.valueOf(position))) {
				selectedIds.add(position);
			}
		} else {
			// The message is opened first and then recorded as opened, so its icon and the unread
			// count change on the redraw below.
			JMessage message = messages.get(position);
			openMessage(message);
			opened.add(message);
		}
		notifyDataSetChanged();
	}

	private void openMessage(JMessage message) {
		String type = message.getMessType();
		// Bills open in their own fragment type. Types other than "1", "3", "4" and "5", null
		// included, fall through to the MessageSubFragment2 screen.
		if ("5".equals(type)) {
			MessageSecondAccountFragment fragment = new MessageSecondAccountFragment();
			fragment.setMessage(message);
			CommonUtils.showDialogFragment(fragment, activity);
			return;
		}
		MessageSecondCommonFragment fragment;
		if ("1".equals(type)) {
			fragment = new MessageSubFragment1();
		} else if ("3".equals(type)) {
			fragment = new MessageSubFragment3();
		} else if ("4".equals(type)) {
			fragment = new MessageSubFragment7();
		} else {
			fragment = new MessageSubFragment2();
		}
		fragment.setArgs(message);
		CommonUtils.showDialogFragment(fragment, activity);
	}

	private static class ViewHolder {
		int position;
		ImageView icon;
		TextView name;
		TextView text;
		TextView date;
		ImageView check;
	}
}
