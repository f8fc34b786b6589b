/*
 * Runs ImageStoreActivity.loadImages; onCreate posts it to a view so loading begins after onCreate
 * returns.
 */
package com.cyrodex.idaishu.imgchooser;

class ImageLoadRunnable implements Runnable {
    
    final ImageStoreActivity activity;
    
    ImageLoadRunnable(ImageStoreActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.loadImages();
    }

}
