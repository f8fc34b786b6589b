/*
 * Per-cell click handler that ImageGridAdapter binds to each thumbnail. It records the clicked
 * cell on the adapter, lets GridItemClickListener update the activity's selection, then toggles
 * the look of photo cells.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.View;

    class ItemClickListener implements View.OnClickListener {
        
        final ImageGridAdapter adapter;
        private final ImageGridAdapter.ImageViewHolder holder;
        private final int position;
        
        ItemClickListener(ImageGridAdapter adapter, ImageGridAdapter.ImageViewHolder holder,int position){
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Must precede both calls, since toggleSelectedItem reads these fields.
            adapter.selectedHolder = holder;
            adapter.selectedPosition = position;
            if (adapter.itemClickListener != null) {
                // Null views and id 0 are passed, so the listener may use only position.
                adapter.itemClickListener.onItemClick(null, null, position, 0);
            }
            if (position != 0){
                adapter.toggleSelectedItem();
            }
        }
    }
