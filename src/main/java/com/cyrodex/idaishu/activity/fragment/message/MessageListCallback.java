/*
 * Handles the message-list reply for MessageFragment. A List result becomes a new MessageAdapter,
 * stored in the fragment and set on its ListView before content is shown; any other result shows
 * the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.adapter.MessageAdapter;
import com.cyrodex.idaishu.bean.JMessage;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class MessageListCallback implements ResultCallback {

	final MessageFragment fragment;

	MessageListCallback(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof List) {
			// The click, Back and dismiss handling in MessageFragment depend on this assignment.
			fragment.listView.setAdapter(fragment.messageAdapter = new MessageAdapter(fragment.activity,
					(List<JMessage>) result));
			fragment.showContent();
		} else {
			fragment.showEmpty();
		}
	}

}
