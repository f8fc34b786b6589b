/*
 * When run, finishes the activity that hosts the given NavigationFragment.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

class FinishActivityRunnable implements Runnable {
    final NavigationFragment fragment;

    FinishActivityRunnable(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
