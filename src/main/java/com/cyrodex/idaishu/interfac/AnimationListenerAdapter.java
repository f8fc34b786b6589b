package com.cyrodex.idaishu.interfac;

import android.view.animation.Animation;

/**
 * An AnimationListener doing nothing, so a listener overrides only the callbacks it needs.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
