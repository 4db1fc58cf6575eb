/*
 * Rises linearly to 1 by halfway, then swings up to 1.05 at 0.75 and back to 1 at the end.
 */
package com.norderix.elinklaw.util.animation;

import android.view.animation.Interpolator;

public class ReboundInterpolator implements Interpolator {

	public ReboundInterpolator() {
	}

	@Override
	public float getInterpolation(float input) {
		final float result;
		if (input <= 0.5f) {
			result = input * 2f;
		} else {
			result = (float) (Math.sin((input - 0.5f) * Math.PI * 2) * 0.05f + 1);
		}
		return result;
	}

}
