/*
 * Shows a content panel that slides up over a fading background and can be dragged down to dismiss
 * it. onCreate hides the submit button, sets the BuyForOtherLayout button state, attaches the
 * background's touch listener and posts BuyForNullMeasureRunnable onto the content.
 * getActivityLayout reveals and animates the panel once. The touch listener drives onDrag and
 * onRelease, and dismiss reverses the animation, then posts BuyForNullShowRunnable once it ends.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.fragment.BuyForOtherLayout;

/**
 * 有朋自远方来 界面
 */
public class BuyForNullActivity extends BaseActivity{
	private static final int ANIM_DURATION = 200;
	/**
	 * Compared with totalDragDistance in whatever units the touch listener passes.
	 */
	private float dismissThreshold=200;
	private static final int HIDE_DELAY = 200;
	View hotBoomView;
	View submitButton;
    LinearLayout contentLayout;
    float hiddenTranslationY;
	private View backgroundView;
	private BuyForOtherLayout otherLayout;
	private View.OnTouchListener touchListener=new BuyForNullTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_null);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		hotBoomView = findViewById(R.id.ivNullHotBoom);
		submitButton = findViewById(R.id.btnSubmentBuy);
		submitButton.setVisibility(View.GONE);
		submitButton.setOnClickListener(new BuyForNullCloseListener(this));
		otherLayout = (BuyForOtherLayout) findViewById(R.id.buyforotherlayout);
		otherLayout.updateButtonState(false);
        contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        backgroundView=findViewById(R.id.viewBackGround);
        backgroundView.setOnTouchListener(touchListener);
        contentLayout.post(new BuyForNullMeasureRunnable(this));
		
	}
	public void getActivityLayout()
    {
        // Only reveals the panel when it is not already visible, so repeated calls do not replay
        // the animation.
        if (contentLayout.getVisibility() != View.VISIBLE)
        {
            contentLayout.setVisibility(View.VISIBLE);
            attachTouchListener();
            contentLayout.postDelayed(new BuyForNullHideRunnable(this),HIDE_DELAY);
        }
    }
	/**
	 * Fades the background from 0 to 1 and slides the content from hiddenTranslationY back to 0
	 * over ANIM_DURATION.
	 */
	private void attachTouchListener() {
		ViewHelper.setAlpha(backgroundView, 0);
		ViewPropertyAnimator.animate(backgroundView)
		.setDuration(ANIM_DURATION)
		.alpha(1);
        ViewHelper.setTranslationY(contentLayout, hiddenTranslationY);
        ViewPropertyAnimator.animate(contentLayout)
                .setDuration(ANIM_DURATION)
                .translationY(0);
    }
	private void hideAnimate(){
		ViewPropertyAnimator.animate(backgroundView)
				.setDuration(ANIM_DURATION)
				.alpha(0);
		ViewPropertyAnimator.animate(contentLayout)
                .setDuration(ANIM_DURATION)
                .translationY(hiddenTranslationY);
	}
	final void onDrag(float offset)
    {
        // Background alpha falls linearly with the drag: with hiddenTranslationY 800 and offset
        // 200, alpha is 1 - 200/800 = 0.75.
        float hideVel=1f/hiddenTranslationY;
        float curVel=1-offset*hideVel;
        ViewHelper.setAlpha(backgroundView,curVel);
        ViewHelper.setTranslationY(contentLayout, offset);
    }

    final void onRelease(float totalDragDistance, long time)
    {
        // Dismisses on a drag longer than dismissThreshold or on a release less than ANIM_DURATION
        // ms after time; otherwise a positive drag animates back to the shown position, and a drag
        // of zero or less does nothing.
        if (totalDragDistance > dismissThreshold || System.currentTimeMillis() - time < ANIM_DURATION)
        {
        	dismiss();
            return;
        }
        if(totalDragDistance >0){
        ViewPropertyAnimator.animate(backgroundView)
		.setDuration(ANIM_DURATION)
		.alpha(1);
        ViewPropertyAnimator.animate(contentLayout)
    	.setDuration(ANIM_DURATION)
    	.translationY(0);
        }
    }

	private void dismiss() {
		hideAnimate();
		// HIDE_DELAY equals ANIM_DURATION, so the runnable fires once the hide animation has
		// finished.
		contentLayout.postDelayed(new BuyForNullShowRunnable(this),HIDE_DELAY);
	}

}
