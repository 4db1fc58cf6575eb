package com.norderix.elinklaw.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimationUtil {

	/**
     * <p>Fades out the given image.</p>
     * 
     * <p>The image is faded out by executing an 
     * AlphaAnimation. The image's visibility is set to GONE 
     * after the animation has finished.</p>
     * 
     * @see ImageView#startAnimation(Animation)
     */
	public static void fadeOutAndHideImage(final ImageView img)
    {
        // Alpha goes from 1 to 0 over 2000 ms. The accelerating curve makes the fade slow at
        // first.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(2000);

        fadeOut.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                // The animation does not change the real visibility, so without GONE the image
                // would show fully opaque again once the animation ends.
                img.setVisibility(View.GONE);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });

        img.startAnimation(fadeOut);
    }
	
}
