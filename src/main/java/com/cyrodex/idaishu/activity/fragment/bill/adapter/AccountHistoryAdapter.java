/*
 * Lists bill histories for one bill page, oldest first, and opens a bill dialog when a row's
 * action or description text is tapped. The constructor sorts the given list in place by creation
 * time. getView binds each row through a reused view holder and stores the row position on the two
 * tappable views, and onClick reads that position back to pick the history. The fromFriend flag
 * switches both the head image source and the row wording.
 */
package com.cyrodex.idaishu.activity.fragment.bill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.message.MessageSecondAccountFragment;
import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.CircleImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountHistoryAdapter extends BaseAdapter implements View.OnClickListener{

	private List<AccountHistory> histories;
	private Context context;
	/**
	 * AccountListCallback passes the fragment's isSent value here.
	 */
	private boolean fromFriend;
	private DisplayImageOptions imageOptions;
	
	public AccountHistoryAdapter(List<AccountHistory> result, boolean fromFriend,
			Context context) {
		this.histories = result;
		this.context = context;
		this.fromFriend = fromFriend;
		
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.head_regist,R.drawable.head_regist,
    			Bitmap.Config.RGB_565,true,true,0);
		
		// Sorting happens once here, so getHistories and every later position refer to the sorted
		// order, and the caller's list is reordered too.
		Collections.sort(histories, new HistoryTimeComparator());
	}
	
	public List<AccountHistory> getHistories(){
		return histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int arg0) {
		return histories.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		// A new row inflates the layout once and keeps its child views in the tag, so recycled
		// rows reuse that holder instead of repeating findViewById calls.
		if(convertView == null){
			holder = new HistoryViewHolder();
			convertView = View.inflate(context, R.layout.item_mybill_bill_history_list, null);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.head);
			holder.nameText = (TextView) convertView.findViewById(R.id.text1);
			holder.actionText = (TextView) convertView.findViewById(R.id.text2);
			holder.descText = (TextView) convertView.findViewById(R.id.text3);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		AccountHistory history = histories.get(position);
		
		// With fromFriend set, every row shows the current user's head image; otherwise each row
		// shows the head image of the history's creator.
		if(fromFriend){
			ImageDisplay.displayWithOptions(imageOptions, UserSession.getHeadImageUrl(UserSession.getUserId()+""), holder.headImage);
		}else{
			ImageDisplay.displayWithOptions(imageOptions, UserSession.getHeadImageUrl(history.getCrtuser()+""), holder.headImage);
		}
		
		if(fromFriend){
			holder.nameText.setText("好友 : "+history.getOwnername());
			holder.descText.setText("你要的东西我已经买了,赶快查看账单吧.");
		}else{
			holder.nameText.setText("来自 : "+history.getOwnername());
			holder.descText.setText("你要的东西我已经买了,赶紧打开账单看看吧");
		}
		// The first 10 characters of a yyyy-MM-dd HH:mm:ss time are its date part.
		holder.dateText.setText(history.getCrttm().substring(0, 10));
		
		// The adapter position is stored instead of relying on the list click position, so the
		// padding header above the list does not shift the index.
		holder.actionText.setTag(position);
		holder.descText.setTag(position);
		holder.actionText.setOnClickListener(this);
		holder.descText.setOnClickListener(this);
		return convertView;
	}
	
	private class HistoryViewHolder{
		CircleImageView headImage;
		TextView actionText;
		TextView nameText;
		TextView descText;
		TextView dateText;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		AccountHistory box = histories.get(position);
		
		MessageSecondAccountFragment account = new MessageSecondAccountFragment();
		account.setAccountHistory(box);
		CommonUtils.showDialogFragment(account, (FragmentActivity)context);
	}
	
	private class HistoryTimeComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareTime((AccountHistory)lhs,(AccountHistory)rhs);
		}
		
		public int compareTime(AccountHistory lhs,AccountHistory rhs){
			long lhsTime = DateUtils.parseDateToMillisSafe(lhs.getCrttm(), "yyyy-MM-dd HH:mm:ss");
			long rhsTime = DateUtils.parseDateToMillisSafe(rhs.getCrttm(), "yyyy-MM-dd HH:mm:ss");
			// Ascending order: the earlier time compares lower, so the oldest history comes first.
			return lhsTime > rhsTime ? 1 : (lhsTime < rhsTime ? -1 : 0);
		}
	}

}
