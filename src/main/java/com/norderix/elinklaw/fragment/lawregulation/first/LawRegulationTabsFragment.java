package com.norderix.elinklaw.fragment.lawregulation.first;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.FragmentTabListener;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

import app.drawable.ButtonDrawableFactory;

/**
 * Adds four action-bar tabs, each opening its fragment through FragmentTabListener. Only the
 * selected tab keeps a bottom margin.
 */
public class LawRegulationTabsFragment extends BaseFragment {

	private TextView latestTab, recommendTab, rankTab, lawBaseTab;
	
	/**
	 * -1 means not yet computed. restoreTabMargin depends on styleSelectedTab having set it first.
	 */
	private short tabMargin = -1;
	
	/**
	 * Return a StateListDrawable used for the tab title's background.
	 * @return StateListDrawable
	 */
	private StateListDrawable createIndicatorDrawable(){
		int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
		int pressedColor = new ButtonDrawableFactory(getActivity(), themeColor).getBrightenedColor();
		int color = getResources().getColor(themeColor);
		
		StateListDrawable background = new StateListDrawable();
        // The empty state set matches every state, so it must be added after the pressed state or
        // the pressed entry would never be chosen.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        background.addState(new int[]{}, new ColorDrawable(pressedColor));

        return background;
	}
	
	/**
	 * Determines how the selected tab will be styled.
	 * @param tab - Tab to be styled.
	 * @param tabTitle - The text view to create the properly styled tabs.
	 * @param strID - the resource of String
	 */
	private void styleSelectedTab(ActionBar.Tab tab, TextView tabTitle, int strID){
		int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
		int color = getResources().getColor(themeColor);
		
		// MarginLayoutParams is set here so that the later casts in this class and in
		// restoreTabMargin/clearTabMargin succeed.
		tabTitle.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tabTitle.setTypeface(null, Typeface.BOLD);
		tabTitle.setBackground(createIndicatorDrawable());
		tabTitle.setTextColor(Color.BLACK);
		tabTitle.setText(strID);
		
		tab.setCustomView(tabTitle);
		activity.getSupportActionBar().addTab(tab);
		
		// The parent is read only after the two calls above. Before them the new TextView has no
		// parent, and this would be null.
		View tabView = (View) tabTitle.getParent();
		
		tabView.setPadding(0, 0, 0, 0);
		
		Drawable background = tabView.getBackground();
		
		tabTitle.setGravity(Gravity.CENTER);
		
		// Computed once, from the first selected tab's background. Example: intrinsic height 30
		// gives (short)24. Fractions are truncated.
		if(tabMargin == -1){
			tabMargin = (short)(background.getIntrinsicHeight() * .8f);
		}
		
		((ViewGroup.MarginLayoutParams) tabTitle.getLayoutParams()).bottomMargin = tabMargin; // Margin derived from the tab background
		
		// SRC replaces the background's pixels with the theme color.
		background.setColorFilter(color, PorterDuff.Mode.SRC);
		
	}
	
	/**
	 * Style everything in the tab like the selected tab but don't add a margin
	 * @param tab - Tab to be styled.
	 * @param tabTitle - The text view to create the properly styled tabs.
	 * @param strID - the resource of String
	 */
	private void styleTab(ActionBar.Tab tab, TextView tabTitle, int strID){
		int themeColor = ThemeColorFontUtil.getInstance().getThemeColorValue();
		int color = getResources().getColor(themeColor);
		
		tabTitle.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tabTitle.setTypeface(null, Typeface.BOLD);
		tabTitle.setBackground(createIndicatorDrawable());
		tabTitle.setTextColor(Color.BLACK);
		tabTitle.setText(strID);
		
		tab.setCustomView(tabTitle);
		activity.getSupportActionBar().addTab(tab);
		
		View tabView = (View) tabTitle.getParent();
		
		tabView.setPadding(0, 0, 0, 0);
		
		Drawable background = tabView.getBackground();
		
		tabTitle.setGravity(Gravity.CENTER);
		
		background.setColorFilter(color, PorterDuff.Mode.SRC);
	}
	
	/**
	 * Restore default margins to a TextView representing a tab 
	 * ({@link #tabMargin} must be defined first)
	 * @param tabTitle - The {@link TextView} to restore the margins on
	 */
	private void restoreTabMargin(TextView tabTitle){
		if (tabTitle == null)
			return;
	
		((ViewGroup.MarginLayoutParams) tabTitle.getLayoutParams()).bottomMargin = tabMargin; // Margin derived from the tab background
		tabTitle.requestLayout();
	}
	
	/**
	 * Clear the default margins from a {@link TextView} representing a tab
	 * @param tabTitle
	 */
	private void clearTabMargin(TextView tabTitle){
		if (tabTitle == null)
			return;
	
		((ViewGroup.MarginLayoutParams) tabTitle.getLayoutParams()).bottomMargin = 0;
		tabTitle.requestLayout();
	}
	
	/**
	 * Add the tabs to the action bar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tabs are shown, and their listeners called, only in the tabs navigation mode.
		this.activity.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// The selected tab has to be styled first, because that call sets tabMargin, which every
		// later restoreTabMargin uses.
		styleSelectedTab(this.activity.getSupportActionBar().newTab().setText(getString(R.string.law_regulation_tab_latest)).setTabListener(
				new FragmentTabListener<LawRegulationLatestFragment>(activity, LawRegulationLatestFragment.class)), 
						(latestTab = new TextView(getActivity())), R.string.law_regulation_tab_latest);
		
		styleTab(this.activity.getSupportActionBar().newTab().setText(getString(R.string.law_regulation_tab_recommend)).setTabListener(
				new FragmentTabListener<LawRegulationRecommendFragment>(activity, LawRegulationRecommendFragment.class)), 
						(recommendTab = new TextView(getActivity())), R.string.law_regulation_tab_recommend);
		
		styleTab(this.activity.getSupportActionBar().newTab().setText(getString(R.string.law_regulation_tab_rank)).setTabListener(
				new FragmentTabListener<LawRegulationRankFragment>(activity, LawRegulationRankFragment.class)), 
						(rankTab = new TextView(getActivity())), R.string.law_regulation_tab_rank);
		
		styleTab(this.activity.getSupportActionBar().newTab().setText(getString(R.string.law_regulation_tab_law_base)).setTabListener(
				new FragmentTabListener<LawDatabaseListFragment>(activity, LawDatabaseListFragment.class)), 
						(lawBaseTab = new TextView(getActivity())), R.string.law_regulation_tab_law_base);
	}
	
	/**
	 * Update tab margins by removing margins above unselected ones and adding margin to 
	 * the selected one.
	 * @param tabIndex - Index of the tab that is currently selected.
	 */
	public void updateTabMargins(short tabIndex){
		switch (tabIndex){
		case 0:
			restoreTabMargin(latestTab);
			clearTabMargin(recommendTab);
			clearTabMargin(rankTab);
			clearTabMargin(lawBaseTab);
			break;
		case 1:
			clearTabMargin(latestTab);
			restoreTabMargin(recommendTab);
			clearTabMargin(rankTab);
			clearTabMargin(lawBaseTab);
			break;
		case 2:
			clearTabMargin(latestTab);
			clearTabMargin(recommendTab);
			restoreTabMargin(rankTab);
			clearTabMargin(lawBaseTab);
			break;
		case 3:
			clearTabMargin(latestTab);
			clearTabMargin(recommendTab);
			clearTabMargin(rankTab);
			restoreTabMargin(lawBaseTab);
			break;
		default:
			break;
		}
	}
}
