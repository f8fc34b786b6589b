/*
 * Completes a deletion started in MessageFragment. On the reply "success" it removes the deleted
 * messages from the adapter, refreshes the list and closes the edit panel, and it shows the empty
 * state when no messages remain. Any other reply shows a connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

class DeleteCallback implements ResultCallback {

	final MessageFragment fragment;

	private final ArrayList items;

	DeleteCallback(MessageFragment messageFragment, ArrayList arraylist) {
		fragment = messageFragment;
		items = arraylist;
	}

	@Override
	public void onResult(Object result) {
		// The reply is compared by its string form, so only the exact text "success" counts as a
		// successful delete.
		if (result.toString().equals("success")) {
			// removeAll matches by equals against the JMessage objects collected in onClick, so
			// items holds the messages themselves, not their ids.
			fragment.messageAdapter.getMessages().removeAll(items);
			fragment.messageAdapter.notifyDataSetChanged();
			ToastUtils.showLongToast("删除成功");
			fragment.hideEditPanel();

			if (fragment.messageAdapter.getMessages().isEmpty()) {
				fragment.showEmpty();
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}

}
