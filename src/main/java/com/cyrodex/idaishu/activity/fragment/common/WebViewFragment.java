/*
 * A dialog fragment that shows a titled web page. Callers pass the title and URL through
 * setFromData. onCreateView builds the WebView, title and back button, and onActivityCreated then
 * loads the URL, or calls exit() when none was given. The back button also calls exit(), and the
 * WebView is destroyed in onDestroy.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.CommonFunctionGoodDetailed;

public class WebViewFragment extends MyBaseDialogFragment implements View.OnClickListener {

	private WebView webView;
	private TextView titleView;
	private String title;
	private String url;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing title falls back to a default heading, so in practice only a null URL leads to
		// exit().
		if (title == null) {
			title = "资讯详情";
		}
		if (title == null || url == null) {
			exit();
		} else {
			// The views used here were assigned in onCreateView, which runs before
			// onActivityCreated.
			titleView.setText(title);
			webView.loadUrl(url);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_webview, null);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		webView = (WebView) rootView.findViewById(R.id.webview);
		titleView = (TextView) rootView.findViewById(R.id.title);
		CommonFunctionGoodDetailed.initWebViewSimple(webView, true, null);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		}
	}

	/**
	 * Must be called before onActivityCreated, because the title and URL are applied only there.
	 */
	public void setFromData(final String title, final String url) {
		this.title = title;
		this.url = url;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards the case where onDestroy runs although onCreateView never assigned the WebView.
		if (webView != null) {
			this.webView.destroy();
		}
	}
}
