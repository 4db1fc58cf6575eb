/*
 * Holds two helpers for fragment screens: a static fade-out that hides an image view once it has
 * faded, and instance methods that replace the fragment in a container. A fragment is stored only
 * when its commit call returned without throwing, and getFragment reads it back.
 */
package com.norderix.elinklaw.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentSwitchHelper {

    /**
     * Last fragment whose commit did not throw; commit is asynchronous, so this can be set before
     * the transaction has run.
     */
    private Fragment fragment;

    /**
     * fadeout imageview
     *
     * @param view 淡出后隐藏的视图
     */
    public static void fadeOutAndHide(final ImageView view) {
        // Fades from opaque to transparent over 2000 ms, speeding up toward the end.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(2000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Without GONE the view would return to full opacity when the animation ends,
                // since no fill-after is set.
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(fadeOut);
    }

    /**
     * replace fragment
     *
     * @param activity        宿主 Activity
     * @param containerViewId 容器视图 id
     * @param fragment        要显示的 Fragment
     */
    public void replaceFragment(FragmentActivity activity, int containerViewId, Fragment fragment) {
        // An exception from the transaction, such as committing after the activity saved its
        // state, is swallowed and the stored fragment stays unchanged.
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerViewId, fragment)
                    .commit();
            this.fragment = fragment;
        } catch (Exception e) {
            // 提交失败时忽略
        }
    }

    /**
     * Same steps as replaceFragment: a replace and commit, then storing the fragment.
     */
    public void swapFragment(FragmentActivity activity, int containerViewId, Fragment fragment) {
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(containerViewId, fragment)
                    .commit();
            this.fragment = fragment;
        } catch (Exception e) {
            // 提交失败时忽略
        }
    }

    /**
     * Null until a replace call succeeds.
     */
    public Fragment getFragment() {
        return fragment;
    }
}
