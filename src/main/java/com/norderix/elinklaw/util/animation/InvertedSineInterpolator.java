/*
 * Maps progress to 1 minus sin(πx): 1 at the start and end, 0 at halfway.
 */
package com.norderix.elinklaw.util.animation;

import android.view.animation.Interpolator;

public class InvertedSineInterpolator implements Interpolator {

	public InvertedSineInterpolator() {

	}

	@Override
	public float getInterpolation(float input) {
		final float result;
		result = 1f - (float) Math.sin(input * Math.PI);
		return result;
	}

}
