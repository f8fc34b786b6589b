/*
 * Searches goods by keyword and shows paged results in a GoodsBigAdapter list. onViewCreated wires
 * the views and runs an empty-keyword search for page 0 with the loading view. Each request goes
 * through searchGoods, whose loading flag allows only one request in flight; PageLoadCallback
 * receives the page and text. fillResultList hooks scroll paging to a LoadNextPageTask for the
 * same keyword. SearchTextWatcher watches the input, and the clear button starts hidden.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.BindView;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.ScrollLoadHelper;
import com.cyrodex.idaishu.activity.fragment.find.adapter.GoodsBigAdapter;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;

public class InTravelSearchFragment extends MyBaseDialogFragment implements View.OnClickListener {

	private final int pageSize = 20;

	@BindView(viewId = R.id.listview)
    ListView resultList;
	@BindView(viewId = android.R.id.edit)
    EditText keywordInput;
	@BindView(viewId = android.R.id.icon)
    View clearButton;

	GoodsBigAdapter goodsAdapter;

	boolean loading = false;
	int page = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(getView(), R.id.loading, R.id.listview, R.id.empty_data);
		getView().findViewById(R.id.complete).setOnClickListener(this);
		ArrayList<SystemGoods> goodsL = new ArrayList<SystemGoods>();
		goodsAdapter = new GoodsBigAdapter(activity, goodsL);
		resultList.setAdapter(goodsAdapter);
		setupSearchBox();
		searchGoods("", 0, true);
		getView().findViewById(R.id.back).setOnClickListener(this);
	}

	/**
	 * The loading parameter only decides whether the loading view is shown; the this.loading field
	 * is the guard, and a call made while it is set is dropped silently.
	 */
	void searchGoods(final String text, final int page, boolean loading) {
		if(!this.loading) {
			this.loading = true;
			if(loading) {
				showLoading();
			}
			// The page number is sent as a string, so page 0 is sent as "0".
			ServerApi.search(text, new StringBuilder(String.valueOf(page))
			.toString(), new PageLoadCallback(this,
					page, text));
		}
	}

	/**
	 * Attaches scroll-triggered loading of further pages for keyword to the result list.
	 */
	void fillResultList(final String keyword) {
		ScrollLoadHelper.attach(new LoadNextPageTask(this, keyword),
				resultList);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.complete) {
			// 搜索
			if(loading) {
				ToastUtils.showLongToast("别着急,上个数据还没有加载完呐");
			}else {
				String keyword = keywordInput.getText().toString().trim();
				// The keyword is trimmed first, so input made only of spaces is rejected as empty.
				if (keyword.length() < 1) {
					ToastUtils.showLongToast("请输入关键字");
				} else {
					searchGoods(keyword, 0, true);
				}
			}

		} else if (v == clearButton) {
			// 清空搜索框
			keywordInput.setText("");
		}else if(v.getId() == R.id.back) {
			exit();
		}
	}

	private void setupSearchBox() {
		// 搜索框
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(this);
		keywordInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_in_travel_search, null);
	}
}
