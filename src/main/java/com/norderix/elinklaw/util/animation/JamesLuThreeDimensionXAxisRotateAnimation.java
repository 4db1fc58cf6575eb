/*
 * Tilts a view about its horizontal axis from fromDegrees to toDegrees, about a pivot chosen by
 * setAxisType. initialize fills in a width or height of -1 from the view's size and moves that
 * pivot coordinate to the center. It also creates the Camera that applyTransformation needs.
 */
package com.norderix.elinklaw.util.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class JamesLuThreeDimensionXAxisRotateAnimation extends Animation {

	public static enum AnimationAxisType {
		/** Center Rotate */
		CENTER_ROTATE,
		/** Full Rotate */
		FULL_ROTATE;
	}

	private float width;
	private float height;

	private final float fromDegrees;
	private final float toDegrees;

	private float pivotX;
	private float pivotY;

	private Camera camera;

	/**
	 * A width or height of -1 is replaced by the view's size in initialize.
	 */
	public JamesLuThreeDimensionXAxisRotateAnimation(float fromDegrees, float toDegrees, float width, float height) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.width = width;
		this.height = height;
	}

	/**
	 * Uses the width and height as they stand at call time; if either is still -1, initialize
	 * later replaces that pivot coordinate with the center.
	 */
	public void setAxisType(AnimationAxisType axisType) {
		if (axisType == null) {
			return;
		}
		switch (axisType) {
		case CENTER_ROTATE:
			this.pivotX = width * 0.5f;
			this.pivotY = height * 0.5f;
			break;
		case FULL_ROTATE:
			this.pivotX = 0f;
			this.pivotY = height * 0.5f;
			break;
		default:
			break;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		float centerX = this.pivotX;
		float centerY = this.pivotY;
		Matrix matrix = t.getMatrix();

		final Camera camera = this.camera;
		camera.save();
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting to the pivot and back makes the tilt turn about the pivot rather than the
		// top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		if (this.width == -1f) {
			this.width = width;
			this.pivotX = width * 0.5f;
		}
		if (this.height == -1f) {
			this.height = height;
			this.pivotY = height * 0.5f;
		}
		if (camera == null) {
			camera = new Camera();
		}
	}
}
