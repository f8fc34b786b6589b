package com.cyrodex.idaishu.service.syncdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the wait dialog when its dismiss broadcast (sendDismissBroadcast) arrives.
 */
class CancelClickListener extends BroadcastReceiver {

	final WaitDialogActivity activity;

	CancelClickListener(WaitDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
