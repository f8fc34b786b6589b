/*
 * Forwards the tapped label's tag, the Region set by HotRegionLayout, to the layout's
 * textClickListener when one is set.
 */
package com.cyrodex.idaishu.activity.addre.layout;

import android.view.View;

class  HotRegionClickListener implements View.OnClickListener{
        final HotRegionLayout layout;

        HotRegionClickListener (HotRegionLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View view) {
            if(layout. textClickListener!=null)
           layout. textClickListener.onResult(view.getTag());
        }
    }
