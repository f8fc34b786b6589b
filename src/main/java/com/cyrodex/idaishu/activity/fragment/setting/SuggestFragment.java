/*
 * Feedback dialog. It opens the keyboard for the text field, and on the complete control it sends
 * the trimmed text through ServerApi, showing a loading indicator while SuggestResultCallback
 * waits for the reply. Empty input is rejected with a toast instead of being sent.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.BindView;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

public class SuggestFragment extends MyBaseDialogFragment implements View.OnClickListener {

	@BindView(viewId = R.id.text)
	private EditText suggestInput;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getView().findViewById(R.id.back).setOnClickListener(this);
		getView().findViewById(R.id.complete).setOnClickListener(this);
		CommonUtils.showKeyboardDelayed(suggestInput);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v.getId() == R.id.complete) {
			// Because of the trim, input made only of spaces counts as empty and is not sent.
			String text = suggestInput.getText().toString().trim();
			if (!ValidateUtils.isEmpty(text)) {
				// The loading indicator is shown before the request starts; the callback receives
				// this fragment so it can close the dialog on success.
				DialogUtils.showLoading(activity);
				ServerApi.sendSuggest(text, new SuggestResultCallback(this));
			} else {
				ToastUtils.showLongToast("您还什么也没有输入");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_suggest, null);
	}
}
