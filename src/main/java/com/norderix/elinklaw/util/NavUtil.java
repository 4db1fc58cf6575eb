/*
 * Swaps the host activity's action bar for a custom home_actionbar layout holding four icon
 * buttons. initNavigationBar hides the bar, switches it to custom-view mode, hides the parent of
 * the system home view, turns off the title and logo, and attaches the layout at full width and
 * height. The home icon toggles the sliding menu when the activity is a SlidingFragmentActivity.
 */
package com.norderix.elinklaw.util;

import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class NavUtil {
		
    private MainBaseActivity context;

	public NavUtil(MainBaseActivity context) {
		this.context = context;		
	}

	public void initNavigationBar(){
		ActionBar actionBar = context.getSupportActionBar();	
		// The bar is hidden right after being fetched, and the settings below are applied to the
		// hidden bar.
		context.getSupportActionBar().hide();			
		// Inflating against a throwaway LinearLayout with attach false gives the view layout
		// params without adding it anywhere.
		View view = LayoutInflater.from(context).inflate(R.layout.home_actionbar, new LinearLayout(context), false);					
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams( ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);	
		actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		actionBar.setDisplayShowHomeEnabled(true);
		View customNav = context.findViewById(android.R.id.home);
		// Hiding the parent of the system home view removes the default home area, which could
		// show beside the custom view.
		if (customNav != null) ((View) customNav.getParent()).setVisibility(View.GONE);	
		//不显示标题
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(view,lp);  	
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);		
		
		ImageView message = (ImageView) view.findViewById(R.id.iv_custom_message);
		ImageView audit = (ImageView) view.findViewById(R.id.iv_custom_audit);
		ImageView favorite = (ImageView) view.findViewById(R.id.iv_custom_favorite);
		ImageView home = (ImageView) view.findViewById(R.id.iv_custom_home);
				
		
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		audit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					//审批箱
			}
		});
		favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					//收藏
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a SlidingFragmentActivity has a sliding menu to toggle; with any other
				// activity the tap does nothing.
				if( context  instanceof SlidingFragmentActivity){					
					((SlidingFragmentActivity)context).getSlidingMenu().toggle();	
				}			
			}
		});	
				
	}	
}
