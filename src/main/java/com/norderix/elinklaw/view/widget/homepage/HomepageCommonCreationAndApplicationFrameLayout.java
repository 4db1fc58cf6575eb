/*
 * Shows shortcut views on full-width pages of nine (a 3x3 grid), lets the user drag the next or
 * previous page in from a screen edge, enlarges the shortcut under the finger, and animates the
 * grid in and out around a host dialog. setHeight fixes the grid geometry, creates an adapter and
 * builds the pages through setAdapter, so it must run before setItems, which does nothing while no
 * adapter exists. dispatchTouchEvent moves pages directly while a finger drags and, on release,
 * starts the Scroller; computeScroll then moves the page each frame and commits the new
 * currentPage once scrolling ends. dispatchDraw paints the backdrop, the children, a logo glyph,
 * edge shading and page dots from the same drag state.
 */
package com.norderix.elinklaw.view.widget.homepage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.UIItem;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.PingPongInterpolator;
import com.norderix.elinklaw.view.widget.homepage.adapter.CommonHomepageCreateShortCutAdapter;

import java.util.ArrayList;

/**
 * The container of common creation and application shortcuts.
 */
public class HomepageCommonCreationAndApplicationFrameLayout extends FrameLayout {

    /**
     * This is an animation themes of this FrameLayout.
     */
    public enum AnimMode {
        /**
         * Touches highlight shortcuts and may start a page drag; a tap outside the grid hides it.
         */
        FocusMode,
        /**
         * A page is being dragged by the finger or settling under the Scroller; highlighting is
         * off.
         */
        ScrollMode,
    }

    /**
     * This is drag and drop mode of pages.
     */
    public enum DragChildMode {
        /**
         * The next page (currentPage + 1) slides in from the right over the current one.
         */
        AddChild,
        /**
         * The current page slides out to the right, uncovering the previous one.
         */
        RemoveChild,
        None,
    }

    /**
     * A interface allows an outer module shall be triggered for following events.
     */
    public interface PageEventListener {
        /**
         * Called after the hiding animation, so the pending action can run.
         */
        void onShortcutsChanged();

        /**
         * On the event when the dialog's hiding is required.
         */
        void onHideRequested();
    }

    /**
     * The listener interface offers a method to be alert in its subscriptions.
     */
    public interface StartHideDialogListener {
        /**
         * The listener will be triggered when the hiding animation just started.
         */
        void onStartHide();
    }

    /**
     * The duration of the page animations.
     */
    private final int animDuration = 400;
    /**
     * The width of the screen. Used for scrolling further.
     */
    private int screenWidth;
    /**
     * The touch slop distance.
     */
    private int touchSlop;
    /**
     * The current location of the fingers.
     */
    private float lastX, lastY, downX;
    /**
     * Set once the touch event turns into a sliding event.
     */
    private boolean moved = false;
    /**
     * The touch event scroller of sliding pages.
     */
    private Scroller scroller;
    /**
     * The base height and top offset of the core content.
     */
    private int height, gridHeight, topOffset;
    /**
     * The page's index.
     */
    private int currentPage = 0;
    /**
     * The last touch event's processing policy.
     */
    private AnimMode animMode = AnimMode.FocusMode;
    /**
     * The last sliding touch event's sliding direction.
     */
    private DragChildMode dragMode = DragChildMode.None;
    /**
     * If the page should be changed to another one.
     */
    private boolean shouldSwitchPage = false;
    /**
     * The container pages.
     */
    private HomepageShortcutFrameLayout[] pages;
    /**
     * The shortcut views hold.
     */
    private View[] shortcutViews;
    /**
     * The number of pages.
     */
    private int pageCount;
    /**
     * Whether a finger is currently on the screen.
     */
    private boolean touching = false;
    /**
     * Created in setAdapter and handed to the adapter; its onShortcutsChanged launches the
     * adapter's pending intent.
     */
    private PageEventListener changeListener;
    private CommonHomepageCreateShortCutAdapter adapter;
    private StartHideDialogListener hideDialogListener;
    /**
     * Dismissed when the hide animation ends, or at once when there is no page to animate.
     */
    private Dialog dialog;

    public HomepageCommonCreationAndApplicationFrameLayout(Context context) {
        super(context);

        init();
    }

    public HomepageCommonCreationAndApplicationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HomepageCommonCreationAndApplicationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Page width, page positions, edge zones and indicator sizes all use the display width read
     * here, not this view's measured width.
     */
    private void init() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        // Drives the settle of a released page drag; its offsets become page X positions in
        // computeScroll.
        scroller = new Scroller(getContext(), new PingPongInterpolator(1.0f));

