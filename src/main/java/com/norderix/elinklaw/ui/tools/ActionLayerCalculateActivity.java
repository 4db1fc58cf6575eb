/*
 * Drives a lawyer-fee calculator screen. The user first picks a place (request code 1000) and then
 * a charge way (request code 1001); the charge way's result code, 1002 to 1005, selects one of
 * four modes. Each mode is a header view, inflated on first use, that replaces the previous header
 * in a pull-to-refresh list whose adapter supplies one zero-size row. Time and per-piece modes
 * fetch standard lists from a calculator service, target-ratio mode fetches one amount, and the
 * risk and time totals are computed locally. chargeType, currentHeader, areaItem and
 * chargeTypeItem are shared by every handler; the clear button returns to the main header and mode
 * None.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.service.calculator.ServiceCalculator;
import com.norderix.elinklaw.service.calculator.ServiceCalculatorProportion;
import app.drawable.ButtonDrawableFactory;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator.LayerCalculatorInfoCharge;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeWayCalculator;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.animation.ReboundInterpolator;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorRoundTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Handles clicks for the main header rows, the action bar, and the calculate and clear buttons;
 * the mode headers use their own listeners. The lint suppression covers the many inflate calls
 * that pass a null root, since each header is attached later through addHeaderView.
 */
@SuppressLint("InflateParams")
public class ActionLayerCalculateActivity extends MainBaseActivity implements View.OnClickListener {

    /**
     * Calculation modes. chargeType starts at None and stays there until a charge way result
     * arrives in onActivityResult or after the clear button resets it.
     */
    public enum ChargeType
    {
        /**
         * None means no charge way is chosen yet. The other four values map to result codes 1002
         * (ByTime), 1003 (ByCount), 1004 (ByTargetRatio) and 1005 (ByRiskDelegate).
         */
        None, ByTime, ByCount, ByTargetRatio, ByRiskDelegate,
    }

    /**
     * Main header row that opens the charge-way picker; it is cleared by the clear button.
     */
    private TextView chargeWayText;
    /**
     * Result field of the main header. It is also used to find the container that animateLayoutIn
     * animates.
     */
    private ThemeColorRoundTextView calculatorResultText;
    /**
     * List that hosts every header. Its adapter contributes only a zero-size row, so all visible
     * content comes from the header views added to it.
     */
    private PullToRefreshListView listView;
    /**
     * Created lazily by animateLayoutIn and dropped when a delayed reveal finds no child, so
     * animateView may run with or without it.
     */
    private ReboundInterpolator interpolator;
    /**
     * Main header row showing the chosen place's name. Its length is checked before the charge-way
     * picker may open.
     */
    private TextView addressText;
    /**
     * Main header inflated in createMainHeader; the clear button re-adds it when another header is
     * current.
     */
    private View mainHeader;
    /**
     * list中选择的地点
     */
    private LawyerCalculatorInterface areaItem;
    /**
     * 标识不同的计算模式
     */
    private ChargeType chargeType = ChargeType.None;
    /**
     * 当前显示的头部
     */
    private View currentHeader;
    /**
     * Time-mode header. It is null until showTimeHeader first runs, and each field below it is set
     * only then.
     */
    private View timeHeader;
    private ThemeColorRoundTextView timeResultText;
    private TextView timeAddressText;
    private TextView timeChargeWayText;
    /**
     * Hourly standard that the calculate button multiplies by working hours.
     */
    private EditText chargeStandardEdit;
    private EditText workingHoursEdit;
    /**
     * Holds the rows built by fillTimeCharges; it is emptied before each new fetch.
     */
    private LinearLayout timeListLayout;
    /**
     * Only cleared and nulled in onDestroy.
     */
    protected List<LawyerCalculatorInterface> chargeItems;
    /**
     * Charge way returned with request code 1001. Its id is sent in each server request and its
     * name is copied into the mode headers.
     */
    private LawyerCalculatorInterface chargeTypeItem;
    /**
     * Built on first use with pattern ###,##0.00, so 1234.5 is shown as 1,234.50 and 0 as 0.00.
     */
    private DecimalFormat decimalFormat;
    private View.OnClickListener timeClickListener;
    private TextView timeTitleText;
    /**
     * Supplies every pixel size used when styling. It must exist before initListView runs, because
     * the header styling reads it.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    /**
     * 计件收费的内容
     */
    private View countHeader;
    /**
     * Looked up nowhere in the shown code, unlike the other result fields.
     */
    private ThemeColorRoundTextView countResultText;
    private TextView countTitleText;
    private TextView countAddressText;
    private TextView countChargeWayText;
    /**
     * Switch image that toggles countComplexFlag.
     */
    private ImageView countSwitch;
    /**
     * Holds the rows built by fillCountCharges and plays a rotate layout animation when they are
     * added.
     */
    private LinearLayout countListLayout;
    private View.OnClickListener countClickListener;
    /**
     * Either 0 or 1, flipped by the switch. It is sent as the complexity flag only for per-piece
     * requests, and reset to 0 on mode change or clear.
     */
    private int countComplexFlag = 0;

    /**
     * 按标的额比例收费的内容
     */
    private View proportionHeader;
    private ThemeColorRoundTextView proportionResultText;
    private TextView proportionTitleText;
    private TextView proportionAddressText;
    private TextView proportionChargeWayText;
    private ImageView proportionSwitch;
    /**
     * Either 0 or 1, flipped by proportionSwitch. It is always sent with the target-ratio request.
     */
    private int proportionComplexFlag = 0; // 复杂度的开关
    /**
     * Target amount. It is sent as text to the server and must parse as a double before the
     * calculate button sends it.
     */
    private EditText standardMoneyEdit;
    private View.OnClickListener proportionClickListener;

    /**
     * 风险代理收费内容
     */
    private View riskHeader;
    private ThemeColorRoundTextView riskResultText;
    private TextView riskTitleText;
    private TextView riskAddressText;
    private TextView riskChargeWayText;
    /**
     * Base fee, which is added unchanged to the risk total.
     */
    private EditText riskBaseEdit;
    /**
     * Agreed amount of the first tier; calculateRiskCharge pairs it with riskProportionOneEdit.
     */
    private EditText riskAgreedStandardOneEdit;
    private EditText riskProportionOneEdit;
    /**
     * Agreed amount of the second tier; calculateRiskCharge pairs it with riskProportionTwoEdit.
     */
    private EditText riskAgreedStandardTwoEdit;
    private EditText riskProportionTwoEdit;
    private View.OnClickListener riskClickListener;

