/*
 * Lays out adapter pages side by side as absolutely positioned children and scrolls its own
 * content horizontally, page i sitting at x = horizontalMargin + i * (pageWidth + horizontalMargin
 * / 2). Usually only the current page and its immediate neighbours are attached: as a drag or the
 * snapping Scroller changes scrollX, refreshVisibleViews derives the current page, builds missing
 * neighbours from the adapter, detaches pages two steps away and updates the scale of nearby
 * pages. On release the touch handler picks a target page from drag distance and fling velocity
 * and animates to it through computeScroll, while dispatchDraw paints gradient shadows beside the
 * current page. setPageSize must run before setAdapter because positions depend on the sizes and
 * margins, and each adapter view must be a CommonGalleryFrameLayout since it is cast to one.
 */
package com.norderix.elinklaw.view.widget.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.drawable.ButtonDrawableFactory;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.lang.reflect.Field;
import java.util.Arrays;

public class CommonGalleryViewPager extends FrameLayout {

    /**
     * Set once a move passes the touch slop, or straight away when a touch interrupts a running
     * snap; only then do moves scroll the content.
     */
    private boolean isDragging = false;

    private HorizontalScrollListener scrollListener;

    /**
     * Index of the page nearest the centre; recomputed from scrollX while scrolling and replaced
     * by the target page on release.
     */
    private short currentPage = 0;

    /**
     * lastRawX follows the finger while dragging to give per-move deltas; downRawX stays at the
     * touch-down point to measure the whole drag. Raw screen coordinates do not shift when this
     * view scrolls.
     */
    private float lastRawX;
    private float downRawX;

    private int accentColor;
    private int loadingColorAlt;
    private int loadingColorEnd;

    /**
     * Spinner frame bitmaps, created on the first getLoadingDrawable call and reused afterwards,
     * so their size is the one computed then.
     */
    private Bitmap[] frameBitmaps;
    private Paint leftShadowPaint;
    private Paint rightShadowPaint;
    private Rect leftShadowBounds;
    private Rect rightShadowBounds;

    private short screenWidth;

    /**
     * scrollX measured in page strides, e.g. 315 px with a 630 px stride gives 0.5; its fraction
     * drives the page scales.
     */
    private float scrollPosition;
    /**
     * One slot per adapter item; only slots near the current page hold attached views, the rest
     * are null.
     */
    private View[] pageViews;

    private BaseAdapter adapter;

    private short pageWidth;
    private short pageHeight;

    /**
     * horizontalMargin is half the spare screen width and also sets the gap between pages to half
     * of itself; verticalMargin centres pages vertically.
     */
    private short horizontalMargin;
    private short verticalMargin;

    private final short touchSlop;

    private VelocityTracker velocityTracker;
    private Scroller scroller;

    /**
     * Minimum fling speed in pixels per second, three screen widths, e.g. 2160 for a 720 px
     * screen.
     */
    private short flingVelocityThreshold;

