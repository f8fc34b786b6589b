/*
 * Steps through the home page guide dialog on each bottom-button click, using the step counter
 * held in GuideHelper. Step 0 fades out the top image and shows guide image 2 below it. Step 1
 * shows image 3 and step 2 shows image 4, hides both buttons and lets a tap anywhere close the
 * dialog. Each new image fades in through GuideHelper.createFadeInAnimation.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.cyrodex.idaishu.image.ImageDisplay;

class GuideClickListener implements View.OnClickListener {
    final HomePageHelpers.GuideHelper guide;
    private final ImageView image1, image2;
    private final int[] guideImages;
    private final View bottom1, bottom2, guideView;
    private final AlertDialog dialog;

    GuideClickListener(HomePageHelpers.GuideHelper guide, ImageView image1, ImageView image2, int[] guideImages, View bottom1, View bottom2, View guideView, AlertDialog dialog) {
        this.guide = guide;
        this.image1 = image1;
        this.image2 = image2;
        this.guideImages = guideImages;
        this.bottom1 = bottom1;
        this.bottom2 = bottom2;
        this.guideView = guideView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        switch (guide.step) {
            case 0:
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(400);
                aa.setFillAfter(true);
                image1.startAnimation(aa);
                image2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image2.startAnimation(guide.createFadeInAnimation());
                image2.setImageBitmap(ImageDisplay
                        .loadDrawableBitmap(guideImages[2]));
                break;
            case 1:
                // Removes the padding that GuideHelper.showGuideDialog set (20 on the left, and a
                // fraction of screen width on top) for the rest of the guide.
                image2.setPadding(0, 0, 0, 0);
                image2.startAnimation(guide.createFadeInAnimation());
                image2.setImageBitmap(ImageDisplay
                        .loadDrawableBitmap(guideImages[3]));
                break;
            case 2:
                image2.startAnimation(guide.createFadeInAnimation());
                image2.setImageBitmap(ImageDisplay
                        .loadDrawableBitmap(guideImages[4]));
                bottom1.setVisibility(View.GONE);
                bottom2.setVisibility(View.GONE);
                // Once the buttons are gone, the whole guide view takes the click that dismisses
                // the dialog.
                guideView.setOnClickListener(new DismissClickListener(this, dialog));
                break;
        }
        // The step is raised after the switch, so the first click runs case 0 and the third runs
        // case 2.
        guide.step++;
    }

}
