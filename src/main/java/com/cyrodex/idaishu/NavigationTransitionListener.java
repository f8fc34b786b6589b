/*
 * Finishes the first-run launch: once the splash fade ends, it empties the splash and shows the
 * navigation fragment in its place.
 */
package com.cyrodex.idaishu;

import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;

import com.cyrodex.idaishu.activity.fragment.homepage.NavigationFragment;
import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class NavigationTransitionListener extends AnimationListenerAdapter {
    
    final LauncherActivity activity;
    
    NavigationTransitionListener(LauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Removes the splash content so that only the fragment remains on screen.
        activity.splashView.removeAllViews();
        // Drops the fillAfter fade, which held the view at zero alpha, so the container and the
        // new fragment become visible again.
        activity.splashView.clearAnimation();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The same fade-in is used for the enter and the exit animations.
        transaction.setCustomAnimations(R.anim.fade_in_xlong,R.anim.fade_in_xlong);
        NavigationFragment navigationFragment = new NavigationFragment();
        transaction.add(R.id.loader, navigationFragment)
                .show(navigationFragment).commit();
    }
}
