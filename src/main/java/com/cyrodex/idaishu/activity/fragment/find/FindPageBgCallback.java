/*
 * Applies the server's tile background list: each of the fragment's five tiles loads the channel
 * picture at the same index. The URLs are joined with ';' and cached, so loadBackground can show
 * them on the next start. A result that is not a List is ignored, which leaves the current images
 * in place.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.FindPageItemBgUrl;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ObjectFileStore;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.List;

/* ************************* 加载首页背景图片 ******************************/
class FindPageBgCallback implements ResultCallback {
	final FindHomePageFragment fragment;

	FindPageBgCallback(FindHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		if (result instanceof List) {
			DisplayImageOptions options = CommonUtils.createDisplayOptions(R.drawable.default_dmm_rect, R.drawable.default_dmm_rect, Bitmap.Config.RGB_565,true,true,0);
			List<FindPageItemBgUrl> findPageItemBgUrls = (List<FindPageItemBgUrl>) result;

			StringBuffer url = new StringBuffer();
			// Reads exactly one entry per tile, in order; tiles without a server entry are
			// treated like an empty URL.
			for (int i = 0; i < fragment.adImages.length; i++) {
				String u = i < findPageItemBgUrls.size() ? findPageItemBgUrls.get(i).getChannelPic() : "";
				if (ValidateUtils.isEmpty(u)) {
					// The fixed placeholder keeps each tile's slot in the joined string, so the
					// string always has adImages.length entries, which loadBackground checks.
					u = "NoUrl_Replace";
				}
				fragment.loadBackgroundImage(fragment.adImages[i], u, options);
				url.append(u).append(";");
			}

			// The loop always runs five times, so the buffer is never empty and ends with ';':
			// "a;b;c;d;e;" becomes "a;b;c;d;e".
			url.deleteCharAt(url.length() - 1);// 删除最后的一个;号
			ObjectFileStore.saveObject(url.toString(), "finapage_bg_url");
		}
	}
}
