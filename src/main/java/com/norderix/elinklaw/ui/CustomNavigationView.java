/*
 * Builds a custom action bar for a MainBaseActivity from one of two layouts and wires its title,
 * back and more controls into that activity. A single shared instance keeps the bar it last
 * inflated in one of two fields. Each show method first runs hideNavigationView to drop the
 * previous custom view, then inflates a fresh layout and installs it through
 * prepareCustomActionBar. generateTitlePopupDatas builds a three-item list that can be passed to
 * showNavigationView so that tapping the title opens a popup.
 */
package com.norderix.elinklaw.ui;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomNavigationView  {

	/**
	 * Static, so the views held in the fields below stay referenced across activities until
	 * hideNavigationView clears them.
	 */
	private static CustomNavigationView instance;
	
	/**
	 * Holds the most recently inflated bar. At most one of the two fields is non-null, because
	 * each show method calls hideNavigationView before setting its own.
	 */
	private View customNav;
	private View customOnlyBack;
	 
	
	private CustomNavigationView(){};
	
	public static CustomNavigationView getInstance(){
		if (instance==null) {
			instance = new CustomNavigationView();
		}
		return instance;
	}
	
	/**
	 * Method Name: prepareCustomActionBar<br/>
	 * Detailed Description: 设置自定义ActionBar
	 * @param customView 自定义View
	 * @param mainBaseActivity MainBaseActivity
	 */
	private void prepareCustomActionBar(View customView,MainBaseActivity mainBaseActivity) {
	    // MATCH_PARENT in both directions lets the custom view fill the whole action bar.
	    ActionBar.LayoutParams layoutParams =  new ActionBar.LayoutParams(
	            ActionBar.LayoutParams.MATCH_PARENT,  // 宽度填满
	            ActionBar.LayoutParams.MATCH_PARENT); // 高度填满
	    // setDisplayOptions replaces every display flag with custom-only, so home display has to
	    // be turned back on in the next line.
	    mainBaseActivity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    mainBaseActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
	    //隐藏Home图标所在的父布局
		View homeIcon = mainBaseActivity.findViewById(android.R.id.home); // id "android:id/home"
		// The home view may be absent; when it is found, its parent is hidden so the home area
		// takes no space.
		if (homeIcon != null) {
			((View) homeIcon.getParent()).setVisibility(View.GONE);
		}
		// With the title off and custom display on, only the inflated layout shows in the bar.
		mainBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
	    mainBaseActivity.getSupportActionBar().setCustomView(customView, layoutParams);
	    mainBaseActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
	    mainBaseActivity.getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	
	/**
	 * Method Name: showNavigationView<br/>
	 * Detailed Description: 加载ActionBar并设置各种图标、文字的点击监听
	 * @param datas 弹出框的数据
	 * @param mainBaseActivity MainBaseActivity
	 * @param noShowMore true隐藏更多图标 false显示更多图标
	 */
    public void showNavigationView(final List<RequestCommonPopup> datas,
            final MainBaseActivity mainBaseActivity, boolean... noShowMore) {
        // Drops the bar from any earlier call before building the new one.
        hideNavigationView(mainBaseActivity);
        final int width;

        // Passing a throwaway LinearLayout as the parent, with attach set to false, lets the
        // layout's root attributes be applied without adding the view to that parent.
        customNav = LayoutInflater.from(mainBaseActivity).inflate(
                R.layout.common_actionbar, new LinearLayout(mainBaseActivity),
                false);

        prepareCustomActionBar(customNav, mainBaseActivity);

        TextView tvTitle = (TextView) customNav
                .findViewById(R.id.tv_navigation_title);
        ImageView backImageView = (ImageView) customNav
                .findViewById(R.id.iv_navigation_back);
        ImageView downImageView = (ImageView) customNav
                .findViewById(R.id.iv_navigation_down_arrow);
        ImageView moreImageView = (ImageView) customNav
                .findViewById(R.id.iv_navigation_more);
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainBaseActivity.onClickMore();
            }
        });
        // noShowMore is varargs, so when it is omitted the array is empty and the more icon shows;
        // only the first value is read.
        if (noShowMore != null && noShowMore.length > 0 && noShowMore[0]) {
            moreImageView.setVisibility(View.GONE);
        } else {
            moreImageView.setVisibility(View.VISIBLE);
        }
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainBaseActivity.onBackPressed();
            }
        });
        // The title is read from the activity at call time; a later change only shows after this
        // method runs again.
        tvTitle.setText(mainBaseActivity.getTitleText());

        // With null or empty datas the arrow is hidden and the title gets no click action.
        if (datas != null && datas.size() > 0) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            tvTitle.measure(w, h);
            // width takes the spec value w itself, which is 0 for size 0 in UNSPECIFIED mode; it
            // is final so the listener below can capture it.
            width=w;
            downImageView.setVisibility(View.VISIBLE);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the clicked title and uses the datas list passed to
                    // this call.
                    ViewUtil.getInstance().showWindow(mainBaseActivity, view,
                            datas,width);
                }
            });
        } else {
            downImageView.setVisibility(View.GONE);
            tvTitle.setOnClickListener(null);
        }

    }
	
	/**
	 * Method Name: showNavigationOnlyBack<br/>
	 * Detailed Description: 加载ActionBar并设置返回的监听
	 * @param callback 监听的回调
	 * @param mainBaseActivity MainBaseActivity
	 */
	public void showNavigationOnlyBack(View.OnClickListener callback,MainBaseActivity mainBaseActivity){
		// As in showNavigationView, any earlier bar is dropped first.
		hideNavigationView(mainBaseActivity);
		customOnlyBack = LayoutInflater.from(mainBaseActivity).
				inflate(R.layout.common_actionbar_onlyback,new LinearLayout(mainBaseActivity),false);
		prepareCustomActionBar(customOnlyBack,mainBaseActivity);
		TextView tvTitle = (TextView) customOnlyBack.findViewById(R.id.tv_navigation_title);
		// The caller's listener goes on the title view; this method adds no other click handling
		// to this layout.
		tvTitle.setOnClickListener(callback);
	}
	
	/**
	 * Method Name: hideNavigationView<br/>
	 * Detailed Description: 隐藏NavigationView
	 * @param activity MainBaseActivity
	 * 
	 */
	public void hideNavigationView(MainBaseActivity activity){
		// Clears both fields so the static instance no longer keeps the old views alive.
		activity.getSupportActionBar().setCustomView(null);
		customNav = null;
		customOnlyBack = null;
	}
	
	/**
	 * Method Name: generateTitlePopupDatas<br/>
	 * Detailed Description: 将标题的列表数据放入列表中
	 * @param context Context
	 * @return List<RequestCommonPopup>
	 */
	public List<RequestCommonPopup> generateTitlePopupDatas(Context context){
		// Each call builds new items, added in the order back-index, my-audit, my-favorite, each
		// with an icon and a string read from the given context.
		List<RequestCommonPopup> datas = new ArrayList<RequestCommonPopup>();
		RequestCommonPopup backIndexItem = new RequestCommonPopup();
		backIndexItem.setIvLogo(R.drawable.iv_lawregulation_back_index);
		backIndexItem.setTvTitle(context.getString(R.string.lawregulation_backindex));
		RequestCommonPopup myAuditItem = new RequestCommonPopup();
		myAuditItem.setIvLogo(R.drawable.iv_lawregulation_myaudit);
		myAuditItem.setTvTitle(context.getString(R.string.lawregulation_myaudit));
		RequestCommonPopup myFavoriteItem = new RequestCommonPopup();
		myFavoriteItem.setIvLogo(R.drawable.iv_lawregulation_myfavorite);
		myFavoriteItem.setTvTitle(context.getString(R.string.lawregulation_myfavorite));
		datas.add(backIndexItem);
		datas.add(myAuditItem);
		datas.add(myFavoriteItem);
		return datas;
	}
	
}
