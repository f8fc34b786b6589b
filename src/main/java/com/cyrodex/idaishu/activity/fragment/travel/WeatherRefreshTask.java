/*
 * Timer tick that posts each carousel flip to the UI thread, because TimerTask runs on the timer's
 * background thread.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import java.util.TimerTask;

class WeatherRefreshTask extends TimerTask {


    final InTravelFragment fragment;

    WeatherRefreshTask(InTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new FlipRunnable(this));
    }



}
