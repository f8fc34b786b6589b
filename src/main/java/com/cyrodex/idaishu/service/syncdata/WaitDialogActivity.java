/*
 * A full-screen wait page that ignores the back key. startWaitDialog opens it from any context.
 * While it exists, a receiver listens for its private action, which sendDismissBroadcast sends.
 * The receiver is registered in onCreate and removed in onDestroy.
 */
package com.cyrodex.idaishu.service.syncdata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyrodex.idaishu.R;

public class WaitDialogActivity extends Activity {
	/**
	 * The same action string is used for sending and filtering, which links sendDismissBroadcast
	 * to the receiver.
	 */
	private static final String DIALOG_ACTION = "com.cyrodex.idaishu.service.activity.dialog";

	/**
	 * The receiver is created with the activity and holds a reference to it.
	 */
	private BroadcastReceiver dismissReceiver = new CancelClickListener(this);

	public static void sendDismissBroadcast(Context context) {
		Intent intent = new Intent(DIALOG_ACTION);
		context.sendBroadcast(intent);
	}

	public static void startWaitDialog(Context context) {
		Intent intent = new Intent(context, WaitDialogActivity.class);
		// NEW_TASK is needed when the context is not an Activity, such as a service or application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dismiss broadcast sent before this registration has no receiver and is lost, so
		// senders must wait until the page has started.
		registerDismissReceiver();
		setContentView(R.layout.activity_dailog_wait);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering an unregistered receiver would
		// throw, so the two calls must stay matched.
		unregisterReceiver(dismissReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user on this page until something else closes it; all
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void registerDismissReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DIALOG_ACTION);
		registerReceiver(dismissReceiver, filter);
	}
}
