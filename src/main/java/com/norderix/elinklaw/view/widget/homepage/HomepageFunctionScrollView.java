package com.norderix.elinklaw.view.widget.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.drawable.ButtonDrawableFactory;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.bean.response.remind.RemindItem;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonGrayDividerWithMarginGap;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowBlockThickDivider;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageFunctionAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageGridAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageSecondaryAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageShortcutAdapter;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.ThemeColorIconFont;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页功能列表布局，支持下拉刷新
 */
@SuppressLint("NewApi")
public class HomepageFunctionScrollView extends FrameLayout {
    // 个人信息布局
    private RelativeLayout personalInfoLayout;
    /**
     * 收藏按钮布局
     */
    private CommonNotificationLinearLayout favoriteCell;
    /**
     * 待审按钮布局
     */
    private CommonNotificationLinearLayout examineCell;
    /**
     * 通知按钮布局
     */
    private CommonNotificationLinearLayout noticeCell;

    /**
     * Vertical column holding a top spacer and then the usage, test/url, middle and bottom blocks
     * in that order; its own scrollY is the inner scroll layer and is negative while pulled down
     * for refresh.
     */
    private LinearLayout scrollContent;

    /**
     * 常用功能
     */
    private LinearLayout usageFunctionLayout;
    private View[] usageFunctionViews;

    /**
     * 测试功能、主页网址 block
     */
    private LinearLayout testAndUrlLayout;
    /**
     * Kept so appendTestAndUrlBlocks can append data and build views for the new indices; stays
     * null until setCommonTestAndUrlBlockAdapter receives a non-null adapter.
     */
    private HomepageGridAdapter testAndUrlAdapter;
    /**
     * Item views by adapter index; appendTestAndUrlBlocks copies them into a larger array and uses
     * the last one's parent row to finish an odd row.
     */
    private View[] testAndUrlViews;
    /**
     * Shadow divider that closes the test/url block; appendTestAndUrlBlocks removes and re-adds it
     * so it stays the block's last child.
     */
    private CommonShadowBlockThickDivider blockDivider;


    /**
     * 中间功能区块
     */
    private LinearLayout middleFunctionLayout;
    private View[] middleFunctionViews;
    /**
     * 底部功能区块
     */
    private LinearLayout bottomFunctionLayout;
    /**
     * Non-null means the bottom block was built before, so the next
     * setHomepageBottomFunctionAdapter call resets its fixed height to WRAP_CONTENT before
     * rebuilding.
     */
    private View[] bottomFunctionViews;

    /**
     * Converts design sizes to pixels for this screen; taken from the host Context's own field
     * when it has one, otherwise created in initView.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * One animator shared by both scroll layers; computeScroll decides each frame whether its
     * current Y goes to this view or to scrollContent.
     */
    private Scroller scroller;

    /**
     * Scroll length of the column: the larger of scrollContent's measured height and getHeight() -
     * headerHeight + personalInfoHeight, which is the column's visible height once the profile is
     * folded away. It is 0 until an adapter setter runs.
     */
    private int contentHeight;
    /**
     * Measured height of the whole header (profile, divider and cell row); the column is placed at
     * this Y and the shadow strip is drawn just below it.
     */
    private short headerHeight;

    /**
     * Width left for the name block beside the photo, set in layoutPersonalInfo and used by
     * bindPersonalInfo to decide whether to shrink the text.
     */
    private short nameTextMaxWidth;

    /**
     * System touch slop in pixels; the finger must move further than this before a MOVE counts as
     * a drag.
     */
    private short touchSlop;
    /**
     * Raw screen Y of the previous handled touch event; each drag step applies the difference from
     * this value and then overwrites it.
     */
    private float lastTouchY;
    /**
     * Obtained on ACTION_DOWN when none exists, and recycled and cleared on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;

    /**
     * True once a gesture passes the touch slop, or at once when a DOWN interrupts a running
     * animation; while true, onInterceptTouchEvent takes MOVE events away from the children.
     */
    private boolean dragging;

    /**
     * VISIBLE while the profile is at least partly shown (outer scroll not at personalInfoHeight);
     * CONCEAL once it is fully folded and drags scroll the column instead.
     */
    private PersonalInfoCellVisibleMode cellVisibleMode = PersonalInfoCellVisibleMode.VISIBLE;

    /**
     * Profile block height plus the 1px divider under it, which is the largest outer scroll:
     * scrolling this view by it leaves only the cell row of the header on screen.
     */
    private short personalInfoHeight;

    /**
     * Set while the column is pulled below its top or springing back from it; in VISIBLE mode
     * computeScroll then sends the animation to scrollContent instead of this view.
     */
    private boolean pullingFromTop = false;
    /**
     * Set while the Scroller flings or settles the column; in CONCEAL mode computeScroll moves
     * scrollContent, and onInterceptTouchEvent keeps MOVE events. Cleared on touch UP or CANCEL
     * and when an animation ends.
     */
    private boolean autoScrolling = false;
    /**
     * Set for the spring-back after a refresh in CONCEAL mode, so computeScroll moves the column;
     * cleared on the next DOWN.
     */
    private boolean snappingBack = false;
    /**
     * Set after a downward fling reaches the column's top in CONCEAL mode; computeScroll then
     * holds the column at 0 and animates this view back toward 0 to unfold the profile.
     */
    private boolean pendingScrollToTop = false;

    /**
     * 16 design units in pixels; added to header and content height in the check that skips custom
     * touch handling, and the limit within which a folded column may start the refresh hold.
     */
    private short spacing;

    /**
     * Spinner timer while a refresh runs; while non-null it stops a CONCEAL drag from snapping
     * back to VISIBLE at the column's top and makes a strong upward fling call resetScrollDelayed.
     */
    private Timer timer;

    /**
     * Told when a released pull passes the refresh threshold or when enableElasticAfterLayout
     * fires.
     */
    private RefreshListener refreshListener;

    /**
     * When false, releasing a pull only springs the column back and no refresh starts;
     * resetScrollDelayed clears it and enableElasticAfterLayout sets it again.
     */
    private boolean elasticEnabled = true;

    /**
     * Theme color plus its brightened and darkened variants, used as the spinner's sweep-gradient
     * stops and recomputed by refreshThemeColors.
     */
    private int baseColor;
    private int midColor;
    private int highColor;

    /**
     * Spinner rotation in degrees, advanced by arcStep on the timer thread every 100 ms and
     * wrapped to 0 before reaching 360.
     */
    private short spinnerAngle = 0;

    /**
     * Built once on the first draw together with shadowRect from the headerHeight of that moment,
     * then reused.
     */
    private LinearGradient shadowGradient;

    /**
     * Cleared by setRefreshEnabled(false); a running spinner timer then stops on its next tick
     * without snapping back, and a pending resetScrollDelayed does nothing.
     */
    private boolean refreshEnabled = true;

    /**
     * Degrees between spinner spokes and the turn per timer tick; with the pull angle capped at
     * 360, at most 360 / 40 = 9 spokes are drawn.
     */
    private short arcStep = 40;

    /**
     * Paints the header shadow; created in initView, its shader is set on the first dispatchDraw.
     */
    private Paint shadowPaint;
    private Rect shadowRect;

    /**
     * Fold state of the profile block, which selects how drags and animations are routed; see
     * cellVisibleMode.
     */
    public static enum PersonalInfoCellVisibleMode {
        VISIBLE, CONCEAL
    }

    /**
     * All three constructors run the same initView, so inflated and code-created instances are
     * built the same way.
     */
    public HomepageFunctionScrollView(Context context) {
        super(context);
        initView();
    }

    public HomepageFunctionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomepageFunctionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Resolves theme colors, the resize helper, the Scroller and touch slop, then builds the
     * header before the column; buildPersonalInfo must run first because buildScrollContent places
     * the column at the headerHeight it measures.
     */
    private void initView() {
        this.setClickable(true);

        // The returned value is a color resource id here: it is resolved to a color and also
        // handed to ButtonDrawableFactory for the lighter and darker variants.
        int colorIndex = ThemeColorFontUtil.getInstance().getThemeColorValue();
        baseColor = this.getContext().getResources().getColor(colorIndex);

        ButtonDrawableFactory buttonFactory = new ButtonDrawableFactory(this.getContext(), colorIndex);
        midColor = buttonFactory.getBrightenedColor();
        highColor = buttonFactory.darken(30);

        // Reads a field named resizeUtil declared directly on the Context's class
        // (getDeclaredField does not search superclasses), so a host that has one shares it; any
        // failure, including a missing field or a value of another type, is swallowed and the
        // fallback below creates a new helper.
        try {
            Field mParent_Field = this.getContext().getClass().getDeclaredField("resizeUtil");
            if (mParent_Field != null) {
                mParent_Field.setAccessible(true);
                resizeUtil = (IPhone5ScreenResizeUtil) mParent_Field.get(this.getContext());
            }

        } catch (Exception exception) {
        }
        if (resizeUtil == null) {
            resizeUtil = new IPhone5ScreenResizeUtil(this.getContext());
        }

        spacing = (short) resizeUtil.getPxValue(16);

        // ReboundInterpolator shapes every animation this view starts with the shared Scroller.
        scroller = new Scroller(getContext(), new ReboundInterpolator());
        touchSlop = (short) ViewConfiguration.get(getContext()).getScaledTouchSlop();

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);

