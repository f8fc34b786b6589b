/*
 * Scrolls the selected-image strip fully right. For example, a width of 900 in a 600 view gives an
 * offset of 300, while an offset of zero or less means no scroll.
 */
package com.cyrodex.idaishu.imgchooser;

class ScrollToRightRunnable implements Runnable {

    final ImageStoreActivity activity;

    ScrollToRightRunnable(ImageStoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        int offset = activity.selectedImageLayout.getMeasuredWidth() - activity.scrollView.getWidth();
        if (offset > 0) {
            activity.scrollView.smoothScrollTo(offset, 0);
        }
    }

}
