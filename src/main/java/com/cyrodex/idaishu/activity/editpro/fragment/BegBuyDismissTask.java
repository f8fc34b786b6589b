/*
 * Closes the beg-buy preview, then asks the layout to send the preview message with the content,
 * the model's id and the extra value.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.activity.fragment.buy.BegBuyPreviewFragment;
import com.cyrodex.idaishu.bean.BegBuyModel;

class BegBuyDismissTask implements Runnable {
	private final BegBuyPreviewFragment preview;
	private final String content;
	private final BegBuyModel model;
	private final String extra;
	final BegBuyLayout layout;

	BegBuyDismissTask(BegBuyLayout layout, BegBuyPreviewFragment preview,
			String content, BegBuyModel model, String extra) {
		this.layout = layout;
		this.preview = preview;
		this.content = content;
		this.model = model;
		this.extra = extra;
	}

	@Override
	public void run() {
		preview.dismiss();
		// Only the model's id is used, so the model must be non-null when this task runs.
		layout.sendPreviewMessage(content, model.getBtId(), extra);
	}
}
