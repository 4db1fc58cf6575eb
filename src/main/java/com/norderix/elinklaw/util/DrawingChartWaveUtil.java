/*
 * Draws a bar chart in the theme color, either from raw sample bytes or, without samples, as a
 * half sine wave scaled by an amplitude. setWaveData and setAmplitude pick the mode and request a
 * redraw, and reset blanks the view. onDraw sizes the bar count from the view width, and the
 * direction setting decides whether samples are drawn first-to-last or last-to-first. The sine
 * path also records the bounds that the sample path later scales against, so the two paths share
 * that state.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingChartWaveUtil extends View {

    // 正序绘制采样数据
    public static final int MODE_LEFT = 0;
    // 倒序绘制采样数据
    public static final int MODE_RIGHT = 1;


    /**
     * Only set in the sine branch of onDraw, so sample bars use the size from the last sine draw
     * and collapse to zero width and height if no sine draw has happened yet.
     */
    private Rect bounds = new Rect();
    /**
     * Divided by 500 in the sine height, so 500 lets the peak bar reach the top and 250 reaches
     * half height.
     */
    private int amplitude = 1;
    /**
     * True draws nothing; any setter except reset clears it.
     */
    private boolean idle = true;
    private Paint paint;
    private byte[] waveData;

    /**
     * Supplied through setWidth rather than taken from the view, and used for the sine bar spacing
     * and for bounds.
     */
    private int width;
    // 绘制方向，默认正序
    private int leftOrRightState = MODE_LEFT;

    /**
     * Builds the fill paint with the color id ThemeColorFontUtil resolves at construction; a later
     * theme change does not update it.
     */
    public DrawingChartWaveUtil(Context context) {
        super(context);

        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);

        paint.setColor(getResources().getColor(
                ThemeColorFontUtil.getInstance().getThemeColorValue()));
        paint.setStyle(Paint.Style.FILL);
    }

    public DrawingChartWaveUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawingChartWaveUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dropping the wave data sends the next draw down the sine path.
     */
    public void setAmplitude(int amplitude) {
        this.amplitude = amplitude;
        waveData = null;
        idle = false;
        postInvalidate();
    }

    /**
     * A null or empty array also falls to the sine path on the next draw.
     */
    public void setWaveData(byte[] waveData) {
        this.waveData = waveData;
        idle = false;
        postInvalidate();
    }

    public void reset() {
        idle = true;
        waveData = null;
        postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Serves as the bar count: a 300-pixel-wide view gives 20 bars.
        int centerY = getWidth() / 15;
        // 空闲时不显示
        if (idle) {
            canvas.drawRect(0, 0, 0, 0, paint);
            return;
        }

        // 有采样数据时，按实际采样值显示
        if (waveData != null && waveData.length > 0) {
            switch (leftOrRightState) {
                case MODE_LEFT:
                    // The stride spreads samples over about centerY bars: 1000 samples and centerY
                    // 20 give a stride of 50, so i runs 0, 50 up to 950. The inner Math.max keeps
                    // a view narrower than 15 pixels from dividing by zero.
                    for (int i = 0; i < waveData.length - 1; i += Math.max(1, waveData.length / Math.max(1, centerY))) {
                        float startX = (bounds.width() * i / waveData.length);
                        // Reads i + 1, which is why the loop stops before the last index. (byte)(v
                        // + 128) maps -128..-1 to 0..127 and 0..127 to -128..-1; divided by 128, a
                        // result of 0 puts the bar top at half height, 127 near the top and -128 at
                        // the bottom.
                        canvas.drawRect(startX, (float) (0.5 * (bounds.height() - (bounds.height() * (byte) (waveData[i + 1] + 128) / 128))), startX + 12, bounds.height(), paint);
                    }
                    break;
                case MODE_RIGHT:
                    // Walks indices from the end while the x offset grows from zero, so the last
                    // samples appear on the left; with the same stride and i + 1 read, it mirrors
                    // the left mode.
                    for (int i = waveData.length - 2, offset = 0; i > 0; i -= Math.max(1, waveData.length / Math.max(1, centerY)), offset += Math.max(1, waveData.length / Math.max(1, centerY))) {
                        float startX = (bounds.width() * offset / waveData.length);
                        canvas.drawRect(startX, (float) (0.5 * (bounds.height() - (bounds.height() * (byte) (waveData[i + 1] + 128) / 128))), startX + 12, bounds.height(), paint);
                    }
                    break;
            }

        } else {
            // Refreshed here so the sample path has a size to scale against on later draws.
            bounds.set(0, 0, width, getHeight());
            // 按照一个定值画一个sin函数
            switch (leftOrRightState) {
                case MODE_LEFT: {
                    // i runs 0 to centerY - 1 over half a sine period; with centerY 20 and
                    // amplitude 250, bar 10 has sin 1 and its top sits at half the height.
                    for (int i = 0; i < centerY; i++) {
                        float startX = (width * i / centerY);
                        canvas.drawRect(
                                startX,
                                (float) (bounds.height() * (1 - Math.sin(i * Math.PI / centerY) * amplitude / 500.0)),
                                startX + 12, bounds.height(), paint);
                    }
                }
                break;
                // Draws exactly what the left mode draws, so the direction setting has no effect
                // without sample data.
                case MODE_RIGHT: {
                    for (int i = 0; i < centerY; i++) {
                        float startX = (width * i / centerY);
                        canvas.drawRect(
                                startX,
                                (float) (bounds.height() * (1 - Math.sin(i * Math.PI / centerY) * amplitude / 500.0)),
                                startX + 12, bounds.height(), paint);
                    }
                }
                break;
            }
        }
    }


    /**
     * Does not request a redraw; the new direction shows on the next draw.
     */
    public void setLeftOrRightState(int leftOrRightState) {
        this.leftOrRightState = leftOrRightState;
    }

    /**
     * Also does not request a redraw.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
