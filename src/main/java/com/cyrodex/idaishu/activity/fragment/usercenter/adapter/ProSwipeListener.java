package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import com.daimajia.swipe.SwipeLayout;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * Applies the same three checks as ProClickListener when b() fires, showing a toast and calling
 * adapter.c() when any fails.
 */
class ProSwipeListener implements SwipeLayout.e {
	final MProStoreAdapter adapter;
	
	ProSwipeListener(MProStoreAdapter adapter){
		this.adapter=adapter;
	}

@Override
public void a(SwipeLayout layout, int x, int y) {
}

@Override
public void b(SwipeLayout layout){
	// The tag is set by MProStoreAdapter when the swipe layout is bound.
	int position = (Integer) layout.getTag();
	if ( ((PlanProductActivity) adapter.context).netRequest
     || !adapter.currentUserId.equals(adapter.getPlanKey(position))
     ||adapter.getProductAt(position).getPlanProduct().getUpisbuy() != 0) {
		ToastUtils.showShortToastRes(R.string.toast_pro_no_edit);
		adapter.c();
	}
}

@Override
public void a(SwipeLayout layout, float x, float y) {
	
}

@Override
public void a(SwipeLayout layout) {
	
}
}