    /**
     * Styles a row whose parent LinearLayout holds a title at child 0 and a switch image at child
     * 1. The image is placed at an absolute x measured from the screen's right edge, so the
     * title's measured text width is needed first and must come from child 0.
     */
    private void styleImageRow(ImageView imageView)
    {
        // A view with no parent skips all styling, and its touch forwarding is not installed.
        LinearLayout linearLayout = (LinearLayout) imageView.getParent();
        if (linearLayout != null) {
            // 标题文字的宽度，用于定位开关图片
            int titleWidth = 0;
            TextView textView;
            ImageView headerShowImageView;
            for (int i = 0 ; i < linearLayout.getChildCount() ; ++i) {
                switch (i) {
                    case 0:
                        // 改变margin
                        textView = (TextView) (linearLayout.getChildAt(0));
                        ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = resizeUtil
                                .getCommonDividerGap();
                        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil
                                .getCommonDividerGap();
                        textView.requestLayout();
                        resizeUtil.setCommonEditTitleTextSize(textView);
                        Rect rect = new Rect();
                        textView.getPaint().getTextBounds(textView.getText().toString(), 0,
                                textView.getText().toString().length(), rect);
                        // Text bounds give the drawn glyph width without padding. Child 1 reads
                        // this value, which only works because child 0 is handled earlier in the
                        // loop.
                        titleWidth = rect.width();
                        break;
                    case 1:
                        // + binds tighter than <<, so the width is (24 px value + gap) * 2. With
                        // 24 px and a gap of 16, the width is 80 and the height 40.
                        headerShowImageView = (ImageView) (linearLayout.getChildAt(1));
                        ((LinearLayout.LayoutParams) headerShowImageView.getLayoutParams()).width =
                                (resizeUtil.getPxValue(24F) + resizeUtil.getCommonDividerGap() << 1);
                        ((LinearLayout.LayoutParams) headerShowImageView.getLayoutParams()).height =
                                resizeUtil.getPxValue(24F) + resizeUtil.getCommonDividerGap();
                        headerShowImageView.requestLayout();
                        // x = screen width - image width - two gaps - title width. On a 720-pixel
                        // screen with the numbers above and a 100-pixel title: 720 - 80 - 32 - 100
                        // = 508.
                        headerShowImageView
                                .setX(getResources().getDisplayMetrics().widthPixels
                                        - (resizeUtil.getPxValue(24F) + resizeUtil.getCommonDividerGap() << 1)
                                        - (resizeUtil.getCommonDividerGap() << 1)
                                        - titleWidth);
                        break;
                }
            }
            linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0,
                    resizeUtil.getCommonDividerGap(), 0);
            // setOnClickListener, even with null, marks the row clickable, so it can take the
            // forwarded touches and show its pressed state.
            linearLayout.setOnClickListener(null);
            // Each touch on the image is passed to the row, and false is returned, so the image
            // still processes the event itself.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((View) (v.getParent())).onTouchEvent(event);
                    return false;
                }
            });
        }
    }

    /**
     * Styles a row whose parent LinearLayout has a title at child 0 and a value view at child 1.
     * The value view gets a right arrow drawable, text sizes come from resizeUtil, and touches on
     * the value are mirrored to the row.
     */
    private void styleTextEditRow(TextView textView)
    {
        if (textView instanceof EditText) {
            // 三星设备使用文本输入类型
            if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
                textView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                textView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
        LinearLayout linearLayout = (LinearLayout) textView.getParent();
        if (linearLayout != null) {
            TextView child;
            for (int i = 0 ; i < linearLayout.getChildCount() ; ++i) {
                switch (i) {
                    case 0:
                        // 改变margin
                        child = (TextView) (linearLayout.getChildAt(0));
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).topMargin = resizeUtil
                                .getCommonDividerGap();
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).bottomMargin = resizeUtil
                                .getCommonDividerGap();
                        child.requestLayout();
                        resizeUtil.setCommonEditTitleTextSize(child);
                        break;
                    case 1:
                        child = (TextView) (linearLayout.getChildAt(1));
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = resizeUtil
                                .getCommonDividerGap();
                        child.requestLayout();
                        resizeUtil.setCommonEditContentTextSize(child);
                        // EditText右边的小图标
                        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(child);
                        break;
                }
            }
            linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0,
                    resizeUtil.getCommonDividerGap(), 0);
            linearLayout.setOnClickListener(null);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((View) (v.getParent())).onTouchEvent(event);
                    return false;
                }
            });
        }
    }

    /**
     * Same child styling as styleTextEditRow, but padding, clickability and touch forwarding go to
     * the row's grandparent. This is used for main header rows nested one level deeper.
     */
    private void styleNestedRow(TextView textView)
    {
        LinearLayout linearLayout = (LinearLayout) textView.getParent();
        if (linearLayout != null) {
            TextView child;
            for (int i = 0 ; i < linearLayout.getChildCount() ; ++i) {
                switch (i) {
                    case 0:
                        // 改变margin
                        child = (TextView) (linearLayout.getChildAt(0));
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).topMargin = resizeUtil
                                .getCommonDividerGap();
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).bottomMargin = resizeUtil
                                .getCommonDividerGap();
                        child.requestLayout();
                        resizeUtil.setCommonEditTitleTextSize(child);
                        break;
                    case 1:
                        child = (TextView) (linearLayout.getChildAt(1));
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = resizeUtil
                                .getCommonDividerGap();
                        child.requestLayout();
                        resizeUtil.setCommonEditContentTextSize(child);
                        // EditText右边的小图标
                        resizeUtil.replaceCompoundDrawableWithCommonRightArrow(child);
                        break;
                }
            }
            // Without a grandparent, the touch listener is not installed either.
            if (linearLayout.getParent() != null) {
                ((View) (linearLayout.getParent())).setPadding(resizeUtil.getCommonDividerGap(), 0,
                        resizeUtil.getCommonDividerGap(), 0);
                ((View) (linearLayout.getParent())).setOnClickListener(null);
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ((View) (v.getParent().getParent())).onTouchEvent(event);
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Sizes the main header: result block padding, the title above the result at 24, the result
     * text at 50, and the two nested rows. It runs once from createMainHeader, so the header's
     * views must already be found.
     */
    private void styleDefaultHeader()
    {
        ((View) (calculatorResultText.getParent())).setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F), resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F));
        ((View) (calculatorResultText.getParent())).setOnClickListener(null);
        // Child 0 of the result's parent is taken to be the title TextView.
        TextView textView = (TextView) (((ViewGroup) (calculatorResultText.getParent()))
                .getChildAt(0));
        resizeUtil.adjustTextSize(textView, 24F);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil
                .getPxValue(20F);
        textView.requestLayout();
        calculatorResultText.setPadding(resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F),
                resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F));
        resizeUtil.adjustTextSize(calculatorResultText, 50F);
        styleNestedRow(addressText);
        styleNestedRow(chargeWayText);
    }

    /**
     * Sizes the risk header: result block, title, the place, charge-way and base rows, both tier
     * blocks, divider margins, and the last child as a themed button. It runs once, right after
     * riskHeader is inflated in showRiskHeader.
     */
    private void styleRiskHeader()
    {
        ((View) (riskResultText.getParent())).setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F), resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F));
        ((View) (riskResultText.getParent())).setOnClickListener(null);
        TextView textView = (TextView) (((ViewGroup) (riskResultText.getParent()))
                .getChildAt(0));
        resizeUtil.adjustTextSize(textView, 24F);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil
                .getPxValue(20F);
        textView.requestLayout();
        riskResultText.setPadding(resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F),
                resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F));
        resizeUtil.adjustTextSize(riskResultText, 50F);

        riskTitleText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
        resizeUtil.adjustTextSize(riskTitleText, 22F);

        styleTextEditRow(riskAddressText);
        styleTextEditRow(riskChargeWayText);
        styleTextEditRow(riskBaseEdit);

        styleRiskRows(riskAgreedStandardOneEdit);
        styleRiskRows(riskAgreedStandardTwoEdit);

        // Accepts an insertion only if it is all digits, or is "." while the field has no dot yet.
        // Anything else becomes "". Deletions pass an empty source and get "", which still
        // deletes. Pasting "12.5" is rejected whole because it mixes digits and a dot.
        riskBaseEdit.setFilters(new InputFilter[] {
                new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end,
                            Spanned dest, int dstart, int dend) {
                        if (Pattern.matches("[0-9]{1,}", source)
                                || (source.equals(".") && !dest.toString().contains("."))) {
                            return null;
                        }
                        return "";
                    }
                }
        });
        // Every direct child tagged "divider" gets the gap as its left and right margins.
        int margin = resizeUtil.getCommonDividerGap() ;
        for (int i = 0 ; i < ((LinearLayout) (riskHeader)).getChildCount() ; ++i) {
            View child = ((LinearLayout) (riskHeader)).getChildAt(i);
            if (child != null) {
                if ((child.getTag() != null) && (child.getTag() instanceof String)
                        && (child.getTag().equals("divider"))) {
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).leftMargin = margin;
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).rightMargin = margin;
                    child.requestLayout();
                }
            }
        }
        ((TextView) ((LinearLayout) riskHeader)
                .getChildAt(((LinearLayout) riskHeader).getChildCount() - 1))
                .setBackground(new ButtonDrawableFactory(ActionLayerCalculateActivity.this,
                        ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
        ((TextView) ((LinearLayout) riskHeader)
                .getChildAt(((LinearLayout) riskHeader).getChildCount() - 1))
                .setOnClickListener(null);
        ((TextView) ((LinearLayout) riskHeader)
                .getChildAt(((LinearLayout) riskHeader).getChildCount() - 1)).setPadding(
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
        resizeUtil.adjustTextSize(
                ((TextView) ((LinearLayout) riskHeader)
                        .getChildAt(((LinearLayout) riskHeader).getChildCount() - 1)), 22F);
    }

    /**
     * Sizes the target-ratio header like the risk header, with a switch row in place of the tier
     * blocks. It runs once, right after proportionHeader is inflated.
     */
    private void styleProportionHeader()
    {
        ((View) (proportionResultText.getParent())).setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F), resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F));
        ((View) (proportionResultText.getParent())).setOnClickListener(null);
        TextView textView = (TextView) (((ViewGroup) (proportionResultText.getParent()))
                .getChildAt(0));
        resizeUtil.adjustTextSize(textView, 24F);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil
                .getPxValue(20F);
        textView.requestLayout();
        proportionResultText.setPadding(resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F),
                resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F));
        resizeUtil.adjustTextSize(proportionResultText, 50F);

        proportionTitleText.setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap());
        resizeUtil.adjustTextSize(proportionTitleText, 22F);

        styleTextEditRow(proportionAddressText);
        styleTextEditRow(proportionChargeWayText);
        // The switch must sit in a LinearLayout with the title at child 0, or the casts in
        // styleImageRow fail.
        styleImageRow(proportionSwitch);
        styleTextEditRow(standardMoneyEdit);
        standardMoneyEdit.setFilters(new InputFilter[] {
                new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end,
                            Spanned dest, int dstart, int dend) {
                        if (Pattern.matches("[0-9]{1,}", source)
                                || (source.equals(".") && !dest.toString().contains("."))) {
                            return null;
                        }
                        return "";
                    }
                }
        });
        int margin = resizeUtil.getCommonDividerGap();
        for (int i = 0 ; i < ((LinearLayout) (proportionHeader)).getChildCount() ; ++i) {
            View child = ((LinearLayout) (proportionHeader)).getChildAt(i);
            if (child != null) {
                if ((child.getTag() != null) && (child.getTag() instanceof String)
                        && (child.getTag().equals("divider"))) {
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).leftMargin = margin;
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).rightMargin = margin;
                    child.requestLayout();
                }
            }
        }
    }

    /**
     * Sizes the time header. The two input rows use the RelativeLayout styling of styleInputRow,
     * with the standard as the left column and the hours as the right.
     */
    private void styleTimeHeader()
    {
        ((View) (timeResultText.getParent())).setPadding(resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F), resizeUtil.getCommonDividerGap(),
                resizeUtil.getPtToPxValue(30F));
        ((View) (timeResultText.getParent())).setOnClickListener(null);
        TextView textView = (TextView) (((ViewGroup) (timeResultText.getParent()))
                .getChildAt(0));
        resizeUtil.adjustTextSize(textView, 24F);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = resizeUtil
                .getPxValue(20F);
        textView.requestLayout();
        timeResultText.setPadding(resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F),
                resizeUtil.getPxValue(10F), resizeUtil.getPxValue(50F));
        resizeUtil.adjustTextSize(timeResultText, 50F);

        timeTitleText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
        resizeUtil.adjustTextSize(timeTitleText, 22F);

        styleTextEditRow(timeAddressText);
        styleTextEditRow(timeChargeWayText);
        // true selects left-column padding; false gives the right-column padding.
        styleInputRow(chargeStandardEdit, true);
        styleInputRow(workingHoursEdit, false);
        int margin = resizeUtil.getCommonDividerGap();
        for (int i = 0 ; i < ((LinearLayout) (timeHeader)).getChildCount() ; ++i) {
            View child = ((LinearLayout) (timeHeader)).getChildAt(i);
            if (child != null) {
                if ((child.getTag() != null) && (child.getTag() instanceof String)
                        && (child.getTag().equals("divider"))) {
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).leftMargin = margin;
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).rightMargin = margin;
                    child.requestLayout();
                }
            }
        }
    }

    /**
     * Computes the risk fee locally: base + agreedOne * proportionOne / 100 + agreedTwo *
     * proportionTwo / 100, with proportions as percentages. Example: base 1000, 20000 at 10 and
     * 50000 at 5 gives 1000 + 2000 + 2500, shown as 5,500.00.
     */
    private void calculateRiskCharge()
    {
        double firstBase;
        double firstProportion;
        double secondAgreed;
        double secondProportion;
        double secondStandard;

        // Any empty or non-numeric field makes parseDouble throw. The catch shows a format toast
        // and leaves the previous result on screen.
        try {
            firstBase = Double.parseDouble(riskBaseEdit.getText().toString());
            secondAgreed = Double.parseDouble(riskAgreedStandardOneEdit.getText().toString());
            secondStandard = Double.parseDouble(riskProportionOneEdit.getText().toString());
            firstProportion = Double.parseDouble(riskAgreedStandardTwoEdit.getText().toString());
            secondProportion = Double.parseDouble(riskProportionTwoEdit.getText().toString());
            if (decimalFormat == null) {
                decimalFormat = new DecimalFormat("###,##0.00");
            }
            riskResultText.setText(
                    decimalFormat
                            .format(firstBase + (secondAgreed * secondStandard / 100)
                                    + (firstProportion * secondProportion / 100)));
        } catch (Exception e) {
            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                    getString(R.string.toast_plz_key_in_correct_format));
        }
    }

    /**
     * 初始化Action Bar
     */
    private void initActionBar()
    {
        // Builds the standard action bar with this activity as click listener, which is why
        // onClick handles R.id.back.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getResources().getString(R.string.the_lawyer_calculator_title));
    }

    /**
     * Reveals the main header's container with staggered scale animations after its first layout.
     * Child i waits for the running sum of (n - i) * 500 / n ms and then animates for (n - i) *
     * 500 / n ms. With four children, the delays are 500, 875, 1125 and 1250 and the durations
     * 500, 375, 250 and 125.
     */
    private void animateLayoutIn() {
        // The result's grandparent is taken as the container whose children are revealed.
        final LinearLayout container = (LinearLayout) (calculatorResultText.getParent()).getParent();
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (interpolator == null) {
                    interpolator = new ReboundInterpolator();
                }
                final int childCount = container.getChildCount();
                int startOffset = 0;
                for (int i = 0; i < container.getChildCount(); i++) {
                    // Children are hidden at once and shown one by one by the posted runnables. A
                    // runnable that never runs leaves its child invisible.
                    container.getChildAt(i).setVisibility(View.INVISIBLE);
                    // Integer division: with three children the steps are 500, 333 and 166.
                    startOffset += ((childCount - i) * 500) / childCount;
                    final int index = i;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            View view = container.getChildAt(index);
                            // If the container has lost the child by then, the interpolator is
                            // dropped and later reveals run with the default timing.
                            if (view == null) {
                                interpolator = null;
                                return;
                            }
                            view.setVisibility(View.VISIBLE);
                            animateView(view, ((childCount - index) * 500) / childCount);
                        }
                    }, startOffset);
                }
                // Removing the listener in its first call keeps later layouts, such as header
                // swaps, from hiding and replaying the children.
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * 初始化the header ui
     */
    private void createMainHeader()
    {
        // A null root means the header gets its layout params from the ListView when added as a
        // header.
        mainHeader = getLayoutInflater().inflate(R.layout.activity_lawyer_calculator, null);

        calculatorResultText = (ThemeColorRoundTextView) mainHeader
                .findViewById(R.id.calculator_conut_result);
        addressText = (TextView) mainHeader.findViewById(R.id.change_adress_text);
        chargeWayText = (TextView) mainHeader.findViewById(R.id.charge_way_text);
        addressText.setOnClickListener(this);
        chargeWayText.setOnClickListener(this);
        // Added before setAdapter in initListView, the order older ListView versions require for
        // header views.
        listView.getRefreshableView().addHeaderView(mainHeader);
        styleDefaultHeader();
        // currentHeader starts as the main header, so the first show*Header call removes it.
        currentHeader = mainHeader;
    }

    /**
     * Finishes a pull-to-refresh gesture 100 ms later without loading anything; the list has no
     * pageable data.
     */
    private void refreshListDelayed()
    {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        }, 100);
    }

    /**
     * 显示计件收费的内容
     */
    private void showCountHeader()
    {
        // Shows the per-piece header. The current header is removed first unless it is already
        // this one; the header is inflated and styled only once; on reuse its old rows are cleared
        // before the next fetch.
        if (currentHeader != countHeader) {
            listView.getRefreshableView().removeHeaderView(currentHeader);
        }
        // First use only: every count field is assigned here. resetChargeType and the clear button
        // need them non-null once chargeType is ByCount.
        if (countHeader == null) {
            countHeader = getLayoutInflater().inflate(R.layout.calculator_count_charge_layout,
                    null);
            TextView title = (TextView) (countHeader.findViewById(R.id.cal_result_title));
            title.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                    resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
            resizeUtil.adjustTextSize(title, 24F);
            title.setBackground(new ButtonDrawableFactory(ActionLayerCalculateActivity.this,
                    ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
            title.setOnClickListener(null);

            countListLayout = (LinearLayout) countHeader.findViewById(R.id.piece_way_to_listview);
            // Rotates each added row about the x axis from 90 to 0 degrees over 400 ms. The height
            // passed is twice the gap plus one plus the 24 pt value, for example 2 * 16 + 1 + 32 =
            // 65.
            JamesLuThreeDimensionXAxisRotateAnimation jamesLuThreeDimensionXAxisRotateAnimation
            = new JamesLuThreeDimensionXAxisRotateAnimation(90f, 0.0f,
                    getResources().getDisplayMetrics().widthPixels,
                    (resizeUtil.getCommonDividerGap() << 1) + 1 + resizeUtil.getPtToPxValue(24F));
            jamesLuThreeDimensionXAxisRotateAnimation
                    .setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
            jamesLuThreeDimensionXAxisRotateAnimation.setDuration(400L);
            // A delay of 0.2 starts each row 0.2 * 400 = 80 ms after the previous one when
            // startLayoutAnimation is called.
            countListLayout.setLayoutAnimation(
                    new LayoutAnimationController(jamesLuThreeDimensionXAxisRotateAnimation, 0.2f));

            countTitleText = (TextView) countHeader.findViewById(R.id.piece_tv);
            countTitleText.setBackground(new ButtonDrawableFactory(ActionLayerCalculateActivity.this,
                    ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
            countTitleText.setOnClickListener(null);
            countClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both picker launches reuse request codes 1000 and 1001, so their results go
                    // through the same onActivityResult branches as the main header.
                    switch (v.getId())
                    {
                        case R.id.change_adress_text2:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    CalculatorPostionPlaceActivity.class,
                                    1000, null);
                            break;
                        case R.id.piece_charge_way:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    ChangeWayToChargeActivity.class,
                                    1001, null);
                            break;
                        case R.id.piece_open_off:
                            // 复杂操作
                            if (countComplexFlag == 0) {
                                // 无复杂
                                countSwitch.setImageResource(R.drawable.opengreen);
                                countComplexFlag = 1;
                            } else if (countComplexFlag == 1) {
                                // 计件复杂
                                countSwitch.setImageResource(R.drawable.openwhite);
                                countComplexFlag = 0;
                            }
                            break;
                    }
                }
            };
            countAddressText = (TextView) countHeader.findViewById(R.id.change_adress_text2);
            countChargeWayText = (TextView) countHeader.findViewById(R.id.piece_charge_way);
            countSwitch = (ImageView) countHeader.findViewById(R.id.piece_open_off);
            countAddressText.setOnClickListener(countClickListener);
            countChargeWayText.setOnClickListener(countClickListener);
            countSwitch.setOnClickListener(countClickListener);
            // Must follow the three findViewById calls above, since styleCountRows reads those
            // fields.
            styleCountRows();
        } else {
            // On reuse, the old rows are cleared so a new fetch does not append to them.
            countListLayout.removeAllViews();
        }
        // Only adds when the header is not already shown, so repeated calls do not stack the same
        // header twice.
        if (currentHeader != countHeader) {
            listView.getRefreshableView().addHeaderView(countHeader);
            currentHeader = countHeader;
        }
    }

    /**
     * 显示风险代理的内容
     */
    private void showRiskHeader()
    {
        // Same swap as showCountHeader, for the risk header. This header has no row list, so
        // nothing is cleared on reuse; its typed values persist until resetChargeType or clear
        // empties them.
        if (currentHeader != riskHeader) {
            listView.getRefreshableView().removeHeaderView(currentHeader);
        }
        if (riskHeader == null) {
            riskHeader = getLayoutInflater().inflate(
                    R.layout.calculator_risk_delegate_charge_layout, null);
            riskResultText = (ThemeColorRoundTextView) (riskHeader
                    .findViewById(R.id.risk_conut_result_money));

            riskTitleText = (TextView) (riskHeader.findViewById(R.id.risk_tv));
            riskTitleText.setBackground(new ButtonDrawableFactory(ActionLayerCalculateActivity.this,
                    ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
            riskTitleText.setOnClickListener(null);

            riskAddressText = (TextView) (riskHeader
                            .findViewById(R.id.change_adress_text));
            riskChargeWayText = (TextView) (riskHeader
                            .findViewById(R.id.risk_charge_way));

            riskBaseEdit = (EditText) (riskHeader.findViewById(R.id.base_on_cast));
            riskAgreedStandardOneEdit = (EditText) (riskHeader
                            .findViewById(R.id.Agreed_standard_one));
            riskProportionOneEdit = (EditText) (riskHeader
                    .findViewById(R.id.proportion_edit_one));
            riskAgreedStandardTwoEdit = (EditText) (riskHeader
                            .findViewById(R.id.Agreed_standard_two));
            riskProportionTwoEdit = (EditText) (riskHeader
                    .findViewById(R.id.proportion_edit_two));
            riskClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId())
                    {
                        case R.id.change_adress_text:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    CalculatorPostionPlaceActivity.class,
                                    1000, null);
                            break;
                        case R.id.risk_charge_way:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    ChangeWayToChargeActivity.class,
                                    1001, null);
                            break;
                    }
                }
            };
            riskAddressText.setOnClickListener(riskClickListener);
            riskChargeWayText.setOnClickListener(riskClickListener);
            // Styling needs the tier edits found above, because styleRiskRows walks up from them.
            styleRiskHeader();;
        }
        if (currentHeader != riskHeader) {
            listView.getRefreshableView().addHeaderView(riskHeader);
            currentHeader = riskHeader;
        }
    }

    /**
     * 显示按比例内容
     */
    private void showProportionHeader()
    {
        // Same swap for the target-ratio header. Its switch flips proportionComplexFlag, which
        // every target-ratio request sends.
        if (currentHeader != proportionHeader) {
            listView.getRefreshableView().removeHeaderView(currentHeader);
        }
        if (proportionHeader == null) {
            proportionHeader = getLayoutInflater().inflate(
                    R.layout.calculator_target_ratio_charge_layout, null);
            proportionResultText = (ThemeColorRoundTextView) (proportionHeader
                    .findViewById(R.id.proportion_conut_result));

            proportionTitleText = (TextView) (proportionHeader
                    .findViewById(R.id.Proportion_position_tv));
            proportionTitleText.setBackground(new ButtonDrawableFactory(
                    ActionLayerCalculateActivity.this,ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
            proportionTitleText.setOnClickListener(null);

            proportionAddressText = (TextView) (proportionHeader
                            .findViewById(R.id.change_adress_text));
            proportionChargeWayText = (TextView) (proportionHeader
                            .findViewById(R.id.proportion_charge_way));
            proportionSwitch = (ImageView) (proportionHeader
                    .findViewById(R.id.proportion_open_off));
            standardMoneyEdit = (EditText) (proportionHeader.findViewById(R.id.standard_money));
            proportionClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId())
                    {
                        case R.id.change_adress_text:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    CalculatorPostionPlaceActivity.class,
                                    1000, null);
                            break;
                        case R.id.proportion_charge_way:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    ChangeWayToChargeActivity.class,
                                    1001, null);
                            break;
                        case R.id.proportion_open_off:
                            // 复杂操作
                            if (proportionComplexFlag == 0) {
                                // 无复杂
                                proportionSwitch.setImageResource(R.drawable.opengreen);
                                proportionComplexFlag = 1;
                            } else if (proportionComplexFlag == 1) {
                                // 复杂
                                proportionSwitch.setImageResource(R.drawable.openwhite);
                                proportionComplexFlag = 0;
                            }
                            break;
                    }
                }
            };
            proportionAddressText.setOnClickListener(proportionClickListener);
            proportionChargeWayText.setOnClickListener(proportionClickListener);
            proportionSwitch.setOnClickListener(proportionClickListener);
            styleProportionHeader();
        }
        if (currentHeader != proportionHeader) {
            listView.getRefreshableView().addHeaderView(proportionHeader);
            currentHeader = proportionHeader;
        }
    }

    /**
     * 计时模式的初始化
     */
    private void showTimeHeader()
    {
        // Same swap for the time header. On reuse the standard rows are cleared, while typed
        // values remain.
        if (currentHeader != timeHeader) {
            listView.getRefreshableView().removeHeaderView(currentHeader);
        }
        if (timeHeader == null) {
            timeHeader = getLayoutInflater().inflate(R.layout.calculator_time_charge_layout, null);
            timeResultText = (ThemeColorRoundTextView) timeHeader
                    .findViewById(R.id.time_conut_result);

            timeTitleText = (TextView) timeHeader.findViewById(R.id.time_tv);
            timeTitleText.setBackground(new ButtonDrawableFactory(
                    ActionLayerCalculateActivity.this,ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
            timeTitleText.setOnClickListener(null);

            timeAddressText = (TextView) timeHeader
                    .findViewById(R.id.change_adress_text);
            timeChargeWayText = (TextView) timeHeader
                    .findViewById(R.id.time_charge_way);
            chargeStandardEdit = (EditText) timeHeader.findViewById(R.id.Charge_standard);
            workingHoursEdit = (EditText) timeHeader.findViewById(R.id.Working_hours);
            timeListLayout = (LinearLayout) timeHeader.findViewById(R.id.time_charge_listview);
            timeClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId())
                    {
                        case R.id.change_adress_text:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    CalculatorPostionPlaceActivity.class,
                                    1000, null);
                            break;
                        case R.id.time_charge_way:
                            CommonUtils.startActivityForResultWithBundle(
                                    ActionLayerCalculateActivity.this,
                                    ChangeWayToChargeActivity.class,
                                    1001, null);
                            break;
                    }
                }
            };
            timeAddressText.setOnClickListener(timeClickListener);
            timeChargeWayText.setOnClickListener(timeClickListener);
            styleTimeHeader();
        } else {
            timeListLayout.removeAllViews();
        }
        if (currentHeader != timeHeader) {
            listView.getRefreshableView().addHeaderView(timeHeader);
            currentHeader = timeHeader;
        }
    }

    /**
     * Clears the mode being left: removes its header and blanks its inputs, results and flags. It
     * does nothing when the new type equals the current one. Callers invoke it before assigning
     * chargeType, so the switch still sees the old mode.
     */
    private void resetChargeType(ChargeType type)
    {
        // Each case dereferences that mode's fields, which exist only because chargeType can hold
        // a mode only after its show*Header has run.
        if (type != chargeType) {
            switch (chargeType)
            {
                case ByTime:
                    // 删除计时收费的内容
                    listView.getRefreshableView().removeHeaderView(timeHeader);
                    timeListLayout.removeAllViews();
                    timeResultText.setText("0.00");
                    timeAddressText.setText("");
                    timeChargeWayText.setText("");
                    chargeStandardEdit.setText("");
                    workingHoursEdit.setText("");
                    break;
                case ByCount:
                    // 删除计件收费的内容
                    listView.getRefreshableView().removeHeaderView(countHeader);
                    countAddressText.setText("");
                    countChargeWayText.setText("");
                    countSwitch.setImageResource(R.drawable.openwhite);
                    countComplexFlag = 0;
                    countListLayout.removeAllViews();
                    break;
                case ByTargetRatio:
                    // 删除按比例收费的内容
                    listView.getRefreshableView().removeHeaderView(proportionHeader);
                    proportionResultText.setText("0.00");
                    proportionAddressText.setText("");
                    proportionChargeWayText.setText("");
                    proportionSwitch.setImageResource(R.drawable.openwhite);
                    proportionComplexFlag = 0;
                    standardMoneyEdit.setText("");
                    break;
                case ByRiskDelegate:
                    // 删除风险代理收费的内容
                    listView.getRefreshableView().removeHeaderView(riskHeader) ;
                    riskResultText.setText("0.00");
                    riskAddressText.setText("");
                    riskChargeWayText.setText("");
                    riskBaseEdit.setText("");
                    riskAgreedStandardOneEdit.setText("");
                    riskProportionOneEdit.setText("");
                    riskAgreedStandardTwoEdit.setText("");
                    riskProportionTwoEdit.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches charge standards for the chosen place and charge way and fills the time or per-piece
     * list, depending on chargeType when the result arrives. areaItem and chargeTypeItem must be
     * non-null here, because their ids are read directly.
     */
    private void requestChargeCalculation()
    {
        TaskRequest request = new TaskRequest<>(0, this,
        new TaskCallback<RequestChargeCalculator, ResponseChargeCalculator>() {
            @Override
            public void onResult(TaskResult<ResponseChargeCalculator> data) {
                try {
                    // A response counts only if mgid equals "true" ignoring case and the record
                    // list is present; anything else shows the no-data toast.
                    if ((data != null) && (data.getBusinessObj() != null)
                            && ("true".equalsIgnoreCase(data.getBusinessObj().getMgid()))
                            && (data.getBusinessObj().getRecord_list() != null)) {

                        // The branch follows chargeType at delivery time. If the mode changed
                        // while the request ran, target-ratio and risk ignore the records.
                        switch (chargeType)
                        {
                            case ByTime:
                                fillTimeCharges(data.getBusinessObj().getRecord_list());
                                break;
                            case ByCount:
                                fillCountCharges(data.getBusinessObj().getRecord_list());
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.showLongText(ActionLayerCalculateActivity.this,
                                getString(R.string.no_data_from_server));
                    }
                    // Dismisses the dialog opened by requestCalculation on both success and
                    // no-data paths; the catch dismisses it too.
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                } catch (Exception e) {
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    ToastUtil.showLongText(ActionLayerCalculateActivity.this,
                            getString(R.string.no_data_from_server));
                }
            }

            @Override
            public TaskResult<ResponseChargeCalculator> execute(RequestChargeCalculator params) {
                // Runs the calculator service with the request built below, outside onResult.
                return ServiceCalculator.getInstance().retrieveCalculatorInfoWay(params, ActionLayerCalculateActivity.this);
            }
        });
        RequestChargeCalculator calculator = new RequestChargeCalculator();
        calculator.setArea_id(areaItem.getLf_id());
        calculator.setFeetype_id(chargeTypeItem.getLf_id());
        request.setParams(calculator);
        // The complexity flag is sent only for per-piece; time requests leave it at the request's
        // default.
        if ((chargeType == ChargeType.ByCount)) {
            calculator.setIscomplex(countComplexFlag);
        }
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * 按标的额比例计算
     */
    private void requestChargeWayCalculation()
    {
        TaskRequest request = new TaskRequest<>(0, this,
        new TaskCallback<RequestChargeCalculator, ResponseChargeWayCalculator>() {
            @Override
            public void onResult(TaskResult<ResponseChargeWayCalculator> data) {
                try {
                    if ((data != null) && (data.getBusinessObj() != null)
                            && ("true".equalsIgnoreCase(data.getBusinessObj().getMgid()))
                            && (data.getBusinessObj().getRecord_list() != null)) {
                        // The server's amount string is shown as is, without the local
                        // DecimalFormat.
                        proportionResultText
                                .setText(data.getBusinessObj().getRecord_list().getLf_amount());
                    } else {
                        ToastUtil.showLongText(ActionLayerCalculateActivity.this,
                                getString(R.string.no_data_from_server));
                    }
                    DialogUtil.getInstance().dismissLoadingDialogs();
                    System.gc();
                } catch (Exception e) {
                }
            }

            @Override
            public TaskResult<ResponseChargeWayCalculator> execute(
                    RequestChargeCalculator params) {
                return ServiceCalculatorProportion.getInstance().retrieveCalculatorInfoProportion(params,
                        ActionLayerCalculateActivity.this.getApplication());
            }
        });
        RequestChargeCalculator calculator = new RequestChargeCalculator();
        calculator.setArea_id(areaItem.getLf_id());
        calculator.setFeetype_id(chargeTypeItem.getLf_id());
        // Guarded because this can run before the target-ratio header exists. In that case no
        // amount is sent.
        if (standardMoneyEdit != null) {
            calculator.setFeeamount(standardMoneyEdit.getText().toString());
        }
        calculator.setIscomplex(proportionComplexFlag);
        request.setParams(calculator);
        TaskExecutor.getInstance().execute(request);
    }

    /**
     * Scales a view from 0 to full size about its centre. The optional interpolator is shared with
     * animateLayoutIn; a null view is ignored.
     */
    private void animateView(View view, int duration) {
        if (null == view) {
            return;
        }
        Animation animation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        view.startAnimation(animation);
    }

    /**
     * 请求计算
     */
    private void requestCalculation()
    {
        // The three server modes show a loading dialog that their callbacks dismiss. Risk mode is
        // computed at once, with no dialog, and None does nothing.
        switch (chargeType)
        {
            case ByTime:
                DialogUtil.getInstance().showLoadingDialog(this,
                        getResources().getString(R.string.pull_to_refresh_refreshing_label));
                requestChargeCalculation();
                break;
            case ByCount:
                DialogUtil.getInstance().showLoadingDialog(this,
                        getResources().getString(R.string.pull_to_refresh_refreshing_label));
                requestChargeCalculation();
                break;
            case ByTargetRatio:
                DialogUtil.getInstance().showLoadingDialog(this,
                        getResources().getString(R.string.pull_to_refresh_refreshing_label));
                requestChargeWayCalculation();
                break;
            case ByRiskDelegate:
                calculateRiskCharge();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the per-piece table. Each record gives a title row in the theme colour and a dashed
     * divider, then each of its items gives a row with a gray name on the left, its amount on the
     * right, and another divider. Nothing is added for a null or empty list, so the earlier clear
     * leaves the section empty.
     */
    @SuppressLint("RtlHardcoded")
    private void fillCountCharges(List<LayerCalculatorInfoCharge> records)
    {
        if ((countListLayout != null) && (records != null) && (records.size() > 0)) {
            CommonListViewLinearLayout layout;
            TextView textView;
            View divider;
            ViewGroup.MarginLayoutParams params;
            // 标题
            for (int i = 0 ; i < records.size() ; ++i) {
                layout = new CommonListViewLinearLayout(this);
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                layout.setGravity(Gravity.CENTER_VERTICAL);
                // Passing null makes the row clickable, so it reacts to touch like the other list
                // rows.
                layout.setOnClickListener(null);
                textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                textView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
                resizeUtil.setCommonEditTitleTextSize(textView);
                textView.setText(records.get(i).getLf_name());
                textView.setTextColor(
                        getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
                layout.addView(textView);
                countListLayout.addView(layout);
                // divider
                divider = new View(this);
                params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                params.setMargins(resizeUtil.getCommonDividerGap(), 0,
                        resizeUtil.getCommonDividerGap(), 0);
                divider.setLayoutParams(params);
                // A fresh drawable per divider, sized to the screen width minus two gaps: 720 - 32
                // = 688 on a 720-pixel screen with a 16 gap.
                Drawable dividerdrawable = getResources().getDrawable(R.drawable.shape_dott_line);
                dividerdrawable.setBounds(0, 0,
                        getResources().getDisplayMetrics().widthPixels
                            - (resizeUtil.getCommonDividerGap() << 1), 1);
                divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                divider.setBackground(dividerdrawable);
                countListLayout.addView(divider);
                // Records with no items show only their title and divider.
                if ((records.get(i).getLf_item() != null) && (records.get(i).getLf_item().size() > 0)) {
                    // 内容
                    for (int j = 0 ; j < records.get(i).getLf_item().size() ; ++j) {
                        layout = new CommonListViewLinearLayout(this);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        layout.setGravity(Gravity.CENTER_VERTICAL);
                        layout.setPadding(resizeUtil.getCommonDividerGap(), 0,
                                resizeUtil.getCommonDividerGap(), 0);
                        layout.setOnClickListener(null);
                        textView = new TextView(this);
                        textView.setLayoutParams(
                                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        // Caps the name at 1.2 times (half the width minus one gap): (360 - 16) *
                        // 1.2 = 412.8, truncated to 412 on a 720-pixel screen. The amount then
                        // fills the rest of the row.
                        textView.setMaxWidth((int) ((
                                (getResources().getDisplayMetrics().widthPixels >> 1)
                                    - resizeUtil.getCommonDividerGap()) * 1.2f));
                        textView.setPadding(0, resizeUtil.getCommonDividerGap(), 0,
                                resizeUtil.getCommonDividerGap());
                        textView.setTextColor(
                                getResources().getColor(R.color.gray));
                        resizeUtil.setCommonEditTitleTextSize(textView);
                        textView.setText(records.get(i).getLf_item().get(j)
                                .getLf_name());
                        layout.addView(textView);
                        textView = new TextView(this);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        // The amount view fills the remaining width and height, so right and
                        // centre-vertical gravity align it to the row's right edge.
                        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        textView.setText(records.get(i).getLf_item().get(j)
                                .getLf_amount());
                        textView.setTextColor(
                                getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
                        resizeUtil.setCommonEditContentTextSize(textView);
                        layout.addView(textView);
                        countListLayout.addView(layout);
                        // divider
                        divider = new View(this);
                        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                        params.setMargins(resizeUtil.getCommonDividerGap(), 0,
                                resizeUtil.getCommonDividerGap(), 0);
                        divider.setLayoutParams(params);
                        dividerdrawable = getResources().getDrawable(R.drawable.shape_dott_line);
                        dividerdrawable.setBounds(0, 0,
                                getResources().getDisplayMetrics().widthPixels
                                    - (resizeUtil.getCommonDividerGap() << 1), 1);
                        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        divider.setBackground(dividerdrawable);
                        countListLayout.addView(divider);
                    }
                }
            }
            countListLayout.requestLayout();
            // Plays the rotate layout animation set in showCountHeader over the rows just added.
            countListLayout.startLayoutAnimation();
        }
    }

    /**
     * Builds one gray row per time standard, reading name, two spaces, amount, then the hours unit
     * string, each followed by a one-pixel divider in the hint colour. A null or empty list adds
     * nothing.
     */
    private void fillTimeCharges(List<LayerCalculatorInfoCharge> chargesetList)
    {
        if ((timeListLayout != null) && (chargesetList != null) && (chargesetList.size() > 0)) {
            for (int i = 0 ; i < chargesetList.size() ; ++i) {
                CommonListViewLinearLayout linearLayout = new CommonListViewLinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOnClickListener(null);
                TextView textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                textView.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                        resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
                textView.setTextColor(getResources().getColor(R.color.gray));
                resizeUtil.setCommonEditTitleTextSize(textView);
                textView.setText(new StringBuilder(chargesetList.get(i).getLf_name()).append("  ")
                        .append(chargesetList.get(i).getLf_amount())
                        .append(getString(R.string.government_hours)).toString());
                linearLayout.addView(textView);
                timeListLayout.addView(linearLayout);
                // divider
                View divider = new View(this);
                ViewGroup.MarginLayoutParams params
                        = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                params.setMargins(resizeUtil.getCommonDividerGap(), 0,
                        resizeUtil.getCommonDividerGap(), 0);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(getResources().getColor(R.color.common_hint_color));
                timeListLayout.addView(divider);
            }
            timeListLayout.requestLayout();
        }
    }

    /**
     * Styles one risk tier block. The edit's great-grandparent holds the block title at child 0.
     * The grandparent LinearLayout holds RelativeLayouts, each with a label at child 0 and an
     * EditText at child 1; every one gets the numeric filter and touch forwarding to the block.
     */
    private void styleRiskRows(TextView textView)
    {
        // Three getParent calls deep: a view not nested this far fails here before any null check.
        ViewGroup divLinearLayout = (ViewGroup) textView.getParent().getParent().getParent();
        if (divLinearLayout != null) {
            divLinearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0,
                    resizeUtil.getCommonDividerGap(), 0);
            TextView childTextView = (TextView) (divLinearLayout.getChildAt(0));
            resizeUtil.setCommonEditTitleTextSize(childTextView);
            ((LinearLayout.LayoutParams) childTextView
                    .getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
            ((LinearLayout.LayoutParams) childTextView
                        .getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
            childTextView.requestLayout();
            divLinearLayout.setOnClickListener(null);
        }
        LinearLayout linearLayout = (LinearLayout) textView.getParent().getParent();
        if (linearLayout != null) {
            RelativeLayout relativeLayout;
            for (int i = 0 ; i < linearLayout.getChildCount() ; ++i) {
                // Every child of this LinearLayout is cast to RelativeLayout, so the layout must
                // hold nothing else.
                relativeLayout = (RelativeLayout) (linearLayout.getChildAt(i));
                if (relativeLayout != null) {
                    for (int j = 0 ; j < relativeLayout.getChildCount() ; ++j) {
                        switch (j) {
                            case 0:
                                // Reassigns the parameter; the original edit is no longer
                                // referenced after this point.
                                textView = (TextView) (relativeLayout.getChildAt(0));
                                resizeUtil.setCommonTitleTextSize(textView);
                                textView.setPadding(0, 0, resizeUtil.getPxValue(10F), 0);
                                break;
                            case 1:
                                textView = (EditText) (relativeLayout.getChildAt(1));
                                // 三星设备使用文本输入类型
                                if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
                                    textView.setInputType(InputType.TYPE_CLASS_PHONE);
                                } else {
                                    textView.setInputType(InputType.TYPE_CLASS_TEXT);
                                }
                                resizeUtil.setCommonEditContentTextSize(textView);
                                textView.setPadding(resizeUtil.getCommonDividerGap(), 0,
                                        resizeUtil.getCommonDividerGap(), 0);
                                textView.setFilters(new InputFilter[] {
                                        new InputFilter() {
                                            public CharSequence filter(CharSequence source, int start, int end,
                                                    Spanned dest, int dstart, int dend) {
                                                if (Pattern.matches("[0-9]{1,}", source)
                                                        || (source.equals(".") && !dest.toString().contains("."))) {
                                                    return null;
                                                }
                                                return "";
                                            }
                                        }
                                });
                                textView.setOnTouchListener(new View.OnTouchListener() {
                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        ((View) (v.getParent().getParent().getParent()))
                                                .onTouchEvent(event);
                                        return false;
                                    }
                                });
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Styles the per-piece header once, after its fields are found: title padding and size, the
     * two picker rows, the switch row, and side margins for children tagged "divider".
     */
    private void styleCountRows()
    {
        countTitleText.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(),
                resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
        resizeUtil.adjustTextSize(countTitleText, 22F);

        styleTextEditRow(countAddressText);
        styleTextEditRow(countChargeWayText);
        styleImageRow(countSwitch);
        int margin = resizeUtil.getCommonDividerGap();
        for (int i = 0 ; i < ((LinearLayout) (countHeader)).getChildCount() ; ++i) {
            View child = ((LinearLayout) (countHeader)).getChildAt(i);
            if (child != null) {
                if ((child.getTag() != null) && (child.getTag() instanceof String)
                        && (child.getTag().equals("divider"))) {
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).leftMargin = margin;
                    ((LinearLayout.LayoutParams) (child.getLayoutParams())).rightMargin = margin;
                    child.requestLayout();
                }
            }
        }
    }

    /**
     * 计时收费输入行的样式
     * @param params 第一个值为true时按左列设置边距
     */
    private void styleInputRow(TextView textView, boolean... params)
    {
        if (textView instanceof EditText) {
            // 三星设备使用文本输入类型
            if (!Build.MANUFACTURER.toString().toLowerCase().contains("samsung")) {
                textView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                textView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
        RelativeLayout layout = (RelativeLayout) textView.getParent();
        if (layout != null) {
            TextView child;
            for (int i = 0 ; i < layout.getChildCount() ; ++i) {
                switch (i) {
                    case 0:
                        // 改变margin
                        child = (TextView) (layout.getChildAt(0));
                        ((RelativeLayout.LayoutParams) child.getLayoutParams()).topMargin =
                            resizeUtil.getCommonDividerGap();
                        ((RelativeLayout.LayoutParams) child.getLayoutParams()).bottomMargin =
                            resizeUtil.getCommonDividerGap();
                        child.requestLayout();
                        resizeUtil.setCommonEditTitleTextSize(child);
                        break;
                    case 1:
                        child = (TextView) (layout.getChildAt(1));
                        resizeUtil.setCommonEditTitleTextSize(child);
                        break;
                    case 2:
                        child = (EditText) (layout.getChildAt(2));
                        child.setPadding(resizeUtil.getPxValue(10F), 0,
                                resizeUtil.getPxValue(10F), 0);
                        child.setFilters(new InputFilter[] {
                                new InputFilter() {
                                    public CharSequence filter(CharSequence source, int start, int end,
                                            Spanned dest, int dstart, int dend) {
                                        if (Pattern.matches("[0-9]{1,}", source)
                                                || (source.equals(".") && !dest.toString().contains("."))) {
                                            return null;
                                        }
                                        return "";
                                    }
                                }
                        });
                        resizeUtil.setCommonEditContentTextSize(child);
                        break;
                }
            }
            // A null or empty varargs array falls through to the right-column padding.
            if ((params != null) && (params.length > 0) && (params[0])) {
                // 左
                layout.setPadding(resizeUtil.getCommonDividerGap(), 0, (resizeUtil.getCommonDividerGap() >> 1), 0);
            } else {
                // 右
                layout.setPadding((resizeUtil.getCommonDividerGap() >> 1), 0, resizeUtil.getCommonDividerGap(), 0);
            }
            layout.setOnClickListener(null);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((View) (v.getParent())).onTouchEvent(event);
                    return false;
                }
            });
        }
    }

    /**
     * Sets up the list with the mode strip hidden, the main header, the single-row adapter, and
     * the calculate and clear buttons. It reads resizeUtil, so onCreate must create that first.
     */
    public void initListView()
    {
        listView = (PullToRefreshListView) findViewById(R.id.traffic_personal_injury_compensation_listview);
        // Both pull directions are allowed, but the labels and icon are blanked and each pull only
        // ends itself after 100 ms.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (listView.getLoadingLayoutProxy() != null) {
            ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();
            layoutProxy.setLoadingDrawable(null);
            layoutProxy.setPullLabel("");
            layoutProxy.setRefreshingLabel("");
            layoutProxy.setReleaseLabel("");
            layoutProxy.setLastUpdatedLabel("");

            listView.getRefreshableView().invalidate();
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListDelayed();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListDelayed();
            }
        });
        // The header goes in before setAdapter; animateLayoutIn later relies on
        // calculatorResultText found here.
        createMainHeader();
        listView.getRefreshableView().setAdapter(new ResultListAdapter());

        CommonThemeColorBtn themeColorBtn =
                (CommonThemeColorBtn) findViewById(R.id.btn_start_cal);
        CommonClearBtn clearBtn =
                (CommonClearBtn) findViewById(R.id.btn_clear);
        themeColorBtn.setOnClickListener(ActionLayerCalculateActivity.this);
        clearBtn.setOnClickListener(ActionLayerCalculateActivity.this);
        themeColorBtn.getLayoutParams().height = resizeUtil.getPxValue(68F);
        themeColorBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
        clearBtn.getLayoutParams().height = resizeUtil.getPxValue(68F);
        clearBtn.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);
        // 调整文字大小
        resizeUtil.adjustTextArrSize(26F, themeColorBtn, clearBtn);
        // 父布局的边距
        ((LinearLayout) (themeColorBtn.getParent())).setPadding(resizeUtil.getPxValue(20F),
                resizeUtil.getPxValue(15F), resizeUtil.getPxValue(20F), resizeUtil.getPxValue(15F));
    }

    /**
     * Request 1000 stores the chosen place and refreshes the active mode's header, re-fetching or
     * recomputing when that mode's inputs allow. Request 1001 stores the charge way and uses the
     * result code to switch modes. An unmatched result code leaves chargeTypeItem replaced but the
     * mode unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // 选择地点
            if (data == null) {
                return;
            }
            // The place comes from the "content" extra. A missing extra makes areaItem null and
            // the next getLf_name throws.
            areaItem = (LawyerCalculatorInterface) data
                    .getSerializableExtra("content");
            switch (chargeType)
            {
                case None:
                    addressText.setText(areaItem.getLf_name());
                    break;
                case ByTime:
                    addressText.setText(areaItem.getLf_name());
                    // The title is the remark string, the information string, the place name and
                    // the standard string, concatenated.
                    StringBuilder builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name());
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_standard));
                    timeTitleText.setText(builder.toString());
                    timeAddressText.setText(areaItem.getLf_name());
                    // chargeTypeItem is non-null in these branches, because chargeType leaves None
                    // only after a 1001 result set it.
                    timeChargeWayText.setText(chargeTypeItem.getLf_name());
                    // The old list is cleared before the new place's standards are fetched.
                    timeListLayout.removeAllViews();
                    requestCalculation();
                    break;
                case ByCount:
                    addressText.setText(areaItem.getLf_name());
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name());
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_standard));
                    countTitleText.setText(builder.toString());
                    countAddressText.setText(areaItem.getLf_name());
                    countChargeWayText.setText(chargeTypeItem.getLf_name());
                    countListLayout.removeAllViews();
                    requestCalculation();
                    break;
                case ByTargetRatio:
                    addressText.setText(areaItem.getLf_name());
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name());
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_standard));
                    proportionTitleText.setText(builder.toString());
                    proportionAddressText.setText(areaItem.getLf_name());
                    proportionChargeWayText.setText(chargeTypeItem.getLf_name());
                    // Target-ratio needs an amount, so a place change recalculates only once one
                    // is typed.
                    if(!StringUtils.isEmpty(standardMoneyEdit.getText().toString())) {
                        requestCalculation();
                    }
                    break;
                case ByRiskDelegate:
                    addressText.setText(areaItem.getLf_name());
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name());
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_standard));
                    riskTitleText.setText(builder.toString());
                    riskAddressText.setText(areaItem.getLf_name());
                    riskChargeWayText.setText(chargeTypeItem.getLf_name());
                    // Risk recomputes on a place change only when all five inputs are non-empty; a
                    // partly filled form waits for the calculate button.
                    if (!StringUtils.isEmpty(riskBaseEdit.getText().toString())
                            && !StringUtils.isEmpty(riskAgreedStandardOneEdit.getText().toString())
                            && !StringUtils.isEmpty(riskProportionOneEdit.getText().toString())
                            && !StringUtils.isEmpty(riskAgreedStandardTwoEdit.getText().toString())
                            && !StringUtils.isEmpty(riskProportionTwoEdit.getText().toString())) {
                        requestCalculation();
                    }
                    break;
            }
        } else if (requestCode == 1001) {
            // 选择收费方式
            if (data == null) {
                return;
            }
            // The charge way comes from the "chargeType" extra, and areaItem is read below, so a
            // place must already be chosen. The main header enforces this by checking addressText
            // before opening the picker.
            chargeTypeItem = (LawyerCalculatorInterface) data
                    .getSerializableExtra("chargeType");
            switch (resultCode)
            {
                case 1002:
                    // 进入计时收费
                    showTimeHeader();
                    StringBuilder builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name())
                                .append(getString(R.string.detail_law_case_calculator_data_standard));
                    timeTitleText.setText(builder.toString());
                    timeAddressText.setText(areaItem.getLf_name());
                    timeChargeWayText.setText(chargeTypeItem.getLf_name());

                    // 改变收费类型
                    resetChargeType(ChargeType.ByTime);
                    chargeType = ChargeType.ByTime;
                    // 请求计时收费
                    requestCalculation();
                    break;
                case 1003:
                    // 进入计件收费
                    showCountHeader();
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name())
                                .append(getString(R.string.detail_law_case_calculator_data_standard));
                    countTitleText.setText(builder.toString());
                    countAddressText.setText(areaItem.getLf_name());
                    countChargeWayText.setText(chargeTypeItem.getLf_name());

                    // 改变收费类型
                    resetChargeType(ChargeType.ByCount);
                    chargeType = ChargeType.ByCount;
                    // 请求计件收费
                    requestCalculation();
                    break;
                case 1004:
                    // 进入按标的收费类型
                    showProportionHeader();
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name())
                                .append(getString(R.string.detail_law_case_calculator_data_standard));
                    proportionTitleText.setText(builder.toString());
                    proportionAddressText.setText(areaItem.getLf_name());
                    proportionChargeWayText.setText(chargeTypeItem.getLf_name());
                    // 改变收费类型
                    resetChargeType(ChargeType.ByTargetRatio);
                    chargeType = ChargeType.ByTargetRatio;
                    break;
                case 1005:
                    // 进入风险代理收费
                    showRiskHeader();
                    builder = new StringBuilder(
                            getString(R.string.activity_reimbursement_application_remark));
                    builder.append(
                            getString(R.string.detail_law_case_calculator_data_information))
                                .append(areaItem.getLf_name())
                                .append(getString(R.string.detail_law_case_calculator_data_standard));
                    riskTitleText.setText(builder.toString());
                    riskAddressText.setText(areaItem.getLf_name());
                    riskChargeWayText.setText(chargeTypeItem.getLf_name());
                    // 改变收费类型
                    resetChargeType(ChargeType.ByRiskDelegate);
                    chargeType = ChargeType.ByRiskDelegate;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Main header rows open the pickers. The charge-way picker needs a place first, judged
            // by whether addressText holds any text.
            case R.id.change_adress_text:
                CommonUtils.startActivityForResultWithBundle(
                        ActionLayerCalculateActivity.this, CalculatorPostionPlaceActivity.class,
                        1000, null);
                break;
            case R.id.charge_way_text:
                if (addressText.length() > 0) {
                    CommonUtils.startActivityForResultWithBundle(
                            ActionLayerCalculateActivity.this, ChangeWayToChargeActivity.class,
                            1001, null);
                } else {
                    Toast.makeText(ActionLayerCalculateActivity.this,
                            getResources().getString(R.string.please_change_home),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Validates the active mode's inputs and calculates. Any path that does not return
            // early then scrolls the list to the top after 100 ms.
            case R.id.btn_start_cal:
                // 开始计算
                hideKeyboard();
                switch (chargeType)
                {
                    case None:
                        // 需要用户选择地点才能开始计算
                        if (addressText.length() > 0) {
                            Toast.makeText(
                                    ActionLayerCalculateActivity.this,
                                    getResources().getString(R.string.please_change_way_to_charge),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActionLayerCalculateActivity.this,
                                    getResources().getString(R.string.please_change_home),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case ByTime:
                        try {
                            // An empty standard returns early and skips the scroll; empty hours
                            // shows a toast but still reaches the scroll.
                            if (StringUtils.isEmpty(chargeStandardEdit.getText().toString())) {
                                ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                        getString(R.string.toast_plz_key_in_fee_standard));
                                return;
                            } else if (StringUtils.isEmpty(workingHoursEdit.getText().toString())) {
                                ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                        getString(R.string.toast_plz_key_in_work_time_in_hours));
                            } else {
                                double first = Double.parseDouble(chargeStandardEdit.getText().toString());
                                double second = Double.parseDouble(workingHoursEdit.getText().toString());
                                if (decimalFormat == null) {
                                    decimalFormat = new DecimalFormat("###,##0.00");
                                }
                                // The time total is computed locally: standard times hours, so 300
                                // by 2.5 shows 750.00.
                                timeResultText.setText(decimalFormat.format(first * second));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_correct_format));
                        }
                        break;
                    case ByCount:
                        // The list is cleared before re-fetching so rows are not appended to an
                        // earlier result.
                        countListLayout.removeAllViews();
                        requestCalculation();
                        break;
                    case ByTargetRatio:
                        if (StringUtils.isEmpty(standardMoneyEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_target_amount));
                            return;
                        }
                        // Only checks that the amount parses; the amount is sent to the server as
                        // the original text.
                        try {
                            Double.parseDouble(standardMoneyEdit.getText().toString());
                        } catch (Exception e) {
                            ToastUtil.showLongText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_correct_format));
                            return;
                        }
                        requestCalculation();
                        break;
                    case ByRiskDelegate:
                        // The first empty risk field stops the checks with its own toast. Both
                        // tiers share the same two messages.
                        if (StringUtils.isEmpty(riskBaseEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.please_based_on_cost));
                            return;
                        }
                        if (StringUtils.isEmpty(riskAgreedStandardOneEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_promise_target));
                            return;
                        }
                        if (StringUtils.isEmpty(riskProportionOneEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_ratio));
                            return;
                        }
                        if (StringUtils.isEmpty(riskAgreedStandardTwoEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_promise_target));
                            return;
                        }
                        if (StringUtils.isEmpty(riskProportionTwoEdit.getText().toString())) {
                            ToastUtil.showShortText(ActionLayerCalculateActivity.this,
                                    getString(R.string.toast_plz_key_in_ratio));
                            return;
                        }
                        requestCalculation();
                        break;
                }
                // 滚动到顶部
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((listView != null) && listView.getRefreshableView() != null) {
                            listView.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }
                }, 100);
                System.gc();
                break;
            // Resets everything to the initial state: both main rows blanked, the active mode's
            // header removed and its fields cleared (the same steps as resetChargeType), mode
            // None, the main header restored, and both picked items dropped.
            case R.id.btn_clear:
                // 重置所有参数
                hideKeyboard();

                chargeWayText.setText("");
                addressText.setText("");
                // The switch lists no None branch; with no mode active, only the main rows are
                // blanked.
                switch (chargeType)
                {
                    case ByTime:
                        // 删除计时收费的内容
                        listView.getRefreshableView().removeHeaderView(timeHeader) ;
                        timeListLayout.removeAllViews();
                        timeResultText.setText("0.00");
                        timeAddressText.setText("");
                        timeChargeWayText.setText("");
                        chargeStandardEdit.setText("");
                        workingHoursEdit.setText("");
                        break;
                    case ByCount:
                        // 删除计件收费的内容
                        listView.getRefreshableView().removeHeaderView(countHeader);
                        countAddressText.setText("");
                        countChargeWayText.setText("");
                        countSwitch.setImageResource(R.drawable.openwhite);
                        countComplexFlag = 0;
                        countListLayout.removeAllViews();
                        break;
                    case ByTargetRatio:
                        // 删除按比例收费的内容
                        listView.getRefreshableView().removeHeaderView(proportionHeader);
                        proportionResultText.setText("0.00");
                        proportionAddressText.setText("");
                        proportionChargeWayText.setText("");
                        proportionSwitch.setImageResource(R.drawable.openwhite);
                        proportionComplexFlag = 0;
                        standardMoneyEdit.setText("");
                        break;
                    case ByRiskDelegate:
                        // 删除风险代理收费的内容
                        listView.getRefreshableView().removeHeaderView(riskHeader) ;
                        riskResultText.setText("0.00");
                        riskAddressText.setText("");
                        riskChargeWayText.setText("");
                        riskBaseEdit.setText("");
                        riskAgreedStandardOneEdit.setText("");
                        riskProportionOneEdit.setText("");
                        riskAgreedStandardTwoEdit.setText("");
                        riskProportionTwoEdit.setText("");
                }
                chargeType = ChargeType.None;
                // The main header is re-added only if another header replaced it, so it is never
                // added twice.
                if (currentHeader != mainHeader) {
                    currentHeader = mainHeader;
                    listView.getRefreshableView().addHeaderView(currentHeader);
                }
                // With both items null, any server request needs a fresh place and charge way
                // before it can build its parameters.
                chargeTypeItem = null;
                areaItem = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((listView != null) && listView.getRefreshableView() != null) {
                            listView.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }
                }, 100);

                System.gc();
                break;
            // The back item set up by initActionBar.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * The order matters: resizeUtil is needed by initListView's styling, and animateLayoutIn needs
     * the main header that initListView creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(
                R.layout.activity_traffic_personal_injury_compensation_calculator_select_list);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        initActionBar();
        initListView();
        animateLayoutIn();
    }

    /**
     * Recycles the drawing cache of each view that has one, then nulls the view fields and state
     * so the activity's views can be collected. Any exception during recycling is swallowed, so
     * the nulling below always runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if ((null != chargeWayText) && (null != chargeWayText.getDrawingCache())) {
                chargeWayText.getDrawingCache().recycle();
            }
            if ((null != addressText) && (null != addressText.getDrawingCache())) {
                addressText.getDrawingCache().recycle();
            }
            if ((null != calculatorResultText)
                    && (null != calculatorResultText.getDrawingCache())) {
                calculatorResultText.getDrawingCache().recycle();
            }
            if ((null != listView) && (null != listView.getDrawingCache())) {
                listView.getDrawingCache().recycle();
            }
            if ((null != mainHeader) && (null != mainHeader.getDrawingCache())) {
                mainHeader.getDrawingCache().recycle();
            }
            // 删除所有的列表
            if (chargeItems != null) {
                chargeItems.clear();
            }
            if ((null != currentHeader)
                    && (null != currentHeader.getDrawingCache())) {
                currentHeader.getDrawingCache().recycle();
            }
            if ((null != timeHeader)
                    && (null != timeHeader.getDrawingCache())) {
                timeHeader.getDrawingCache().recycle();
            }
            if ((null != timeResultText)
                    && (null != timeResultText.getDrawingCache())) {
                timeResultText.getDrawingCache().recycle();
            }
            if ((null != timeTitleText)
                    && (null != timeTitleText.getDrawingCache())) {
                timeTitleText.getDrawingCache().recycle();
            }
            if ((null != timeAddressText)
                    && (null != timeAddressText.getDrawingCache())) {
                timeAddressText.getDrawingCache().recycle();
            }
            if ((null != timeChargeWayText)
                    && (null != timeChargeWayText.getDrawingCache())) {
                timeChargeWayText.getDrawingCache().recycle();
            }
            if ((null != chargeStandardEdit)
                    && (null != chargeStandardEdit.getDrawingCache())) {
                chargeStandardEdit.getDrawingCache().recycle();
            }
            if ((null != workingHoursEdit)
                    && (null != workingHoursEdit.getDrawingCache())) {
                workingHoursEdit.getDrawingCache().recycle();
            }
            if ((null != timeListLayout)
                    && (null != timeListLayout.getDrawingCache())) {
                timeListLayout.getDrawingCache().recycle();
            }
            // 计件收费的内容
            if ((null != countHeader)
                    && (null != countHeader.getDrawingCache())) {
                countHeader.getDrawingCache().recycle();
            }
            if ((null != countListLayout)
                    && (null != countListLayout.getDrawingCache())) {
                countListLayout.getDrawingCache().recycle();
            }
            if ((null != countTitleText)
                    && (null != countTitleText.getDrawingCache())) {
                countTitleText.getDrawingCache().recycle();
            }
            if ((null != countAddressText)
                    && (null != countAddressText.getDrawingCache())) {
                countAddressText.getDrawingCache().recycle();
            }
            if ((null != countChargeWayText)
                    && (null != countChargeWayText.getDrawingCache())) {
                countChargeWayText.getDrawingCache().recycle();
            }
            if ((null != countSwitch)
                    && (null != countSwitch.getDrawingCache())) {
                countSwitch.getDrawingCache().recycle();
            }
            // 按比例收费的内容
            if ((null != proportionHeader)
                    && (null != proportionHeader.getDrawingCache())) {
                proportionHeader.getDrawingCache().recycle();
            }
            if ((null != proportionResultText)
                    && (null != proportionResultText.getDrawingCache())) {
                proportionResultText.getDrawingCache().recycle();
            }
            if ((null != proportionTitleText)
                    && (null != proportionTitleText.getDrawingCache())) {
                proportionTitleText.getDrawingCache().recycle();
            }
            if ((null != proportionAddressText)
                    && (null != proportionAddressText.getDrawingCache())) {
                proportionAddressText.getDrawingCache().recycle();
            }
            if ((null != proportionChargeWayText)
                    && (null != proportionChargeWayText.getDrawingCache())) {
                proportionChargeWayText.getDrawingCache().recycle();
            }
            if ((null != proportionSwitch)
                    && (null != proportionSwitch.getDrawingCache())) {
                proportionSwitch.getDrawingCache().recycle();
            }
            if ((null != standardMoneyEdit)
                    && (null != standardMoneyEdit.getDrawingCache())) {
                standardMoneyEdit.getDrawingCache().recycle();
            }
            // 风险代理收费的内容
            if ((null != riskHeader)
                    && (null != riskHeader.getDrawingCache())) {
                riskHeader.getDrawingCache().recycle();
            }
            if ((null != riskResultText)
                    && (null != riskResultText.getDrawingCache())) {
                riskResultText.getDrawingCache().recycle();
            }
            if ((null != riskTitleText)
                    && (null != riskTitleText.getDrawingCache())) {
                riskTitleText.getDrawingCache().recycle();
            }
            if ((null != riskAddressText)
                    && (null != riskAddressText.getDrawingCache())) {
                riskAddressText.getDrawingCache().recycle();
            }
            if ((null != riskChargeWayText)
                    && (null != riskChargeWayText.getDrawingCache())) {
                riskChargeWayText.getDrawingCache().recycle();
            }
            if ((null != riskBaseEdit)
                    && (null != riskBaseEdit.getDrawingCache())) {
                riskBaseEdit.getDrawingCache().recycle();
            }
            if ((null != riskAgreedStandardOneEdit)
                    && (null != riskAgreedStandardOneEdit.getDrawingCache())) {
                riskAgreedStandardOneEdit.getDrawingCache().recycle();
            }
            if ((null != riskProportionOneEdit)
                    && (null != riskProportionOneEdit.getDrawingCache())) {
                riskProportionOneEdit.getDrawingCache().recycle();
            }
            if ((null != riskAgreedStandardTwoEdit)
                    && (null != riskAgreedStandardTwoEdit.getDrawingCache())) {
                riskAgreedStandardTwoEdit.getDrawingCache().recycle();
            }
            if ((null != riskProportionTwoEdit)
                    && (null != riskProportionTwoEdit.getDrawingCache())) {
                riskProportionTwoEdit.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        chargeWayText = null;
        addressText = null;
        chargeItems = null;
        calculatorResultText = null;
        listView = null;
        resizeUtil = null;
        mainHeader = null;
        interpolator = null;
        areaItem = null;
        // chargeType is nulled too, so a switch on it after this point would throw.
        chargeType = null;
        currentHeader = null;
        timeHeader = null;
        chargeTypeItem = null;
        decimalFormat = null;
        timeResultText = null;
        timeTitleText = null;
        timeAddressText = null;
        timeChargeWayText = null;
        chargeStandardEdit = null;
        workingHoursEdit = null;
        timeListLayout = null;
        timeClickListener = null;
        countHeader = null;
        countListLayout = null;
        countTitleText = null;
        countAddressText = null;
        countChargeWayText = null;
        countSwitch = null;
        countComplexFlag = 0;
        countClickListener = null;
        proportionHeader = null;
        proportionResultText = null;
        proportionTitleText = null;
        proportionAddressText = null;
        proportionChargeWayText = null;
        proportionSwitch = null;
        proportionComplexFlag = 0;
        standardMoneyEdit = null;
        proportionClickListener = null;
        riskHeader = null;
        riskResultText = null;
        riskTitleText = null;
        riskAddressText = null;
        riskChargeWayText = null;
        riskBaseEdit = null;
        riskAgreedStandardOneEdit = null;
        riskProportionOneEdit = null;
        riskAgreedStandardTwoEdit = null;
        riskProportionTwoEdit = null;
        riskClickListener = null;
        System.gc();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Gives the list one item, a zero-width, zero-height plain View, so the headers above it are
     * all the user sees.
     */
    public class ResultListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always one row, whatever the mode.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view is created once and tagged with its holder; a recycled view is returned
            // unchanged.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                holder.view = new View(ActionLayerCalculateActivity.this);
                holder.params = new AbsListView.LayoutParams(0, 0);
                holder.view.setLayoutParams(holder.params);
                holder.view.setTag(holder);
                return holder.view;
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            return convertView;
        }

        /**
         * Holds the placeholder view and its zero-size layout params.
         */
        class ViewHolder {
            View view;
            AbsListView.LayoutParams params;
        }
    }

}
