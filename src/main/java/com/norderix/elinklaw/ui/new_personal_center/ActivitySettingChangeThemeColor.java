/*
 * Runs a screen where the user picks one of eight theme colours and confirms the choice. onCreate
 * builds the layout, the action bar and the views, then marks the option whose MemoryVariable flag
 * is set and records its index in themeIndex. Tapping a colour tile changes only themeIndex and
 * the visible check mark; the confirm button turns themeIndex into MemoryVariable flags, passes a
 * colour word to fileService, refreshes the theme and action bar, shows a toast and leaves the
 * screen. The pull-to-refresh scroll view has blank indicators and ends each refresh at once, so
 * pulling only bounces. onDestroy recycles drawing caches and clears every view field.
 */
package com.norderix.elinklaw.ui.new_personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 修改系统主题颜色Activity
 */
public class ActivitySettingChangeThemeColor extends MainBaseActivity implements View.OnClickListener {

    /**
     * Each colour has a clickable tile and a check icon; the icon is shown only on the tile that
     * matches the pending selection in themeIndex.
     */
    private View blueOption;
    private CommonHomepageIconFontTextView blueCheckIcon;

    private View redOption;
    private CommonHomepageIconFontTextView redCheckIcon;

    private View orangeOption;
    /**
     * Only the orange option keeps a reference to its label; it is found in initViews and released
     * in onDestroy.
     */
    private TextView orangeText;
    private CommonHomepageIconFontTextView orangeCheckIcon;

    private View lightGreenOption;
    private CommonHomepageIconFontTextView lightGreenCheckIcon;

    private View armyGreenOption;
    private CommonHomepageIconFontTextView armyGreenCheckIcon;

    private View purpleOption;
    private CommonHomepageIconFontTextView purpleCheckIcon;

    private View skyBlueOption;
    private CommonHomepageIconFontTextView skyBlueCheckIcon;

    private View grayOption;
    private CommonHomepageIconFontTextView grayCheckIcon;

    private CommonThemeColorBtn sureButton;

    /**
     * Built when the activity instance is created, with the activity as its argument; the confirm
     * button uses it to write the chosen colour word.
     */
    private FileService fileService = new FileService(this);


    /**
     * Pending selection, always "1" to "8" while the screen is alive: set from the MemoryVariable
     * flags in onCreate, changed by each tile click, and read only by the confirm button. Nothing
     * global changes until confirm, so leaving without confirming keeps the old theme.
     */
    private String themeIndex = "1";// 1为蓝色、2为紫红、3为橙色、4为嫩绿色、5为军绿色、6为紫色、7为天蓝色、8为灰色、默认是蓝色

