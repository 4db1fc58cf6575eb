/*
 * Swaps the support action bar's normal title and home area for a custom layout with four image
 * buttons, and can undo that swap. initActionBar hides the bar, inflates the layout, switches the
 * bar to custom-view display and hides the parent of the system home view. reset clears the custom
 * view and shows the bar again. The home button toggles the sliding menu when the activity is a
 * SlidingFragmentActivity.
 */
package com.norderix.elinklaw.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class ActionBarHelper {
    private MainBaseActivity activity;

    public ActionBarHelper(MainBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the custom view and shows the bar again, so a screen can set up its own action bar.
     */
    public void reset() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(null);
            actionBar.show();
        }
    }

    /**
     * Precondition: the activity must have a support action bar, because the hide call and the
     * later setters use it without a null check. The bar is left hidden when this method returns;
     * reset is what shows it again.
     */
    public void initActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        activity.getSupportActionBar().hide();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The throwaway LinearLayout only gives the inflater a parent to resolve the root's layout
        // params against. Passing false means the inflated view is not attached to that parent.
        View customNav = inflater.inflate(R.layout.home_actionbar, new LinearLayout(activity), false);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        // setDisplayOptions replaces every display flag with just DISPLAY_SHOW_CUSTOM. The calls
        // after it then switch individual flags on or off.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);

        // Hiding the parent of android.R.id.home removes the whole home/up container, not only the
        // icon, so the custom view can fill the bar.
        View view = activity.findViewById(android.R.id.home);
        if (view != null) {
            ((View) view.getParent()).setVisibility(View.GONE);
        }

        actionBar.setDisplayShowTitleEnabled(false);
        // Now just add the custom view to the actionbar
        actionBar.setCustomView(customNav, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);


        ImageView messageImg = (ImageView) customNav.findViewById(R.id.iv_custom_message);
        ImageView auditImg = (ImageView) customNav.findViewById(R.id.iv_custom_audit);
        ImageView favImg = (ImageView) customNav.findViewById(R.id.iv_custom_favorite);
        ImageView homeImg = (ImageView) customNav.findViewById(R.id.iv_custom_home);

        messageImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        auditImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        favImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        homeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Taps from activities that are not a SlidingFragmentActivity are ignored.
                if (activity instanceof SlidingFragmentActivity) {
                    ((SlidingFragmentActivity) activity).getSlidingMenu().toggle();
                }
            }
        });

    }
}
