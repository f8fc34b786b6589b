/*
 * Stops a MProStoreAdapter row from staying swiped open when the user may not edit it. The
 * position comes from the Integer tag that bindSwipeLayout puts on the layout; the update, release
 * and close callbacks do nothing.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * Applies the same three checks as ProClickListener when onOpen() fires, showing a toast and
 * calling adapter.closeAllItems() when any fails.
 */
class ProSwipeListener extends SimpleSwipeListener {
	final MProStoreAdapter adapter;
	
	ProSwipeListener(MProStoreAdapter adapter){
		this.adapter=adapter;
	}

@Override
public void onUpdate(SwipeLayout layout, int x, int y) {
}

@Override
public void onOpen(SwipeLayout layout){
	// The tag is refreshed on every bind, so it matches the row's current position.
	int position = (Integer) layout.getTag();
	if ( ((PlanProductActivity) adapter.context).netRequest
     || !adapter.currentUserId.equals(adapter.getPlanKey(position))
     ||adapter.getProductAt(position).getPlanProduct().getUpisbuy() != 0) {
		ToastUtils.showShortToastRes(R.string.toast_pro_no_edit);
		// closeAllItems closes every open row, not only the one just swiped.
		adapter.closeAllItems();
	}
}

@Override
public void onHandRelease(SwipeLayout layout, float x, float y) {
	
}

@Override
public void onClose(SwipeLayout layout) {
	
}
}
