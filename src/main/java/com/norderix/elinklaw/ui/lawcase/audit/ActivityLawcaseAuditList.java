/*
 * Shows a lawcase selection list with a filter panel that slides in from the right. onCreate puts
 * a LawCaseSearchFragment in the menu frame and a SelectLawcaseFragment in the content frame,
 * configures the sliding menu, and shows an action bar select button that toggles the panel.
 * Filters come back through applyCaseFilter, which copies them into the content fragment's request
 * and reloads the list. Picker results arriving in onActivityResult go to the menu fragment. Both
 * fragment fields and slidingMenu are assigned in onCreate, and the other methods use them
 * afterwards.
 */
package com.norderix.elinklaw.ui.lawcase.audit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.lawcase.LawCaseSearchFragment;
import com.norderix.elinklaw.fragment.lawcase.SelectLawcaseFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingMenu;

/**
 * 功能：案件审核查询界面
 *
 */
public class ActivityLawcaseAuditList extends SlidingFragmentActivity implements
        OnClickListener {

    /**
     * Cached from getSlidingMenu in onCreate; null before that.
     */
    private SlidingMenu slidingMenu;
    LawCaseSearchFragment menuFragment;
    SelectLawcaseFragment contentFragment;

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Each time fragments resume, the panel is closed so the list is visible.
        slidingMenu.showContent();
    }

    /**
     * 筛选结果回调方法 <br>
     * 将筛选结果赋值<br>
     * 触发数据请求<br>
     */
    public void applyCaseFilter(String ca_case_name, String ca_case_id, String cl_client_name,
                                   String ca_category, String ca_category_name, String ca_lawyer, String ca_lawyer_name,
                                   String ca_case_date_b, String ca_case_date_e, boolean... noToggle) {
        // Passing true as the first extra argument skips the toggle. Omitting it, or passing
        // false, flips the panel's open state.
        if (noToggle == null || noToggle.length <= 0 || !noToggle[0]) {
            getSlidingMenu().toggle();
        }
        // 赋值
        contentFragment.getRequest().setCa_case_name(ca_case_name);

        contentFragment.getRequest().setCa_case_id(ca_case_id);
        contentFragment.getRequest().setCl_client_name(cl_client_name);
        contentFragment.getRequest().setCa_category(ca_category);
        contentFragment.getRequest().setCa_category_name(ca_category_name);
        contentFragment.getRequest().setCa_lawyer(ca_lawyer);
        contentFragment.getRequest().setCa_lawyer_name(ca_lawyer_name);
        contentFragment.getRequest().setCa_case_date_b(ca_case_date_b);
        contentFragment.getRequest().setCa_case_date_e(ca_case_date_e);
        // 触发数据请求
        contentFragment.loadData(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read only when a result intent exists. They reach the menu fragment only on
        // RESULT_OK, so a cancelled picker leaves the panel unchanged. requestCode is not checked,
        // so any OK result with data counts as a selection.
        if (data != null) {
            String id = data.getStringExtra("id");
            String title = data.getStringExtra("name");
            String type = data.getStringExtra("commonCodeType");
            if (resultCode == Activity.RESULT_OK) {
                menuFragment.applySelection(id, title, type);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tvSelect:
                getSlidingMenu().toggle();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 布局中没有菜单容器时，菜单放在侧滑的后层
        if (findViewById(R.id.menu_frame) == null) {
            setBehindContentView(R.layout.slidingmenu_widget_behind);
            // customize the SlidingMenu
            getSlidingMenu().setSlidingEnabled(true);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            // 设为普通页
            setBehindContentView(new View(this));
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        // Both fragments are added in one transaction. commit schedules it rather than running it
        // at once, so the fragments are not yet attached while the rest of onCreate runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        menuFragment = new LawCaseSearchFragment();
        transaction.replace(R.id.menu_frame, menuFragment);
        contentFragment = new SelectLawcaseFragment();
        transaction.replace(R.id.content_frame, contentFragment);
        transaction.commit();

        // 设置滑动菜单
        slidingMenu = getSlidingMenu();
        // The panel sits on the right edge. The touch mode set two lines below replaces the one
        // chosen in either branch above, so dragging the content does not open the panel; tvSelect
        // toggles it instead.
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBackgroundImage(R.drawable.iv_login_bg);
        slidingMenu.setFadeEnabled(false);//滑动时候侧面是否渐渐变黑色
        slidingMenu.setBehindScrollScale(0.25f);
        slidingMenu.setFadeDegree(0.25f); //透明度
        slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The behind layer grows from 0.75 when closed to 1.0 when fully open; at
                // percentOpen 0.5 the scale is 0.875. The pivot x is 1.5 times the canvas width,
                // to the right of the canvas, at mid-height.
                float scale = (float) (percentOpen * 0.25 + 0.75);
                canvas.scale(scale, scale, canvas.getWidth() + canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        });
        slidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // The content shrinks from 1.0 to 0.75 as the panel opens; at percentOpen 0.5 the
                // scale is 0.875. It pivots on the right edge at mid-height.
                float scale = (float) (1 - percentOpen * 0.25);
                canvas.scale(scale, scale, canvas.getWidth(), canvas.getHeight() / 2);
            }
        });

        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

        // Makes the select button visible; its clicks reach onClick, which toggles the panel.
        actionBar.showView(R.id.tvSelect);
        actionBar.setTitle(getResources().getString(R.string.title_law_case_select));
    }
}
