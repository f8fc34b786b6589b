/*
 * Dialog fragment showing a fixed tips title, a GPS hint message and cancel and submit buttons
 * from a custom layout. onCreateView inflates the layout and caches its four views in fields.
 * onActivityCreated later fills their texts and makes this fragment the click listener of both
 * buttons. A click on either button dismisses the dialog. The fields are only set once
 * onCreateView has run, which the fragment lifecycle ensures happens before onActivityCreated.
 */
package com.cyrodex.idaishu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;

public class CommontDialog extends MyBaseDialogFragment implements View.OnClickListener{
	private TextView titleView;
	private TextView messageView;
	private Button submitButton;
	private Button cancelButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupContent() ;
	}
	/**
	 * Runs from onActivityCreated, after createView has set the four fields; called any earlier,
	 * they would still be null.
	 */
	private void setupContent() {
        titleView.setText(R.string.tips);
        messageView.setText(R.string.toast_gps_hint);
        cancelButton.setText(R.string.cancel);
        submitButton.setText(R.string.submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
	}
    private View createView(LayoutInflater inflater) {
        View customView = inflater.inflate(R.layout.view_comment_dialog, null);
        titleView = (TextView) customView.findViewById(R.id.tvDialogTitle);
        messageView = (TextView) customView.findViewById(R.id.tvMessage);
        submitButton = (Button) customView.findViewById(R.id.btnSubmit);
        cancelButton = (Button) customView.findViewById(R.id.btnClose);
		return customView;
	}
	@Override
	public void onClick(View v) {
        this.dismiss();
		switch (v.getId()) {
		case R.id.btnClose:
			break;

		default:
			break;
		}
	}
}
