/*
 * Rises linearly to 1 over the first half, then dips below 1 by a decaying absolute sine. With
 * cycles 1, input 0.75 gives about 0.93, and input 1 returns exactly 1.
 */
package com.norderix.elinklaw.util.animation;

import android.view.animation.Interpolator;

public class PingPongInterpolator implements Interpolator {

	private float cycles;

	public PingPongInterpolator(float cycles) {
		this.cycles = cycles;
	}

	@Override
	public float getInterpolation(float input) {
		final float result = input * 2f;
		double finalValue;
		if (result <= 1f) {
			finalValue = result;
		} else {
			if (input != 1f) {
				finalValue = (float) (1f - Math.abs(Math.sin(cycles * 2f * Math.PI * input)) * Math.exp(-input * 3.5));
			} else {
				finalValue = 1f;
			}
		}
		return (float) finalValue;
	}

}