    public CommonGalleryViewPager(Context context) {
        super(context);
        touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public CommonGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = (short) ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    // Derives the current page and the fractional scroll position from the scroll offset
    private void updateCurrentPage() {
        // Centre-based index: with a 720 px screen, 60 px margin and 600 px pages (630 px stride),
        // scrollX 0 gives 720 - 45 - 60 - 300 = 315, so 0.5 and page 0, while scrollX 315 gives
        // exactly 1, so the page changes half a stride in. The cast truncates toward zero and only
        // the upper end is clamped.
        currentPage = (short)((screenWidth + getScrollX() - (horizontalMargin >> 2) * 3 - horizontalMargin - (pageWidth >> 1)) / (float) (pageWidth + (horizontalMargin >> 1)));
        if(pageViews != null && currentPage > pageViews.length - 1) {
            currentPage = (short)(pageViews.length - 1);
        }
        scrollPosition = getScrollX() / (float) (pageWidth + (horizontalMargin >> 1));
        // The listener hears every recalculation, so during a drag or snap it is called repeatedly
        // with the same page.
        if(scrollListener != null) {
            scrollListener.onPageSelected(currentPage);
        }
    }

    // Draws one frame of the loading spinner, rotated by frameStep steps
    private Drawable createSpinnerFrame(Bitmap bitmap, Paint paint, short numSticks, short bitmapSize, short rotationDegrees, short frameStep) {
        Canvas frameCanvas = new Canvas(bitmap);
        // The whole frame is rotated by rotationDegrees * frameStep about the bitmap centre, so
        // frame i is the base pattern turned i steps.
        frameCanvas.rotate(rotationDegrees * frameStep, (float) (bitmapSize >> 1), (float) (bitmapSize >> 1));

        short r = (short)(bitmapSize >> 1);
        Path path = new Path();
        for (int i = 0; i < numSticks; i++) {
            // Stick i lies at rotationDegrees * i degrees and runs from radius r to r/2 measured
            // from the centre; at 0 degrees it goes from (0, r) to (r/2, r).
            double angleRad = Math.PI * (rotationDegrees * i) / 180.0;
            path.moveTo((float) (r - (r * Math.cos(angleRad))), (float) (r - (r * Math.sin(angleRad))));
            path.lineTo((float) (r - (r * 0.5f * Math.cos(angleRad))), (float) (r - (r * 0.5f * Math.sin(angleRad))));
            frameCanvas.drawPath(path, paint);
        }
        return new BitmapDrawable(bitmap);
    }

    private void init() {
        // Being clickable makes the view consume the down event, so it keeps receiving the move
        // and up events of the gesture even over pages that are not clickable.
        setClickable(true);
        // Animates the snap to a page after release; computeScroll reads it each frame.
        scroller = new Scroller(getContext(), new ReboundInterpolator());

        // accentColor and the two colours derived from the same theme colour feed the spinner's
        // sweep gradient.
        int color = ThemeColorFontUtil.getInstance().getThemeColorValue();
        accentColor = getContext().getResources().getColor(color);
        ButtonDrawableFactory buttonDrawableFactory = new ButtonDrawableFactory(getContext(), color);
        loadingColorAlt = buttonDrawableFactory.getBrightenedColor();
        loadingColorEnd = buttonDrawableFactory.darken(30);
    }

    private void updateFrameScales() {
        // The page at the truncated scroll position gets 1 - fraction and both neighbours get the
        // fraction, e.g. at 0.25 page 0 gets 0.75 (scale 0.975) and page 1 gets 0.25 (scale
        // 0.925). Negative positions give values outside 0 to 1, which the pages ignore.
        short baseIndex = (short)(scrollPosition);
        short leftIndex = (short)(baseIndex - 1);
        short rightIndex = (short)(baseIndex + 1);
        float factor = (scrollPosition - baseIndex);
        if(pageViews != null && pageViews.length > 0 && baseIndex >= 0) {
            if(leftIndex >= 0 && pageViews[leftIndex] != null) {
                ((CommonGalleryFrameLayout) pageViews[leftIndex]).setUpdatedRatio(factor);
            }
            if(rightIndex < pageViews.length && pageViews[rightIndex] != null) {
                ((CommonGalleryFrameLayout) pageViews[rightIndex]).setUpdatedRatio(factor);
            }
            if(baseIndex < pageViews.length && pageViews[baseIndex] != null) {
                ((CommonGalleryFrameLayout) pageViews[baseIndex]).setUpdatedRatio(1 - factor);
            }
        }
    }

    private void refreshVisibleViews() {
        // Needs pageViews and adapter to be set, since both are used without null checks;
        // currentPage must be up to date before the neighbour indices are taken.
        updateCurrentPage();

        short twoAfterIndex = (short) (currentPage + 2);
        short nextIndex = (short) (currentPage + 1);
        short previousIndex = (short) (currentPage - 1);
        short twoBeforeIndex = (short) (currentPage - 2);

        // Pages two steps away are detached and their slots cleared, keeping the attached set
        // around the current page.
        if(twoAfterIndex < pageViews.length) {
            if(pageViews[twoAfterIndex] != null) {
                removeView(pageViews[twoAfterIndex]);
                pageViews[twoAfterIndex] = null;
            }
        }

        // Missing neighbours are built from the adapter at their stride position and start at
        // ratio 0, the smallest scale, until updateFrameScales below sets the real value.
        if(nextIndex < pageViews.length) {
            if(pageViews[nextIndex] == null) {
                pageViews[nextIndex] = adapter.getView(nextIndex, pageViews[nextIndex], null);
                pageViews[nextIndex].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * nextIndex);
                pageViews[nextIndex].setY(verticalMargin);
                addView(pageViews[nextIndex]);
                ((CommonGalleryFrameLayout) pageViews[nextIndex]).setUpdatedRatio(0);
            }
        }

        if(previousIndex >= 0) {
            if(pageViews[previousIndex] == null) {
                pageViews[previousIndex] = adapter.getView(previousIndex, pageViews[previousIndex], null);
                pageViews[previousIndex].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * previousIndex);
                pageViews[previousIndex].setY(verticalMargin);
                addView(pageViews[previousIndex]);
                ((CommonGalleryFrameLayout) pageViews[previousIndex]).setUpdatedRatio(0);
            }
        }

