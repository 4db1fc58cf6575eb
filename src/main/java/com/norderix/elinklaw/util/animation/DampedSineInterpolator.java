/*
 * Gives a sine wave of the given number of cycles that decays by e to the power of minus twice the
 * input. With cycles 1, input 0.25 gives about 0.61.
 */
package com.norderix.elinklaw.util.animation;

import android.view.animation.Interpolator;

public class DampedSineInterpolator implements Interpolator {
	private float cycles;
	
	public DampedSineInterpolator(float cycles){
		this.cycles = cycles;
	}

	@Override
	public float getInterpolation(float input) {
		double result = Math.sin(cycles * 2f * Math.PI * input) * Math.exp(-input * 2f);
		return (float) result;
	}

}