        // Being clickable lets this layout consume ACTION_DOWN even over empty space, so the later
        // move and up events of the gesture keep reaching dispatchTouchEvent.
        setClickable(true);
    }

    /**
     * A slide in animation played after the height is set.
     */
    private void playSlideInAnimation() {
        // Each child of the shown page starts five times its own height below its slot and rises
        // into place, each child starting a tenth of the duration after the previous one. When
        // called from setHeight, currentPage has just been reset to 0.
        if (pages != null && pages[currentPage] != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 5.0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(animDuration);
            LayoutAnimationController controller = new LayoutAnimationController(translateAnimation, 0.1f);
            pages[currentPage].setLayoutAnimation(controller);
        }
    }

    /**
     * A slide out animation triggered when entry clicked.
     */
    public void hideWithAnimation(final boolean dismissAfterAnimation) {
        // First notify the listeners to hide dialog.
        if (hideDialogListener != null) hideDialogListener.onStartHide();
        // The bounds check guards against a currentPage beyond a rebuilt, shorter page array;
        // without a page, the else branch runs the end actions at once.
        if (pages != null && currentPage < pages.length && pages[currentPage] != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 5.0f);
            // The reverse of the slide-in: children drop five times their height, and fillAfter
            // keeps them there after the animation instead of returning to their slots.
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setDuration(animDuration);
            LayoutAnimationController controller = new LayoutAnimationController(translateAnimation, 0.1f);
            // Reverse order starts the last child first.
            controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
            pages[currentPage].setLayoutAnimation(controller);
            pages[currentPage].setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With dismissAfterAnimation the pending intent is launched through
                    // onShortcutsChanged before the dialog is dismissed; otherwise only the
                    // dismissal happens here, since onShortcutsChanged was posted separately.
                    if (dismissAfterAnimation) {
                        if (changeListener != null) changeListener.onShortcutsChanged();
                        if (dialog != null) dialog.dismiss();
                    } else if (dialog != null) dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The posted onShortcutsChanged runs 400 ms after this call, independent of the
            // animation end; with staggered children the last one can still be moving then.
            if (dismissAfterAnimation) pages[currentPage].invalidate();
            else
                // Should notify the pages to update the launching pending intents.
                postOnAnimationDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (changeListener != null) changeListener.onShortcutsChanged();
                    }
                }, animDuration);

            pages[currentPage].startLayoutAnimation();
        } else {
            if (changeListener != null) changeListener.onShortcutsChanged();
            if (dialog != null) dialog.dismiss();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, the moving page takes the current offset and the page beneath
        // is scaled by the moving page's X as a fraction of screenWidth; X 540 on a 1080 screen
        // gives updateScale(0.5). postInvalidate keeps computeScroll called on the following
        // frames.
        if (scroller.computeScrollOffset()) {
            switch (dragMode) {
                case AddChild:
                    pages[currentPage + 1].setX(scroller.getCurrX());
                    pages[currentPage].updateScale(pages[currentPage + 1].getX() / screenWidth);
                    postInvalidate();
                    break;
                case RemoveChild:
                    pages[currentPage].setX(scroller.getCurrX());
                    pages[currentPage - 1].updateScale(pages[currentPage].getX() / screenWidth);
                    postInvalidate();
                    break;
            }
        } else if (animMode == AnimMode.ScrollMode && !touching) {
            switch (dragMode) {
                case AddChild:
                    if (shouldSwitchPage) currentPage++;
                    break;
                case RemoveChild:
                    if (shouldSwitchPage) currentPage--;
                    break;
            }
            animMode = AnimMode.FocusMode;
            dragMode = DragChildMode.None;
            shouldSwitchPage = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clear the background of the page first
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(new Rect(0, 0, screenWidth, height), paint);
        super.dispatchDraw(canvas);
        Paint textPaint = new Paint();
        // The glyph uses the icon font asset in the theme color, sized at 40% of height, 5% of the
        // width from the left, with its baseline at 1.08 × topOffset.
        Typeface iconfont = Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf");
        textPaint.setTypeface(iconfont);
        textPaint.setColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
        textPaint.setTextSize(height * 0.4f);
        canvas.drawText(getResources().getString(R.string.elinklaw_logo_icon), screenWidth * 0.05f, topOffset * 1.08f, textPaint);

        // Finally draw the fading light;
        Paint lightPaint = new Paint();
        // Drawn after the children so it lies over them; the gradient runs from the bottom (y =
        // height, position 0) to the top, dark at both edges and clear between 3% and 96%.
        lightPaint.setShader(new LinearGradient(0, height, 0, 0, new int[]{
                0xaa333333, 0x50333333, 0x00333333, 0x00333333, 0x20333333, 0x80333333
        }, new float[]{0.0f, 0.002f, 0.03f, 0.96f, 0.998f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, getWidth(), height), lightPaint);

        // Draw the page indicators, only when there is more than one page.
        if (pageCount > 1) {
            // Sizes follow the display width: for 1080 pixels, radius 13 and space 21, so
            // neighbouring dot centres lie 34 pixels apart around the horizontal centre, at 95% of
            // height.
            int radius = (screenWidth / 80), space = (int) (1.618f * radius);
            int centerCircle = (screenWidth >> 1);
            float centerHeight = height * 0.95f;
            Paint circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(0xeec0c0c0);
            // During a drag the filled dot's alpha follows the moving page: X × 0xee / screenWidth
            // for AddChild, (1 − X / screenWidth) × 0xee for RemoveChild, clamped to 0x96..0xee
            // and then masked with 0xeec0c0c0. X 540 of 1080 gives 119, raised to 0x96, masked to
            // 0x86c0c0c0.
            switch (dragMode) {
                case AddChild:
                    float p = pages[currentPage + 1].getX() * 0xee / screenWidth;
                    p = p > 0xee ? 0xee : p;
                    circlePaint.setColor((((int) (p < 0x96 ? 0x96 : p)) << 24) + 0xffffff & 0xeec0c0c0);
                    break;
                case RemoveChild:
                    p = (1 - (pages[currentPage].getX() / screenWidth)) * 0xee;
                    p = p > 0xee ? 0xee : p;
                    circlePaint.setColor((((int) (p < 0x96 ? 0x96 : p)) << 24) + 0xffffff & 0xeec0c0c0);
                    break;
            }
            Paint strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(0xeec0c0c0);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Offsets are i − centerIndex slots; 3 pages give −1, 0, 1. With an even count each
            // side is pushed half a slot further out, so 4 pages give −2, −1, 1, 2. Only
            // currentPage is filled; the rest are outlines.
            float centerIndex = 1f * (pageCount - 1) / 2;
            switch (pageCount % 2) {
                case 1:
                    for (int i = 0; i < pageCount; i++) {
                        canvas.drawCircle(centerCircle + (space + radius) * (i - centerIndex < 0 ? i - centerIndex : (i - centerIndex > 0 ? i - centerIndex : 0)),
                                centerHeight, radius, i != currentPage ? strokePaint : circlePaint);
                    }
                    break;
                case 0:
                    for (int i = 0; i < pageCount; i++) {
                        canvas.drawCircle(centerCircle + (space + radius) * (i - centerIndex < 0 ? i - centerIndex - 0.5f : (i - centerIndex > 0 ? i - centerIndex + 0.5f : 0)),
                                centerHeight, radius, i != currentPage ? strokePaint : circlePaint);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are raw screen positions, not relative to this view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A touch landing while a settle still runs counts as moved from the start, so its
                // release can't trigger the outside-tap hide, and the pending shouldSwitchPage is
                // kept.
                if (!scroller.isFinished()) moved = true;
                else {
                    moved = false;
                    shouldSwitchPage = false;
                }
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                // downX stays fixed for the gesture; the edge-zone check for starting a page drag
                // uses it.
                downX = ev.getRawX();
                updateHighlight(lastX, lastY);
                break;
            case MotionEvent.ACTION_UP:
                switch (animMode) {
                    case FocusMode:
                        touching = false;
                        clearSelection();
                        if (!moved) {
                            // A tap released above topOffset or below topOffset + gridHeight hides
                            // the grid, launches the pending intent and dismisses the dialog.
                            if (lastY > topOffset + gridHeight || lastY < topOffset) {
                                hideWithAnimation(true);
                            }
                        }
                        break;
                    case ScrollMode:
                        clearSelection();
                        switch (dragMode) {
                            case AddChild:
                                // Release picks the settle target over 500 ms: switching scrolls
                                // the next page to X 0, otherwise back to screenWidth. With the
                                // page at X 700 on a 1080 screen, dx is −700 when switching and
                                // 380 when not.
                                if (shouldSwitchPage)
                                    scroller.startScroll((int) pages[currentPage + 1].getX(), 0, (int) (0 - pages[currentPage + 1].getX()), 0, animDuration + 100);
                                else
                                    scroller.startScroll((int) pages[currentPage + 1].getX(), 0, (int) (0 - pages[currentPage + 1].getX()) + screenWidth, 0, animDuration + 100);
                                touching = false;
                                postInvalidate();
                                // Returning true without calling super keeps this release from
                                // reaching the shortcut children.
                                return true;
                            case RemoveChild:
                                // Switching pushes the current page out to screenWidth, uncovering
                                // the previous page; otherwise it returns to 0.
                                if (shouldSwitchPage) {
                                    scroller.startScroll((int) pages[currentPage].getX(), 0, (int) (0 - pages[currentPage].getX()) + screenWidth, 0, animDuration + 100);
                                } else {
                                    scroller.startScroll((int) pages[currentPage].getX(), 0, (int) (0 - pages[currentPage].getX()), 0, animDuration + 100);
                                }
                                touching = false;
                                postInvalidate();
                                return true;
                            case None:
                                animMode = AnimMode.FocusMode;
                                touching = false;
                                postInvalidate();
                                break;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearSelection();
                touching = false;
                // A cancelled drag always settles back without switching.
                if (animMode == AnimMode.ScrollMode) {
                    shouldSwitchPage = false;
                    if (dragMode == DragChildMode.AddChild)
                        scroller.startScroll((int) pages[currentPage + 1].getX(), 0, (int) (0 - pages[currentPage + 1].getX()) + screenWidth, 0, animDuration + 100);
                    else if (dragMode == DragChildMode.RemoveChild)
                        scroller.startScroll((int) pages[currentPage].getX(), 0, (int) (0 - pages[currentPage].getX()), 0, animDuration + 100);
                    else animMode = AnimMode.FocusMode;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY still hold the down point until the slop is crossed, so the
                // first move beyond touchSlop on either axis marks the touch as moved and rebases
                // them.
                if (!moved &&
                        (Math.abs(lastX - ev.getRawX()) > touchSlop || Math.abs(lastY - ev.getRawY()) > touchSlop)) {
                    moved = true;
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                switch (animMode) {
                    case FocusMode:
                        updateHighlight(ev.getRawX(), ev.getRawY());
                        if (moved) {
                            // A drag starts only from the outer 20% of either side, towards the
                            // page to reveal, and only when that page exists: on a 1080 screen a
                            // next-page drag needs a down X above 864 and a leftward move, a
                            // previous-page drag a down X below 216 and a rightward move.
                            if (currentPage < pageCount - 1 && downX > screenWidth * 0.8f && downX - ev.getRawX() > 0) {
                                // Begin switch page
                                dragMode = DragChildMode.AddChild;
                                animMode = AnimMode.ScrollMode;
                                clearSelection();
                            } else if (currentPage > 0 && downX < screenWidth * 0.2f && downX - ev.getRawX() < 0) {
                                dragMode = DragChildMode.RemoveChild;
                                animMode = AnimMode.ScrollMode;
                                clearSelection();
                            }
                            lastX = ev.getRawX();
                            lastY = ev.getRawY();
                        }
                        break;
                    case ScrollMode:
                        switch (dragMode) {
                            case AddChild:
                                if (moved) {
                                    // On scrolling page.
                                    pages[currentPage + 1].setX(pages[currentPage + 1].getX() - lastX + ev.getRawX());
                                    pages[currentPage].updateScale(pages[currentPage + 1].getX() / screenWidth);
                                    lastX = ev.getRawX();
                                    lastY = ev.getRawY();
                                    // The switch decision rests on the finger, not the page: a
                                    // finger left of 80% of the width (864 on a 1080 screen)
                                    // switches.
                                    shouldSwitchPage = lastX < screenWidth * 0.8f;
                                    postInvalidate();
                                }
                                break;
                            case RemoveChild:
                                if (moved) {
                                    // On scrolling the page.
                                    pages[currentPage].setX(pages[currentPage].getX() - lastX + ev.getRawX());
                                    pages[currentPage - 1].updateScale(pages[currentPage].getX() / screenWidth);
                                    lastX = ev.getRawX();
                                    lastY = ev.getRawY();
                                    // A finger right of 20% of the width switches back to the
                                    // previous page.
                                    shouldSwitchPage = lastX > screenWidth * 0.2f;
                                    postInvalidate();
                                }
                                break;
                            case None:
                                if (moved) {
                                    if (lastX - ev.getRawX() > 0) dragMode = DragChildMode.AddChild;
                                    else if (lastX - ev.getRawX() < 0)
                                        dragMode = DragChildMode.RemoveChild;
                                    lastX = ev.getRawX();
                                    lastY = ev.getRawY();
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void clearSelection() {
        // Resets the shortcuts of every page; each view must be a
        // CommonHomepageShortcutLinearLayout or the cast throws.
        if (shortcutViews == null) return;
        for (int i = 0; i < shortcutViews.length; i++) {
            CommonHomepageShortcutLinearLayout layout = (CommonHomepageShortcutLinearLayout) shortcutViews[i];
            if (layout != null) layout.setScaled(false);
        }
    }

    public void setItems(ArrayList<UIItem> items) {
        // Needs the adapter that setHeight creates; null or empty lists keep the current pages,
        // otherwise the pages are rebuilt from scratch through setAdapter.
        if (adapter == null || items == null || items.isEmpty()) return;
        adapter.setUiItems(items);
        setAdapter(adapter);
    }

    public void updateHighlight(float x, float y) {
        if (shortcutViews == null) return;
        // Starts at the current page's first shortcut (index currentPage × 9) and runs to the end
        // of the array. A shortcut is scaled only when the point lies strictly inside its box,
        // with getRight and getBottom used as the far edges and topOffset added vertically because
        // the pages sit at that Y.
        for (int i = currentPage * 9; i < shortcutViews.length; i++) {
            CommonHomepageShortcutLinearLayout layout = (CommonHomepageShortcutLinearLayout) shortcutViews[i];
            if (layout != null) {
                int realX = (int) layout.getX(), realY = (int) layout.getY();
                layout.setScaled(realX < x && realX + layout.getRight() > x && realY + topOffset < y && realY + layout.getBottom() + topOffset > y);
            }
        }
    }

    public void setAdapter(final CommonHomepageCreateShortCutAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            // Old pages are removed before rebuilding, so repeated calls don't stack pages.
            if (pages != null) for (HomepageShortcutFrameLayout layout : pages) removeView(layout);
            int count = adapter.getCount();
            // Ceiling of count over nine: 9 items give one page, 10 give two, 0 give none.
            pageCount = (count / 9) + (count % 9 != 0 ? 1 : 0);
            currentPage = 0;
            pages = new HomepageShortcutFrameLayout[pageCount];
            // Initial the pages then
            for (int i = 0; i < pageCount; i++) {
                HomepageShortcutFrameLayout layout = new HomepageShortcutFrameLayout(getContext());
                // Each page spans the width and the height below topOffset, and starts screenWidth
                // × i to the right, so only page 0 is on screen at first.
                layout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height - topOffset));
                addView(layout);
                layout.setY(topOffset);
                layout.setX(screenWidth * i);
                pages[i] = layout;
            }
            shortcutViews = new View[count];
            for (int i = 0; i < count; i++) {
                // This local shadows the currentPage field: it is the page of item i.
                int currentPage = i / 9;
                // Column i % 3 and row (index within page) / 3 place items on the grid; item 13
                // lands on page 1, column 1, row 1, at (screenWidth / 3, gridHeight / 3).
                float x = screenWidth * 1f / 3 * (i % 3);
                float y = gridHeight * 1f / 3 * ((i - (currentPage * 9)) / 3);
                // The slot is still null in the new array, so the adapter gets no view to reuse.
                shortcutViews[i] = adapter.getView(i, shortcutViews[i], null);
                shortcutViews[i].setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3, gridHeight / 3));
                pages[currentPage].addView(shortcutViews[i]);
                shortcutViews[i].setX(x);
                shortcutViews[i].setY(y);
            }
            // onHideRequested runs the hide with the intent launch posted on a delay rather than
            // at the animation end.
            changeListener = new PageEventListener() {
                @Override
                public void onShortcutsChanged() {
                    if (adapter != null) adapter.launchPendingIntent();
                }

                @Override
                public void onHideRequested() {
                    hideWithAnimation(false);
                }
            };
            adapter.setListener(changeListener);
            // A redraw is only requested here when there are more than two pages.
            if (pageCount > 2)
                // draw the pagination
                postInvalidate();
        }
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setHeight(int height) {
        this.height = height;
        // Geometry follows height: for 1000 pixels, grid 600, top offset 300, page height 700.
        gridHeight = (int) (height * 0.6f);
        topOffset = (int) (height * 0.3f);
        // A fresh adapter replaces any earlier one and its items, so setItems only takes effect
        // after this call.
        setAdapter(new CommonHomepageCreateShortCutAdapter(getContext()));
        // play the slide in animation
        playSlideInAnimation();
    }

    public void setStartHideDialogListener(StartHideDialogListener hideDialogListener) {
        this.hideDialogListener = hideDialogListener;
    }
}
