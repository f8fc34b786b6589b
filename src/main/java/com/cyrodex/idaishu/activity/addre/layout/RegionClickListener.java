/*
 * In editable mode, reports the tapped region, removes it from the list and rebuilds every row
 * from scratch; nulling currentRow forces a new first row, and updateHint restores the hint if the
 * list is now empty.
 */
package com.cyrodex.idaishu.activity.addre.layout;

import android.view.View;

class  RegionClickListener implements View.OnClickListener{
        final  AddRegionLayout layout;

        RegionClickListener (AddRegionLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
        	if(!layout .noEdit ){
        		if(layout.textClickListener!=null)
        		 layout. textClickListener.onResult(view.getTag());
            layout. regions.remove(view.getTag());
            layout. currentRow=null;
            layout. container.removeAllViews();
            layout. redrawRegions();
            layout. updateHint();
        	}
        }
    }
