/*
 * Runs after the third message sub-view's data loads. It fills the list and sets the title, with
 * no row selection. It hooks the action button to the add-to-plan flow only while some buy is
 * still not completed; otherwise it shows the done status.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;

class SubFragment3LoadRunnable implements Runnable {

	final MessageSubFragment3 fragment;
	
	SubFragment3LoadRunnable(MessageSubFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ProductUserAdapter adapter = new ProductUserAdapter(fragment.activity,
				fragment.productUsers, fragment.begBuys);
		fragment.listView.setAdapter(adapter);
		// The title names the first beg buy's user, known only now.
		fragment.setTitle((TextView) fragment.getView().findViewById(R.id.title));
		adapter.setSelectionMode(false);
		// When every buy is completed, this code sets no click listener.
		if (!MessageSubFragment3.allCompleted(fragment.begBuys)) {
			fragment.actionButton
					.setOnClickListener(new SubFragment3ClickListener(this, adapter));
		} else {
			// 所有条目均已处理
			fragment.showStatus(false, true, false);
		}
		// Content is revealed last, after the adapter, title and button state are in place.
		fragment.showContent();
	}

}
