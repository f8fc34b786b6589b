/*
 * Copies the layout's width into containerWidth when the runnable posted from
 * AddRegionLayout.initView runs.
 */
package com.cyrodex.idaishu.activity.addre.layout;

class  WidthUpdater implements Runnable {
        final  AddRegionLayout layout;

        WidthUpdater (AddRegionLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run()
        {
        	  layout.containerWidth= layout.getWidth();
        }
    }