    /**
     * Pull-to-refresh container; finishRefresh checks it for null because onDestroy clears it.
     */
    private PullToRefreshScrollView scrollView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * initViews must run before the selection block below, because that block shows check icons
     * that initViews looks up; calling it later would throw a NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_theme_color);
        setupActionBar();
        initViews();
        //默认选定
        if(MemoryVariable.theme_blue){
            // The chain stops at the first true flag, so if several flags were set, blue wins over
            // red, red over orange, and so on. If none is set, no check icon shows but themeIndex
            // keeps its default "1", so confirming applies blue.
            themeIndex = "1";
            blueCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_red){
            themeIndex = "2";
            redCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_orange){
            themeIndex = "3";
            orangeCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_light_green){
            themeIndex = "4";
            lightGreenCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_army_green){
            themeIndex = "5";
            armyGreenCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_purple){
            themeIndex = "6";
            purpleCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_sky_blue){
            themeIndex = "7";
            skyBlueCheckIcon.setVisibility(View.VISIBLE);
        }else if(MemoryVariable.theme_gray){
            grayCheckIcon.setVisibility(View.VISIBLE);
            themeIndex = "8";
        }
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first; the steps below only release this screen's references.
        super.onDestroy();
        // 释放背景资源
        try {
            // Each view is checked for null and for a cache before recycling; the whole pass sits
            // in one try so a failure in any step cannot stop the field clearing after it.
            if (blueOption != null && blueOption.getDrawingCache() != null) {
                blueOption.getDrawingCache().recycle();
            }
            if (blueCheckIcon != null && blueCheckIcon.getDrawingCache() != null) {
                blueCheckIcon.getDrawingCache().recycle();
            }
            if (redOption != null && redOption.getDrawingCache() != null) {
                redOption.getDrawingCache().recycle();
            }
            if (redCheckIcon != null && redCheckIcon.getDrawingCache() != null) {
                redCheckIcon.getDrawingCache().recycle();
            }
            if (orangeOption != null && orangeOption.getDrawingCache() != null) {
                orangeOption.getDrawingCache().recycle();
            }
            if (orangeText != null && orangeText.getDrawingCache() != null) {
                orangeText.getDrawingCache().recycle();
            }
            if (orangeCheckIcon != null && orangeCheckIcon.getDrawingCache() != null) {
                orangeCheckIcon.getDrawingCache().recycle();
            }
            if (orangeOption != null && orangeOption.getDrawingCache() != null) {
                orangeOption.getDrawingCache().recycle();
            }
            if (lightGreenOption != null && lightGreenOption.getDrawingCache() != null) {
                lightGreenOption.getDrawingCache().recycle();
            }
            if (lightGreenOption != null && lightGreenOption.getDrawingCache() != null) {
                lightGreenOption.getDrawingCache().recycle();
            }
            if (lightGreenCheckIcon != null && lightGreenCheckIcon.getDrawingCache() != null) {
                lightGreenCheckIcon.getDrawingCache().recycle();
            }
            if (armyGreenOption != null && armyGreenOption.getDrawingCache() != null) {
                armyGreenOption.getDrawingCache().recycle();
            }
            if (armyGreenCheckIcon != null && armyGreenCheckIcon.getDrawingCache() != null) {
                armyGreenCheckIcon.getDrawingCache().recycle();
            }
            if (purpleOption != null && purpleOption.getDrawingCache() != null) {
                purpleOption.getDrawingCache().recycle();
            }
            if (purpleCheckIcon != null && purpleCheckIcon.getDrawingCache() != null) {
                purpleCheckIcon.getDrawingCache().recycle();
            }
            if (skyBlueOption != null && skyBlueOption.getDrawingCache() != null) {
                skyBlueOption.getDrawingCache().recycle();
            }
            if (skyBlueCheckIcon != null && skyBlueCheckIcon.getDrawingCache() != null) {
                skyBlueCheckIcon.getDrawingCache().recycle();
            }
            if (grayOption != null && grayOption.getDrawingCache() != null) {
                grayOption.getDrawingCache().recycle();
            }
            if (grayCheckIcon != null && grayCheckIcon.getDrawingCache() != null) {
                grayCheckIcon.getDrawingCache().recycle();
            }
            if (sureButton != null && sureButton.getDrawingCache() != null) {
                sureButton.getDrawingCache().recycle();
            }
        } catch (Exception e) {
        }
        // References are cleared only after the recycling pass, which needs them; later callbacks
        // must not assume these fields are non-null.
        blueOption = null;
        blueCheckIcon = null;
        redOption = null;
        redCheckIcon = null;
        orangeOption = null;
        orangeText = null;
        orangeCheckIcon = null;
        lightGreenOption = null;
        lightGreenCheckIcon = null;
        armyGreenOption = null;
        armyGreenCheckIcon = null;
        purpleOption = null;
        purpleCheckIcon = null;
        skyBlueOption = null;
        skyBlueCheckIcon = null;
        grayOption = null;
        grayCheckIcon = null;
        sureButton = null;
        fileService = null;
        themeIndex = null;
        scrollView = null;
        // Only requests a collection after the references above are dropped; the runtime may
        // ignore it.
        System.gc();
    }

    /**
     * Looks up the views, wires the confirm button and the eight tiles, sets up the
     * pull-to-refresh view, then resizes everything. resizeLayout must come last because
     * sizeColorOption walks the layout tree from the option fields assigned here.
     */
    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns the pending index into the global flags: each case sets its own flag and
                // clears the other seven, so after any index from "1" to "8" exactly one flag is
                // true. Example: themeIndex "6" leaves only theme_purple true.
                switch (themeIndex) {
                    case "1":
                        MemoryVariable.theme_blue = true;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "2":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = true;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "3":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = true;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "4":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = true;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "5":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = true;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "6":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = true;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "7":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = true ;
                        MemoryVariable.theme_gray = false;
                        break;
                    case "8":
                        MemoryVariable.theme_blue = false;
                        MemoryVariable.theme_red = false;
                        MemoryVariable.theme_orange = false;
                        MemoryVariable.theme_light_green = false;
                        MemoryVariable.theme_army_green = false;
                        MemoryVariable.theme_purple = false;
                        MemoryVariable.theme_sky_blue = false ;
                        MemoryVariable.theme_gray = true;
                        break;
                }
                // With one flag true from the switch, exactly one branch runs; purple, for
                // example, writes "violet" under the name "lzjFile". If writeFile throws,
                // sureButton.setThemeColor is skipped and the exception is only printed, but the
                // refresh, toast and exit below still run.
                try {
                    if (MemoryVariable.theme_blue) {
                        fileService.writeFile("lzjFile", "bule");
                    } else if (MemoryVariable.theme_red) {
                        fileService.writeFile("lzjFile", "red");
                    } else if (MemoryVariable.theme_orange) {
                        fileService.writeFile("lzjFile", "orange");
                    } else if (MemoryVariable.theme_light_green) {
                        fileService.writeFile("lzjFile", "darkgreen");
                    } else if (MemoryVariable.theme_army_green) {
                        fileService.writeFile("lzjFile", "yellow");
                    } else if (MemoryVariable.theme_purple) {
                        fileService.writeFile("lzjFile", "violet");
                    } else if (MemoryVariable.theme_sky_blue) {
                        fileService.writeFile("lzjFile", "grassgreen");
                    } else if (MemoryVariable.theme_gray) {
                        fileService.writeFile("lzjFile", "darkgrey");
                    }
                    sureButton.setThemeColor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called only after the flags are set, so anything that reads MemoryVariable
                // during the refresh sees the new choice; setupActionBar then rebuilds the bar
                // with it.
                ThemeColorFontUtil.getInstance().refreshTheme();
                setupActionBar();
                Toast.makeText(ActivitySettingChangeThemeColor.this, ActivitySettingChangeThemeColor.this.getResources().getString(R.string.toast_update_color_successful), Toast.LENGTH_SHORT).show();
                // Closes the screen once the choice is applied, so the user returns to the
                // previous screen.
                ActivitySettingChangeThemeColor.this.onBackPressed();
            }
        });
        // The tiles are plain View references; sizeColorOption later relies on each tile sitting
        // two levels below its colour layout.
        blueOption = findViewById(R.id.img_bule);
        blueCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_blue_click_icon);

        redOption = findViewById(R.id.img_red);
        redCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_red_click_icon);

        orangeOption = findViewById(R.id.img_orange);
        orangeText = (TextView) findViewById(R.id.text_orange);
        orangeCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_orange_click_icon);

        lightGreenOption = findViewById(R.id.img_lightgreen);
        lightGreenCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_lightgreen_click_icon);

        armyGreenOption = findViewById(R.id.img_armygreen);
        armyGreenCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_armygreen_click_icon);

        purpleOption = findViewById(R.id.img_violet);
        purpleCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_violet_click_icon);

        skyBlueOption = findViewById(R.id.img_skyblue);
        skyBlueCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_skyblue_click_icon);

        grayOption = findViewById(R.id.img_grey);
        grayCheckIcon = (CommonHomepageIconFontTextView) findViewById(R.id.img_grey_click_icon);

        // Each tile listener follows the same pattern: store its index, hide every check icon,
        // then show its own, which keeps at most one check mark visible.
        blueOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "1";
                hideAllCheckIcons();
                blueCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        redOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "2";
                hideAllCheckIcons();
                redCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        orangeOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "3";
                hideAllCheckIcons();
                orangeCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        lightGreenOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "4";
                hideAllCheckIcons();
                lightGreenCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        armyGreenOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "5";
                hideAllCheckIcons();
                armyGreenCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        purpleOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "6";
                hideAllCheckIcons();
                purpleCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        skyBlueOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "7";
                hideAllCheckIcons();
                skyBlueCheckIcon.setVisibility(View.VISIBLE);
            }

        });
        grayOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                themeIndex = "8";
                hideAllCheckIcons();
                grayCheckIcon.setVisibility(View.VISIBLE);
            }

        });

        // 设置Refresh模式为支持上拉和下拉
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置截断的上拉、下拉图案
        if (scrollView.getLoadingLayoutProxy() != null) {
            // A null drawable and empty labels leave nothing visible while pulling; invalidate
            // redraws the inner scroll view with these settings.
            ILoadingLayout proxy = scrollView.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            scrollView.getRefreshableView().invalidate();
        }
        // Both pull directions end the refresh at once and load nothing, so the mode set above
        // only gives the list an elastic bounce.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                finishRefresh();
            }
        });
        // 重设布局
        resizeLayout(new IPhone5ScreenResizeUtil(this));
    }

    /**
     * 隐藏所有皮肤被选中提示图标
     */
    private void hideAllCheckIcons() {
        // INVISIBLE rather than GONE keeps each icon's space in the layout, so tiles do not shift
        // when the selection moves.
        blueCheckIcon.setVisibility(View.INVISIBLE);
        redCheckIcon.setVisibility(View.INVISIBLE);
        orangeCheckIcon.setVisibility(View.INVISIBLE);
        lightGreenCheckIcon.setVisibility(View.INVISIBLE);
        armyGreenCheckIcon.setVisibility(View.INVISIBLE);
        purpleCheckIcon.setVisibility(View.INVISIBLE);
        skyBlueCheckIcon.setVisibility(View.INVISIBLE);
        grayCheckIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // Guards against a refresh callback arriving after onDestroy has cleared scrollView.
        if (scrollView != null) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * Sizes one colour option from the spacing values computed in resizeLayout. It assumes a fixed
     * tree: the tile's grandparent is the colour layout inside a LinearLayout, its first child is
     * a container whose second child is the check icon inside a RelativeLayout, and its second
     * child is the title text. A layout change that breaks this tree makes the casts throw.
     */
    private void sizeColorOption(View option, IPhone5ScreenResizeUtil resizeUtil, final short PADDING_15DP,
                                 short width_50_dp) {
        // The column width is the tile width plus padding on both sides; with a padding of 30 and
        // a tile of 131 it becomes 191.
        ViewGroup colorLayout = (ViewGroup) option.getParent().getParent();
        ((LinearLayout.LayoutParams) colorLayout.getLayoutParams()).width = PADDING_15DP + PADDING_15DP
                + width_50_dp;
        colorLayout.setPadding(PADDING_15DP, 0, PADDING_15DP, 0);
        // The tile container becomes a square of width_50_dp, 15dp-unit space above and half of
        // that below it.
        ViewGroup controlRelativeLayout = (ViewGroup) colorLayout.getChildAt(0);
        ((LinearLayout.LayoutParams) controlRelativeLayout.getLayoutParams()).topMargin = PADDING_15DP;
        // Integer halving truncates: a padding of 30 gives 15, while 31 would also give 15.
        short PADDING_7DP = (short) (PADDING_15DP / 2);
        ((LinearLayout.LayoutParams) controlRelativeLayout.getLayoutParams()).bottomMargin = PADDING_7DP;
        ((LinearLayout.LayoutParams) controlRelativeLayout.getLayoutParams()).width = width_50_dp;
        ((LinearLayout.LayoutParams) controlRelativeLayout.getLayoutParams()).height = width_50_dp;

        // The second child of the tile container is recoloured white with the glyph from
        // R.string.action_bar_audit_icon and given icon size 24 through resizeUtil.
        CommonHomepageIconFontTextView auditIcon = (CommonHomepageIconFontTextView) controlRelativeLayout
                .getChildAt(1);
        auditIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                R.color.white,
                R.string.action_bar_audit_icon);
        resizeUtil.adjustIconFontSize(auditIcon, 24);
        ((RelativeLayout.LayoutParams) auditIcon.getLayoutParams()).rightMargin = PADDING_15DP / 4;
        ((RelativeLayout.LayoutParams) auditIcon.getLayoutParams()).bottomMargin = PADDING_15DP / 4;

        // The label under each tile gets half-padding above and full padding below, so options in
        // a column stay evenly spaced.
        TextView titleText = (TextView) colorLayout.getChildAt(1);
        ((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = PADDING_7DP;
        ((LinearLayout.LayoutParams) titleText.getLayoutParams()).bottomMargin = PADDING_15DP;
        resizeUtil.setCommonContentTextSize(titleText);
    }

    /**
     * Derives all spacing from the screen width, not fixed dp values. Example with a width of 640:
     * height = 0.382 × 640 ≈ 244.48, so PADDING_15DP = (short) 30.56 = 30; width = 0.618 × 640 ≈
     * 395.52, so width_50_dp = (short) 131.84 = 131. The short casts truncate toward zero.
     */
    private void resizeLayout(IPhone5ScreenResizeUtil resizeUtil) {
        // method one：适用于精确控制各个控件之间的位置，谨慎使用
        float height = 0.38200003f * resizeUtil.getCurrentScreenWidth();
        final short PADDING_15DP = (short) (height / 8.0f);

        float width = 0.618f * resizeUtil.getCurrentScreenWidth();
        short width_50_dp = (short) (width / 3.0f);

        // The same padding is put on all four sides of the scroll content, so the grid of options
        // stays clear of the screen edges.
        findViewById(R.id.scroll_content).setPadding(PADDING_15DP, PADDING_15DP, PADDING_15DP,
                PADDING_15DP);

        // All eight options get the same sizes, so every colour tile in the grid matches.
        sizeColorOption(blueOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(redOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(orangeOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(lightGreenOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(armyGreenOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(purpleOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(skyBlueOption, resizeUtil, PADDING_15DP, width_50_dp);
        sizeColorOption(grayOption, resizeUtil, PADDING_15DP, width_50_dp);

        // The confirm button's bottom area is sized by the same helper, so it scales with the
        // screen like the tiles.
        resizeUtil.adjustCommonThemeColorBtnBottomLayout(sureButton);
    }

    // ActionBar样式改变
    private void setupActionBar() {
        // A new helper is created on each call; it runs in onCreate and again after confirm, so
        // the bar is rebuilt after the theme changes.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(R.string.activity_setting_change_theme_color));
    }

    @Override
    public void onClick(View v) {
        // Only a view with id back is handled, by going back; clicks from any other view
        // registered with this listener are ignored.
        switch (v.getId()) {
            case R.id.back:
                ActivitySettingChangeThemeColor.this.onBackPressed();
                break;
        }
    }

}
