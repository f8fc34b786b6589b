/*
 * Opens LookImgPagerActivity from the adapter's context. It passes the adapter's full image list
 * under "multiImage" and the tapped page index under "position".
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.lookimage.LookImgPagerActivity;

class BannerClickListener implements View.OnClickListener {

    private final int position;
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is read from the adapter at click time, not when the listener was created.
        Intent intent = new Intent(adapter.context, LookImgPagerActivity.class).putStringArrayListExtra("multiImage", adapter.images)
                .putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
