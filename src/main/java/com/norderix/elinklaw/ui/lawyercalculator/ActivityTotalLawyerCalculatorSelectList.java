/*
 * Shows the calculator menu: a pull-to-refresh list of eight fixed rows, each an icon-font glyph
 * and a title, that opens a calculator screen when tapped. onCreate sets the layout and creates
 * the screen-resize helper, then sets up the action bar, the list and its entry animation, in that
 * order. Every row the adapter builds also reads the resize helper. MenuAdapter builds each row in
 * code and tags it with an ItemViewHolder, and the item-click listener switches on that holder's
 * titleRes to pick the target activity. Pulling in either direction loads nothing; the refresh
 * state is closed after a short delay.
 */
package com.norderix.elinklaw.ui.lawyercalculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.tools.ActionExpenseCalculateActivity;
import com.norderix.elinklaw.ui.tools.ActionLayerCalculateActivity;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivityTotalLawyerCalculatorSelectList extends MainBaseActivity implements View.OnClickListener {

    /**
     * Created in setupListView and nulled in onDestroy, which is why setupListAnimation and the
     * delayed refresh callback check it for null.
     */
    private PullToRefreshListView listView;
    /**
     * Converts point and unit values to pixels and sizes row text. It must exist before
     * setupListView and setupListAnimation run, since both read it, and getView reads it whenever
     * a new row is built.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    private void setupActionBar() {
        final ActionBarUtils_New actionBar = new ActionBarUtils_New();
        // Passes this activity as the click listener, so the back button reaches onClick below.
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(this.getString(R.string.title_calculator));
    }

    private void setupListAnimation() {
        // Rotates each row about the X axis from 90 to 0 degrees. The height argument adds the
        // title's top and bottom margins from getView (one divider gap each, hence the shift that
        // doubles it), the 1-pixel divider, and 20pt converted to pixels. With a gap of 12 px and
        // 20pt as 30 px it is 24 + 1 + 30 = 55.
        final JamesLuThreeDimensionXAxisRotateAnimation rotateAnim = new JamesLuThreeDimensionXAxisRotateAnimation(90F, 0f, this.getResources().getDisplayMetrics().widthPixels, (this.resizeUtil.getCommonDividerGap() << 1) + 1 + this.resizeUtil.getPtToPxValue(20f));
        rotateAnim.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
        rotateAnim.setDuration(400);
        if (this.listView != null && this.listView.getRefreshableView() != null) {
            // A delay of 1/5 staggers rows by a fifth of the 400 ms duration, so each row starts
            // 80 ms after the one before it.
            this.listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(rotateAnim, 1f / 5f));
        }
    }

    private void setupListView() {
        this.listView = (PullToRefreshListView) this.findViewById(R.id.traffic_personal_injury_compensation_cal_listview);
        // BOTH enables pulling from the top and the bottom; both directions only call
        // finishRefreshDelayed.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        if (this.listView.getLoadingLayoutProxy() != null) {
            final ILoadingLayout proxy = this.listView.getLoadingLayoutProxy();
            // The drawable and every label are cleared, so the pull header and footer get no image
            // or text.
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            this.listView.getRefreshableView().invalidate();
        }
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                ActivityTotalLawyerCalculatorSelectList.this.finishRefreshDelayed();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                ActivityTotalLawyerCalculatorSelectList.this.finishRefreshDelayed();
            }
        });
        // The adapter's rows use resizeUtil, which onCreate has already created by this point.
        this.listView.getRefreshableView().setAdapter(new MenuAdapter(this));
        this.listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Only rows built by MenuAdapter carry an ItemViewHolder tag; a tap on any other
                // view is ignored.
                if (view.getTag() == null || !(view.getTag() instanceof ItemViewHolder)) {
                    return;
                }
                final ItemViewHolder holder = (ItemViewHolder) view.getTag();
                // Dispatch goes by the row's title resource rather than its position, so
                // reordering the entries in MenuAdapter needs no change here. A title with no case
                // opens nothing.
                switch (holder.titleRes) {
                case R.string.title_traffic_personal_injury_compensation:
                    ActivityLauncher.startActivity(view.getContext(), ActivityPersonalInjuryCompensationCalculatorSelectList.class);
                    break;
                case R.string.title_industry_injury_compensation_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActivityIndustryInjuryCalculator.class);
                    break;
                case R.string.title_break_contract_compensation_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActivtyBreakContractCalculator.class);
                    break;
                case R.string.title_days_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActivityDaysCalculator.class);
                    break;
                case R.string.title_lawyer_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActionLayerCalculateActivity.class);
                    break;
                case R.string.title_ligitation_or_preservation_fee_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActionExpenseCalculateActivity.class);
                    break;
                case R.string.title_loan_interest_calculation:
                    ActivityLauncher.startActivity(view.getContext(), ActivityLoanInterestCalculation.class);
                    break;
                case R.string.title_timer:
                    ActivityLauncher.startActivity(view.getContext(), ActivityLogTimer.class);
                    break;
                }
            }
        });
    }

    /**
     * The Handler is bound to the calling thread's looper and ends the refresh 100 ms later. The
     * null check covers the activity having been destroyed in the meantime, since onDestroy clears
     * listView.
     */
    private void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ActivityTotalLawyerCalculatorSelectList.this.listView != null) {
                    ActivityTotalLawyerCalculatorSelectList.this.listView.onRefreshComplete();
                }
            }
        }, 100L);
    }

    @Override
    public void onClick(final View v) {
        // Only the back view is handled; any other id does nothing.
        switch (v.getId()) {
        case R.id.back:
            this.onBackPressed();
            break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_traffic_personal_injury_compensation_calculator);
        // resizeUtil must be created before the list and animation are set up. setupListAnimation
        // must also follow setupListView, or listView is still null and the layout animation is
        // skipped.
        this.resizeUtil = new IPhone5ScreenResizeUtil(this);
        this.setupActionBar();
        this.setupListView();
        this.setupListAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from recycling the drawing cache is swallowed, so teardown still goes on
        // to clear the fields below.
        try {
            if (this.listView != null) {
                if (this.listView.getDrawingCache() != null) {
                    this.listView.getDrawingCache().recycle();
                }
            }
        } catch (final Exception ex) {
        }
        // Once these are cleared, a refresh callback still pending sees null and does nothing.
        this.listView = null;
        this.resizeUtil = null;
        System.gc();
    }

    /**
     * Serves a fixed menu of eight entries. getItem returns null and getItemId returns 0 for every
     * position; the click listener reads each row's tag instead.
     */
    public class MenuAdapter extends BaseAdapter {

        private class MenuEntry {

            int titleResId;
            int iconResId;
        }

        /**
         * The constructor fills every index, and index order is display order. Icon ids are string
         * resources whose text is drawn as an icon-font glyph.
         */
        private MenuEntry[]   items = new MenuEntry[8];
        private Context context;

        public MenuAdapter(final Context context) {
            // Each index from 0 to 7 has a case, so no entry is left with zero resource ids.
            for (int i = 0; i < this.items.length; i++) {
                final MenuEntry item = new MenuEntry();
                switch (i) {
                case 0:
                    item.titleResId = R.string.title_traffic_personal_injury_compensation;
                    item.iconResId = R.string.calculator_traffic_icon;
                    break;
                case 1:
                    item.titleResId = R.string.title_lawyer_calculation;
                    item.iconResId = R.string.calculator_lawyer_icon;
                    break;
                case 2:
                    item.titleResId = R.string.title_ligitation_or_preservation_fee_calculation;
                    item.iconResId = R.string.calculator_ligitation_icon;
                    break;
                case 3:
                    item.titleResId = R.string.title_loan_interest_calculation;
                    item.iconResId = R.string.calculator_loan_icon;
                    break;
                case 4:
                    item.titleResId = R.string.title_industry_injury_compensation_calculation;
                    item.iconResId = R.string.calculator_industrial_injury_icon;
                    break;
                case 5:
                    item.titleResId = R.string.title_break_contract_compensation_calculation;
                    item.iconResId = R.string.calculator_break_a_contract_icon;
                    break;
                case 6:
                    item.titleResId = R.string.title_days_calculation;
                    item.iconResId = R.string.calculator_fatalism_icon;
                    break;
                case 7:
                    item.titleResId = R.string.title_timer;
                    item.iconResId = R.string.icon_font_timer_clock_icon;
                    break;
                }
                this.items[i] = item;
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            // items is always an eight-slot array after construction, so this returns 8.
            return this.items != null ? this.items.length : 0;
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0l;
        }

        @SuppressLint("RtlHardcoded")
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View rootView = null;
            ItemViewHolder holder = null;
            // A row is built only when there is no view to reuse. It is a vertical root holding a
            // padded horizontal row (icon, then title) above a 1-pixel divider inset by the
            // divider gap on both sides.
            if (convertView == null) {
                holder = new ItemViewHolder();

                holder.rootLayout = new CommonListViewLinearLayout(this.context);
                holder.rootParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                holder.rootLayout.setLayoutParams(holder.rootParams);
                holder.rootLayout.setOrientation(LinearLayout.VERTICAL);

                holder.rowLayout = new LinearLayout(this.context);
                holder.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.rowLayout.setLayoutParams(holder.rowParams);
                holder.rowLayout.setPadding(ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap(), 0, ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap(), 0);
                holder.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                holder.rootLayout.addView(holder.rowLayout);

                holder.iconView = new CommonIconFontTextView(this.context);
                holder.iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.iconView.setLayoutParams(holder.iconParams);
                // The theme color is applied only here, when the row is first built, from the
                // entry at the position that created it; the glyph text itself is set on every
                // bind below.
                holder.iconView.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, this.items[position].iconResId);
                ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.adjustIconFontSize(holder.iconView, 24f);
                holder.rowLayout.addView(holder.iconView);

                holder.titleView = new TextView(this.context);
                holder.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top and bottom margins of one divider gap each set the space around the
                // title; setupListAnimation counts the same two gaps.
                holder.titleParams.setMargins(ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getPxValue(40f), ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap(), 0, ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap());
                holder.titleView.setLayoutParams(holder.titleParams);
                ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.setCommonTitleTextSize(holder.titleView);
                holder.rowLayout.addView(holder.titleView);

                holder.divider = new View(this.context);
                holder.dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                holder.dividerParams.setMargins(ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap(), 0, ActivityTotalLawyerCalculatorSelectList.this.resizeUtil.getCommonDividerGap(), 0);
                holder.divider.setLayoutParams(holder.dividerParams);
                holder.divider.setBackgroundColor(ActivityTotalLawyerCalculatorSelectList.this.getResources().getColor(R.color.common_hint_color));
                holder.rootLayout.addView(holder.divider);

                rootView = holder.rootLayout;
                // Tagging the root with its holder is what lets reuse, and the item-click
                // listener, find the row's views and title.
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                // ListView hands back views this adapter returned, so the tag here is an
                // ItemViewHolder.
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.iconView.setText(ActivityTotalLawyerCalculatorSelectList.this.getString(this.items[position].iconResId));
            holder.titleView.setText(ActivityTotalLawyerCalculatorSelectList.this.getString(this.items[position].titleResId));
            // Rewritten on every bind so a reused row reports the title it now shows, which is the
            // key onItemClick switches on.
            holder.titleRes = this.items[position].titleResId;
            rootView.setVisibility(View.VISIBLE);
            return rootView;
        }
    }

    /**
     * Holds the views and layout params of one row, plus titleRes, the title string resource the
     * click listener uses to choose the target screen.
     */
    class ItemViewHolder {

        CommonListViewLinearLayout rootLayout;
        AbsListView.LayoutParams rootParams;
        LinearLayout rowLayout;
        LinearLayout.LayoutParams rowParams;
        CommonIconFontTextView iconView;
        LinearLayout.LayoutParams iconParams;
        TextView titleView;
        LinearLayout.LayoutParams titleParams;
        View divider;
        LinearLayout.LayoutParams dividerParams;
        int titleRes;
    }
}
