/*
 * Animation listener that sets the given view fully transparent when the animation ends; a null
 * view is ignored.
 */
package com.norderix.elinklaw.fragment.home

import android.view.View
import android.view.animation.Animation

class FadeOutListener(private val view: View?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        view?.alpha = 0.0f
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