        if(twoBeforeIndex >= 0) {
            if(pageViews[twoBeforeIndex] != null) {
                removeView(pageViews[twoBeforeIndex]);
                pageViews[twoBeforeIndex] = null;
            }
        }
        updateFrameScales();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each step of a running snap moves scrollX,
        // refreshes nearby pages and posts another redraw, which keeps the animation going until
        // the scroller finishes.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            refreshVisibleViews();
            updateFrameScales();
            postInvalidate();
        }
    }

    public void setCurrentPage(short page) {
        // Rebuilds around the given page instead of animating: all children are detached, the
        // content jumps to page * stride, and the page and its neighbours are freshly created.
        // page must be below the adapter count; the current page gets ratio 1 and neighbours 0.
        if(page == currentPage) {
            return;
        }

        currentPage = page;
        removeAllViews();
        // With an empty adapter the page index is still stored but nothing is shown.
        if(adapter.getCount() == 0) {
            return;
        }
        Arrays.fill(pageViews, null);
        // Subtracting scrollX makes this an absolute move to page * stride.
        scrollBy(-getScrollX() + (pageWidth + (horizontalMargin >> 1)) * page, 0);
        pageViews[currentPage] = adapter.getView(currentPage, pageViews[currentPage], null);
        pageViews[currentPage].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * currentPage);
        pageViews[currentPage].setY(verticalMargin);
        addView(pageViews[currentPage]);
        ((CommonGalleryFrameLayout) pageViews[currentPage]).setUpdatedRatio(1);

        if(currentPage + 1 < adapter.getCount()) {
            short left = (short) (currentPage + 1);
            pageViews[left] = adapter.getView(left, pageViews[left], null);
            pageViews[left].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * left);
            pageViews[left].setY(verticalMargin);
            addView(pageViews[left]);
            ((CommonGalleryFrameLayout) pageViews[left]).setUpdatedRatio(0);
        }

        if(currentPage - 1 >= 0) {
            short right = (short) (currentPage - 1);
            pageViews[right] = adapter.getView(right, pageViews[right], null);
            pageViews[right].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * right);
            pageViews[right].setY(verticalMargin);
            addView(pageViews[right]);
            ((CommonGalleryFrameLayout) pageViews[right]).setUpdatedRatio(0);
        }

        if(scrollListener != null) {
            scrollListener.onPageSelected(currentPage);
        }

        postInvalidate();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The shadows sit just outside the current page's scaled edges and widen as it approaches
        // full size.
        if(pageViews == null || pageViews.length == 0) {
            return;
        }

        if(pageViews[currentPage] == null) {
            return;
        }
        float ratio = ((CommonGalleryFrameLayout) pageViews[currentPage]).getCurrentRatio();
        // Negative width of each shadow, horizontalMargin * 2.5 * updatedRatio, e.g. 150 px for a
        // 60 px margin at ratio 1 and 0 when the page is fully shrunk.
        short blurOffset = (short)(-horizontalMargin * 2.5f * (((CommonGalleryFrameLayout) pageViews[currentPage]).getUpdatedRatio()));
        // blurTop and blurStart are the vertical and horizontal insets of the scaled page, e.g. a
        // 600 px page at scale 0.95 loses 15 px on each side, so the shadows begin at its visible
        // edge.
        short blurTop = (short) ((int) (getHeight() - (pageViews[currentPage].getHeight() * ratio)) >> 1);
        short blurStart = (short) ((int) (pageViews[currentPage].getWidth() * (1 - ratio)) >> 1);
        // Bounds and paints are reused between frames; only the gradient shader is rebuilt each
        // time.
        if(leftShadowBounds == null) {
            leftShadowBounds = new Rect((int)pageViews[currentPage].getX() + blurOffset + blurStart, blurTop, (int)pageViews[currentPage].getX() + blurStart, getHeight() - blurTop);
        } else {
            leftShadowBounds.set((int)pageViews[currentPage].getX() + blurOffset + blurStart, blurTop, (int)pageViews[currentPage].getX() + blurStart, getHeight() - blurTop);
        }

        if(rightShadowBounds == null) {
            rightShadowBounds = new Rect((int)pageViews[currentPage].getX() + pageViews[currentPage].getWidth() - blurStart, blurTop, (int)pageViews[currentPage].getX() + pageViews[currentPage].getWidth() - blurStart -  blurOffset, getHeight() - blurTop);
        } else {
            rightShadowBounds.set((int)pageViews[currentPage].getX() + pageViews[currentPage].getWidth() - blurStart, blurTop, (int)pageViews[currentPage].getX() + pageViews[currentPage].getWidth() - blurStart -  blurOffset, getHeight() - blurTop);
        }
        if(leftShadowPaint == null) {
            leftShadowPaint = new Paint();
        }
        if(rightShadowPaint == null) {
            rightShadowPaint = new Paint();
        }
        // Gradient from mostly opaque black at the page edge through translucent black at 80% to
        // transparent at the outer edge.
        int c1 = 0xCC000000;
        int c2 = 0x50000000;
        int c3 = 0x00000000;
        int[] colors = {c1, c2, c3};
        float step = 0.8f;
        float[] stops = {0.0f, step, 1.0f};
        if(currentPage > 0) {
            // The left gradient starts at the rect's right side so the dark end touches the page;
            // it is drawn only when a previous page exists, and the right one only when a next
            // page does.
            leftShadowPaint.setShader(new LinearGradient(leftShadowBounds.right, 0, leftShadowBounds.left, 0, colors, stops, Shader.TileMode.CLAMP));
            canvas.drawRect(leftShadowBounds, leftShadowPaint);
        }

        if(currentPage < adapter.getCount() - 1) {
            rightShadowPaint.setShader(new LinearGradient(rightShadowBounds.left, 0, rightShadowBounds.right, 0, colors, stops, Shader.TileMode.CLAMP));
            canvas.drawRect(rightShadowBounds, rightShadowPaint);
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch down records the start, obtains the velocity tracker and, if a snap is
                // still running, stops it and starts dragging at once so the page can be caught
                // mid-flight.
                lastRawX = event.getRawX();
                downRawX = event.getRawX();
                isDragging = false;
                if(velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                if(!scroller.isFinished()) {
                    scroller.abortAnimation();
                    isDragging = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // lastRawX only advances while dragging, so before that the slop is measured from
                // the touch-down point.
                if(!isDragging && Math.abs(lastRawX - event.getRawX()) > touchSlop) {
                    isDragging = true;
                }
                if(isDragging) {
                    if(velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    // Moving the finger left raises scrollX, bringing later pages in;
                    // refreshVisibleViews then swaps neighbours and rescales.
                    scrollBy((int)(lastRawX - event.getRawX()), 0);
                    refreshVisibleViews();
                    lastRawX = event.getRawX();
                    invalidate();
                }
                return super.dispatchTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocityX = 0;
                if(velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity in pixels per second, capped at the system maximum; positive means
                    // the finger moved right. The tracker is recycled here so the next touch
                    // obtains a new one.
                    velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                    velocityX = velocityTracker.getXVelocity();
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // By default the target is the page already derived from the position, whichever
                // page is past the halfway point.
                short lastPage = currentPage;
                int duration = 500;
                // A short drag with a fast fling moves to the neighbouring page
                if(Math.abs(downRawX - event.getRawX()) < (screenWidth >> 1) - (horizontalMargin)) {
                    // The short-drag limit is half the screen minus one margin, e.g. 360 - 60 =
                    // 300 px; such releases animate over 300 ms if they fling.
                    duration = 300;

                    // velocityX above the threshold means a rightward fling and steps back one
                    // page, clamped at 0.
                    if (velocityX > flingVelocityThreshold) {
                        if (currentPage - 1 > 0) {
                            currentPage -= 1;
                        } else {
                            currentPage = 0;
                        }
                        // Adds 500 / i ms for each page beyond the first between lastPage and
                        // currentPage; a one-page step adds nothing and keeps 300 ms.
                        for(int i=1; i<lastPage - currentPage; i++) {
                            duration += 500 / i;
                        }
                    } else if (velocityX < -flingVelocityThreshold) {
                        // A leftward fling steps forward one page, clamped to the last adapter
                        // index.
                        if (adapter != null) {
                            if (currentPage < adapter.getCount() - 1) {
                                currentPage += 1;
                            } else {
                                currentPage = (short) (adapter.getCount() - 1);
                            }
                        }
                        for (int i=1; i<currentPage - lastPage; i++) {
                            duration += 500 / i;
                        }
                    } else {
                        // A slow short release snaps back to the position-derived page over 500
                        // ms.
                        duration = 500;
                    }
                }
                // Animates scrollX from its current value to currentPage * stride; invalidate
                // starts the computeScroll loop.
                scroller.startScroll(getScrollX(), 0, -getScrollX() + (pageWidth + (horizontalMargin >> 1)) * currentPage, 0, duration);
                invalidate();
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setPageSize(short width, short height) {

        // Prefers a resizeUtil field declared on the context's own class, read by reflection; a
        // missing field, access failure or wrong type lands in the catch, and finally falls back
        // to a new helper built from the context.
        IPhone5ScreenResizeUtil resizeUtil = null;
        try {
            Field field = getContext().getClass().getDeclaredField("resizeUtil");
            if(field != null) {
                field.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) field.get(getContext());
            } else {
                resizeUtil = null;
            }
        } catch (Exception e) {
            resizeUtil = null;
        } finally {
            if(resizeUtil == null) {
                resizeUtil = new IPhone5ScreenResizeUtil(getContext());
            }
        }
        pageWidth = width;
        pageHeight = height;
        // Margins centre a page on the screen, e.g. a 720 px screen and 600 px pages give a 60 px
        // horizontal margin and a 630 px stride; verticalMargin is recomputed from the real height
        // in onSizeChanged.
        horizontalMargin = (short)((resizeUtil.getCurrentScreenWidth() - width) >> 1);
        verticalMargin = (short)((resizeUtil.getCurrentScreenHeight() - height) >> 1);
        screenWidth = resizeUtil.getCurrentScreenWidth();

        flingVelocityThreshold = (short)(screenWidth * 3);
    }

    public Drawable getCommonGalleryBackground() {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // Corner radius is pageWidth / 50, e.g. 12 px for 600 px pages, so setPageSize must come
        // first.
        backgroundDrawable.setCornerRadius(getCornerRadius());

        backgroundDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        // Translucent greys darkening toward the middle and lightening again, drawn from top-left
        // to bottom-right.
        backgroundDrawable.setColors(new int[] {0xA0888888, 0xA0666666, 0xA0555555, 0xA0444444, 0xA0555555, 0xA0666666, 0xA0888888});
        return backgroundDrawable;
    }

    public short getCornerRadius() {
        return (short) (pageWidth / 50);
    }

    public AnimationDrawable getLoadingDrawable() {

        // Nine frames each rotated 40 degrees more than the last make one full 360 degree turn; at
        // 80 ms per frame a cycle lasts 720 ms.
        short numSticks = 9;
        short degreesPerStep = 40;

        AnimationDrawable spinnerDrawable = new AnimationDrawable();
        // Spinner bitmap side in pixels, e.g. 600 * 0.08 * density 2.0 = 96 px, with a stroke a
        // twelfth of that (8 px).
        short gridSize = (short) (pageWidth * 0.08f * getContext().getResources().getDisplayMetrics().density);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(gridSize / 12f);

        // Sweep gradient centred on the bitmap, mostly accentColor with the two derived colours
        // near the half and full turn.
        p.setShader(new SweepGradient((float) (gridSize >> 1), (float) (gridSize >> 1), new int[] {accentColor, accentColor, loadingColorAlt, accentColor, loadingColorEnd}, new float[] {0, 0.4f, 0.5f, 0.9f, 1}));

        if(frameBitmaps == null) {
            frameBitmaps = new Bitmap[9];
        }
        // The nine slots match numSticks and the nine-step turn; each frame is drawn into its own
        // bitmap.
        for (int i = 0; i < frameBitmaps.length; i++) {
            if(frameBitmaps[i] == null) {
                frameBitmaps[i] = Bitmap.createBitmap(gridSize, gridSize, Bitmap.Config.ARGB_8888);
            }
            spinnerDrawable.addFrame(createSpinnerFrame(frameBitmaps[i], p, numSticks, gridSize, degreesPerStep, (short) i), 80);
        }

        // Loops without end and is already running when returned.
        spinnerDrawable.setOneShot(false);
        spinnerDrawable.start();
        return spinnerDrawable;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recentres pages vertically in the actual height, e.g. h 1000 and pageHeight 800 give
        // 100, and moves attached pages to it.
        verticalMargin = (short)((h - pageHeight) >> 1);
        if(pageViews == null) {
            return;
        }
        for (View v : pageViews) {
            if(v != null) {
                v.setY(verticalMargin);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // Resets the slot array to the new item count and attaches the current page and the next
        // one; the previous page is left for refreshVisibleViews. currentPage is not reset, so it
        // must be below the new count, and the scroll offset is unchanged.
        this.adapter = adapter;
        pageViews = new View[adapter.getCount()];
        removeAllViews();
        if(adapter.getCount() == 0) {
            return;
        }
        pageViews[currentPage] = adapter.getView(currentPage, pageViews[currentPage], null);
        pageViews[currentPage].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * currentPage);
        pageViews[currentPage].setY(verticalMargin);
        addView(pageViews[currentPage]);

        if(currentPage + 1 < pageViews.length) {
            short left = (short) (currentPage + 1);
            pageViews[left] = adapter.getView(left, pageViews[left], null);
            pageViews[left].setX(horizontalMargin + (pageWidth + (horizontalMargin >> 1)) * left);
            pageViews[left].setY(verticalMargin);
            addView(pageViews[left]);
            ((CommonGalleryFrameLayout) pageViews[left]).setUpdatedRatio(0);
        }
    }

    /**
     * The listener is notified from updateCurrentPage and setCurrentPage.
     */
    public void setHorizontalScrollListener(HorizontalScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives the current page index, possibly repeated for the same page during drags and snaps.
     */
    public interface HorizontalScrollListener {
        public void onPageSelected(short currentPage);
    }
}
