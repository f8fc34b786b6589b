/*
 * Posted from ExePlanQALayout's constructor so that it runs once sizes are known. It records the
 * layout and button dimensions, which moveTo and animateToEdge use as bounds, then restores the
 * saved margins; a stored pair of (0,0) gives moveTo's bottom-right default.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import com.cyrodex.idaishu.utils.SharPreUtils;

class InitRunnable implements Runnable {
	final ExePlanQALayout activity;

	InitRunnable(ExePlanQALayout activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.parentWidth = activity.getWidth() ;
		activity.parentHeight = activity.getHeight() ;
		activity.halfWidth = activity.parentWidth / 2 ;
		activity.buttonWidth = activity.qaButton.getWidth() ;
		activity.buttonHeight = activity.qaButton.getHeight() ;
		
		activity.moveTo(activity.qaButton, SharPreUtils.getInstance(activity.getContext()).getInt("qa_key_x"), SharPreUtils.getInstance(activity.getContext()).getInt("qa_key_y")) ;	
	}
}
