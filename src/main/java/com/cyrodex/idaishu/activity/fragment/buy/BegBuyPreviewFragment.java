/*
 * Shows a dialog that loads a preview URL into a WebView and offers back and send controls that
 * share one BegBuyClickListener. Callers set the URL before onCreateView, which loads it once. The
 * send callback is read only at click time. The WebView is destroyed when the view is torn down.
 */
package com.cyrodex.idaishu.activity.fragment.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.CommonFunctionGoodDetailed;

public class BegBuyPreviewFragment extends MyBaseDialogFragment {

	/**
	 * Package-visible so BegBuyClickListener can run it when the send view is clicked.
	 */
	Runnable sendAction;
	private WebView webView;
	private View sendButton;
	private String previewUrl = "";
	/**
	 * Built with this fragment so the listener can reach sendAction and dismiss().
	 */
	private View.OnClickListener clickListener = new BegBuyClickListener(this);

	public void setOnSendBtnClickListener(Runnable onClickRun) {
		this.sendAction = onClickRun;
	}

	public void setPreViewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_begbuy_preview, null);
		sendButton = rootView.findViewById(R.id.sendBtn);
		webView = (WebView) rootView.findViewById(R.id.webview);
		CommonFunctionGoodDetailed.initWebViewSimple(webView, false, null);
		sendButton.setOnClickListener(clickListener);
		rootView.findViewById(R.id.back).setOnClickListener(clickListener);
		webView.loadUrl(previewUrl);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView.destroy();
	}
}
