/*
 * Builds the home screen: a paging banner strip above a four-column draggable grid of function
 * tiles, both created in code inside the inflated layout. Banners are first shown from a local
 * homepagebanner table, or from three bundled images when the table has no rows for the user. A
 * network request then inserts new banners, deletes stale ones and rebuilds the pager and dots.
 * Grid tiles are read from the homepagefunction table on background threads, padded to a multiple
 * of four, and handed to gridHandler, which sets the adapter on the thread that created the
 * fragment; a later server request merges remote functions through HomePageFunctionManager and may
 * trigger a reload. onDestroyView clears the lists and nulls most fields, so work that finishes
 * afterwards meets nulls, and most of those paths swallow the resulting exceptions.
 */
package com.norderix.elinklaw.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.net.ApiClient;
import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.homepage.RequestLawFirmsBanner;
import com.norderix.elinklaw.bean.request.homepage.RequestMainUIGrid;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageBanner;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.bean.response.homepage.ResponseMainUIGrid;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.HomePageBannerDatabaseHelper;
import com.norderix.elinklaw.sqlite.HomePageDatabaseHelper;
import com.norderix.elinklaw.sqlite.home.HomePageFunctionManager;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.ActivityAddHomePageFunction;
import com.norderix.elinklaw.ui.ActivityHomepageUIWebView;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DragableGridView;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.homepage.CommonHomepageUtil;
import com.norderix.elinklaw.view.widget.HomePageGridAdapter;
import com.norderix.elinklaw.view.widget.actionbar.ActionBarAuditIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import sydetra.SydeTraService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页fragment
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Compared against gridView.getDragMode() in the item click listener; MODE_NORMAL is also
     * passed to every HomePageGridAdapter this fragment creates.
     */
    public static final int MODE_NORMAL = 0;  //正常模式
    public static final int MODE_EDIT = 1;//编辑模式

    private ActionBarAuditIconTextView auditIconView;
    private DragableGridView gridView;
    /**
     * Created once by the first refreshBannerPager call; later calls only notify it, and
     * onDestroyView drops it so a new view gets a new adapter.
     */
    private HomeFragment.BannerPagerAdapter pagerAdapter;//banner adapter
    private ViewPager viewPager;
    private LinearLayout contentContainer;//banner 与功能格子的容器
    /**
     * One ImageView per banner in display order; its size sets how many wrapper layouts and
     * indicator dots are built, and the index used when wrapping from last to first.
     */
    private List<ImageView> bannerImages = new ArrayList<>();//所有的banner 数组
    /**
     * Each banner image wrapped in a white RelativeLayout; this list is what BannerPagerAdapter
     * pages through and counts.
     */
    private List<RelativeLayout> bannerLayouts = new ArrayList<>();//所有的banner 数组
    /**
     * Indicator dots kept parallel to bannerImages, so index i is the dot for page i; rebuilt by
     * refreshIndicator.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();//索引
    private int screenWidth;
    /**
     * Banner height in pixels, set in onCreateView before initViews runs, since the pager, banner
     * images and dot position all read it.
     */
    private int contentHeight;//上面头部的banner高度
    private LinearLayout indicatorLayout;//指示器容器
    /**
     * Runs autoScrollRunnable; created on the thread that constructs the fragment, so the runnable
     * touches the ViewPager on that thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Posts the one-second polling runnable that restarts auto-scroll after the user lets go of
     * the banner.
     */
    private Handler scrollHandler = new Handler();
    /**
     * Shared by the page listener, the touch wrap logic and autoScrollRunnable; each of them both
     * reads and writes it.
     */
    private int currentPage = 0;//当前页
    /**
     * Set on touch down and cleared by the polling runnable once three seconds pass without a page
     * change; autoScrollRunnable only advances pages while this is false.
     */
    private boolean isUserScrolling = false;//用户是否正在滑动
    /**
     * Cleared on touch down and set again by every autoScrollRunnable run; the polling runnable
     * only restarts auto-scroll while it is false.
     */
    private boolean canAutoScroll = true;
    /**
     * Marks a jump from the last page to the first so onPageScrollStateChanged reapplies page 0
     * once scrolling settles.
     */
    private boolean isScrollingRight = false;
    /**
     * Marks a jump from the first page to the last so onPageScrollStateChanged reapplies the last
     * page once scrolling settles.
     */
    private boolean isScrollingLeft = false;
    /**
     * True from touch down until the polling runnable first runs; while true, autoScrollRunnable
     * stops reposting itself.
     */
    private boolean isTouchActive = false;
    /**
     * Set by the polling runnable and cleared when it restarts auto-scroll; ACTION_UP only
     * schedules a new poll while it is false.
     */
    private boolean isScrollPending = false;
    /**
     * Set after the banner request returns, on success or error; onResume restarts auto-scroll
     * only when it is true.
     */
    private boolean isVisibleForBanner = false;
    /**
     * Tiles the grid shows, including blank padding items; background threads clear and refill it
     * while the adapter holds the same list.
     */
    private List<ResponseHomePageGridView> gridItems = new ArrayList<>();
    /**
     * Order id given to each default tile inserted through HomePageFunctionManager; it increments
     * per insertion and is never reset here.
     */
    private int functionIndex = 0;
    /**
     * Scratch list filled by addCandidateItem, handed to HomePageFunctionManager.syncItems and
     * then cleared.
     */
    private volatile List<ResponseHomePageGridView> defaultGridItems = new ArrayList<>();
    private RelativeLayout menuContentLayout;
    private HomePageDatabaseHelper homePageHelper;
    private HomePageBannerDatabaseHelper bannerDatabaseHelper;
    private String userKey;
    /**
     * Set when the add-function tile opens the add screen; onResume reloads the grid once and
     * clears it.
     */
    private boolean needGridReload = false;
    /**
     * Name set used to drop duplicate rows while loading tiles; only the keys matter, every value
     * stored is 0.
     */
    private volatile HashMap<String, Integer> existingNames = new HashMap<>();
    private ActionBarUtils_New actionBarUtils;
    private View divider;
    /**
     * Derived from gridSpacing in onCreateView and passed to each grid adapter.
     */
    private int gridItemHeight;
    /**
     * A quarter of the screen width less a small margin, computed in onCreateView and passed to
     * each grid adapter.
     */
    private int gridSpacing;

    /**
     * Handler built with the no-argument constructor, so it is bound to the thread that creates
     * the fragment; background threads post here to touch views.
     */
    public Handler gridHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (gridView != null) {
                        // A new adapter is created each time over the same gridItems list, so the
                        // grid re-reads the whole list after each load.
                        gridView.setAdapter(new HomePageGridAdapter(activity, gridItems, gridSpacing, gridItemHeight, MODE_NORMAL));
                    }
                    if (homePageHelper != null) {
                        // Closing here follows the background reads that post message 0; the next
                        // getReadableDatabase call reopens the helper.
                        homePageHelper.close();
                    }
                    if (divider != null) {
                        // The divider stays invisible until the grid or the banner result first
                        // shows content.
                        divider.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Message 1 comes from the ten-second timer in initViews and from no other
                    // shown path.
                    sendPhotoBroadcast();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the view tree top-down as banner pager, one-pixel divider and grid, then starts data
     * loading. createDotDrawables must run before loadBanners, because loadBanners calls
     * refreshIndicator, which needs the dot drawables and dotSize. screenWidth and contentHeight
     * must already be set by onCreateView.
     */
    private void initViews(View contentView) {
        createDotDrawables();

        menuContentLayout = contentView.findViewById(R.id.fragment_homepage_newest_total_menu_content);
        // The container is added to the inflated layout in code; the indicator dots are later
        // added as a sibling of it so they float over the pager.
        contentContainer = new LinearLayout(activity);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentContainer.setLayoutParams(rl);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        menuContentLayout.addView(contentContainer);

        // viewpager
        viewPager = new ViewPager(activity);
        LinearLayout.LayoutParams vpLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight);
        viewPager.setLayoutParams(vpLayout);
        viewPager.setBackgroundColor(Color.rgb(255, 255, 255));
        contentContainer.addView(viewPager);
        //banner 下方的分隔线
        divider = new View(activity);
        LinearLayout.LayoutParams dLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(dLayout);
        divider.setBackgroundColor(getResources().getColor(R.color.common_hint_color));
        contentContainer.addView(divider);
        divider.setVisibility(View.INVISIBLE);
        // DragableGridView
        gridView = new DragableGridView(activity);
        LinearLayout.LayoutParams vglayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(vglayout);
        // Four columns match the padding in the loaders, which round the tile count up to a
        // multiple of four.
        gridView.setNumColumns(4);
        contentContainer.addView(gridView);

        gridView.setFocusable(false);
        // Dismissed in the banner request's onResult, on both the success and the exception path.
        DialogUtil.getInstance().showLoadingDialog(activity, "");

        homePageHelper = new HomePageDatabaseHelper(activity);
        // Opening the writable database here lets the helper create or upgrade it before the grid
        // thread reads it.
        homePageHelper.getWritableDatabase();
        // loadBanners must come first because it creates gridRequestTask, which the grid thread
        // executes after its local load.
        loadBanners();
        initGridView();
        // One-shot timer on its own thread: after ten seconds it cancels itself and sends message
        // 1 so the broadcast goes out through gridHandler.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (gridHandler == null) return;
                Message msg = new Message();
                msg.what = 1;
                gridHandler.sendMessage(msg);
            }
        }, 10000L);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // 监听换页
                currentPage = arg0;
                // Resets every dot to the unselected drawable, then highlights the new page's dot;
                // an index missing from indicatorImages throws, and the catch skips the highlight.
                refreshIndicatorColors();
                try {
                    ImageView image = indicatorImages.get(arg0);
                    image.setImageDrawable(selectedDot);
                } catch (Exception e) {
                }
                // The polling runnable measures its three-second quiet period from this
                // page-change time, not from the last touch.
                lastTouchTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is ViewPager's idle state; the wrap target set during the move is
                // applied again once the scroll settles, and the flag is consumed.
                if (isScrollingRight && arg0 == 0) {  //显示第一张
                    viewPager.setCurrentItem(0);
                    isScrollingRight = false;
                }
                if (isScrollingLeft && arg0 == 0) {
                    viewPager.setCurrentItem(bannerImages.size() - 1);
                    isScrollingLeft = false;
                }
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch down stops the pending auto-scroll and records the start x for the swipe
                // distance below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouchActive = true;
                    uiHandler.removeCallbacks(autoScrollRunnable);
                    touchDownX = event.getX();
                    isUserScrolling = true;
                    canAutoScroll = false;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Positive means the finger moved left. With screenWidth 1080 the threshold is
                    // 5.4 px, so a drag from x 500 to 490 gives 10 and, on the last page, jumps to
                    // page 0.
                    float moveDistance = touchDownX - event.getX();
                    if (moveDistance > swipeThreshold
                            && currentPage == bannerImages.size() - 1 ){ //显示第一张
                        currentPage = 0;
                        isScrollingRight = true;
                        viewPager.setCurrentItem(0);
                    }
                    // A drag to the right past the threshold while on page 0 jumps to the last
                    // banner, so the strip wraps in both directions.
                    if (moveDistance < (swipeThreshold * -1f) && currentPage == 0) {
                        currentPage = bannerImages.size() - 1;
                        isScrollingLeft = true;
                        viewPager.setCurrentItem(bannerImages.size() - 1);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A poll already pending, or one that stopped without restarting auto-scroll,
                    // leaves isScrollPending true, so this release posts nothing new.
                    boolean waitStop = isScrollPending;
                    if (!waitStop) {
                        try {
                            // First runs one second after release, then reposts itself every
                            // second until three seconds have passed since the last page change;
                            // only then does it clear isUserScrolling and restart auto-scroll, if
                            // auto-scroll had been stopped by touch.
                            scrollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isTouchActive = false;
                                    isScrollPending = true;
                                    long currentTime = System.currentTimeMillis();
                                    if (currentTime - lastTouchTime > 3000) {
                                        isUserScrolling = false;
                                        if (!canAutoScroll) {
                                            if (uiHandler != null) {
                                                uiHandler.post(autoScrollRunnable);
                                                isScrollPending = false;
                                                scrollHandler.removeCallbacks(this);
                                            }
                                        }
                                    } else {
                                        if (scrollHandler != null) {
                                            scrollHandler.postDelayed(this, 1000);
                                        }
                                    }
                                }
                            }, 1000L);
                        } catch (Exception e) {
                        }
                    }
                }
                // Returning false leaves the event for the ViewPager, so normal paging still
                // happens alongside the wrap logic.
                return false;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initActionBar() {
        actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(activity, this, ActionBarUtils_New.ActionBarMode.HOME_PAGE_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.HAS_ANIM);
        actionBarUtils.hideView(R.id.back);
        TextView titleView = (TextView) actionBarUtils.findViewInActionBar(R.id.title);
        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String titleText = LoginCacheHelper.getLoginUser(activity).getOfficeName();
            if (!StringUtils.isEmpty(titleText)) {
                actionBarUtils.setTitle(titleText);
            } else {
                actionBarUtils.setTitle(getResources().getString(R.string.app_name));
            }
        }
        // Clears any click handler so tapping the title does nothing.
        titleView.setOnClickListener(null);
        actionBarUtils.showView(R.id.examine);
        auditIconView = (ActionBarAuditIconTextView) actionBarUtils.findViewInActionBar(R.id.examine);
    }

    /**
     * Loads tiles on a new thread. The first query checks whether the table has any rows at all;
     * when it is empty, or when it has rows but none undeleted for this user, the default tiles
     * are added and inserted. Otherwise the candidate list is synced first and this user's
     * undeleted rows are read in orderid order. The click listener is attached right away on the
     * calling thread.
     */
    private void initGridView() {
        HomePageFunctionManager.getInstance();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Clearing the name set restarts deduplication for this load.
                    if (existingNames != null) {
                        existingNames.clear();
                    }
                    SQLiteDatabase db = homePageHelper.getReadableDatabase();
                    Cursor dc = db.rawQuery(
                            "select * from homepagefunction", null);
                    if (dc.moveToFirst()) {
                        Cursor cursor = homePageHelper.getReadableDatabase().rawQuery(
                                "select * from homepagefunction where UserKey =? and is_delete =? order by orderid",
                                new String[]{userKey, "false"});
                        if (cursor.moveToFirst()) {
                            try {
                                // Failures in the candidate sync are ignored so the user's stored
                                // rows still load.
                                addCandidateGridItems();
                            } catch (Exception e) {
                            }
                            // The cursor is already on its first row; each pass reads the current
                            // row and then advances, and a row that fails to parse is skipped but
                            // still advanced past.
                            for (int index = 0; index < cursor.getCount(); index++) {
                                try {
                                    addGridItemFromCursor(
                                            cursor,
                                            "name",
                                            "url",
                                            "is_delete",
                                            "orderid",
                                            "add_mode",
                                            "fc_class_id",
                                            "fc_description",
                                            "fc_icon",
                                            "fc_url",
                                            "fc_sort_order",
                                            "fc_status");
                                } catch (Exception e) {
                                }
                                cursor.moveToNext();
                            }
                        } else {
                            addDefaultGridItems();
                        }
                        cursor.close();
                    } else {
                        addDefaultGridItems();
                    }
                    homePageHelper.close();
                    dc.close();
                    // Pads with blank tiles to fill the last row of four; for example 22 tiles
                    // leave remainder 2, so two blanks are added to make 24. A remainder of 0 adds
                    // nothing.
                    switch (gridItems.size() % 4) {
                        case 3:
                            ResponseHomePageGridView item = new ResponseHomePageGridView();
                            gridItems.add(item);
                            break;
                        case 2:
                            for (int i = 0; i < 2; i++) {
                                ResponseHomePageGridView item2 = new ResponseHomePageGridView();
                                gridItems.add(item2);
                            }
                            break;
                        case 1:
                            for (int i = 0; i < 3; i++) {
                                ResponseHomePageGridView item3 = new ResponseHomePageGridView();
                                gridItems.add(item3);
                            }
                            break;
                    }
                    // Message 0 makes gridHandler set a new adapter over gridItems on the
                    // handler's thread.
                    Message msg = new Message();
                    msg.what = 0;
                    gridHandler.sendMessage(msg);
                    // The server request starts 500 ms after the local grid message is sent.
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    // gridRequestTask is built in loadBanners; its result can reload the grid
                    // through HomePageFunctionManager's listener.
                    TaskExecutor.getInstance().execute(gridRequestTask);
                } catch (Exception e) {
                }
            }
        }.start();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (gridView.getDragMode()) {
                    case MODE_NORMAL:
                        boolean isIntentResolved = false;
                        // A tile is first mapped by name to a native screen; only when no intent
                        // comes back is the web view tried.
                        Intent navigationIntent = new CommonHomepageUtil(activity).resolveIntent(gridItems.get(position).getName());

                        if (navigationIntent != null) {
                            startActivity(navigationIntent);
                            isIntentResolved = true;
                        }

                        if (!isIntentResolved) {
                            // A non-add tile with an empty fcUrl and no native intent does nothing
                            // when tapped.
                            boolean isAddModeItem = gridItems.get(position).isAddMode();
                            if (!isAddModeItem) {
                                String functionUrl = gridItems.get(position).getFcUrl();
                                if (!StringUtils.isEmpty(functionUrl)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("webviewInfo", gridItems
                                            .get(position));
                                    CommonUtils.startActivityWithBundle(activity,
                                            ActivityHomepageUIWebView.class, bundle);
                                }
                            }
                        }
                        // The add tile opens the add-function screen and flags a reload for the
                        // next onResume. The key gridViewHeight carries gridSpacing and
                        // gridViewWidth carries gridItemHeight.
                        boolean isAddMode = gridItems.get(position).isAddMode();
                        if (isAddMode) {
                            needGridReload = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("gridViewHeight", gridSpacing);
                            bundle.putInt("gridViewWidth", gridItemHeight);
                            CommonUtils.startActivityWithBundle(activity,
                                    ActivityAddHomePageFunction.class, bundle);
                        }
                        break;
                    // In edit mode any tap only leaves drag mode and tells the adapter to leave
                    // edit mode; no screen opens.
                    case MODE_EDIT:
                        gridView.setDragMode(DragableGridView.MODE_NORMAL);
                        ((HomePageGridAdapter) gridView.getAdapter()).exitEditMode();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the grid from this user's undeleted rows after a 100 ms pause, on a new thread.
     * Unlike initGridView it never adds default tiles, so an empty table leaves only padding. It
     * does not close the helper itself; the gridHandler message it sends does.
     */
    public void reloadGridFromDatabase() {
       new Thread() {
           @Override
           public void run() {
               try {
                   sleep(100);
               } catch (Exception e) {
               }
               try {
                   if (existingNames != null) {
                       existingNames.clear();
                   }
                   if (gridItems != null) {
                       gridItems.clear();
                   }
                   Cursor cursor = homePageHelper.getReadableDatabase().rawQuery("select * from homepagefunction where UserKey =? and is_delete =? order by orderid", new String[]{userKey, "false"});
                   if (cursor != null && cursor.moveToFirst()) {
                       for (int index = 0; index < cursor.getCount(); index++) {
                           try {
                               addGridItemFromCursor(cursor, "name", "url", "is_delete", "orderid", "add_mode", "fc_class_id", "fc_description", "fc_icon", "fc_url", "fc_sort_order", "fc_status");
                           } catch (Exception e) {
                           }
                           cursor.moveToNext();
                       }
                   }
                   // Same rule as the first load: round the tile count up to a multiple of four
                   // with blank tiles.
                   if (gridItems != null) {
                       switch (gridItems.size() % 4) {
                           case 1:
                               for (int index = 0; index < 3; index++) {
                                   gridItems.add(new ResponseHomePageGridView());
                               }
                               break;
                           case 2:
                               for (int index = 0; index < 2; index++) {
                                   gridItems.add(new ResponseHomePageGridView());
                               }
                               break;
                           case 3:
                               gridItems.add(new ResponseHomePageGridView());
                               break;
                       }
                   }

                   cursor.close();
                   Message msg = new Message();
                   msg.what = 0;
                   // gridHandler is checked here because this thread may finish after the view is
                   // gone.
                   if (gridHandler != null) {
                       gridHandler.sendMessage(msg);
                   }
               } catch (Exception e) {
               }
           }
       }
                .start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // userKey must be set before initViews, because the banner and grid queries filter rows by
        // it.
        userKey = LoginCacheHelper.getLoginUser(activity).getUserKey();
        // 屏幕宽度(像素)
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // For a 1080 px screen: (1080 - 8) * 0.25 = 268 for gridSpacing, and 268 * 0.3 = 80.4,
        // truncated to 80, for gridItemHeight.
        gridSpacing = (int) ((screenWidth - 8) * 0.25);
        gridItemHeight = (int) (gridSpacing * 0.3);
        // 内容高度
        contentHeight = screenWidth * 511 / 961;
        // Half a percent of the width, 5.4 px at 1080, is the drag distance that triggers a wrap.
        swipeThreshold = (float) (screenWidth * 0.005);
        // 屏幕密度
        density = metrics.density;

        // bannerImages is null only after onDestroyView nulled the fields, so a later view
        // creation rebuilds the lists, handlers and banner helper before use.
        if (bannerImages == null) {
            bannerImages = new ArrayList<>();
            bannerLayouts = new ArrayList<>();
            indicatorImages = new ArrayList<>();
            uiHandler = new Handler();
            scrollHandler = new Handler();
            gridItems = new ArrayList<>();
            defaultGridItems = new ArrayList<>();
            existingNames = new HashMap<>();
            bannerDatabaseHelper = new HomePageBannerDatabaseHelper(activity);
        }

        // Inflated without attaching; initViews then adds the pager, divider and grid into its
        // menu content layout.
        View root = inflater.inflate(R.layout.fragment_homepage_function_frame, container, false);
        initViews(root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (gridView != null) {
                gridView.removeDragView();
                gridView.cancelDragTimer();
            }
            if (gridView != null && gridView.getDrawingCache() != null) {
                gridView.getDrawingCache().recycle();
            }
            if (viewPager != null && viewPager.getDrawingCache() != null) {
                viewPager.getDrawingCache().recycle();
            }
            if (indicatorLayout != null && indicatorLayout.getDrawingCache() != null) {
                indicatorLayout.getDrawingCache().recycle();
            }

            if (bannerImages != null) {
                for (ImageView image : bannerImages) {
                    if (image != null && image.getDrawingCache() != null) {
                        image.getDrawingCache().recycle();
                    }
                }
                bannerImages.clear();
            }
            if (bannerLayouts != null) {
                for (RelativeLayout layout : bannerLayouts) {
                    if (layout != null && layout.getDrawingCache() != null) {
                        layout.getDrawingCache().recycle();
                    }
                }
                bannerLayouts.clear();
            }
            if (indicatorImages != null) {
                for (ImageView indicatorImage : indicatorImages) {
                    if (indicatorImage != null && indicatorImage.getDrawingCache() != null) {
                        indicatorImage.getDrawingCache().recycle();
                    }
                }
                indicatorImages.clear();
            }
            if (uiHandler != null) {
                // Without this, autoScrollRunnable would keep reposting and touch a detached
                // pager.
                uiHandler.removeCallbacks(autoScrollRunnable);
            }
            if (gridItems != null) {
                gridItems.clear();
            }
            if (existingNames != null) {
                existingNames.clear();
            }
            if (menuContentLayout != null && menuContentLayout.getDrawingCache() != null) {
                menuContentLayout.getDrawingCache().recycle();
            }
            if (contentContainer != null && contentContainer.getDrawingCache() != null) {
                contentContainer.getDrawingCache().recycle();
            }
            if (divider != null && divider.getDrawingCache() != null) {
                divider.getDrawingCache().recycle();
            }
            if (defaultGridItems != null) {
                defaultGridItems.clear();
            }

            if (homePageHelper != null) {
                homePageHelper.close();
            }
            if (bannerDatabaseHelper != null) {
                bannerDatabaseHelper.close();
            }
        } catch (Exception e) {
        }

        userKey = null;
        divider = null;
        homePageHelper = null;
        gridView = null;
        viewPager = null;
        pagerAdapter = null;
        bannerImages = null;
        bannerLayouts = null;
        indicatorImages = null;
        uiHandler = null;
        scrollHandler = null;
        selectedDot = null;
        unselectedDot = null;
        gridItems = null;
        menuContentLayout = null;
        contentContainer = null;
        bannerDatabaseHelper = null;
        indicatorLayout = null;
        defaultGridItems = null;
        gridRequestTask = null;
        existingNames = null;
        System.gc();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Both helpers are created here; initViews later creates another HomePageDatabaseHelper that
     * replaces this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePageHelper = new HomePageDatabaseHelper(activity);
        bannerDatabaseHelper = new HomePageBannerDatabaseHelper(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHandler.removeCallbacks(autoScrollRunnable);
        HomePageFunctionManager.getInstance().close();
        //停止标题动画
        if (actionBarUtils != null) {
            actionBarUtils.clearTitleAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.examine_layout:
            case R.id.examine:
                CommonUtils.startActivity(activity, ActivityCheckWork.class);
                ((MainActivity) activity).setAtRootPage(false);
                break;
            case R.id.jiahao:
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_homepage_newest_content_frame_layout, new HomeMoreFunctionsFragment()).commit();
                ((MainActivity) activity).setAtRootPage(false);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) activity).resetHomepageLayout();
        initActionBar();
        userKey = LoginCacheHelper.getLoginUser(activity).getUserKey();
        if (isVisibleForBanner) {
            uiHandler.postDelayed(autoScrollRunnable, 2000);
        }
        if (needGridReload) {
            reloadGridFromDatabase();
            needGridReload = false;
        }
    }

    //region <-- banner
    private long lastTouchTime;
    /**
     * screenWidth / 25, so 43 px at 1080; used for both dot bitmaps and the dot layout size.
     */
    private int dotSize;
    private Drawable selectedDot;
    private Drawable unselectedDot;
    private float touchDownX;
    private float swipeThreshold;
    private float density;
    /**
     * Advances one page, wrapping from the last to the first (with three banners, page 2 goes to
     * 0), unless the user is scrolling. It reposts itself every two seconds until a touch is
     * active.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            canAutoScroll = true;
            // bannerLayouts is null after onDestroyView, which makes the run skip paging.
            if (!isUserScrolling && bannerLayouts != null) {
                if (currentPage < bannerLayouts.size() - 1) {
                    currentPage++;
                } else {
                    currentPage = 0;
                }
                try {
                    viewPager.setCurrentItem(currentPage);
                } catch (Exception e) {
                }
            }
            if (isTouchActive) {
                uiHandler.removeCallbacks(this);
            } else {
                uiHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * Draws two circles of diameter dotSize: the selected one in the theme colour, the other in
     * the theme's transparent colour. Each is painted onto the bitmap already wrapped by its
     * BitmapDrawable, so the drawable shows the circle. For 43 px the radius is 21.5 and the
     * circle touches all four edges.
     */
    private void createDotDrawables() {
        dotSize = (screenWidth / 25);
        float radius = dotSize / 2f;
        Bitmap selectedBitmap = Bitmap.createBitmap(dotSize, dotSize, Bitmap.Config.ARGB_8888);
        selectedDot = new BitmapDrawable(selectedBitmap);
        Paint selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(DialogUtil.getInstance().getThemeColor(activity));
        new Canvas(selectedBitmap).drawCircle(radius, radius, radius, selectedPaint);
        Bitmap unselectedBitmap = Bitmap.createBitmap(dotSize, dotSize, Bitmap.Config.ARGB_8888);
        unselectedDot = new BitmapDrawable(unselectedBitmap);
        Paint unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(DialogUtil.getInstance().getThemeTransparentColor(activity));
        new Canvas(unselectedBitmap).drawCircle(radius, radius, radius, unselectedPaint);
    }

    /**
     * Truncates toward zero: 5 dp at density 2.75 gives 13.75 and then 13 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * density);
    }

    private void sendPhotoBroadcast() {
        // A plain broadcast with a custom action and no extras, sent only while the fragment still
        // has an activity.
        Intent photoIntent = new Intent("android.intent.action.USER_PHOTO_BROADCAST");
        if (activity != null) {
            activity.sendBroadcast(photoIntent);
        }
    }
    // endregion

    //region <-- grid
    private TaskRequest<RequestMainUIGrid, ResponseMainUIGrid> gridRequestTask;

    /**
     * Synchronized on the fragment, like addGridItemFromCursor, so these list updates do not
     * interleave. Builds 22 candidate tiles, each with a display name and a drawable resource id
     * as its url, hands them to HomePageFunctionManager.syncItems, then empties the scratch list.
     */
    private synchronized void addCandidateGridItems() {
        addCandidateItem(R.string.address_title, R.drawable.homepage_directory_icon);
        addCandidateItem(R.string.title_homepage_schedule_management, R.drawable.homepage_schedule_icon);
        addCandidateItem(R.string.title_law_case_process, R.drawable.homepage_lawcase_process_icon);
        addCandidateItem(R.string.title_homepage_collaboration_detail, R.drawable.homepage_collaboration_detail_icon);
        addCandidateItem(R.string.customer_doc_doc_center, R.drawable.homepage_doc_center_icon);
        addCandidateItem(R.string.title_homepage_news_notification, R.drawable.homepage_news_notification_icon);
        addCandidateItem(R.string.interest_conflict_check_title, R.drawable.homepage_benefit_conflict_predict);
        addCandidateItem(R.string.the_lawyer_statement_title, R.drawable.homepage_statement_of_lawyer);
        addCandidateItem(R.string.credit_management_title, R.drawable.homepage_fee_charge_management_icon);
        addCandidateItem(R.string.my_reimbursement_list_title, R.drawable.homepage_my_reimbursement_icon);
        addCandidateItem(R.string.my_ask_for_leave_the_list_title, R.drawable.homepage_my_leave_list_icon);
        addCandidateItem(R.string.title_homepage_law_case_list, R.drawable.homepage_lawcase_list_icon);
        addCandidateItem(R.string.customer_title, R.drawable.homepage_customer_info_icon);
        addCandidateItem(R.string.title_homepage_law_case_search, R.drawable.homepage_lawcase_search_icon);
        addCandidateItem(R.string.regulation_title, R.drawable.homepage_constitution_icon);
        addCandidateItem(R.string.title_homepage_court_remind, R.drawable.homepage_court_remind_icon);
        addCandidateItem(R.string.doc_center_tool_fav, R.drawable.homepage_my_favorite);
        addCandidateItem(R.string.check_title, R.drawable.homepage_verify_icon);
        addCandidateItem(R.string.homepage_create_case_application, R.drawable.homepage_case_application_icon);
        addCandidateItem(R.string.title_calculator, R.drawable.homepage_lawyer_fee_calculator);
        addCandidateItem(R.string.homepage_case_conflict_retrieval,R.drawable.homepage_case_conflict_retrieval);
        addCandidateItem(R.string.title_homepage_document_application,R.drawable.homepage_document_application);

        HomePageFunctionManager.getInstance().syncItems(activity, defaultGridItems);
        defaultGridItems.clear();
    }

    /**
     * Builds a tile from the cursor's current row and adds it only when its name has not been seen
     * in this load, so with duplicate names the lowest orderid wins. A null text in a boolean
     * column makes getBooleanColumn throw, and the caller then skips that row.
     */
    private synchronized void addGridItemFromCursor(Cursor cursor, String name, String url, String isDeleted, String orderId, String addMode, String fc_class_id, String fc_description, String fc_icon, String fc_url, String fc_sort_order, String fc_status) {
        ResponseHomePageGridView item = new ResponseHomePageGridView(
                getStringColumn(cursor, name),
                getStringColumn(cursor, url),
                getBooleanColumn(cursor, isDeleted),
                getIntColumn(cursor, orderId),
                getBooleanColumn(cursor, addMode),
                getStringColumn(cursor, fc_class_id),
                getStringColumn(cursor, fc_description),
                getStringColumn(cursor, fc_icon),
                getStringColumn(cursor, fc_url),
                getStringColumn(cursor, fc_sort_order),
                getStringColumn(cursor, fc_status));

        String key = getStringColumn(cursor, name);
        if (existingNames != null && !existingNames.containsKey(key)) {
            existingNames.put(key, 0);
            gridItems.add(item);
        }
    }

    /**
     * Goes to the scratch list only; nothing is inserted into the database here.
     */
    private void addCandidateItem(int title, int drawable) {
        ResponseHomePageGridView item = new ResponseHomePageGridView();
        item.setName(getResources().getString(title));
        item.setUrl(String.valueOf(drawable));
        defaultGridItems.add(item);
    }

    private String getStringColumn(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for a missing column, and getString then throws, which callers
        // treat as a skipped row.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * Rebuilds gridItems from this user's undeleted rows on a new thread, then posts message 0. It
     * is used when HomePageFunctionManager reports an update after the server sync, and closes the
     * helper itself before padding.
     */
    private void reloadGridItems() {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (gridItems != null) {
                        gridItems.clear();
                    }
                    if (existingNames != null) {
                        existingNames.clear();
                    }
                    Cursor cursor = homePageHelper.getReadableDatabase().rawQuery(
                            "select * from homepagefunction where UserKey =? and is_delete =? order by orderid",
                            new String[]{userKey, "false"});
                    if (cursor != null && cursor.moveToFirst()) {
                        for (int index = 0; index < cursor.getCount(); index++) {
                            try {
                                addGridItemFromCursor(
                                        cursor,
                                        "name",
                                        "url",
                                        "is_delete",
                                        "orderid",
                                        "add_mode",
                                        "fc_class_id",
                                        "fc_description",
                                        "fc_icon",
                                        "fc_url",
                                        "fc_sort_order",
                                        "fc_status");
                            } catch (Exception e) {
                            }
                            cursor.moveToNext();
                        }
                    }
                    homePageHelper.close();
                    // Pads to a multiple of four as in the other loaders, e.g. 13 tiles leave
                    // remainder 1 and get three blanks for 16.
                    switch (gridItems.size() % 4) {
                        case 3:
                            ResponseHomePageGridView item = new ResponseHomePageGridView();
                            gridItems.add(item);
                            break;
                        case 2:
                            for (int i = 0; i < 2; i++) {
                                ResponseHomePageGridView item2 = new ResponseHomePageGridView();
                                gridItems.add(item2);
                            }
                            break;
                        case 1:
                            for (int i = 0; i < 3; i++) {
                                ResponseHomePageGridView item3 = new ResponseHomePageGridView();
                                gridItems.add(item3);
                            }
                            break;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    gridHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Adds the default tiles in a fixed order and inserts each through HomePageFunctionManager
     * with the next functionIndex as its order. There are 22 tiles, or 21 when ApiClient.baseUrl
     * equals the one address compared below.
     */
    private void addDefaultGridItems() {
        addDefaultGridItem(R.string.address_title, R.drawable.homepage_directory_icon, true);
        addDefaultGridItem(
                R.string.title_homepage_schedule_management,
                R.drawable.homepage_schedule_icon,
                true);
        addDefaultGridItem(R.string.title_law_case_process,
                R.drawable.homepage_lawcase_process_icon, true);
        addDefaultGridItem(
                R.string.title_homepage_collaboration_detail,
                R.drawable.homepage_collaboration_detail_icon, true);
        addDefaultGridItem(R.string.customer_doc_doc_center,
                R.drawable.homepage_doc_center_icon, true);
        addDefaultGridItem(
                R.string.title_homepage_news_notification,
                R.drawable.homepage_news_notification_icon, true);
        addDefaultGridItem(
                R.string.interest_conflict_check_title,
                R.drawable.homepage_benefit_conflict_predict, true);
        addDefaultGridItem(R.string.the_lawyer_statement_title,
                R.drawable.homepage_statement_of_lawyer, true);
        addDefaultGridItem(R.string.credit_management_title,
                R.drawable.homepage_fee_charge_management_icon, true);
        addDefaultGridItem(R.string.my_reimbursement_list_title,
                R.drawable.homepage_my_reimbursement_icon, true);
        addDefaultGridItem(R.string.my_ask_for_leave_the_list_title,
                R.drawable.homepage_my_leave_list_icon, true);
        addDefaultGridItem(
                R.string.title_homepage_law_case_list,
                R.drawable.homepage_lawcase_list_icon, true);
        addDefaultGridItem(R.string.customer_title,
                R.drawable.homepage_customer_info_icon, true);
        addDefaultGridItem(
                R.string.title_homepage_law_case_search,
                R.drawable.homepage_lawcase_search_icon, true);
        // The regulation tile is skipped only when ApiClient.baseUrl equals this exact string.
        if (!"http://www.office-portal.example/".equals(ApiClient.baseUrl)) {
            addDefaultGridItem(R.string.regulation_title,
                    R.drawable.homepage_constitution_icon, true);
        }
        addDefaultGridItem(
                R.string.title_homepage_court_remind,
                R.drawable.homepage_court_remind_icon, true);
        addDefaultGridItem(R.string.doc_center_tool_fav,
                R.drawable.homepage_my_favorite, true);
        addDefaultGridItem(R.string.check_title, R.drawable.homepage_verify_icon,
                true);
        addDefaultGridItem(
                R.string.homepage_create_case_application,
                R.drawable.homepage_case_application_icon,
                true);

        addDefaultGridItem(
                R.string.title_calculator,
                R.drawable.homepage_lawyer_fee_calculator,
                true);

        addDefaultGridItem(
                R.string.homepage_case_conflict_retrieval,
                R.drawable.homepage_case_conflict_retrieval,
                true);

        addDefaultGridItem(
                R.string.title_homepage_document_application,
                R.drawable.homepage_document_application,
                true);
    }

    /**
     * The url field holds the drawable resource id as text. With needsInsertion set, the tile is
     * also inserted for the current user with both trailing flags false.
     */
    private void addDefaultGridItem(int title, int drawable, boolean needsInsertion) {
        ResponseHomePageGridView item = new ResponseHomePageGridView();
        item.setName(getResources().getString(title));
        item.setUrl(String.valueOf(drawable));

        gridItems.add(item);

        if (needsInsertion) {
            HomePageFunctionManager.getInstance().insertItem(activity, userKey, getResources().getString(title), String.valueOf(drawable), String.valueOf(functionIndex), false, false);
            functionIndex++;
        }
    }

    /**
     * Matches the stored text "true" in any letter case; any other text reads as false.
     */
    private boolean getBooleanColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName)).equalsIgnoreCase("true");
    }
    //endregion

    //region <-- indicator
    private void addIndicatorDot(LinearLayout container, int position) {
        // Each dot is dotSize square with 5 dp margins on both sides; the dot for currentPage
        // starts selected.
        ImageView dotImage = new ImageView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(dpToPx(5), 0, dpToPx(5), 0);
        dotImage.setLayoutParams(layoutParams);
        if (position == currentPage) {
            dotImage.setImageDrawable(selectedDot);
        } else {
            dotImage.setImageDrawable(unselectedDot);
        }
        indicatorImages.add(dotImage);
        container.addView(dotImage);
    }

    private void refreshIndicator() {
        // The old dot row is removed so repeated refreshes never stack rows over the banner.
        if (menuContentLayout.indexOfChild(indicatorLayout) != -1) {
            menuContentLayout.removeView(indicatorLayout);
        }
        indicatorLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(layoutParams);
        indicatorLayout.setTag(layoutParams);
        // Places the row near the banner's bottom edge: with contentHeight 574 and dotSize 43, y =
        // 574 - 51.6 = 522.4.
        indicatorLayout.setY((contentHeight - (dotSize * 1.2f)));
        indicatorImages.clear();
        // One dot per banner image, so the dot count always matches the images present at this
        // refresh.
        for (int index = 0; index < bannerImages.size(); index++) {
            addIndicatorDot(indicatorLayout, index);
        }
        if (menuContentLayout.indexOfChild(indicatorLayout) == -1) {
            menuContentLayout.addView(indicatorLayout);
        }
    }

    private void refreshIndicatorColors() {
        // Only deselects; callers highlight the current dot afterwards.
        for (ImageView indicatorDot : indicatorImages) {
            indicatorDot.setImageDrawable(unselectedDot);
        }
    }
    // endregion

    //region <-- banner util
    private void loadBanners() {
        // Shows stored or default banners at once, starts the network request, and builds
        // gridRequestTask for initGridView to run later. On a result, every server banner whose
        // create date is not stored for this user is inserted and its cached image purged. Stored
        // rows with any other create date are deleted, then the pager and dots are rebuilt.
        RequestLawFirmsBanner request = new RequestLawFirmsBanner();
        request.setAttach_requestkey("lawfirmsbanner");
        request.setUserOffice(LoginCacheHelper.getLoginUser(activity).getUserOffice());
        TaskRequest<RequestLawFirmsBanner, ResponseHomePageBanner> task = new TaskRequest<>(0, activity, new TaskCallback<RequestLawFirmsBanner, ResponseHomePageBanner>() {
            @Override
            public void onResult(TaskResult<ResponseHomePageBanner> result) {
                try {
                    if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getRecord_list() != null) {
                        ContentValues values = null;
                        SQLiteDatabase db = bannerDatabaseHelper.getWritableDatabase();
                        int index = 0;
                        StringBuilder delstmt = new StringBuilder();
                        List<String> deleteArgs = new ArrayList<>();
                        deleteArgs.add(userKey);
                        for (ResponseHomePageBanner.ResponseHomePageBannerItem item : result.getBusinessObj().getRecord_list()) {
                            // The first server item empties bannerImages, so only the server's
                            // banners remain; an empty record list leaves the current banners
                            // untouched.
                            if (index == 0) {
                                bannerImages.clear();
                            }
                            Cursor cursor = db.rawQuery(
                                    "select * from homepagebanner where UserKey =? and lb_create_date=?",
                                    new String[]{userKey, item.getLbCreateDate()});
                            // A banner is new when no row for this user has its create date; only
                            // then is its cached image purged, so a changed image behind the same
                            // URL is fetched again.
                            if (!cursor.moveToFirst()) {
                                insertBannerRecord(values, db, item);
                                cacheBannerImage(item.getLbUrl());
                            }
                            cursor.close();
                            // Builds a chain of not-equal tests, one per server banner. With dates
                            // A and B the delete becomes UserKey = ? and lb_create_date <> ? and
                            // lb_create_date <> ? with arguments userKey, A, B, removing every
                            // other banner row.
                            if (index == 0) {
                                delstmt.append(" lb_create_date").append("<>").append("?");
                            } else {
                                delstmt.append("and").append(" lb_create_date").append("<>").append("?");
                            }
                            deleteArgs.add(item.getLbCreateDate());
                            addBannerImage(item.getLbUrl());
                            index++;
                        }
                        // The clause is empty only when the server list was empty, in which case
                        // nothing is deleted or rebuilt.
                        if (!StringUtils.isEmpty(delstmt.toString())) {
                            // 删除服务端已不存在的 banner
                            db.execSQL("delete from homepagebanner where UserKey = ? and " + delstmt.toString(), deleteArgs.toArray());
                            db.close();
                            bannerDatabaseHelper.close();
                            refreshBannerPager();
                            refreshIndicator();
                        }
                        divider.setVisibility(View.VISIBLE);
                    }
                    // Auto-scroll starts after the first banner result, whether or not it carried
                    // banners.
                    uiHandler.postDelayed(autoScrollRunnable, 2000);
                    isVisibleForBanner = true;
                    DialogUtil.getInstance().dismissLoadingDialogs();
                } catch (Exception e) {
                    // On failure auto-scroll is still restarted, once, and the loading dialog is
                    // dismissed so the screen does not stay blocked.
                    if (uiHandler != null) {
                        uiHandler.removeCallbacks(autoScrollRunnable);
                        uiHandler.postDelayed(autoScrollRunnable, 2000);
                        isVisibleForBanner = true;
                    }
                    DialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            @Override
            public TaskResult<ResponseHomePageBanner> execute(RequestLawFirmsBanner requestObj) {
                return SydeTraService.getInstance().requestLawFirmsBanner(requestObj, activity);
            }

        });
        task.setParams(request);

        SQLiteDatabase db = bannerDatabaseHelper.getWritableDatabase();
        // The table is created here if missing, before the first read, so a fresh install does not
        // fail on the select.
        db.execSQL("create table if not exists homepagebanner(UserKey text, lb_create_date text, lb_ext text, lb_length text, lb_name text, lb_url text)");
        Cursor cursor = db.rawQuery("select * from homepagebanner where UserKey =? ", new String[]{userKey});
        // Stored banners are shown before the network answer; an unreadable row is skipped, and
        // the cursor still advances only inside the try.
        if (cursor.moveToFirst()) {
            for (int index = 0; index < cursor.getCount(); index++) {
                try {
                    addBannerImage(cursor.getString(cursor.getColumnIndex("lb_url")));
                    cursor.moveToNext();
                } catch (Exception e) {
                }
            }
            cursor.close();
            bannerDatabaseHelper.close();
            refreshBannerPager();
            refreshIndicator();
        } else {
            // With nothing stored for this user, three bundled images fill the strip until the
            // server replies.
            addDefaultBannerImage(R.drawable.default_banner_one);
            addDefaultBannerImage(R.drawable.default_banner_two);
            addDefaultBannerImage(R.drawable.default_banner_three);
            cursor.close();
            bannerDatabaseHelper.close();
            System.gc();
            refreshBannerPager();
            refreshIndicator();
        }
        // The banner request runs asynchronously; its onResult replaces what was just shown.
        TaskExecutor.getInstance().execute(task);
        RequestMainUIGrid gridRequest = new RequestMainUIGrid();
        // Built now and executed by the initGridView thread after the local grid is posted.
        gridRequestTask = new TaskRequest<>(0, activity, new TaskCallback<RequestMainUIGrid, ResponseMainUIGrid>() {
            @Override
            public void onResult(TaskResult<ResponseMainUIGrid> result) {
                try {
                    if (result != null && result.getBusinessObj() != null && result.getBusinessObj().getRecord_list() != null) {
                        // Finds the highest orderid among this user's undeleted non-add rows;
                        // server items are numbered after it, e.g. highest 21 gives 22, 23 and so
                        // on. When no such row exists getInt throws, and the outer catch drops the
                        // whole result.
                        Cursor dcc = homePageHelper
                                .getReadableDatabase().rawQuery(
                                        "select * from homepagefunction where UserKey =? and is_delete =?  and add_mode =? order by orderid desc",
                                        new String[]{userKey, "false", "false"});
                        int nextOrderId;
                        try {
                            dcc.moveToFirst();
                            nextOrderId = dcc.getInt(dcc.getColumnIndex("orderid"));
                        } finally {
                            dcc.close();
                        }
                        for (ResponseHomePageGridView item : result.getBusinessObj().getRecord_list()) {
                            nextOrderId++;
                            // Server items carry their icon and label in fc fields; copying them
                            // to url and name lets the tile code treat them like local tiles.
                            item.setUrl(item.getFcIcon());
                            item.setName(item.getFcDescription());
                            item.setOrderId(nextOrderId);
                        }
                        HomePageFunctionManager.getInstance().setListener(new HomePageFunctionManager.OnUpdateListener() {
                            @Override
                            public void onUpdated(boolean isUpdated) {
                                // An update reloads the grid from the database; otherwise the
                                // photo broadcast is sent.
                                if (isUpdated) {
                                    reloadGridItems();
                                } else {
                                    sendPhotoBroadcast();
                                }
                            }
                        });
                        HomePageFunctionManager.getInstance().syncFromServer(activity, userKey, result.getBusinessObj().getRecord_list());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public TaskResult<ResponseMainUIGrid> execute(RequestMainUIGrid requestObj) {
                return SydeTraService.getInstance().requestMainUIGrid(requestObj, activity);
            }
        });
        gridRequestTask.setParams(gridRequest);
    }

    private void insertBannerRecord(ContentValues values, SQLiteDatabase db, ResponseHomePageBanner.ResponseHomePageBannerItem item) {
        // The passed values argument is replaced by a fresh ContentValues; the caller passes null.
        values = new ContentValues();
        values.put("UserKey", userKey);
        values.put("lb_create_date", item.getLbCreateDate());
        values.put("lb_ext", item.getLbExt());
        values.put("lb_length", item.getLbLength());
        values.put("lb_name", item.getLbName());
        values.put("lb_url", item.getLbUrl());
        db.insert("homepagebanner", null, values);
        values.clear();
    }

    private void addBannerImage(String content) {
        // Each image fills exactly screenWidth by contentHeight, stretching with FIT_XY. The image
        // loads asynchronously with no-cache options; a load error is ignored and the view is
        // still added, so page and dot counts stay equal.
        ImageView image = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                contentHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(layoutParams);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            ImageLoader.getInstance().displayImage(content, image, ImageOptionsFactory.buildNoCacheOptions());
        } catch (Exception e) {
        }
        bannerImages.add(image);
    }

    private void addDefaultBannerImage(int resource) {
        // Decodes a bundled drawable in two passes: first only its bounds, then pixels with a
        // power-of-two sample size. The result is scaled by a matrix toward the banner size. When
        // the second decode fails, the method returns without adding an image, so the strip shows
        // fewer pages.
        ImageView image = new ImageView(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                contentHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(layoutParams);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and returns no
        // pixels, so this bitmap is null.
        Bitmap bitmap = new SoftReference<>(BitmapFactory.decodeResource(getResources(), resource, options)).get();
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        if (imageHeight > contentHeight || imageWidth > screenWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;
            // Doubles the sample size while both halved sides still exceed the target. For a
            // 4320x2296 image and a 1080x574 banner, the halves are 2160 and 1148; both exceed, so
            // it becomes 2, and then 1080 and 574 no longer exceed, so the loop stops.
            while ((halfHeight / inSampleSize) > contentHeight && (halfWidth / inSampleSize) > screenWidth) {
                inSampleSize *= 2;
            }
        }
        Matrix m = new Matrix();
        // Scale factors are the target size divided by the bounds measured in the first pass.
        m.postScale((float) screenWidth / imageWidth, (float) contentHeight / imageHeight);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (bitmap != null) {
            bitmap.recycle();
        }
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resource, options);
        if (sourceBitmap == null) {
            return;
        }
        bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                m, true);

        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        bannerImages.add(image);
    }

    /**
     * Wraps every banner image in a fresh white layout, replacing the old wrappers. The adapter is
     * created only on the first call; later calls notify it, and POSITION_NONE makes the pager
     * rebuild every page. Errors while wrapping are swallowed.
     */
    private void refreshBannerPager() {
        try  {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bannerLayouts.clear();
            for (int index = 0; index < bannerImages.size(); index++) {
                RelativeLayout layout = new RelativeLayout(activity);
                layout.setLayoutParams(layoutParams);
                layout.setBackgroundColor(Color.rgb(255, 255, 255));
                layout.addView(bannerImages.get(index));
                bannerLayouts.add(layout);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void cacheBannerImage(final String url) {
        // Removes the URL's file, memory-cache and disk-cache copies inside one try, so a failure
        // in an earlier step skips the later ones.
        try {
            FileUtils.deleteCachedFile(activity, url);
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        } catch (Exception e) {
        }
    }
    //endregion

    public class BannerPagerAdapter extends PagerAdapter {

        /**
         * Pages through bannerLayouts, and reports zero pages once onDestroyView has nulled it.
         */
        @Override
        public int getCount() {
            if (bannerLayouts != null) {
                return bannerLayouts.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Uses the View-based overloads: adds the wrapper layout to the pager and returns that
            // same view as the page key, which isViewFromObject matches by identity.
            ViewPager pager = (ViewPager) arg0;
            if (bannerLayouts != null) {
                pager.addView(bannerLayouts.get(arg1));
            }
            return bannerLayouts.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null keeps no pager state across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            // Removes the page view that instantiateItem returned as the key.
            ViewPager pager = (ViewPager) arg0;
            pager.removeView((View) arg2);
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged destroy and recreate all
            // pages after refreshBannerPager swaps the wrappers.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
