/*
 * Builds the custom title bars for a MainBaseActivity's support action bar and installs them. Each
 * show method first calls clearActionBar, then inflates a fresh layout and passes it to
 * applyActionBarLayout. After a show call, only the field for that bar holds a view. The common
 * bar sends back taps to the activity's onBackPressed and more taps to its onRefreshData. Its
 * title opens a DialogUtil popup over a list of entries, such as the one buildPopupList returns.
 */
package com.norderix.elinklaw.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionBarHelper {
	private View commonActionBarView;
	private View backOnlyActionBarView;
	/**
	 * Every step dereferences getSupportActionBar(), so the activity must have a support action
	 * bar. setDisplayOptions with one flag replaces all other display flags. Home display is then
	 * switched back on, and if android.R.id.home is found its parent container is set GONE. Title
	 * and logo are turned off, and the view is installed filling the bar both ways.
	 */
	private void applyActionBarLayout(View view,final MainBaseActivity activity) {
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        View homeView=activity.findViewById(android.R.id.home);
        if(homeView!=null){
            ((View) homeView.getParent()).setVisibility(View.GONE);
        }
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setCustomView(view, layoutParams);
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
    }
	/**
	 * Returns a new four-entry list on each call. Entries are added in the order back-to-index,
	 * message, audit, favorite, which is not the order they are built in; callers see the add
	 * order.
	 */
	public List<RequestCommonPopup> buildPopupList(Context context){
		List<RequestCommonPopup> arr=new ArrayList<RequestCommonPopup>();
		RequestCommonPopup backIndexItem=new RequestCommonPopup();
    	backIndexItem.setIvLogo(R.drawable.iv_lawregulation_back_index);
    	backIndexItem.setTvTitle(context.getString(R.string.law_regulation_back_index));
    	RequestCommonPopup myAuditItem=new RequestCommonPopup();
    	myAuditItem.setIvLogo(R.drawable.iv_lawregulation_myaudit);
    	myAuditItem.setTvTitle(context.getString(R.string.law_regulation_my_audit));
    	RequestCommonPopup myFavoriteItem=new RequestCommonPopup();
    	myFavoriteItem.setIvLogo(R.drawable.iv_lawregulation_myfavorite);
    	myFavoriteItem.setTvTitle(context.getString(R.string.law_regulation_my_favorite));
    	RequestCommonPopup myMessageItem=new RequestCommonPopup();
    	myMessageItem.setIvLogo(R.drawable.iv_lawregulation_mymess);
    	myMessageItem.setTvTitle(context.getString(R.string.law_regulation_my_message));
    	arr.add(backIndexItem);arr.add(myMessageItem);arr.add(myAuditItem);arr.add(myFavoriteItem);
		return arr;
	}
	/**
	 * Detaches whatever custom view is installed and drops both references, so a bar from an
	 * earlier show call is not left in place.
	 */
	public void clearActionBar(MainBaseActivity mainBaseActivity){
		mainBaseActivity.getSupportActionBar().setCustomView(null);
		commonActionBarView=null;backOnlyActionBarView=null;
	}
	public void showBackOnlyActionBar(View.OnClickListener onClickListener,final MainBaseActivity activity){
    	clearActionBar(activity);
        // The throwaway LinearLayout only gives the layout's root params a parent to resolve
        // against; attachToRoot false keeps the view unattached so setCustomView can take it.
        backOnlyActionBarView = LayoutInflater.from(activity).inflate(R.layout.common_actionbar_onlyback, new LinearLayout(activity),false);
        applyActionBarLayout(backOnlyActionBarView,activity);
    	// In this layout the title TextView is the back control, so the caller's listener goes on
    	// it.
    	TextView tvBack=(TextView)backOnlyActionBarView.findViewById(R.id.tv_navigation_title);
    	tvBack.setOnClickListener(onClickListener);
    }
	/***********************************************************
	 * Shows the common action bar with title, back and more buttons.
	 * @param <code>list</code>Popup entries for the title; null or empty hides the drop-down arrow.
	 * @param <code>activity</code>The activity whose action bar is set up.
	 * @param <code>noShowMore</code>A first value of true hides the more button.
	 */
	public void showCommonActionBar(final List<RequestCommonPopup> list,final MainBaseActivity activity,boolean ...noShowMore){
		clearActionBar(activity);
        commonActionBarView = LayoutInflater.from(activity).inflate(R.layout.common_actionbar, new LinearLayout(activity),false);
        applyActionBarLayout(commonActionBarView,activity);
    	final TextView tvTitle=(TextView)commonActionBarView.findViewById(R.id.tv_navigation_title);
    	ImageView ivBack=(ImageView)commonActionBarView.findViewById(R.id.iv_navigation_back);
    	ImageView ivPop=(ImageView)commonActionBarView.findViewById(R.id.iv_navigation_down_arrow);
    	ImageView ivMore=(ImageView)commonActionBarView.findViewById(R.id.iv_navigation_more);
    	ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.onRefreshData();
			}
		});
    	// Only the first vararg is read: (list, act) and (list, act, false) show the button,
    	// (list, act, true) hides it, and any further values are ignored.
    	if(noShowMore!=null&&noShowMore.length>0&&noShowMore[0])ivMore.setVisibility(View.GONE);
    	else ivMore.setVisibility(View.VISIBLE);
    	
    	
    	ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.onBackPressed();
			}
		});
    	tvTitle.setText(activity.getTitleText());
    	if (list!=null&&list.size()>0) {
    		// spec is an UNSPECIFIED measure spec with size 0. The title is measured with it in
    		// both directions, and DialogUtil receives this same spec value, not a measured width.
    		final int spec=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    		tvTitle.measure(spec,View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
    		ivPop.setVisibility(View.VISIBLE);
    		tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialogUtil.getInstance().showPopupList(activity, arg0, list,spec);
				}
			});
    	}else{
    		// With a null or empty list the arrow is hidden and taps on the title do nothing.
    		ivPop.setVisibility(View.GONE);
    		tvTitle.setOnClickListener(null);
    	}
    }
	
	
}
