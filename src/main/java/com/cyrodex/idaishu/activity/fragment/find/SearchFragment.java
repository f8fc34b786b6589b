/*
 * Search results page for one keyword. Callers must set it with setKeyword before showing the
 * fragment, because it becomes both the title and the query. onCreateView binds the views and
 * onActivityCreated starts the request. SearchResultCallback then fills listView and switches to
 * the content or the empty state. onClick treats firstActionView as exit and secondActionView as a
 * new request with the same keyword.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;

/**
 * 按关键字搜索并以列表展示结果的页面
 */
public class SearchFragment extends MyBaseDialogFragment implements View.OnClickListener {
	ListView listView;

	private TextView titleView;
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_findpage_search, null);

		bindActionViews(rootView, R.id.back, R.id.retry);
		bindViews(rootView, R.id.loading, R.id.listview, R.id.empty_data);

		listView = (ListView) rootView.findViewById(R.id.listview);
		titleView = (TextView) rootView.findViewById(R.id.title);

		firstActionView.setOnClickListener(this);
		secondActionView.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleView.setText(keyword);

		loadResults();
	}

	private void loadResults() {
		// The loading state is shown first, so a retry also replaces the previous content or empty
		// view until the reply arrives.
		showLoading();
		ServerApi.search(keyword, new SearchResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v == firstActionView) {
			exit();
		} else if (v == secondActionView) {
			loadResults();
		}
	}

}
