/*
 * Animation listener that sets the given view fully opaque when the animation ends; a null view is
 * ignored.
 */
package com.norderix.elinklaw.fragment.home

import android.view.View
import android.view.animation.Animation

class FadeInListener(private val view: View?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        view?.alpha = 1.0f
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
