/*
 * Turns a view about its vertical axis from fromDegrees to toDegrees, hinged on the side chosen by
 * an AnimationYAxisType. initialize reads the stored type to put the pivot at the left edge, the
 * center or the right edge, using the center when none is set. setAxisType must therefore come
 * before the animation starts for the pivot to follow it. applyTransformation reads the type again
 * on each frame to decide whether to push the view back in depth.
 */
package com.norderix.elinklaw.util.animation;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

@SuppressLint("FloatMath")
public class JamesLuThreeDimensionYAxisRotateAnimation extends Animation {

	public static enum AnimationYAxisType {
		/** LEFT */
		YAxisLEFT,
		/** CENTER */
		YAxisCENTER,
		/** RIGHT */
		YAxisRIGHT;
	}

	private float width;
	private float height;
	private float fromDegrees;
	private float toDegrees;

	private float pivotX;
	private float pivotY;

	private Camera camera;
	private AnimationYAxisType axisType;

	public JamesLuThreeDimensionYAxisRotateAnimation(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	public void setAxisType(AnimationYAxisType axisType) {
		this.axisType = axisType;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		float pivotX = this.pivotX;
		float pivotY = this.pivotY;

		Matrix matrix = t.getMatrix();

		Camera camera = this.camera;
		camera.save();
		float z1;
		camera.rotateY(degrees);

		if (axisType != null) {
			switch (axisType) {
			case YAxisLEFT:
				// The edge hinges add a depth of width × sin|angle|; width 400 at -30 degrees
				// gives 400 × 0.5 = 200. The center hinge adds none.
				z1 = (float) (width * Math.sin((Math.abs(degrees) * Math.PI / 180)));
				camera.translate(0f, 0, z1);
				break;
			case YAxisCENTER:
				camera.translate(0, 0, 0);
				break;
			case YAxisRIGHT:
				z1 = (float) (width * Math.sin((Math.abs(degrees) * Math.PI / 180)));
				camera.translate(0f, 0, z1);
				break;
			default:
				break;
			}
		}
		camera.getMatrix(matrix);
		camera.restore();

		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Width is cached here because applyTransformation needs it for the depth push.
		this.width = width;
		if (axisType == null) {
			this.pivotX = width * 0.5f;
		} else {
			switch (axisType) {
			case YAxisLEFT:
				this.pivotX = 0;
				break;
			case YAxisCENTER:
				this.pivotX = width * 0.5f;
				break;
			case YAxisRIGHT:
				this.pivotX = width;
				break;
			default:
				break;
			}
		}
		this.height = height;
		this.pivotY = height * 0.5f;
		// The Camera is built once and reused if the animation is initialized again.
		if (camera == null) {
			camera = new Camera();
		}
	}
}
