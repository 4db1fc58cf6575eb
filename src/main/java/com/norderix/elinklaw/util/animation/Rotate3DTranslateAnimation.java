/*
 * Moves a view vertically from fromYDelta to toYDelta. At the same time it tilts about its
 * horizontal axis from -30 degrees to flat and comes forward from maxDistance in depth to zero.
 * initialize stores half the view's width and height as the pivot, and the Camera is created on
 * the first frame.
 */
package com.norderix.elinklaw.util.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3DTranslateAnimation extends Animation {
	private float fromXDelta;
	private float toXDelta;
	private float fromYDelta;
	private float toYDelta;
	private Camera camera;
	private short pivotX;
	private short pivotY;
	private final short maxDistance;

	public Rotate3DTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
			short maxDistance) {
		this.fromXDelta = fromXDelta;
		this.toXDelta = toXDelta;
		this.fromYDelta = fromYDelta;
		this.toYDelta = toYDelta;
		this.maxDistance = maxDistance;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float translateY = fromYDelta;
		if (fromYDelta != toYDelta) {
			translateY = fromYDelta + (toYDelta - fromYDelta) * interpolatedTime;
		}
		// At time 0.5 with maxDistance 200, inverse is 0.5, which gives -15 degrees and a depth of
		// 100.
		float inverse = 1.0F - interpolatedTime;
		float degrees = -30.0F * inverse;
		float translateZ;
		if (camera == null) {
			camera = new Camera();
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotate(degrees, 0.0F, 0.0F);

		translateZ = maxDistance * inverse;
		camera.translate(0.0F, 0.0F, translateZ);

		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-pivotX, -pivotY);
		// The vertical offset is added only after the pivot shift, so it moves the tilted view
		// rather than its pivot.
		matrix.postTranslate(pivotX, pivotY + translateY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.pivotX = (short) (width >> 1);
		this.pivotY = (short) (height >> 1);
	}
}
