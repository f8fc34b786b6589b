/*
 * Shows the user's message list in a dialog fragment and lets the user select and delete messages.
 * onActivityCreated requests the list from ServerApi, and MessageListCallback later creates
 * messageAdapter, which stays null until then. The icon toggles selection mode, which
 * showEditPanel and hideEditPanel keep in step with the adapter and the animated edit panel, and
 * Back leaves that mode through KeyBackListener. Deletion hands the selected messages to
 * DeleteCallback, and dismissal updates the unread badge through DismissRunnable.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.message.adapter.MessageAdapter;
import com.cyrodex.idaishu.bean.JMessage;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends MyBaseDialogFragment implements OnClickListener {

	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opening the message list clears every JPush notification already shown for the app.
		JPushInterface.clearAllNotifications(AppApplication.instance);
	}

	private View editToggleButton;

	private View deleteButton;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, null);

		bindActionViews(view, R.id.back, 0);
		firstActionView.setOnClickListener(this);

		bindViews(view, R.id.loading, R.id.listview, R.id.empty_data);

		View iconView = view.findViewById(android.R.id.icon2);
		iconView.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.listview);

		editPanel = view.findViewById(android.R.id.edit);
		// The edit panel starts hidden, and only showEditPanel makes it visible.
		editPanel.setVisibility(View.GONE);
		deleteButton = view.findViewById(android.R.id.button1);
		editToggleButton = view.findViewById(android.R.id.button2);
		deleteButton.setOnClickListener(this);
		editToggleButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		showLoading();
		loadMessages();
		// The dismiss listener reads messageAdapter at dismissal time, so it works whether or not
		// the list ever loaded.
		setOnDismissListener(new DismissRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to receive key events, or KeyBackListener
		// never sees Back.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new KeyBackListener(this));
	}

	private void loadMessages() {
		ServerApi.getMessageList(UserSession.getToken(), new MessageListCallback(this));
	}

	MessageAdapter messageAdapter;

	@Override
	public void onClick(View v) {
		if (v == firstActionView) {
			exit();
		} else if (v.getId() == android.R.id.icon2) {
			// isContentShown guards the adapter access, because in this code content is shown only
			// after MessageListCallback has created messageAdapter.
			if (isContentShown()) {
				if (!messageAdapter.isSelectionMode()) {
					showEditPanel();
				} else {
					hideEditPanel();
				}
			}
		} else if (v == deleteButton) {
			// The selected ids are positions in the adapter's message list and are used as indexes
			// into getMessages().
			List<Integer> selectedIds = messageAdapter.getSelectedIds();
			if (!selectedIds.isEmpty()) {
				// Two parallel lists are built. The message objects let DeleteCallback remove them
				// locally after success, and the numeric ids go to the server. Long.parseLong
				// throws NumberFormatException for a non-numeric id.
				ArrayList<JMessage> urls = new ArrayList<JMessage>(selectedIds.size());
				ArrayList<Long> ids = new ArrayList<Long>(selectedIds.size());
				for (int i = 0; i < selectedIds.size(); i++) {
					JMessage item = messageAdapter.getMessages().get(selectedIds.get(i));
					urls.add(item);
					ids.add(Long.parseLong((messageAdapter.getMessages().get(selectedIds.get(i))).getMessId()));// 此处传入的是消息id
				}
				DialogUtils.showLoading(activity);
				ServerApi.deleteMessages(ids, UserSession.getToken(), new DeleteCallback(this, urls));
			} else {
				ToastUtils.showLongToast("请勾选要删除的消息");
			}
		} else if (v == editToggleButton) {
			if (isContentShown()) {
				hideEditPanel();
			}
		}
	}

	View editPanel;

	final void hideEditPanel() {
		// The adapter leaves selection mode at once, before the 200 ms collapse runs, and
		// EditAnimationListener sets the panel to GONE at the end.
		messageAdapter.exitSelectionMode();
		ObjectAnimator animator = ObjectAnimator.ofFloat(editPanel, "scaleY", 1.0f, 0.0f).setDuration(200);
		animator.addListener(new EditAnimationListener(this));
		animator.start();
	}

	private void showEditPanel() {
		messageAdapter.enterSelectionMode();
		// The panel must be visible before it scales from 0 to 1, or the expand animation would
		// not be seen; no end listener is needed here.
		editPanel.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(editPanel, "scaleY", 0.0f, 1.0f).setDuration(200);
		animator.start();
	}

	/**
	 * Reloads the list, and the new callback replaces messageAdapter with a fresh adapter built
	 * from the new result.
	 */
	public void refreshMessages() {
		showLoading();
		loadMessages();
	}

}
