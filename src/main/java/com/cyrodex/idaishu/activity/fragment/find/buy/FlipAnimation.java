/*
 * Spins a view one full turn around its vertical axis, using the width that PaySuccessFragment
 * stores before the animation starts.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlipAnimation extends Animation {
	final PaySuccessFragment fragment;

	FlipAnimation(PaySuccessFragment paySuccessFragment) {
		this.fragment = paySuccessFragment;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();

		Camera camera = new Camera();
		camera.save();
		// The angle grows linearly with interpolated time, so 0.25 gives 90 degrees, the point
		// where the view is edge-on.
		camera.rotateY((float) (interpolatedTime * 360));
		camera.getMatrix(matrix);
		camera.restore();

		// rotate around the view's horizontal centre
		matrix.preTranslate(-fragment.width / 2, 0);
		matrix.postTranslate(fragment.width / 2, 0);
	}
}
