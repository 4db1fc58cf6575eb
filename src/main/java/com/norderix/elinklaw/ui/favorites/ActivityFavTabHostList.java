/*
 * Shows the favorites screen as a row of tabs over a ViewPager. Each page is the decor view of a
 * child activity run in a LocalActivityManager, one per favorite category. addTabs adds tab i and
 * page i in the same loop step, so both indexes name the same category. Selecting a page moves the
 * tab, and changing the tab moves the page. A popup from the exchange button can reorder the tabs
 * or jump to one. After a pause, onResume rebuilds every tab and page in R.array.favlist's order
 * and returns to currentPosition.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.drawable.ButtonDrawableFactory;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.ScreenSizeUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * tab集合界面
 */
public class ActivityFavTabHostList extends MainBaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Swiped area that shows pageViews through pagerAdapter.
     */
    private ViewPager viewPager = null;
    /**
     * Decor views of the child activities, in tab order. pagerAdapter holds this same list object,
     * so clearing or adding here changes the pager's count directly.
     */
    private List<View> pageViews;
    /**
     * Runs the child activities behind both the pages and the tab contents. It is created in
     * onCreate and handed to the tab host.
     */
    private LocalActivityManager localActivityManager = null;
    /**
     * Assigned to this in onCreate; createTabIntent and addTabs build intents from it, so they
     * only work after that assignment.
     */
    private Context context;
    // PopupWindow对象
    private PopupWindow popupWindow;
    // 下拉框依附组件
    private View anchorView;
    /**
     * Set by onPause and never cleared, so every onResume after the first pause rebuilds all tabs
     * and pages.
     */
    private boolean paused = false;

    /**
     * Adapter over pageViews; onClick and onResume call notifyDataSetChanged on it after refilling
     * the list.
     */
    private TabPagerAdapter pagerAdapter;

    private TabHost tabHost;

    /**
     * onPageSelected scrolls it so the tab strip follows the selected page.
     */
    private HorizontalScrollView scrollView;// 横向滚动视图

    /**
     * Last page selected in the pager; onResume restores both pager and tab host to it after a
     * rebuild.
     */
    private int currentPosition = 0;


    /**
     * Starts the activity for one page and returns its window's decor view, which becomes that
     * page's view.
     */
    private View startTabView(String id, Intent intent) {
        // The tab host starts each tab's own empty content under the tab's id; the page takes
        // another id, or picking its tab would destroy the page's activity.
        return localActivityManager.startActivity("page" + id, intent).getDecorView();
    }

    /**
     * Sets up the action bar with this activity as click listener. It keeps the bar's view as the
     * anchor the exchange popup drops down from.
     */
    public void initActionBar() {
        ActionBarUtils_New mActionBar = new ActionBarUtils_New();
        mActionBar.setupSimpleActionBar(this, this);
        mActionBar.setTitle(getResources().getString(R.string.fav_customer));
        anchorView = mActionBar.getActionBarView();
    }

    /**
     * Maps a category's string resource id to the child activity and extras for its page; an id
     * outside the switch returns null. News and notices share ActivityNewsListFav and are told
     * apart only by isNews true or false.
     */
    public Intent createTabIntent(int tabResourceId) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (tabResourceId) {
            case R.string.customer://客户
                bundle.putBoolean("flag", false);
                intent = new Intent(context, ActivityMyCustomerFav.class);
                intent.putExtras(bundle);
                break;
            case R.string.fav_book://图书
                bundle.putBoolean("isNews", false);
                intent = new Intent(context, ActivityCheckFile.class);
                intent.putExtras(bundle);
                break;
            case R.string.fav_join://协同
                bundle.putBoolean("flag", false);
                intent = new Intent(context, ActivityCollaborateInfo.class);
                intent.putExtras(bundle);
                break;
            case R.string.fav_news://新闻
                bundle.putBoolean("flag", false);
                bundle.putBoolean("isNews", true);
                intent = new Intent(context, ActivityNewsListFav.class);
                intent.putExtras(bundle);
                break;
            case R.string.fav_notice://公告
                bundle.putBoolean("flag", false);
                bundle.putBoolean("isNews", false);
                intent = new Intent(context, ActivityNewsListFav.class);
                intent.putExtras(bundle);
                break;
            case R.string.law_case://案件
                bundle.putBoolean("flag", false);
                intent = new Intent(context, ActivityLawcase.class);
                intent.putExtras(bundle);
                break;
        }
        return intent;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.fav_exchange:
                popupWindow.dismiss();
                // Rebuilds all tabs from the popup's item texts, in that order.
                // itemTextResourceIDs is in R.array.favlist's order, so each tab takes the page of
                // its own title's place there.
                final String[] itemTexts = PopupMenuHelper.getInstance()
                        .getItemTexts();
                final int[] itemTextResourceIDs = new int[]{
                        R.string.law_case,
                        R.string.customer,
                        R.string.fav_book,
                        R.string.fav_join,
                        R.string.fav_news,
                        R.string.fav_notice};
                if (tabHost != null && tabHost.getChildCount() > 0) {
                    tabHost.clearAllTabs();
                }
                if (pageViews.size() >= 0) {
                    pageViews.clear();
                }
                List<String> titles = Arrays.asList(getResources().getStringArray(R.array.favlist));
                int[] pageResourceIDs = new int[itemTexts.length];
                // Example: if the popup lists favlist's third title first, indexOf gives 2, so
                // pageResourceIDs[0] is R.string.fav_book and tab 0 opens the book page.
                for (int i = 0; i < itemTexts.length; i++) {
                    pageResourceIDs[i] = itemTextResourceIDs[titles.indexOf(itemTexts[i])];
                }
                addTabs(itemTexts, pageResourceIDs);
                viewPager.setCurrentItem(0);
                // With getItemPosition returning POSITION_NONE, this makes the pager drop every
                // old page view and instantiate the new ones from the refilled list.
                pagerAdapter.notifyDataSetChanged();
                break;

            case R.id.exchangebtn:
                int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
                ButtonDrawableFactory buttonFactory = new ButtonDrawableFactory(ActivityFavTabHostList.this, themeColor);
                int normalColor = buttonFactory.getBrightenedColor();

                // The popup is built once; later taps show the same instance again under the
                // action bar.
                if (popupWindow != null) {
                    popupWindow.showAsDropDown(anchorView);
                    return;
                }
                // First tap builds the popup sized to the screen, in the brightened theme color,
                // with this activity as its click and item listener.
                popupWindow = PopupMenuHelper.getInstance().createFavPopup(ActivityFavTabHostList.this, anchorView
                        , ScreenSizeUtil.getScreenWidth(ActivityFavTabHostList.this), ScreenSizeUtil.getScreenHeight(ActivityFavTabHostList.this), normalColor, ActivityFavTabHostList.this);
                break;
        }
    }

    /**
     * Builds the screen in a fixed order: style the exchange button, set up the action bar and
     * context, create the activity manager, add the default tabs, style them, then link pager and
     * tab host both ways.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_tabs_scroll);
        int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
        int primaryColor = getResources().getColor(themeColor);

        ButtonDrawableFactory buttonFactory = new ButtonDrawableFactory(ActivityFavTabHostList.this, themeColor);
        int normalColor = buttonFactory.getBrightenedColor();

        IPhone5ScreenResizeUtil iphone5Util = new IPhone5ScreenResizeUtil(this);

        CommonHomepageIconFontTextView exchange = (CommonHomepageIconFontTextView) findViewById(R.id.exchangebtn);
        exchange.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color, R.string.common_right_arrow_icon);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
        ((View) exchange.getParent()).setBackgroundColor(normalColor);
        ((LayoutParams) exchange.getLayoutParams()).leftMargin = iphone5Util.getCommonDividerGap();
        ((LayoutParams) exchange.getLayoutParams()).rightMargin = iphone5Util.getCommonDividerGap();
        iphone5Util.adjustIconFontSize(exchange, 30);
        // A quarter turn clockwise makes the right-arrow glyph point down.
        exchange.setRotation(90);
        exchange.setOnClickListener(this);
        //初始化ActionBar
        initActionBar();
        // Must come before addTabs, whose intents are built from context.
        context = this;
        tabHost = (TabHost) findViewById(R.id.tabhost);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // dispatchCreate runs right after construction and before any child activity is started,
        // passing on the saved state.
        localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);

        tabHost.setup();
        // Tabs whose content is an Intent need the tab host to have this manager; addTab with an
        // Intent content throws without it.
        tabHost.setup(localActivityManager);

        pageViews = new ArrayList<View>();
        //设置tab标题
        final String[] itemTexts = getResources().getStringArray(R.array.favlist);
        //标题对应跳转的界面级Activity ID
        final int[] itemTextResourceIDs = new int[]{
                R.string.law_case,
                R.string.customer,
                R.string.fav_book,
                R.string.fav_join,
                R.string.fav_news,
                R.string.fav_notice};

        addTabs(itemTexts, itemTextResourceIDs);

        // Styles each tab indicator: the title fills the tab, centered, on the brightened color.
        // The background drawable is tinted with the primary theme color using SRC, which paints
        // the color over its pixels.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            Drawable drawable = tabHost.getTabWidget().getChildAt(i)
                    .getBackground();
            TextView text = ((TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title));
            text.setGravity(Gravity.CENTER);
            ((LayoutParams) text.getLayoutParams()).width = LayoutParams.FILL_PARENT;
            ((LayoutParams) text.getLayoutParams()).height = LayoutParams.FILL_PARENT;
            ((LayoutParams) text.getLayoutParams()).bottomMargin = (short) (drawable
                    .getMinimumHeight() * 0.3f);
            text.setBackgroundColor(normalColor);
            ((View) text.getParent()).setPadding(0, 0, 0, 0);
            drawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC);
        }
        pagerAdapter = new TabPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept so onResume can return to this page after rebuilding.
                currentPosition = position;
                // This fires onTabChanged, which sets the pager to the same position.
                tabHost.setCurrentTab(position);
                // Pages 3 and up scroll the tab strip toward its right end, lower pages toward its
                // left.
                if (position >= 3) {
                    scrollView.arrowScroll(33 * 2);// 向右滚动
                } else {
                    scrollView.arrowScroll(17);// 向左滚动
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Recomputes each tab's bottom margin with the same 30% rule as onCreate, then
                // requests a new layout for its title.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    Drawable drawable = tabHost.getTabWidget().getChildAt(i)
                            .getBackground();
                    TextView text = ((TextView) tabHost.getTabWidget()
                            .getChildAt(i).findViewById(android.R.id.title));

                    ((LayoutParams) text.getLayoutParams()).bottomMargin = (short) (drawable
                            .getMinimumHeight() * 0.3f);
                    text.requestLayout();
                }
                // Tab ids are the indexes addTabs gave, so id "3" selects page 3; any id past "5"
                // leaves the pager where it is.
                if (tabId != null) {
                    switch (tabId) {
                        case "0":
                            viewPager.setCurrentItem(0);
                            break;

                        case "1":
                            viewPager.setCurrentItem(1);
                            break;

                        case "2":
                            viewPager.setCurrentItem(2);
                            break;

                        case "3":
                            viewPager.setCurrentItem(3);
                            break;

                        case "4":
                            viewPager.setCurrentItem(4);
                            break;

                        case "5":
                            viewPager.setCurrentItem(5);

                            break;
                    }
                }
            }
        });
    }

    /**
     * Handles a tap in the popup list. It dismisses the popup, reads the tapped row's item_text
     * and selects the tab at that text's index among the popup's texts; a text with no match
     * leaves the tab unchanged. The tab index only names the same category when the tabs were
     * built in the popup's order, as fav_exchange does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
        //获取点击的item文本
        String selectedText = map.get("item_text");

        //根据点击item的文本获取对应的TAB ID
        final String[] itemTexts = PopupMenuHelper.getInstance().getItemTexts();
        for (int i = 0; i < itemTexts.length; i++) {
            if (itemTexts[i].equals(selectedText)) {
                tabHost.setCurrentTab(i);
                break;
            }
        }
    }

    /**
     * Pager adapter over the page views list shared with the activity; each page object is the
     * view itself.
     */
    private class TabPagerAdapter extends PagerAdapter {
        private List<View> views;

        private TabPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity is enough because instantiateItem returns the view as its page object.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as gone on each data change, so the pager rebuilds all pages after
            // the list is refilled.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));

            return views.get(position);
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No pager state is kept across a restore, and restoreState ignores what it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume must rebuild the tabs and pages.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, which has already built the tabs.
        if (paused) {
            if (pageViews != null) {
                pageViews.clear();
            }
            if (tabHost != null) {
                tabHost.clearAllTabs();
            }

            final String[] itemTexts = getResources().getStringArray(R.array.favlist);

            //标题对应的TAB ID
            final int[] itemTextResourceIDs = new int[]{
                    R.string.law_case,
                    R.string.customer,
                    R.string.fav_book,
                    R.string.fav_join,
                    R.string.fav_news,
                    R.string.fav_notice};

            Intent intent = new Intent(context, ActivityFavEmpty.class);
            // Same steps as addTabs, always in R.array.favlist's order, so an order picked in the
            // popup is not kept after a pause.
            for (int i = 0; i < itemTexts.length; i++) {
                String text = itemTexts[i];
                tabHost.addTab(tabHost.newTabSpec(String.valueOf(i))
                        .setIndicator(text).setContent(intent));

                pageViews.add(startTabView(String.valueOf(i),
                        createTabIntent(itemTextResourceIDs[i])));
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (viewPager != null) {
                // Pager and tab host both return to the last selected page; setting the tab also
                // moves the pager through onTabChanged.
                viewPager.setCurrentItem(currentPosition);
            }
            if (tabHost != null) {
                tabHost.setCurrentTab(currentPosition);

                int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
                int primaryColor = getResources().getColor(themeColor);

                ButtonDrawableFactory buttonFactory = new ButtonDrawableFactory(ActivityFavTabHostList.this, themeColor);
                int normalColor = buttonFactory.getBrightenedColor();

                // The rebuilt tab indicators are new views, so they get the same styling as in
                // onCreate.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    Drawable drawable = tabHost.getTabWidget().getChildAt(i)
                            .getBackground();
                    TextView text = ((TextView) tabHost.getTabWidget()
                            .getChildAt(i).findViewById(android.R.id.title));
                    text.setGravity(Gravity.CENTER);
                    ((LayoutParams) text.getLayoutParams()).width = LayoutParams.FILL_PARENT;
                    ((LayoutParams) text.getLayoutParams()).height = LayoutParams.FILL_PARENT;
                    ((LayoutParams) text.getLayoutParams()).bottomMargin = (short) (drawable
                            .getMinimumHeight() * 0.3f);
                    text.setBackgroundColor(normalColor);
                    ((View) text.getParent()).setPadding(0, 0, 0, 0);
                    drawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pages' activities live in localActivityManager and end with this screen.
        localActivityManager.dispatchDestroy(isFinishing());
    }


    /**
     * Appends one tab and one page per title, pairing itemTexts[i] with itemTextResourceIDs[i].
     * The second array must be at least as long as the first, and callers clear tabs and pages
     * first. Tab i gets id i, which onTabChanged maps back to page i. Each tab's own content is an
     * ActivityFavEmpty placeholder; the category's screen is the page.
     */
    public void addTabs(String[] itemTexts, int[] itemTextResourceIDs) {
        Intent intent = new Intent(context, ActivityFavEmpty.class);
        for (int i = 0; i < itemTexts.length; i++) {
            String text = itemTexts[i];
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i))
                    .setIndicator(text).setContent(intent));

            pageViews.add(startTabView(String.valueOf(i),
                    createTabIntent(itemTextResourceIDs[i])));
        }
    }

}
