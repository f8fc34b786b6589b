/*
 * Shows a bid's comments in a list, one row each with the comment text and the commenter's
 * nickname and avatar. getView inflates a row only when no recycled view is offered and caches its
 * three views in a holder stored as the view's tag. It then fills them from the comment at that
 * position.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.BegBuyComment;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<BegBuyComment> comments;
	private DisplayImageOptions imageOptions;

	public CommentAdapter(Context context,List<BegBuyComment> comments) {
		this.context=context;
		this.comments=comments;
		// The display options are built once and shared by every row's avatar.
		imageOptions=CommonUtils.createDisplayOptions(R.drawable.head_regist,R.drawable.head_regist, Bitmap.Config.RGB_565, true, true, 0);
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only once per
		// inflated view.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_my_begbuy_comment, null);
			holder=new CommentViewHolder();
			
			// The layout uses Android's built-in ids: text2 for the content, text1 for the
			// nickname and icon for the avatar.
			holder.contentView=(TextView)convertView.findViewById(android.R.id.text2);
			holder.nicknameView=(TextView)convertView.findViewById(android.R.id.text1);
			holder.avatarView=(ImageView)convertView.findViewById(android.R.id.icon);
			
			convertView.setTag(holder);
		}else{
			holder=(CommentViewHolder)convertView.getTag();
		}
		BegBuyComment comment=comments.get(position);
		holder.contentView.setText(comment.getCommentnote());
		// A nickname that ValidateUtils.isEmpty rejects is shown as the anonymous label.
		holder.nicknameView.setText(ValidateUtils.isEmpty(comment.getNickname())?"匿名用户":comment.getNickname());
		
		ImageDisplay.displayWithOptions(imageOptions, comment.getHeadimg(), holder.avatarView);//显示或重置头像
		
		return convertView;
	}

	private class CommentViewHolder{
		TextView contentView;
		TextView nicknameView;
		ImageView avatarView;
	}
}
