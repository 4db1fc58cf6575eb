/*
 * Custom-drawn button that paints a label centred over a rounded bar in the theme colour and,
 * after a tap that ends inside it, shrinks label and bar until the bar width reaches zero. init,
 * setText and resetText measure the label and derive the bar width, bar height and per-tick shrink
 * step from the label width. onDraw reads those fields, and while animating it draws from the left
 * edges saved by the last non-animating draw. onTouchEvent swaps paint colours for the pressed
 * look and notifies ViewClickListener. When animation is allowed, it also calls
 * AddBlockAnimationListener.onPressed and starts the collapse, which ends with onCollapseFinished.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

@SuppressLint("ClickableViewAccessibility")
public class AddConflictDetailTextView extends View {

    /**
     * Callbacks around the collapse: onPressed runs on a tap that ends inside the view, just
     * before the collapse starts, and onCollapseFinished runs once the bar width has reached zero.
     */
    public interface AddBlockAnimationListener {
        public abstract void onCollapseFinished();

        public abstract void onPressed();
    }

    /**
     * Called only when the touch is released inside the view, and before the click sound and the
     * colour reset.
     */
    public interface ViewClickListener {
        public abstract void onClicked(View view);
    }

    /**
     * Null means onDraw falls back to the default add-conflict label resource.
     */
    private String text;
    private Paint textPaint;
    private Paint backgroundPaint;
    private boolean allowAnim = true;
    /**
     * When false, onTouchEvent skips all press colours, clicks and animation, and passes events
     * straight to View.
     */
    private boolean canClick = true;
    // variants for animation
    private boolean animating;
    /**
     * textX is the left end of the text path. It is recomputed only when not animating, so the
     * collapse keeps the label anchored at its starting left edge. textWidth goes negative during
     * the collapse, and onDraw then stops drawing the text.
     */
    private float textWidth, textHeight, textX;
    /**
     * fullWidth is the bar width and barHeight one fifth of it, both taken from 1.2 times the text
     * width; animStep is the amount taken off textWidth and fullWidth on each animation tick.
     */
    private int fullWidth, barHeight, overlayColor, animStep;
    private float barLeft;
    private ViewClickListener clickListener;
    private AddBlockAnimationListener animationListener;
    /**
     * Pixel size that every remeasure resets on textPaint before measuring.
     */
    float textSize;

    public AddConflictDetailTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Unlike setText, a null argument restores the default label instead of being ignored. All of
     * the widths are rebuilt, so this also undoes a finished collapse. Example: a measured width
     * of 100 gives fullWidth 120, barHeight 24 and animStep 12.
     */
    public void resetText(String text2) {
        textPaint.setTextSize(textSize);
        if (text2 != null) {
            textWidth = textPaint.measureText(text2);
            text = text2;
        } else {
            textWidth = textPaint.measureText(getResources().getString(R.string.btn_add_profit_conflict_detail));
            text = getResources().getString(R.string.btn_add_profit_conflict_detail);
        }
        // The height always comes from the default label's bounds, not from the new text, so every
        // text gets the same vertical offset in onDraw.
        Rect bounds = new Rect();
        textPaint.getTextBounds(getResources().getString(R.string.btn_add_profit_conflict_detail), 0,
                getResources().getString(R.string.btn_add_profit_conflict_detail).length() - 1,
                bounds);
        textHeight = bounds.height();
        fullWidth = (int) (textWidth * 1.2f);
        barHeight = (int) (textWidth * 1.2f / 5);
        animStep = fullWidth / 10;
        invalidate();
    }

    public AddConflictDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddConflictDetailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Resolves the colour resource id supplied by ThemeColorFontUtil. It is used for the idle bar
     * and for the pressed text.
     */
    private int getThemeColor() {
        return getContext().getResources().getColor(
                ThemeColorFontUtil.getInstance().getThemeColorValue());
    }

    /**
     * Shared by all three constructors. It measures the default label before any text is set, so
     * the view can draw right after inflation.
     */
    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getContext().getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so textSize is the
        // dimension resource already converted to pixels by getDimension.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.list_view_title_text_size),
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(getResources().getString(R.string.btn_add_profit_conflict_detail));
        Rect bounds = new Rect();
        textPaint.getTextBounds(getResources().getString(R.string.btn_add_profit_conflict_detail), 0,
                getResources().getString(R.string.btn_add_profit_conflict_detail).length() - 1,
                bounds);
        textHeight = bounds.height();
        fullWidth = (int) (textWidth * 1.2f);
        barHeight = (int) (textWidth * 1.2f / 5);
        // Colour matrix that adds 60 to the red, green and blue channels of whatever textPaint
        // draws, clamped at 255, and leaves alpha as it is. White stays white, while the theme
        // colour set on press is drawn lighter.
        float[] array = {
                1.0f, 0, 0, 0, 60,
                0, 1.0f, 0, 0, 60,
                0, 0, 1.0f, 0, 60,
                0, 0, 0, 1.0f, 0
        };
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(array);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

        textPaint.setColorFilter(filter);

        // Mostly opaque black, used as the bar colour while the view is pressed.
        overlayColor = Color.argb(180, 0, 0, 0);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getThemeColor());
        backgroundPaint.setAntiAlias(true);
        // The collapse takes about ten steps. animStep is truncated, so a width of 125 gives a
        // step of 12 and reaches -7 after 11 steps, where it is set to zero.
        animStep = fullWidth / 10;
    }

    /**
     * The label is drawn along a horizontal path whose baseline lies textHeight/3 below the
     * vertical centre. The bar is a rounded rectangle with corner radius 20, centred vertically
     * and barHeight tall. Example: with a view height of 80 and a barHeight of 24, the bar spans y
     * 28 to 52.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // define path to below bar to draw bar label
        Path textPath = null;
        // A negative textWidth marks a collapse that has gone past the label, so no path is built
        // and no text is drawn.
        if (textWidth >= 0)
            textPath = new Path();
        // While animating, the left edges stay frozen, so the bar's right edge moves left as
        // fullWidth shrinks.
        if (animating) {
            if (textWidth >= 0) {
                textPath.moveTo(textX, (float) viewHeight / 2 + textHeight / 3);
                textPath.lineTo(textX + textWidth, (float) viewHeight / 2 + textHeight / 3);
            }
            // The final tick can leave fullWidth negative or zero, and the bar is then skipped.
            if (fullWidth > 0) {
                canvas.drawRoundRect(new RectF(barLeft, (float) viewHeight / 2 - barHeight / 2f,
                        barLeft + fullWidth, (float) viewHeight / 2 + barHeight / 2f), 20, 20,
                        backgroundPaint);
            }
        } else {
            // get text left point
            textX = (float) viewWidth / 2 - textWidth / 2;
            // Saved here so that the animation branch can reuse the same left edge on later
            // frames.
            barLeft = (float) viewWidth / 2 - fullWidth / 2f;
            if (textPath == null)
                textPath = new Path();
            textPath.moveTo(textX, (float) viewHeight / 2 + textHeight / 3);
            textPath.lineTo((float) viewWidth / 2 + textWidth / 2, (float) viewHeight / 2
                    + textHeight / 3
            );
            canvas.drawRoundRect(new RectF(barLeft, (float) viewHeight / 2 - barHeight / 2f,
                    (float) viewWidth / 2 + fullWidth / 2f, (float) viewHeight / 2 + barHeight / 2f),
                    20, 20, backgroundPaint);
        }
        // Text is drawn after the bar so that it sits on top of it.
        if (textWidth >= 0) {
            if (text == null)
                canvas.drawTextOnPath(
                        getResources().getString(R.string.btn_add_profit_conflict_detail), textPath,
                        0, 0, textPaint);
            else
                canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * ACTION_DOWN returns true so the view keeps receiving the rest of the gesture. UP and CANCEL
     * fall through to View.onTouchEvent after the custom handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canClick) {
            // ACTION_MOVE is not handled, so the pressed colours stay even if the finger leaves
            // the view. ACTION_UP only clicks when the touch ends inside the view.
            switch (event.getAction()) {
                // Pressed look: the label takes the theme colour, lightened by the colour filter,
                // and the bar turns dark.
                case MotionEvent.ACTION_DOWN:
                    textPaint.setColor(getThemeColor());
                    backgroundPaint.setColor(overlayColor);
                    invalidate();
                    return true;
                // The inside test uses view-local coordinates, so a release on the right or bottom
                // edge, where x equals getWidth() or y equals getHeight(), counts as outside.
                case MotionEvent.ACTION_UP:
                    boolean inside = event.getX() >= 0 && event.getX() < getWidth()
                            && event.getY() >= 0 && event.getY() < getHeight();
                    if (inside && clickListener != null) {
                        clickListener.onClicked(this);
                    }
                    if (inside)
                        playSoundEffect(SoundEffectConstants.CLICK);
                    // Colours are restored whether or not the release was inside.
                    textPaint.setColor(getContext().getResources().getColor(R.color.white));
                    backgroundPaint.setColor(getThemeColor());
                    invalidate();

                    // onPressed is called before the collapse is posted, so the listener runs
                    // while the bar is still full.
                    if (inside && allowAnim) {
                        if (animationListener != null) {
                            animationListener.onPressed();
                        }
                        startCollapseAnimation();
                    }
                    break;
                // A cancelled gesture only restores the idle colours, with no click and no
                // animation.
                case MotionEvent.ACTION_CANCEL:
                    textPaint.setColor(getContext().getResources().getColor(R.color.white));
                    backgroundPaint.setColor(getThemeColor());
                    invalidate();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    // set an object to listen the block event
    // you can control the status of other views when pressed and after
    // collapsing end
    public void setAddBlockAnimationListener(AddBlockAnimationListener aBAnimationListener) {
        animationListener = aBAnimationListener;
    }

    // control to forbid or allow animation
    public void setAllowAnim(boolean bln) {
        allowAnim = bln;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }


    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null is ignored here, unlike in resetText. A non-null text recomputes the sizes and the step
     * the same way, and this also restores a collapsed bar.
     */
    public void setText(String text) {
        if (text != null) {
            textPaint.setTextSize(textSize);
            textWidth = textPaint.measureText(text);
            Rect bounds = new Rect();
            textPaint.getTextBounds(getResources().getString(R.string.btn_add_profit_conflict_detail), 0,
                    getResources().getString(R.string.btn_add_profit_conflict_detail).length() - 1,
                    bounds);
            textHeight = bounds.height();
            fullWidth = (int) (textWidth * 1.2f);
            barHeight = (int) (textWidth * 1.2f / 5);
            this.text = text;
            animStep = fullWidth / 10;
            invalidate();
        }
    }

    // start collapsing animation only when not be collapsed (animating=false)
    // use animation handler to modify component width to make view collapsing
    // collapsing end, collapsing listener(AddBlockAnimationListener's
    // onCollapseFinished()) will be executed
    private void startCollapseAnimation() {
        // A collapse already running is not started again. animating only becomes true inside the
        // first posted tick.
        if (!animating) {
            // Each tick runs on the main thread's Handler and reposts itself with a 1 ms delay
            // while the bar still has width, which gives roughly ten frames for the collapse.
            new Handler().post(new Runnable() {
                public void run() {
                    animating = true;
                    // shrink text width and bar width at same time
                    textWidth -= animStep;
                    fullWidth -= animStep;
                    invalidate();
                    // check if bar view has run to the end of its width
                    // view has not run to the end, then run handler again to
                    // continue
                    if (fullWidth != 0 && fullWidth > 0)
                        new Handler().postDelayed(this, 1);
                    else {
                        // collapsing finished, notify the listener
                        fullWidth = 0;
                        // The listener is called before animating is cleared, so a collapse
                        // started from inside onCollapseFinished is ignored.
                        if (animationListener != null)
                            animationListener.onCollapseFinished();
                        animating = false;
                    }
                }
            });
        }
    }
}
