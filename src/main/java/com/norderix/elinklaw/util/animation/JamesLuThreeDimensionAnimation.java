/*
 * Turns a view about its vertical axis from fromDegrees to toDegrees while pushing it away from
 * the viewer. It uses a Camera that initialize creates, so initialize must run before any frame.
 * setAxisType picks the pivot from the constructor's width and height; without that call the pivot
 * stays at the top-left corner.
 */
package com.norderix.elinklaw.util.animation;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

@SuppressLint("FloatMath")
public class JamesLuThreeDimensionAnimation extends Animation {

	public static enum AnimationAxisType {
		/** Center Rotate */
		CENTER_ROTATE,
		/** Full Rotate */
		FULL_ROTATE;
	}

	private final float width;
	private final float height;
	private final float fromDegrees;
	private final float toDegrees;
	private float pivotX;
	private float pivotY;
	private Camera camera;

	public JamesLuThreeDimensionAnimation(float fromDegrees, float toDegrees, float width, float height) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.width = width;
		this.height = height;
	}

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
		float centerX = pivotX;
		float centerY = pivotY;
		Camera camera = this.camera;
		Matrix matrix = t.getMatrix();

		camera.save();

		// Depth grows with the sine of twice the angle and with progress. With width 1080 and a
		// center pivot of 540, 45 degrees at time 0.5 gives 540 × 1 × 0.5 = 270. At 0 or 90
		// degrees the push is zero.
		float z = (float) ((width - centerX) * Math.abs(Math.sin(degrees * 2.0f * Math.PI / 180))) * interpolatedTime;
		camera.translate(0, 0, z);

		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the camera matrix and back after it makes the turn
		// happen about the pivot.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

}
