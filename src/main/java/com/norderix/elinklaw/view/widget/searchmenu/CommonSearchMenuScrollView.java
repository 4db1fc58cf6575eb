/*
 * Scrolls a search menu and wires up its child fields; each child must be passed to
 * attachListeners. When a child gains focus it is remembered, and after an 800 ms delay on a
 * worker thread the handler clicks it, notifies the shared click listener and scrolls to the Y
 * offset the child stored in its tag after its first layout. Icon layouts registered here act as a
 * single-choice group. The two date text views form a start/end pair whose order is checked on
 * each text change; if the start is later, search is blocked in the hosting activity and a
 * listener is told.
 */
package com.norderix.elinklaw.view.widget.searchmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.TwoPagesSearchMenuSlidingActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonSearchMenuScrollView extends ScrollView {

    /**
     * The child that most recently gained focus. It is read when MSG_CLICK is handled, so if focus
     * moves again before the 800 ms delay ends, the message acts on the newer child.
     */
    private View focusedView;
    /**
     * Used to show the toast and to reach the hosting activity, which the date check casts to one
     * of two activity types.
     */
    private Context context;

    /**
     * Every CommonSearchMenuWithClickIconLayout passed to attachListeners, in attach order; this
     * is the group that selectSingleLayout and deselectAll work on.
     */
    private List<CommonSearchMenuWithClickIconLayout> clickIconLayouts = new ArrayList<>();
    private ChildViewClickListener childViewOnClickListener;
    /**
     * Takes the dialog text view whose isPositionLeft is true, and endDateView takes any other
     * one. Attaching a second view of the same side replaces the first.
     */
    private CommonSearchMenuDialogTextView startDateView;
    private CommonSearchMenuDialogTextView endDateView;
    private DateComparatorListener dateComparatorListener;
    public CommonSearchMenuScrollView(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * MSG_CLICK replays a click on the focused child; MSG_SCROLL_TO_BOTTOM scrolls to this view's
     * bottom edge.
     */
    public static final int MSG_CLICK = 0;
    public static final int MSG_SCROLL_TO_BOTTOM = 1;
    /**
     * 禁止在handler中执行大量耗时操作，阻塞主线程，导致ANR
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLICK:
                    // A child whose click listener came from attachListeners already notifies
                    // childViewOnClickListener and scrolls inside callOnClick, so that listener
                    // then hears about the same child twice.
                    if (focusedView != null && focusedView.hasOnClickListeners()) {
                        focusedView.callOnClick();
                    }
                    if (childViewOnClickListener != null){
                        childViewOnClickListener.onClick(focusedView);
                    }
                    if (focusedView != null){
                        if (focusedView.getTag() != null){
                            // The tag holds the child's Y offset as an Integer, set by the
                            // one-time layout listener. A child not yet laid out has no tag and is
                            // not scrolled; a tag of any other type would fail this cast.
                            smoothScrollTo(0, (int)focusedView.getTag());
                        }
                    }
                    break;

                case MSG_SCROLL_TO_BOTTOM:
                    // Targets a Y equal to this view's bottom edge in its parent's coordinates;
                    // smoothScrollTo clamps the target to the scrollable range.
                    smoothScrollTo(0, CommonSearchMenuScrollView.this.getBottom());
                    break;
            }
        }
    };

    /**
     * Call once per child after the child is added. A second call adds another layout listener
     * and, for an icon layout, a second entry in clickIconLayouts. Null is ignored. Every child
     * gets the focus behaviour. After that, edit texts scroll to the bottom on Done, dialog text
     * views join the date pair, and all other children get a click listener.
     */
    public void attachListeners(final View childView){
        if (childView != null){
            childView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Records the child's Y from its first layout change, truncated to int, then
                    // removes itself so later moves do not update the tag. Example: a child laid
                    // out at y = 240.6 is tagged 240.
                    v.setTag((int)v.getY());
                    v.removeOnLayoutChangeListener(this);
                }
            });
            childView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        CommonSearchMenuScrollView.this.focusedView = v;
                        // Each focus gain starts a new thread that sleeps 800 ms and then posts
                        // MSG_CLICK, so the UI thread is not blocked. An interrupt ends the wait
                        // early, and the message is still sent.
                        new Thread(){
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(800);
                                } catch (Exception e){}
                                Message message = new Message();
                                message.what = MSG_CLICK;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                }
            });
            if (childView instanceof CommonSearchMenuEditText){
                ((CommonSearchMenuEditText) childView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the Done action triggers the scroll. Returning false leaves the
                        // default handling of the action in place.
                        if (actionId == EditorInfo.IME_ACTION_DONE){
                            Message message = new Message();
                            message.what = MSG_SCROLL_TO_BOTTOM;
                            handler.sendMessage(message);
                        }
                        return false;
                    }
                });
            } else if (!(childView instanceof CommonSearchMenuDialogTextView)){
                // This replaces any click listener the child already had.
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childViewOnClickListener != null){
                            childViewOnClickListener.onClick(v);
                        }
                        if (v != null){
                            if (v.getTag() != null){
                                smoothScrollTo(0, (int)v.getTag());
                            }
                        }
                        // By the time this runs, the clicked icon layout is in the list, because
                        // it is added right after this listener is set.
                        if (clickIconLayouts.size() > 0 && childView instanceof CommonSearchMenuWithClickIconLayout){
                            selectSingleLayout((CommonSearchMenuWithClickIconLayout)childView);
                        }
                    }
                });
                if (childView instanceof CommonSearchMenuWithClickIconLayout){
                    clickIconLayouts.add((CommonSearchMenuWithClickIconLayout)childView);
                }
            } else if (childView instanceof CommonSearchMenuDialogTextView){
                CommonSearchMenuDialogTextView commonSearchMenuDialogTextView = ((CommonSearchMenuDialogTextView) childView);
                if (commonSearchMenuDialogTextView.isPositionLeft()){
                    startDateView = commonSearchMenuDialogTextView;
                } else {
                    endDateView = commonSearchMenuDialogTextView;
                }
                commonSearchMenuDialogTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The order check needs both views attached and both holding text;
                        // otherwise any existing block is lifted.
                        if (startDateView != null && endDateView != null
                                && !StringUtils.isEmpty(startDateView.getText().toString())
                                && !StringUtils.isEmpty(endDateView.getText().toString())){
                            // A result of 1 is treated as start later than end. Any other value,
                            // including the one for equal dates, counts as a valid range. The null
                            // third argument is passed straight to DateUtils2.
                            int result = DateUtils2.compareDates(startDateView.getText().toString(), endDateView.getText().toString(), null);
                            if (result == 1){
                                ToastUtil.showLongText(context, getResources().getString(R.string.toast_search_pick_start_time_must_less_than_end_time));
                                //Set Search Blocked Status for Search Menu
                                if (context instanceof SearchMenuSlidingActivity){
                                    ((SearchMenuSlidingActivity)context).vibrateDevice();
                                    ((SearchMenuSlidingActivity) context).setSearchBlocked(true);
                                } else if (context instanceof TwoPagesSearchMenuSlidingActivity){
                                    ((TwoPagesSearchMenuSlidingActivity)context).vibrateWarning();
                                    ((TwoPagesSearchMenuSlidingActivity) context).setTimeRangeInvalid(true);
                                }
                                if (dateComparatorListener != null){
                                    dateComparatorListener.onDateOrderChanged(true);
                                }
                                return;
                            } else {
                                //Remove Search Blocked Status for Search Menu
                                if (context instanceof SearchMenuSlidingActivity){
                                    ((SearchMenuSlidingActivity) context).setSearchBlocked(false);
                                } else if (context instanceof TwoPagesSearchMenuSlidingActivity){
                                    ((TwoPagesSearchMenuSlidingActivity) context).setTimeRangeInvalid(false);
                                }
                                if (dateComparatorListener != null){
                                    dateComparatorListener.onDateOrderChanged(false);
                                }
                            }
                        } else {
                            //Remove Search Blocked Status for Search Menu
                            if (context instanceof SearchMenuSlidingActivity){
                                ((SearchMenuSlidingActivity) context).setSearchBlocked(false);
                            } else if (context instanceof TwoPagesSearchMenuSlidingActivity){
                                ((TwoPagesSearchMenuSlidingActivity) context).setTimeRangeInvalid(false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 单选
     */
    private void selectSingleLayout(CommonSearchMenuWithClickIconLayout commonSearchMenuWithClickIconLayout) {
        // Clears every other chosen layout, then toggles the clicked one, so clicking an already
        // chosen layout unchooses it. Example: with B chosen, clicking A leaves only A chosen;
        // clicking A again leaves none chosen.
        for (CommonSearchMenuWithClickIconLayout item : clickIconLayouts){
            if (item.isChosen() && item != commonSearchMenuWithClickIconLayout){
                item.deselect();
            }
        }
        commonSearchMenuWithClickIconLayout.toggle();
    }

    /**
     * Unchooses every registered icon layout without notifying any listener.
     */
    public void deselectAll(){
        if (clickIconLayouts != null){
            for (CommonSearchMenuWithClickIconLayout item : clickIconLayouts){
                item.deselect();
            }
        }
    }

    /**
     * Receives clicks from plain children and icon layouts, and from the delayed replay after
     * focus; pass null to stop notifications.
     */
    public void setChildViewOnClickListener(ChildViewClickListener childViewOnClickListener) {
        this.childViewOnClickListener = childViewOnClickListener;
    }

    public interface ChildViewClickListener{

        void onClick(View v);
    }

    public void setDateComparatorListener(DateComparatorListener dateComparatorListener){
        this.dateComparatorListener = dateComparatorListener;
    }

    public interface DateComparatorListener{

        /**
         * dateInvalid is true when the start compares later than the end, and false when both
         * dates are set and in order. It is not called when either date is empty or either view is
         * missing.
         */
        void onDateOrderChanged(boolean dateInvalid);
    }

    public CommonSearchMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonSearchMenuScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