        // The column is added after the header and would draw over it; bringing the header's
        // wrapper to the front afterwards moves it last in the child order so it draws on top.
        buildPersonalInfo();
        buildScrollContent();

        ((View) personalInfoLayout.getParent()).bringToFront();
    }

    /**
     * Builds the header: the inflated profile block, a 1px white divider and a row of three
     * fixed-size cells each holding an icon and a label, then measures everything unconstrained to
     * set personalInfoHeight and headerHeight.
     */
    private void buildPersonalInfo() {
        ViewGroup.LayoutParams flp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setLayoutParams(flp);
        layout.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // 个人信息布局
        personalInfoLayout =
                        (RelativeLayout) layoutInflater.inflate(R.layout.fragment_homepagefunction_profile_layout,
                                        null);
        layout.addView(personalInfoLayout);

        // The wrapper is attached before its other children are added; the measure at the end
        // still sees all of them.
        addView(layout);

        // 分割線
        CommonGrayDividerWithMarginGap divider = new CommonGrayDividerWithMarginGap(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(getResources().getColor(R.color.white));
        layout.addView(divider);

        // Row width minus the two side paddings and the two 1px vertical dividers, split three
        // ways. Example: width 1080 and gap 30 give (1080 - 60 - 2) / 3 = 339.
        short cellWidth = (short) ((resizeUtil.getCurrentScreenWidth() - (resizeUtil.getCommonDividerGap() << 1) - 2) / 3);
        short cellHeight = (short) resizeUtil.getPxValue(70);

        LinearLayout activityLayout = new LinearLayout(this.getContext());
        activityLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        activityLayout.setBackgroundColor(getResources().getColor(R.color.white));
        activityLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        // 我的收藏
        favoriteCell = new CommonNotificationLinearLayout(this.getContext());
        LinearLayout.LayoutParams fcLLParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        favoriteCell.setLayoutParams(fcLLParams);
        // The three cells get distinct ids, so the one listener set in setCellClickListener can
        // tell them apart.
        favoriteCell.setId(R.id.action_favorite);
        favoriteCell.setGravity(Gravity.CENTER);

        activityLayout.addView(favoriteCell);

        CommonHomepageIconFontTextView favoriteCellFirst = new CommonHomepageIconFontTextView(this.getContext());

        LinearLayout.LayoutParams fcfLLViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fcfLLViewParams.setMargins(0, 0, resizeUtil.getPxValue(15), 0);
        favoriteCellFirst.setLayoutParams(fcfLLViewParams);
        favoriteCellFirst.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                        R.color.homepage_blue_icon_color, R.string.collect_icon);
        resizeUtil.adjustIconFontSize(favoriteCellFirst, 30);
        favoriteCell.addView(favoriteCellFirst);

        TextView favoriteCellSecond = new TextView(this.getContext());
        LinearLayout.LayoutParams fcsLLViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fcsLLViewParams.leftMargin = resizeUtil.getPxValue(15);
        fcsLLViewParams.rightMargin = resizeUtil.getPxValue(15);
        favoriteCellSecond.setLayoutParams(fcsLLViewParams);
        favoriteCellSecond.setText(getResources().getString(R.string.doc_center_tool_fav));
        // Label color follows press and focus state; see getClickedTextStateList.
        favoriteCellSecond.setTextColor(getClickedTextStateList());
        resizeUtil.setCommonContentTextSize(favoriteCellSecond);
        favoriteCell.addView(favoriteCellSecond);

        addVerticalDivider(activityLayout);

        // 待审中
        examineCell = new CommonNotificationLinearLayout(this.getContext());
        LinearLayout.LayoutParams ecLLParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        examineCell.setLayoutParams(ecLLParams);
        examineCell.setId(R.id.examine);
        examineCell.setGravity(Gravity.CENTER);
        activityLayout.addView(examineCell);

        CommonHomepageIconFontTextView examineCellFirst = new CommonHomepageIconFontTextView(this.getContext());

        LinearLayout.LayoutParams ecfLLViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

        ecfLLViewParams.setMargins(0, 0, resizeUtil.getPxValue(15), 0);
        examineCellFirst.setLayoutParams(ecfLLViewParams);
        examineCellFirst.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                        R.color.homepage_dark_orange_icon_color, R.string.check_icon);

        resizeUtil.adjustIconFontSize(examineCellFirst, 30);
        examineCell.addView(examineCellFirst);

        TextView examineCellSecond = new TextView(this.getContext());
        LinearLayout.LayoutParams ecsLLViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        examineCellSecond.setLayoutParams(ecsLLViewParams);
        resizeUtil.setCommonContentTextSize(examineCellSecond);
        examineCellSecond.setText(getResources().getString(R.string.check_title));
        examineCellSecond.setTextColor(getClickedTextStateList());
        examineCell.addView(examineCellSecond);

        addVerticalDivider(activityLayout);

        // 通知
        noticeCell = new CommonNotificationLinearLayout(this.getContext());
        LinearLayout.LayoutParams ncLLParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        noticeCell.setLayoutParams(ncLLParams);
        noticeCell.setId(R.id.noticelist);
        noticeCell.setGravity(Gravity.CENTER);

        activityLayout.addView(noticeCell);

        CommonHomepageIconFontTextView noticeCellFirst = new CommonHomepageIconFontTextView(this.getContext());
        LinearLayout.LayoutParams ncfLLViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        ncfLLViewParams.setMargins(0, 0, resizeUtil.getPxValue(15), 0);
        noticeCellFirst.setLayoutParams(ncfLLViewParams);
        noticeCellFirst.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                        R.color.homepage_red_icon_color, R.string.news_notification_icon);

        resizeUtil.adjustIconFontSize(noticeCellFirst, 30);
        noticeCell.addView(noticeCellFirst);

        TextView noticeCellSecond = new TextView(this.getContext());
        LinearLayout.LayoutParams ncsLLViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeCellSecond.setLayoutParams(ncsLLViewParams);
        resizeUtil.setCommonContentTextSize(noticeCellSecond);
        noticeCellSecond.setText(getResources().getString(R.string.title_homepage_news_notification));
        noticeCellSecond.setTextColor(getClickedTextStateList());
        noticeCell.addView(noticeCellSecond);

        layout.addView(activityLayout);

        // Sizes and margins are applied to the profile before it is measured, so the measured
        // heights include them.
        layoutPersonalInfo();

        // UNSPECIFIED specs let each view report its natural size before this view has been laid
        // out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        personalInfoLayout.measure(w, h);
        // The +1 counts the 1px divider under the profile, so folding by personalInfoHeight hides
        // both.
        personalInfoHeight = (short) (personalInfoLayout.getMeasuredHeight() + 1);

        layout.measure(w, h);

        headerHeight = (short) layout.getMeasuredHeight();
    }

    /**
     * Creates the scrolling column below the header and the four empty block containers that the
     * adapter setters later fill.
     */
    private void buildScrollContent() {
        scrollContent = new LinearLayout(this.getContext());

        ViewGroup.LayoutParams llp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollContent.setLayoutParams(llp);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout stacks children at its top, so the column is moved down by the header height
        // to start below it.
        scrollContent.setY(headerHeight);

        // Fixed 16-unit gap above the first block, the same height as the shadow strip drawn under
        // the header.
        View spaceFirst = new View(this.getContext());
        spaceFirst.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        resizeUtil.getPxValue(16)));
        scrollContent.addView(spaceFirst);

        buildUsageLayout();

        // 測試用功能列表
        buildTestAndUrlLayout();

        buildMiddleLayout();
        buildBottomLayout();

        this.addView(scrollContent);
    }

    /**
     * Each block container is an empty vertical LinearLayout; the matching adapter setter adds its
     * rows.
     */
    private void buildBottomLayout() {
        bottomFunctionLayout = new LinearLayout(this.getContext());
        ViewGroup.LayoutParams llp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomFunctionLayout.setLayoutParams(llp);
        bottomFunctionLayout.setOrientation(LinearLayout.VERTICAL);
        scrollContent.addView(bottomFunctionLayout);
    }

    private void buildTestAndUrlLayout() {
        testAndUrlLayout = new LinearLayout(this.getContext());

        ViewGroup.LayoutParams llp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        testAndUrlLayout.setLayoutParams(llp);
        testAndUrlLayout.setOrientation(LinearLayout.VERTICAL);

        scrollContent.addView(testAndUrlLayout);
    }

    private void buildUsageLayout() {
        usageFunctionLayout = new LinearLayout(this.getContext());

        ViewGroup.LayoutParams llp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        usageFunctionLayout.setLayoutParams(llp);
        usageFunctionLayout.setOrientation(LinearLayout.VERTICAL);

        scrollContent.addView(usageFunctionLayout);
    }

    private void buildMiddleLayout() {
        middleFunctionLayout = new LinearLayout(this.getContext());

        ViewGroup.LayoutParams llp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleFunctionLayout.setLayoutParams(llp);
        middleFunctionLayout.setOrientation(LinearLayout.VERTICAL);

        scrollContent.addView(middleFunctionLayout);
    }

    /**
     * Adds a 1px gray vertical separator with half the common gap above and below it.
     */
    private void addVerticalDivider(LinearLayout layout) {
        View divider = new View(this.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, resizeUtil.getCommonDividerGap() >> 1, 0, resizeUtil.getCommonDividerGap() >> 1);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

        layout.addView(divider);
    }

    /**
     * 設置收藏、待審與通知按鈕的點擊事件
     */
    public void setCellClickListener(OnClickListener listener) {
        // A null listener leaves the cells' current listeners in place.
        if (listener != null) {
            favoriteCell.setOnClickListener(listener);
            examineCell.setOnClickListener(listener);
            noticeCell.setOnClickListener(listener);

            // Forwards every touch on a cell to each child's onTouchEvent so the icon and label
            // follow the cell's pressed state; returning false lets the cell's own click handling
            // run as well.
            OnTouchListener buttonTouchListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                        ((ViewGroup) v).getChildAt(i).onTouchEvent(event);
                    }
                    return false;
                }
            };

            favoriteCell.setOnTouchListener(buttonTouchListener);
            examineCell.setOnTouchListener(buttonTouchListener);
            noticeCell.setOnTouchListener(buttonTouchListener);
        }
    }

    /**
     * Removes the test/url rows but leaves testAndUrlAdapter, testAndUrlViews and blockDivider as
     * they were.
     */
    public void clearTestAndUrlBlock() {
        if (testAndUrlLayout != null) {
            testAndUrlLayout.removeAllViews();
        }
    }

    /**
     * Sizes the inflated profile views from design units (a 140-unit square photo, icon and text
     * sizes, paddings and margins) and then derives nameTextMaxWidth.
     */
    private void layoutPersonalInfo() {
        short personalPhotoWH = (short) resizeUtil.getPxValue(140);

        // 用戶頭像
        ((RelativeLayout.LayoutParams) personalInfoLayout.findViewById(R.id.homepage_personal_photo).getLayoutParams()).width =
                        personalPhotoWH;
        ((RelativeLayout.LayoutParams) personalInfoLayout.findViewById(R.id.homepage_personal_photo).getLayoutParams()).height =
                        personalPhotoWH;

        ((RelativeLayout.LayoutParams) personalInfoLayout.findViewById(R.id.homepage_personal_photo).getLayoutParams()).topMargin =
                        resizeUtil.getCommonDividerGap() * 3 / 4;
        ((RelativeLayout.LayoutParams) personalInfoLayout.findViewById(R.id.homepage_personal_photo).getLayoutParams()).bottomMargin =
                        resizeUtil.getCommonDividerGap() * 3 / 4;

        ((CommonPhotoAutoChoiceUtil) personalInfoLayout.findViewById(R.id.homepage_personal_photo)).clearPadding();
        personalInfoLayout.findViewById(R.id.homepage_personal_photo).requestLayout();


        // 向右箭頭
        ThemeColorIconFont profileView = (ThemeColorIconFont) personalInfoLayout.findViewById(R.id.right_arrow);
        resizeUtil.adjustIconFontSize(profileView, 30);
        profileView.setText(R.string.common_right_arrow_icon);

        // 設置用戶資訊顯示布局（包括頭像、名字、公司、分類）左右兩邊的邊距
        personalInfoLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
        // A negative scroll shows the profile's content a quarter gap lower inside its own bounds.
        personalInfoLayout.scrollTo(0, -(resizeUtil.getCommonDividerGap() >> 2));

        TextView clientName = (TextView) personalInfoLayout.findViewById(R.id.client_name);
        resizeUtil.adjustTextSize(clientName, 30);
        // The casts here need the name's parent to sit in a LinearLayout that is a direct child of
        // the RelativeLayout profile; a different nesting throws ClassCastException.
        LinearLayout arrowParent = (LinearLayout) clientName.getParent().getParent();
        ((LinearLayout.LayoutParams) ((ViewGroup) clientName.getParent()).getLayoutParams()).bottomMargin =
                        resizeUtil.getPxValue(14);
        clientName.getParent().requestLayout();

        ((RelativeLayout.LayoutParams) arrowParent.getLayoutParams()).leftMargin = (resizeUtil.getCommonDividerGap());
        ((RelativeLayout.LayoutParams) arrowParent.getLayoutParams()).rightMargin = (resizeUtil.getCommonDividerGap());
        arrowParent.requestLayout();

        TextView clientCategory = (TextView) personalInfoLayout.findViewById(R.id.client_category);
        resizeUtil.adjustTextSize(clientCategory, 14);
        clientCategory.setPadding(resizeUtil.getPxValue(10), resizeUtil.getPxValue(2), resizeUtil.getPxValue(10),
                        resizeUtil.getPxValue(2));
        ((LinearLayout.LayoutParams) clientCategory.getLayoutParams()).leftMargin = (resizeUtil.getCommonDividerGap());

        TextView companyName = (TextView) personalInfoLayout.findViewById(R.id.company_name);
        resizeUtil.setCommonTitleTextSize(companyName);
        ((LinearLayout.LayoutParams) companyName.getLayoutParams()).topMargin = (resizeUtil.getPxValue(14));

        // Screen width minus the photo and four gaps. Example: 1080 - 140 - 4 * 30 = 820 when
        // those are the pixel values.
        nameTextMaxWidth = (short) (resizeUtil.getCurrentScreenWidth() - personalPhotoWH - resizeUtil.getCommonDividerGap() * 4);
    }

    public HomepageGridAdapter getCommonHomepageTestAndUrlAdapter() {
        return testAndUrlAdapter;
    }

    /**
     * Builds two-item rows from the adapter into the test/url block, closes them with a shadow
     * divider, fixes the block's height to its measured value and recomputes contentHeight;
     * exceptions are swallowed, keeping whatever was built so far. Existing rows are not removed
     * here, so clearTestAndUrlBlock comes first when rebuilding.
     */
    public void setCommonTestAndUrlBlockAdapter(HomepageGridAdapter adapter) {
        try {
            if (adapter != null && testAndUrlLayout != null) {

                short itemWH = (short) resizeUtil.getPxValue(120);
                testAndUrlViews = new View[adapter.getCount()];

                // Horizontal dividers follow the first count / 2 rows. Example: 5 items make rows
                // at indices 0, 2 and 4 with middle 2, so the third row gets none; 4 items make
                // two rows and both get one.
                short middle = (short) (adapter.getCount() / 2);
                short count = 0;
                LinearLayout currentLayout = null;
                for (int j = 0; j < adapter.getCount(); j++) {
                    // An even index opens a new row; an odd index first adds a vertical separator
                    // to the current row, which is never null here because index 0 always opens
                    // the first row.
                    if (j % 2 == 0) {
                        currentLayout = new LinearLayout(this.getContext());
                        currentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams llp =
                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWH);
                        currentLayout.setLayoutParams(llp);
                        currentLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                                        0);
                        currentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        testAndUrlLayout.addView(currentLayout);

                        if (count < middle) {
                            CommonGrayDividerWithMarginGap lastDivider = new CommonGrayDividerWithMarginGap(getContext());
                            lastDivider.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            lastDivider.setBackgroundColor(getResources().getColor(R.color.white));
                            testAndUrlLayout.addView(lastDivider);
                            count++;
                        }

                    } else {
                        View divider = new View(this.getContext());
                        // Separator height is the row height minus twice the common gap.
                        LinearLayout.LayoutParams lp =
                                        new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap()
                                                        << 1));
                        divider.setLayoutParams(lp);
                        divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                        currentLayout.addView(divider);
                    }

                    testAndUrlViews[j] = adapter.getView(j, null, currentLayout);
                    currentLayout.addView(testAndUrlViews[j]);
                }

                // An odd count leaves the last row with one item, so a trailing separator is added
                // after it.
                if (adapter.getCount() % 2 == 1) {
                    View divider = new View(this.getContext());
                    LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                    currentLayout.addView(divider);
                }


                if (adapter.getCount() > 0) {
                    blockDivider = new CommonShadowBlockThickDivider(getContext());
                    LinearLayout.LayoutParams dividerParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    resizeUtil.getPxValue(16));
                    blockDivider.setLayoutParams(dividerParams);
                    testAndUrlLayout.addView(blockDivider);

                    testAndUrlLayout.requestLayout();

                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                    // Measured unconstrained, then the measured height is written into the block's
                    // layout params, fixing its height.
                    testAndUrlLayout.measure(w, h);

                    ((LinearLayout.LayoutParams) testAndUrlLayout.getLayoutParams()).height =
                                    testAndUrlLayout.getMeasuredHeight();
                    testAndUrlLayout.requestLayout();


                    scrollContent.measure(w, h);
                    // contentHeight never drops below the folded visible height. Example: view
                    // height 1800, header 500 and personalInfoHeight 300 give a floor of 1600, so
                    // a 1200-px column still gets 1600.
                    contentHeight =
                                    scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                                    : getHeight() - headerHeight
                                                                    + personalInfoHeight;
                }

                testAndUrlAdapter = adapter;
            }

            // Runs even for a null adapter, so contentHeight is refreshed from the current column.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            scrollContent.measure(w, h);
            contentHeight =
                            scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                            : getHeight() - headerHeight + personalInfoHeight;
        } catch (Exception e) {
        }
    }

    /**
     * Appends new items to the existing adapter and builds views only for the appended indices,
     * pairing rows by absolute index, then moves the shadow divider to the end and remeasures.
     * Does nothing unless setCommonTestAndUrlBlockAdapter already set the adapter and views.
     */
    public void appendTestAndUrlBlocks(ResponseHomePageCommonFunctionBlock[] newDataArray) {
        if (newDataArray != null && newDataArray.length > 0 && testAndUrlViews != null && testAndUrlAdapter != null) {
            testAndUrlAdapter.appendBlocks(newDataArray);

            // Counts are held as short, so they wrap above 32767.
            final short oldCount = (short) testAndUrlViews.length;
            final short newCount = (short) (newDataArray.length + oldCount);
            final View[] oldTestAndUrlViews = testAndUrlViews;

            testAndUrlViews = new View[newCount];

            for (int i = 0; i < oldCount; i++) {
                testAndUrlViews[i] = oldTestAndUrlViews[i];
            }

            LinearLayout currentLayout = null;
            short itemWH = (short) resizeUtil.getPxValue(120);

            short count = 0;
            // Example: 3 old and 4 new items give newCount 7 and middle 4 / 2 - 1 = 1 horizontal
            // divider among the new rows.
            short middle = (short) ((newCount - oldCount) / 2 - 1);

            // 舊的最後一行已帶有分隔線，接續的第一個項目不再添加
            boolean skipDivider = false;
            // With an odd old count the last row has room for one more item; that row becomes
            // current and a horizontal divider is added to the block.
            if (oldCount % 2 == 1) {
                currentLayout = (LinearLayout) testAndUrlViews[oldCount - 1].getParent();

                CommonGrayDividerWithMarginGap middleDivider = new CommonGrayDividerWithMarginGap(getContext());
                middleDivider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                middleDivider.setBackgroundColor(getResources().getColor(R.color.white));
                testAndUrlLayout.addView(middleDivider);
                skipDivider = true;
            }

            // The parity of the absolute index decides rows, so index oldCount fills the odd old
            // row when oldCount is odd.
            for (int i = oldCount; i < testAndUrlAdapter.getCount(); i++) {
                if (i % 2 == 0) {
                    currentLayout = new LinearLayout(this.getContext());
                    LinearLayout.LayoutParams llp =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWH);
                    currentLayout.setLayoutParams(llp);
                    currentLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                    currentLayout.setGravity(Gravity.CENTER_VERTICAL);
                    currentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    testAndUrlLayout.addView(currentLayout);

                    if (count < middle) {
                        CommonGrayDividerWithMarginGap middleDivider = new CommonGrayDividerWithMarginGap(getContext());
                        middleDivider.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        middleDivider.setBackgroundColor(getResources().getColor(R.color.white));
                        testAndUrlLayout.addView(middleDivider);
                        count++;
                    }
                } else if (!skipDivider) {
                    View divider = new View(this.getContext());
                    LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                    currentLayout.addView(divider);
                } else {
                    // Clearing the flag makes later odd indices add their separators again.
                    skipDivider = false;
                }
                testAndUrlViews[i] = testAndUrlAdapter.getView(i, null, currentLayout);
                currentLayout.addView(testAndUrlViews[i]);

            }

            if (testAndUrlAdapter.getCount() % 2 == 1) {
                View divider = new View(this.getContext());
                LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                currentLayout.addView(divider);
            }

            // Re-adding blockDivider puts it after the newly added rows.
            if (testAndUrlAdapter.getCount() > 0) {
                if (blockDivider == null) {
                    blockDivider = new CommonShadowBlockThickDivider(getContext());
                    LinearLayout.LayoutParams dividerParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    resizeUtil.getPxValue(16));
                    blockDivider.setLayoutParams(dividerParams);
                    testAndUrlLayout.addView(blockDivider);
                } else {
                    testAndUrlLayout.removeView(blockDivider);
                    testAndUrlLayout.addView(blockDivider);
                }
            }

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            testAndUrlLayout.measure(w, h);

            ((LinearLayout.LayoutParams) testAndUrlLayout.getLayoutParams()).height =
                            testAndUrlLayout.getMeasuredHeight();
            testAndUrlLayout.requestLayout();

            scrollContent.measure(w, h);
            contentHeight =
                            scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                            : getHeight() - headerHeight
                                                            + personalInfoHeight;
        }
    }

    /**
     * 常用功能區塊的adapter
     */
    public void setCommonUsageFunctionAdapter(HomepageFunctionAdapter adapter) {
        // Lays out usage items four per row in rows sized by their items, with no vertical
        // separators, then adds a shadow divider and recomputes contentHeight; exceptions are
        // swallowed.
        try {
            if (adapter != null && usageFunctionLayout != null) {
                // Horizontal dividers follow the first count / 4 rows. Example: 10 items make rows
                // at indices 0, 4 and 8 with middle 2, so the third row gets none.
                int middle = adapter.getCount() / 4;
                int count = 0;

                LinearLayout currentLayout = null;

                usageFunctionViews = new View[adapter.getCount()];

                for (int j = 0; j < adapter.getCount(); j++) {
                    if (j % 4 == 0) {
                        currentLayout = new LinearLayout(this.getContext());
                        ViewGroup.LayoutParams llp =
                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        currentLayout.setLayoutParams(llp);
                        currentLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                                        0);
                        currentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        usageFunctionLayout.addView(currentLayout);

                        if (count < middle) {
                            CommonGrayDividerWithMarginGap lastDivider = new CommonGrayDividerWithMarginGap(getContext());
                            lastDivider.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            lastDivider.setBackgroundColor(getResources().getColor(R.color.white));
                            usageFunctionLayout.addView(lastDivider);
                            count++;
                        }

                    }
                    currentLayout.addView(adapter.getView(j, usageFunctionViews[j], currentLayout));
                }

                // Only a non-empty adapter gets the closing shadow divider.
                if (adapter.getCount() > 0) {
                    CommonShadowBlockThickDivider blockDivider2 = new CommonShadowBlockThickDivider(getContext());
                    LinearLayout.LayoutParams dividerParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    resizeUtil.getPxValue(16));
                    blockDivider2.setLayoutParams(dividerParams);
                    usageFunctionLayout.addView(blockDivider2);

                    usageFunctionLayout.requestLayout();
                }
            }

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            scrollContent.measure(w, h);
            contentHeight =
                            scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                            : getHeight() - headerHeight + personalInfoHeight;
        } catch (Exception e) {
        }
    }

    /**
     * 底部功能區塊的adapter
     */
    public void setHomepageBottomFunctionAdapter(HomepageShortcutAdapter adapter) {
        // Rebuilds the bottom block on each call: resets a height fixed by an earlier call,
        // removes all rows, then builds two-item rows with no closing shadow divider; exceptions
        // are swallowed.
        try {
            if (adapter != null && bottomFunctionLayout != null) {

                // An earlier call fixed the block's height; putting it back to WRAP_CONTENT lets
                // the column measurement below use the new rows' height.
                if (bottomFunctionViews != null) {
                    bottomFunctionViews = null;

                    ((LinearLayout.LayoutParams) bottomFunctionLayout.getLayoutParams()).height =
                                    LayoutParams.WRAP_CONTENT;
                    bottomFunctionLayout.requestLayout();
                }
                bottomFunctionLayout.removeAllViews();

                short itemWH = (short) resizeUtil.getPxValue(120);
                bottomFunctionViews = new View[adapter.getCount()];

                short middle = (short) (adapter.getCount() / 2);
                short count = 0;

                LinearLayout currentLayout = null;
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (j % 2 == 0) {
                        currentLayout = new LinearLayout(this.getContext());
                        currentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams llp =
                                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWH);
                        currentLayout.setLayoutParams(llp);
                        currentLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                                        0);
                        currentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        bottomFunctionLayout.addView(currentLayout);

                        if (count < middle) {
                            CommonGrayDividerWithMarginGap lastDivider = new CommonGrayDividerWithMarginGap(getContext());
                            lastDivider.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            lastDivider.setBackgroundColor(getResources().getColor(R.color.white));
                            bottomFunctionLayout.addView(lastDivider);
                            count++;
                        }

                    } else {
                        View divider = new View(this.getContext());
                        LinearLayout.LayoutParams lp =
                                        new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap()
                                                        << 1));
                        divider.setLayoutParams(lp);
                        divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                        currentLayout.addView(divider);
                    }

                    bottomFunctionViews[j] = adapter.getView(j, null, currentLayout);
                    currentLayout.addView(bottomFunctionViews[j]);
                }

                if (adapter.getCount() % 2 == 1) {
                    View divider = new View(this.getContext());
                    LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                    currentLayout.addView(divider);
                }
            }

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The column is measured first, then the block's own measured height is written into
            // its params.
            scrollContent.measure(w, h);
            bottomFunctionLayout.measure(w, h);
            ((LinearLayout.LayoutParams) bottomFunctionLayout.getLayoutParams()).height =
                            bottomFunctionLayout.getMeasuredHeight();
            bottomFunctionLayout.requestLayout();

            contentHeight =
                            scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                            : getHeight() - headerHeight
                                                            + personalInfoHeight;
        } catch (Exception e) {
        }
    }

    /**
     * 中間功能區塊的adapter
     */
    public void setHomepageMiddleFunctionAdapter(HomepageSecondaryAdapter adapter) {
        // Builds two-item rows into the middle block plus a closing shadow divider; there is no
        // try block here, so exceptions reach the caller, and rows from an earlier call are kept.
        if (adapter != null && middleFunctionLayout != null) {

            short itemWH = (short) resizeUtil.getPxValue(120);
            middleFunctionViews = new View[adapter.getCount()];

            short middle = (short) (adapter.getCount() / 2);
            short count = 0;

            LinearLayout currentLayout = null;
            for (int j = 0; j < adapter.getCount(); j++) {
                if (j % 2 == 0) {
                    currentLayout = new LinearLayout(this.getContext());
                    currentLayout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams llp =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWH);
                    currentLayout.setLayoutParams(llp);
                    currentLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
                    currentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    middleFunctionLayout.addView(currentLayout);

                    if (count < middle) {
                        CommonGrayDividerWithMarginGap lastDivider = new CommonGrayDividerWithMarginGap(getContext());
                        lastDivider.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        lastDivider.setBackgroundColor(getResources().getColor(R.color.white));
                        middleFunctionLayout.addView(lastDivider);
                        count++;
                    }

                } else {
                    View divider = new View(this.getContext());
                    LinearLayout.LayoutParams lp =
                                    new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                    currentLayout.addView(divider);
                }

                middleFunctionViews[j] = adapter.getView(j, null, currentLayout);
                currentLayout.addView(middleFunctionViews[j]);
            }

            if (adapter.getCount() % 2 == 1) {
                View divider = new View(this.getContext());
                LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(1, itemWH - (resizeUtil.getCommonDividerGap() << 1));
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));

                currentLayout.addView(divider);
            }

            if (adapter.getCount() > 0) {
                CommonShadowBlockThickDivider blockDivider2 = new CommonShadowBlockThickDivider(getContext());
                LinearLayout.LayoutParams dividerParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                resizeUtil.getPxValue(16));
                blockDivider2.setLayoutParams(dividerParams);
                middleFunctionLayout.addView(blockDivider2);
            }
        }

        // Runs even for a null adapter; it fixes the middle block's height to its measured value
        // and recomputes contentHeight.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        scrollContent.measure(w, h);

        middleFunctionLayout.measure(w, h);
        ((LinearLayout.LayoutParams) middleFunctionLayout.getLayoutParams()).height =
                        middleFunctionLayout.getMeasuredHeight();
        middleFunctionLayout.requestLayout();

        contentHeight =
                        scrollContent.getMeasuredHeight() > getHeight() - headerHeight + personalInfoHeight ? scrollContent.getMeasuredHeight()
                                        : getHeight() - headerHeight
                                                        + personalInfoHeight;
    }

    /**
     * 更新待審與通知件數
     */
    public void updateRemindCounts(RemindItem remindItem) {
        // A null item leaves both counts unchanged; the favorite cell gets no count here.
        if (remindItem != null) {
            examineCell.setCount(remindItem.getCheckAttCnt());
            noticeCell.setCount(remindItem.getNewsAttCnt());
        }
    }

    public View getPersonalInfoLayout() {
        return personalInfoLayout;
    }

    /**
     * Recomputes the three spinner colors from the current theme and redraws the category label.
     */
    public void refreshThemeColors() {
        int colorIndex = ThemeColorFontUtil.getInstance().getThemeColorValue();
        baseColor = this.getContext().getResources().getColor(colorIndex);

        ButtonDrawableFactory buttonFactory = new ButtonDrawableFactory(this.getContext(), colorIndex);
        midColor = buttonFactory.getBrightenedColor();
        highColor = buttonFactory.darken(30);

        // 设置用户类别背景
        if (personalInfoLayout != null) {
            personalInfoLayout.findViewById(R.id.client_category).invalidate();
        }
    }

    /**
     * Fills photo, name, category and company, then shrinks all three text sizes by one factor
     * when the name block plus the arrow would exceed nameTextMaxWidth. Does nothing before the
     * header exists.
     */
    public void bindPersonalInfo(String imageUrl, String name, String category, String company) {
        if (personalInfoLayout == null) {
            return;
        }

        ((CommonPhotoAutoChoiceUtil) personalInfoLayout.findViewById(R.id.homepage_personal_photo))
                        .showPhotoOrPlaceholder(imageUrl, name);

        TextView nameView = (TextView) personalInfoLayout.findViewById(R.id.client_name);
        TextView categoryView = (TextView) personalInfoLayout.findViewById(R.id.client_category);
        TextView companyView = (TextView) personalInfoLayout.findViewById(R.id.company_name);

        nameView.setText(name);
        categoryView.setText(category);
        companyView.setText(company);

        View rightItem = personalInfoLayout.findViewById(R.id.right_arrow);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // The name's grandparent is the block containing the name row; measured unconstrained, it
        // reports the width its text wants.
        ViewGroup leftItem = (ViewGroup) nameView.getParent().getParent();
        leftItem.measure(w, h);
        short leftItemWidth = (short) (leftItem.getMeasuredWidth());

        rightItem.measure(w, h);

        short maxWidth = (short) (nameTextMaxWidth - rightItem.getMeasuredWidth());
        if (leftItemWidth > maxWidth) {
            // The factor keeps a 10% margin. Example: maxWidth 600 and block width 800 give 600 *
            // 0.9 / 800 = 0.675, so 30-px text becomes 20.25 px.
            float realWidth = maxWidth * 0.9f / leftItemWidth;

            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameView.getTextSize() * realWidth);
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryView.getTextSize() * realWidth);
            companyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, companyView.getTextSize() * realWidth);
        }
    }

    /**
     * Called by the framework while drawing; while the Scroller runs it applies the current Y to
     * the layer the mode and flags select and requests another frame, and when it stops it clears
     * the flags of the finished animation.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            switch (cellVisibleMode) {
                case VISIBLE:
                    // Reaching the full fold switches to CONCEAL; that frame's Scroller value is
                    // not applied, and later frames go through the CONCEAL branch.
                    if (getScrollY() == personalInfoHeight) {
                        cellVisibleMode = PersonalInfoCellVisibleMode.CONCEAL;
                    } else {
                        // A pull or its spring-back moves the column; any other animation folds or
                        // unfolds the profile.
                        if (pullingFromTop) {
                            if (scrollContent != null) {
                                scrollContent.scrollTo(0, scroller.getCurrY());
                            } else {
                                scrollTo(0, scroller.getCurrY());
                            }
                        } else {
                            scrollTo(0, scroller.getCurrY());
                        }
                    }
                    break;

                case CONCEAL:
                    // A fling, settle or post-refresh spring-back of the column.
                    if (autoScrolling || snappingBack) {
                        scrollContent.scrollTo(0, scroller.getCurrY());
                    } else {
                        // Unfold after a downward fling reached the column's top: the column is
                        // held at 0 and this view follows the Scroller; once the fold leaves
                        // personalInfoHeight the mode returns to VISIBLE.
                        if (pendingScrollToTop) {
                            if (scrollContent.getScrollY() != 0) {
                                scrollContent.scrollTo(0, 0);
                            }
                            scrollTo(0, scroller.getCurrY());
                            if (getScrollY() != personalInfoHeight) {
                                cellVisibleMode = PersonalInfoCellVisibleMode.VISIBLE;
                            }
                        }
                    }
                    break;
            }

            // postInvalidate keeps computeScroll being called each frame until computeScrollOffset
            // returns false.
            postInvalidate();
        } else {
            // pullingFromTop stays set while the column is still above its top, as during a
            // refresh hold.
            if (scrollContent.getScrollY() >= 0) {
                pullingFromTop = false;
            }
            autoScrolling = false;
        }
    }

    /**
     * Draws the children, then a fading shadow strip under the header and, while the column is
     * pulled down far enough, the refresh spinner.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (shadowPaint != null) {
            // Shadow geometry and shader are built on the first draw, once resizeUtil and
            // headerHeight exist, and then reused; the strip spans the screen width.
            if (shadowRect == null || shadowGradient == null) {
                short shadowHeight = (short) resizeUtil.getPxValue(16);

                shadowRect = new Rect(0, headerHeight, resizeUtil.getCurrentScreenWidth(), headerHeight + shadowHeight);


                // Gray fading from opaque at the header edge to transparent at 60% of the strip;
                // CLAMP holds the end colors outside that range.
                shadowGradient =
                                new LinearGradient(0, headerHeight, 0, headerHeight + shadowHeight, new int[] {
                                                0xFFAAAAAA, 0x50AAAAAA, 0x00AAAAAA}, new float[] {0, 0.3f, 0.6f},
                                                Shader.TileMode.CLAMP);


                shadowPaint.setShader(shadowGradient);
            }

            canvas.drawRect(shadowRect, shadowPaint);
        }

        // 下拉超過一定距離時繪製刷新指示
        short overHeight = (short) resizeUtil.getPxValue(50);
        // The spinner only appears once the column is pulled down by more than overHeight (50
        // units).
        if (-scrollContent.getScrollY() > overHeight) {
            canvas.save();

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            short viewPortHeight = (short) resizeUtil.getPxValue(20);
            // Integer division: a 20-px viewport gives a 4-px stroke.
            paint.setStrokeWidth(viewPortHeight / 5);

            // The pull beyond overHeight, as a share of 2 * overHeight + viewPortHeight, in
            // degrees. Example with 50 and 20 px: a 110-px pull gives 360 * 60 / 120 = 180, so
            // spokes for i = 0 to 4 (0 to 160 degrees past the first) are drawn.
            float pullAngle = -(360 * (scrollContent.getScrollY() + overHeight)) / (float) ((overHeight << 1) + viewPortHeight);
            if (pullAngle > 360) {
                pullAngle = 360;
            }

            // The first spoke points straight up: y is reduced by sin, so 90 degrees lies above
            // the centre and each step turns counter-clockwise on screen.
            short currentAngle = 90;

            // Centre is mid-width, overHeight below the header plus half the viewport.
            float x = getWidth() >> 1;
            float y = headerHeight + overHeight + viewPortHeight / 2.0f;

            // Rotating the canvas by spinnerAngle turns the whole spoke set as the timer advances
            // it; restore undoes the rotation.
            canvas.rotate(spinnerAngle, x, y);
            SweepGradient shader =
                            new SweepGradient(x, y,
                                            new int[] {baseColor, baseColor, midColor, baseColor, highColor},
                                            new float[] {0, 0.4f, 0.5f, 0.9f, 1});
            paint.setShader(shader);

            int i = 0;
            while (i * arcStep < pullAngle) {
                Path path = new Path();
                double radians = currentAngle * Math.PI / 180;
                // Each spoke is a radial line from viewPortHeight out to 0.4 of it in.
                path.moveTo((float) Math.cos(radians) * viewPortHeight + x,
                                y - (float) Math.sin(radians) * viewPortHeight);
                float innerRadius = 0.4f * viewPortHeight;
                path.lineTo((float) Math.cos(radians) * innerRadius + x,
                                y - innerRadius * (float) Math.sin(radians));
                canvas.drawPath(path, paint);
                currentAngle += arcStep;
                i++;
            }

            canvas.restore();
        }
    }

    /**
     * Takes MOVE events away from the children during a drag or an automatic scroll; every other
     * action uses the default decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || autoScrolling) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Scrolling is driven here in dispatch, so it sees each event before any child can consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Custom scrolling is skipped while header, spacing and contentHeight together fit in the
        // view, for example while contentHeight is still 0 and the header fits.
        if (headerHeight + spacing + contentHeight < getHeight()) {
            return super.dispatchTouchEvent(event);
        }

        float endY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                snappingBack = false;
                pendingScrollToTop = false;

                // Touching during an animation stops it and counts as a drag at once, so the
                // finger takes over without waiting for the slop.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                }
                lastTouchY = event.getRawY();
                // The tracker only gets the DOWN when a new one is obtained here.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(lastTouchY - event.getRawY()) > touchSlop) {
                    dragging = true;
                }

                if (dragging) {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }

                    endY = event.getRawY();

                    // Finger moving down, or profile not fully folded: this branch moves the fold
                    // or pulls the column. Otherwise the view is folded with the finger moving up,
                    // and the column scrolls.
                    if (getScrollY() < personalInfoHeight || endY > lastTouchY) {

                        // Fold after this step; past personalInfoHeight it is clamped so the
                        // header never folds beyond the profile.
                        float scrollToOffset = getScrollY() + lastTouchY - endY;
                        if (scrollToOffset > personalInfoHeight) {
                            scrollTo(0, personalInfoHeight);
                        } else {


                            // Pull-to-refresh starts only from an unfolded view (outer scroll 0)
                            // with the finger moving down, or continues a pull already under way;
                            // every other case is routed by mode.
                            if (getScrollY() != 0 || ((endY <= lastTouchY) && (pullingFromTop == false))) {


                                switch (cellVisibleMode) {
                                    case VISIBLE:
                                        // While the column is still pulled down, moving up first
                                        // shrinks the pull before the fold moves.
                                        if (scrollContent.getScrollY() < 0) {
                                            scrollContent.scrollBy(0, (int) (lastTouchY - endY));
                                            pullingFromTop = true;
                                        } else {
                                            // A positive column scroll is reset to 0 before the
                                            // fold moves by the finger delta.
                                            if (scrollContent.getScrollY() != 0) {
                                                scrollContent.scrollTo(0, 0);
                                            }

                                            float scrollBy = (lastTouchY - endY);
                                            scrollBy(0, (int) scrollBy);
                                            pullingFromTop = false;
                                        }

                                        invalidate();
                                        break;

                                    case CONCEAL:
                                        scrollContent.scrollBy(0, (int) (lastTouchY - endY));
                                        // Scrolling the column back to its top returns to VISIBLE,
                                        // unless a refresh timer exists.
                                        if (scrollContent.getScrollY() <= 0 && timer == null) {
                                            scrollContent.scrollTo(0, 0);
                                            cellVisibleMode = PersonalInfoCellVisibleMode.VISIBLE;
                                        }
                                        break;
                                }

                            } else {
                                // Pull-to-refresh: the column follows the finger below its top,
                                // going negative.
                                scrollContent.scrollBy(0, (int) (lastTouchY - endY));
                                pullingFromTop = true;
                            }
                        }


                        // Any fold short of personalInfoHeight means the profile shows, so the
                        // mode is VISIBLE.
                        if (getScrollY() != personalInfoHeight) {
                            cellVisibleMode = PersonalInfoCellVisibleMode.VISIBLE;
                        }

                    } else {
                        switch (cellVisibleMode) {
                            case VISIBLE:
                                // The first upward step while fully folded only makes the fold
                                // exact and switches to CONCEAL; the column starts scrolling on
                                // the next step.
                                if (getScrollY() != personalInfoHeight) {
                                    scrollTo(0, personalInfoHeight);
                                    invalidate();
                                }
                                cellVisibleMode = PersonalInfoCellVisibleMode.CONCEAL;
                                break;

                            case CONCEAL:
                                scrollContent.scrollBy(0, (int) (lastTouchY - endY));
                                if (scrollContent.getScrollY() != 0) {
                                    pullingFromTop = false;
                                }
                                break;
                        }
                    }

                    // lastTouchY only advances once a drag is recognised, so the slop check
                    // measures from the DOWN position.
                    lastTouchY = endY;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                autoScrolling = false;
                float velocity = 0;
                if (velocityTracker != null) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed;
                    // negative means an upward fling.
                    velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext())
                                    .getScaledMaximumFlingVelocity());

                    velocity = velocityTracker.getYVelocity();
                    // Recycled and cleared so the next DOWN obtains a fresh tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;

                }

                // Fold pulled below 0: spring back over |scrollY| / height * 1500 ms. Example:
                // -200 in a 1600-px view gives 187 ms.
                if (getScrollY() < 0) {
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
                                    (int) (Math.abs(((float) getScrollY()) / getHeight()) * 1500));
                    postInvalidate();

                } else if (getScrollY() == 0) {
                    if (pullingFromTop && scrollContent.getScrollY() != 0) {
                        // With elastic off, a released pull always springs back and no refresh
                        // starts.
                        if (!elasticEnabled) {
                            scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                            (int) (Math.abs(((float) scrollContent.getScrollY())
                                                            / scrollContent.getHeight()) * 1500));
                        } else {
                            short overHeight = (short) resizeUtil.getPxValue(40);
                            short viewportHeight = (short) resizeUtil.getPxValue(30);

                            // Refresh threshold: a pull longer than 3 * 40 + 30 units (150 px at
                            // one pixel per unit) starts the refresh; a shorter one springs back.
                            if (-scrollContent.getScrollY() > (overHeight * 3) + viewportHeight) {
                                startRefreshTimer();
                            } else {
                                scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                                (int) (Math.abs(((float) scrollContent.getScrollY())
                                                                / scrollContent.getHeight()) * 1500));
                            }
                        }
                        invalidate();

                    } else if (scrollContent.getScrollY() >= contentHeight - (getHeight() - headerHeight + getScrollY())) {
                        if (!elasticEnabled) {
                            // Signed distance to the bottom limit: contentHeight minus column
                            // scroll minus visible height. Example: 3000 - 1500 - 1400 = 100,
                            // animated over 100 * 1000 / 3000 = 33 ms.
                            int diffY =
                                            contentHeight - scrollContent.getScrollY()
                                                            - (getHeight() - headerHeight + getScrollY());
                            scroller.startScroll(0, scrollContent.getScrollY(), 0, diffY, (int) Math.abs(diffY * 1000
                                            / (float) contentHeight));
                            autoScrolling = true;
                        } else {
                            short overHeight = (short) resizeUtil.getPxValue(40);
                            short viewportHeight = (short) resizeUtil.getPxValue(30);

                            if (-scrollContent.getScrollY() > (overHeight * 3) + viewportHeight) {
                                startRefreshTimer();
                            } else {
                                int diffY =
                                                contentHeight - scrollContent.getScrollY()
                                                                - (getHeight() - headerHeight + getScrollY());
                                scroller.startScroll(0, scrollContent.getScrollY(), 0, diffY, (int) Math.abs(diffY
                                                * 1000 / (float) contentHeight));
                                autoScrolling = true;
                            }
                        }
                        invalidate();
                    }
                } else {
                    // velocity / 10 serves as a fling distance in pixels. Duration works out to
                    // contentHeight * 1200 / velocity, capped at 1200 ms; example: 3000 and -6000
                    // give 600 ms. A zero velocity divides by 0.0f, giving infinity, which the int
                    // cast turns into Integer.MAX_VALUE and the cap into 1200.
                    float scaledVelocity = velocity / 10;
                    int duration = (int) Math.abs(contentHeight * 1200 / (10 * scaledVelocity));
                    if (duration >= 1200) {
                        duration = 1200;
                    }
                    final int flingDuration = duration;
                    switch (cellVisibleMode) {
                        case VISIBLE:
                            if (pullingFromTop) {
                                if (!elasticEnabled) {
                                    scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                                    (int) (Math.abs(((float) scrollContent.getScrollY())
                                                                    / scrollContent.getHeight()) * 1500));
                                } else {
                                    short overHeight = (short) resizeUtil.getPxValue(40);
                                    short viewportHeight = (short) resizeUtil.getPxValue(30);

                                    if (-scrollContent.getScrollY() > (overHeight * 3) + viewportHeight) {
                                        startRefreshTimer();
                                    } else {
                                        scroller.startScroll(0, scrollContent.getScrollY(), 0,
                                                        -scrollContent.getScrollY(),
                                                        (int) (Math.abs(((float) scrollContent.getScrollY())
                                                                        / scrollContent.getHeight()) * 1500));
                                    }
                                }
                                invalidate();
                            } else if (scaledVelocity < -(personalInfoHeight - getScrollY())) {

                                // Upward fling stronger than the fold still left: with a refresh
                                // timer running only resetScrollDelayed is scheduled; otherwise
                                // the profile folds first and the column is flung afterwards.
                                if (timer != null) {
                                    resetScrollDelayed();

                                } else {
                                    // Fold time is the remaining fold's share of
                                    // personalInfoHeight times 600 ms. Example: height 300 and
                                    // fold 100 give 200 / 300 * 600 = 400 ms.
                                    final int duration2 =
                                                    (int) (Math
                                                                    .abs((personalInfoHeight - getScrollY())
                                                                                    / (float) personalInfoHeight) * 600);
                                    scroller.startScroll(0, getScrollY(), 0, personalInfoHeight - getScrollY(),
                                                    duration2);
                                    invalidate();
                                    // dy becomes the smaller of the column's remaining room and
                                    // the fling distance minus personalInfoHeight. Example: scaled
                                    // velocity -800, height 300 and room 2000 give dy 500.
                                    int dy = contentHeight - scrollContent.getScrollY();
                                    dy -= getHeight() - headerHeight + personalInfoHeight;
                                    if (!(-scaledVelocity - personalInfoHeight > dy)) {
                                        dy = (int) (-scaledVelocity - personalInfoHeight);
                                    }
                                    if (dy > 0) {
                                        final int dyFinal = dy;
                                        // After the fold animation's time plus 1 ms it is cut
                                        // short, the fold pinned at full and the column fling
                                        // started with autoScrolling; the next frame switches to
                                        // CONCEAL and then moves the column.
                                        postOnAnimationDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scroller.abortAnimation();
                                                scrollTo(0, personalInfoHeight);

                                                autoScrolling = true;
                                                scroller.startScroll(0, scrollContent.getScrollY(), 0, dyFinal,
                                                                flingDuration);
                                                invalidate();
                                            }
                                        }, duration2 + 1);
                                    }
                                }
                            } else if (scaledVelocity < -(resizeUtil.getCurrentScreenHeight() * 10 / 3)) {
                                // A very fast upward fling, beyond screen height * 10 / 3 in
                                // scaled terms, folds the profile fully.
                                scroller.startScroll(0, getScrollY(), 0, personalInfoHeight - getScrollY(),
                                                (int) (Math.abs((personalInfoHeight - getScrollY())
                                                                / (float) personalInfoHeight) * 600));
                                invalidate();
                            } else if (scaledVelocity > resizeUtil.getCurrentScreenHeight() * 10 / 3) {
                                // A very fast downward fling unfolds the profile back to 0.
                                scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
                                                (int) (Math.abs(getScrollY() / (float) personalInfoHeight) * 600));
                                invalidate();
                            }
                            break;

                        case CONCEAL:
                            if (scaledVelocity < 0) {
                                // Upward fling while folded: the column moves by the fling
                                // distance but no further than the bottom limit. Example: fling
                                // 800 with 500 of room moves 500.
                                int diffY =
                                                contentHeight
                                                                - scrollContent.getScrollY()
                                                                - (getHeight() - headerHeight + getScrollY());
                                float flingDistance = -scaledVelocity;
                                int dy = !(flingDistance > diffY) ? (int) flingDistance : diffY;
                                scroller.startScroll(0, scrollContent.getScrollY(), 0, dy, flingDuration);
                                invalidate();
                                autoScrolling = true;
                            } else if (scaledVelocity > 0) {
                                // A downward fling while at or past the bottom limit only settles
                                // back onto it.
                                if (scrollContent.getScrollY() >= contentHeight
                                                - (getHeight() - headerHeight + getScrollY())) {
                                    int diffY =
                                                    contentHeight
                                                                    - scrollContent.getScrollY()
                                                                    - (getHeight() - headerHeight + getScrollY());
                                    scroller.startScroll(0, scrollContent.getScrollY(), 0, diffY, flingDuration);
                                    invalidate();
                                    autoScrolling = true;
                                } else {
                                    // dy is the distance to the column's top and flingDistance is
                                    // negative here; a fling reaching past the top stops the
                                    // column at 0 and, after flingDuration + 1 ms, unfolds the
                                    // profile through pendingScrollToTop. Example: scroll 400,
                                    // scaled velocity 600: -600 < -400, so the column scrolls up
                                    // 400 and then the profile unfolds.
                                    int dy = -scrollContent.getScrollY();
                                    float flingDistance = -scaledVelocity;
                                    if (flingDistance < dy) {
                                        // 內容回到頂部後再展開個人資訊
                                        postOnAnimationDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                scroller.abortAnimation();
                                                autoScrolling = false;
                                                pendingScrollToTop = true;

                                                int distance = (short) (-getScrollY());
                                                scroller.startScroll(0, getScrollY(), 0, distance, flingDuration);
                                                invalidate();
                                            }
                                        }, flingDuration + 1);
                                    } else {
                                        dy = (int) flingDistance;
                                    }
                                    scroller.startScroll(0, scrollContent.getScrollY(), 0, dy, flingDuration);
                                    invalidate();
                                    autoScrolling = true;
                                }
                            } else {
                                // With no velocity the column only settles when it is at or past
                                // its bottom limit.
                                if (scrollContent.getScrollY() >= contentHeight
                                                - (getHeight() - headerHeight + getScrollY())) {
                                    int diffY =
                                                    contentHeight
                                                                    - scrollContent.getScrollY()
                                                                    - (getHeight() - headerHeight + getScrollY());
                                    scroller.startScroll(0, scrollContent.getScrollY(), 0, diffY, flingDuration);
                                    invalidate();
                                    autoScrolling = true;
                                }
                            }
                            break;
                    }
                }
                break;
        }

        // Every event still goes through the default dispatch, so children receive it unless
        // onInterceptTouchEvent has taken the gesture.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Notifies the listener, animates the column to a hold position below its top, and starts or
     * restarts a Timer that turns the spinner every 100 ms for up to five seconds before the
     * column springs back.
     */
    private void startRefreshTimer() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }

        short overHeight = (short) resizeUtil.getPxValue(50);
        short viewportHeight = (short) resizeUtil.getPxValue(20);

        final long startTime = System.currentTimeMillis();
        switch (cellVisibleMode) {
            case VISIBLE:
                pullingFromTop = true;
                // The column goes to -(3 * 50 + 20) units (-170 px at one pixel per unit) over 500
                // ms; pullingFromTop makes computeScroll apply it to the column.
                scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY()
                                - ((overHeight * 3) + viewportHeight), 500);
                invalidate();
                break;

            case CONCEAL:
                // When folded, the hold animation starts only while no animation runs and the
                // column is within spacing of its top.
                if (scroller.isFinished() && scrollContent.getScrollY() <= spacing) {
                    autoScrolling = true;
                    scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY()
                                    - ((overHeight * 3) + viewportHeight), 500);
                    invalidate();
                }
                break;
        }

        // With no timer yet one is created; if one is already running, the other branch cancels it
        // and starts a fresh one, restarting the five-second window.
        if (timer == null) {
            final Runnable restoreElasticRunnable =
                            new Runnable() {
                                @Override
                                public void run() {
                                    snapBackToTop();
                                }
                            };

            // Bound to the calling thread's Looper; used to bring the snap-back and the
            // timer-field reset back from the timer thread.
            final Handler handler = new Handler();

            final Timer spinTimer = new Timer();
            timer = spinTimer;
            // Ticks run on the Timer's own thread from time 0 every 100 ms; each turns
            // spinnerAngle by 40 degrees (0 up to 320, then back to 0) and requests a redraw with
            // postInvalidate.
            spinTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Stops when refresh or elastic is switched off or after 5000 ms; the
                    // snap-back is posted only if refresh is still enabled.
                    if (!refreshEnabled || !elasticEnabled || System.currentTimeMillis() - startTime > 5000) {
                        spinTimer.cancel();

                        if (refreshEnabled) {
                            if (handler != null) {
                                handler.post(restoreElasticRunnable);
                            }
                        }
                        releaseTimerLater(handler, spinTimer);
                    } else {
                        if (spinnerAngle + arcStep < 360) {
                            spinnerAngle += arcStep;
                        } else {
                            spinnerAngle = 0;
                        }

                        postInvalidate();
                    }
                }
            }, 0, 100);
        } else {
            // Same steps as the first branch, except that the snap-back runs snapBackAfterTimeout.
            final Handler handler = new Handler();

            timer.cancel();
            timer = null;
            final Runnable restoreElasticRunnable =
                            new Runnable() {
                                @Override
                                public void run() {
                                    snapBackAfterTimeout();
                                }
                            };

            final Timer spinTimer = new Timer();
            timer = spinTimer;
            spinTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!refreshEnabled || !elasticEnabled || System.currentTimeMillis() - startTime > 5000) {
                        spinTimer.cancel();

                        if (refreshEnabled) {
                            if (handler != null) {
                                handler.post(restoreElasticRunnable);
                            }
                        }
                        releaseTimerLater(handler, spinTimer);
                    } else {
                        if (spinnerAngle + arcStep < 360) {
                            spinnerAngle += arcStep;
                        } else {
                            spinnerAngle = 0;
                        }

                        postInvalidate();
                    }
                }
            }, 0, 100);
        }
    }

    /**
     * Clears the timer field on the handler's thread, only if it still holds the given timer.
     */
    private void releaseTimerLater(Handler handler, final Timer finished) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A replacement timer started in the meantime stays in place, so
                // resetScrollDelayed and the drag checks still see it.
                if (timer == finished) {
                    timer = null;
                }
            }
        });
    }

    /**
     * After one second on the calling thread's Looper, stops the spinner, disables elastic
     * refresh, cancels the timer and springs the column back to 0 if no animation is running.
     * elasticEnabled stays false until enableElasticAfterLayout sets it again.
     */
    public void resetScrollDelayed() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if refresh was disabled in the meantime.
                if (!refreshEnabled || scroller == null) {
                    return;
                }

                spinnerAngle = 0;

                elasticEnabled = false;

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if (scroller.isFinished()) {
                    pullingFromTop = true;
                    spinnerAngle = 0;

                    switch (cellVisibleMode) {
                        case VISIBLE:
                            scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                            (int) (Math.abs(((float) scrollContent.getScrollY())
                                                            / scrollContent.getHeight()) * 1500));
                            postInvalidate();
                            break;

                        case CONCEAL:
                            // When folded, only a column at or above its top springs back;
                            // snappingBack makes computeScroll apply it to the column.
                            if (scrollContent.getScrollY() <= 0 && scroller.isFinished()) {
                                snappingBack = true;
                                scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                                (int) (Math.abs(((float) scrollContent.getScrollY())
                                                                / scrollContent.getHeight()) * 1500));
                                postInvalidate();
                            }
                            break;
                    }
                }
            }
        }, 1000);
    }

    /**
     * Posted when the first spinner timer ends: resets the spinner and springs the column to 0
     * over |scroll| / column height * 1500 ms. Example: -170 in a 3000-px column gives 85 ms.
     */
    private void snapBackToTop() {
        pullingFromTop = true;
        spinnerAngle = 0;

        switch (cellVisibleMode) {
            case VISIBLE:
                scroller.startScroll(0, scrollContent.getScrollY(), 0,
                                -scrollContent.getScrollY(), (int) (Math.abs(((float) scrollContent.getScrollY())
                                                / scrollContent.getHeight()) * 1500));
                postInvalidate();
                break;

            case CONCEAL:
                if (scrollContent.getScrollY() <= 0 && scroller.isFinished()) {
                    snappingBack = true;
                    scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                    (int) (Math.abs(((float) scrollContent.getScrollY()) / scrollContent.getHeight()) * 1500));
                    postInvalidate();
                }
                break;
        }
    }

    /**
     * Same steps as snapBackToTop; posted by a timer that replaced an earlier one.
     */
    private void snapBackAfterTimeout() {
        pullingFromTop = true;
        spinnerAngle = 0;

        switch (cellVisibleMode) {
            case VISIBLE:
                scroller.startScroll(0, scrollContent.getScrollY(), 0,
                                -scrollContent.getScrollY(), (int) (Math.abs(((float) scrollContent.getScrollY())
                                                / scrollContent.getHeight()) * 1500));
                postInvalidate();
                break;

            case CONCEAL:
                if (scrollContent.getScrollY() <= 0 && scroller.isFinished()) {
                    snappingBack = true;
                    scroller.startScroll(0, scrollContent.getScrollY(), 0, -scrollContent.getScrollY(),
                                    (int) (Math.abs(((float) scrollContent.getScrollY()) / scrollContent.getHeight()) * 1500));
                    postInvalidate();
                }
                break;
        }
    }

    /**
     * Registers a one-shot listener: on the next layout pass it re-enables elastic refresh, starts
     * a refresh (spinner and onRefresh included) and removes itself.
     */
    public void enableElasticAfterLayout() {
        OnLayoutChangeListener listener = new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                            int oldRight, int oldBottom) {
                elasticEnabled = true;

                startRefreshTimer();

                removeOnLayoutChangeListener(this);
            }
        };

        addOnLayoutChangeListener(listener);
    }

    public void setRefreshListener(RefreshListener l) {
        refreshListener = l;
    }

    /**
     * ColorStateList picks the first state set that matches, so the focused and pressed sets come
     * before the plain enabled one; those four use Integer.MIN_VALUE as their color, enabled and
     * every other state use black, and the final empty set matches anything.
     */
    public ColorStateList getClickedTextStateList() {
        final int[] colors =
                        new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                                        Color.BLACK, Color.BLACK};

        final int[][] states = new int[][] {
                        new int[] {android.R.attr.state_enabled, android.R.attr.state_focused},
                        new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[] {
                                        android.R.attr.state_focused},
                        new int[] {android.R.attr.state_pressed}, new int[] {android.R.attr.state_enabled}, new int[] {},};
        return new ColorStateList(states, colors);
    }

    /**
     * Switching off makes a running spinner stop on its next tick without snapping back and makes
     * a pending resetScrollDelayed do nothing.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Called on the UI thread, from a released pull or from enableElasticAfterLayout's layout
     * callback, before the hold animation starts.
     */
    public interface RefreshListener {
        void onRefresh();
    }

}
