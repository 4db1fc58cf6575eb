/*
 * Draws three overlapping damped sine curves, scaled by a volume amplitude, into a fresh bitmap
 * shown in an ImageView. Either constructor sizes the three sample arrays to 1.4 times the given
 * width, puts the baseline at 40% of the height, and draws a flat line. setSineAmplitudeByVolume
 * fills the arrays with the curve and redraws. simpledraw recycles the previous bitmap before
 * creating the next one, so only one bitmap is held at a time.
 */
package com.norderix.elinklaw.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.norderix.elinklaw.R;

public class DrawingSineWaveUtil {
	private int Y[];
	private int Y2[];
	private int Y3[];
	private Bitmap bitmap;
	private ImageView image_draw;
	private int centerY;
	/**
	 * Sine period in pixels: a width of 1080 gives 720, so the 1512 samples span about two full
	 * waves.
	 */
	private double cycle;
	/**
	 * Counts simpledraw calls; its parity sets the sign of the next curve, so successive volume
	 * updates flip the wave up and down.
	 */
	private int times = 0;
	private int oldX;
	private int width;
	private int height;
	private int screenWidth;

	public DrawingSineWaveUtil(View root, int width, int height) {
		if (root != null) {
			image_draw = (ImageView) root
					.findViewById(R.id.record_dialog_with_navigation_bar_canvas);
			// Baseline sits at 40% of the height, e.g. height 300 gives centerY 120.
			this.centerY = (int) (height * 0.4);
			// The bitmap and the sample arrays are 1.4 times the given width; screenWidth keeps
			// the unscaled value.
			this.width = (int) (width * 1.4);
			this.height = height;
			Y = new int[this.width];
			Y2 = new int[this.width];
			Y3 = new int[this.width];
			this.screenWidth = width;
			// 声音曲线峰谷个数
			cycle = screenWidth / 1.5;
			resetPlot();// 默认位置重新画
			simpledraw();// 需要一次绘图clean old point
		}
	}

	public DrawingSineWaveUtil(ImageView imageView, int width, int height) {
		if (imageView != null) {
			image_draw = imageView;
			this.centerY = (int) (height * 0.4);
			this.width = (int) (width * 1.4);
			this.height = height;
			Y = new int[this.width];
			Y2 = new int[this.width];
			Y3 = new int[this.width];
			this.screenWidth = width;
			// 声音曲线峰谷个数
			cycle = screenWidth / 1.5;
			resetPlot();// 默认位置重新画
			simpledraw();// 需要一次绘图clean old point
		}
	}

	public void resetPlot() {
		clearDraw();
		// The loop uses 1-based i and writes slot i - 1, so every slot from 0 to length - 1 is set
		// to the baseline.
		for (int i = 1; i < Y.length + 1; i++) {
			Y[i - 1] = centerY;
			Y2[i - 1] = centerY;
			Y3[i - 1] = centerY;
		}
		simpledraw();
	}

	/**
	 * 
	 * @param amplitude
	 *            ：峰值振幅
	 */
	public void setSineAmplitudeByVolume(int amplitude) {

		// Only Y gets a new array; Y2 and Y3 are overwritten in place, and all three share the
		// length width.
		Y = new int[width];
		int symbol1 = (times % 2 == 0) ? 1 : -1;
		for (int i = 1; i < Y.length + 1; i++) {
			// Offset is sign * amplitude * factor * sin(2πi/cycle) * e^(-i/cycle); with amplitude
			// 100 at i = cycle/4 it is 50 * 1 * 0.78 ≈ 39 px (downward on the canvas when
			// positive), and the decay flattens the right side.
			Y[i - 1] = centerY
					+ (int) (symbol1
							* amplitude
							* 0.5
							* Math.sin((2 * Math.PI * i) / (cycle)) * Math
								.exp(-1 * i / cycle));
			// Same curve at 0.4 of the amplitude, so the three lines nest inside one another.
			Y2[i - 1] = centerY
					+ (int) (symbol1
							* amplitude
							* 0.4
							* Math.sin((2 * Math.PI * i) / (cycle)) * Math
								.exp(-1 * i / cycle));
			Y3[i - 1] = centerY
					+ (int) (symbol1
							* amplitude
							* 0.3
							* Math.sin((2 * Math.PI * i) / (cycle)) * Math
								.exp(-1 * i / cycle));

		}
		simpledraw();

	}

	private void simpledraw() { // draw
		clearDraw();
		// Resetting oldX makes each redraw start plotting at the left edge.
		oldX = 0;
		System.gc();
		bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint mPaint = new Paint();
		mPaint.setColor(Color.argb(190, 50, 50, 50));
		mPaint.setStrokeWidth(2);

		Paint mPaint2 = new Paint();
		mPaint2.setColor(Color.argb(180, 50, 50, 50));
		mPaint2.setStrokeWidth(2);

		Paint mPaint3 = new Paint();
		mPaint3.setColor(Color.argb(170, 50, 50, 50));
		mPaint3.setStrokeWidth(2);

		// Each pass plots sample i - 1 at x = oldX, which equals i - 1, so samples 0 to length - 2
		// are drawn at their own index.
		for (int i = (oldX + 1); i < Y.length; i++) {

			int oldY = Y[i - 1];
			int oldY2 = Y2[i - 1];
			int oldY3 = Y3[i - 1];

			canvas.drawPoint(oldX, oldY, mPaint);
			canvas.drawPoint(oldX, oldY2, mPaint2);
			canvas.drawPoint(oldX, oldY3, mPaint3);
			oldX = i;

		}
		image_draw.setImageBitmap(bitmap);
		System.gc();
		// Incremented on every draw, including those from the constructor and resetPlot, which
		// shifts which sign the next volume update uses.
		times++;
	}

	/**
	 * Nulling the field after recycle keeps a later call from recycling the same bitmap twice.
	 */
	public void clearDraw() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}

	}

	/**
	 * Drops both references without recycling the bitmap.
	 */
	public void removeView() {
		image_draw = null;
		bitmap = null;
		System.gc();

	}

}
