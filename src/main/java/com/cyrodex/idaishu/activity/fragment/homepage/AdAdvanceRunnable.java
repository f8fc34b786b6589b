/*
 * Moves the banner's pager to the next page with smooth scrolling; AdAutoScrollTask posts it to
 * the UI thread.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

class AdAdvanceRunnable implements Runnable {
    final AdAutoScrollTask scrollTask;

    AdAdvanceRunnable(AdAutoScrollTask scrollTask) {
        this.scrollTask = scrollTask;
    }

    @Override
    public void run() {
        int pos = scrollTask.banner.pager.getCurrentItem();
        // The index wraps when the next one equals the adapter count: with 4 ads, page 3 goes to 0
        // and page 1 goes to 2.
        scrollTask.banner.pager.setCurrentItem(
                (pos + 1) == scrollTask.banner.pager.getAdapter().getCount() ? 0 : (pos + 1),
                true);
    }
}
