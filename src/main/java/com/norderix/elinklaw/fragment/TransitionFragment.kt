/*
 * Base fragment that calls initViews and then initData each time its view is created. It also
 * offers an animated re-layout of a ConstraintLayout.
 */
package com.norderix.elinklaw.fragment

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

abstract class TransitionFragment: BaseFragment() {

    abstract fun onVisibilityChanged(isVisible: Boolean)

    fun animateLayoutChange(cl: ConstraintLayout?, rootView: ViewGroup?, vararg excludeTargetIDs: Int) {
        // Returns without animating if either view is null.
        if (cl == null || rootView == null) return
        val autoTransition = AutoTransition().apply {
            duration = 500L
            excludeTargetIDs.forEach { id ->
                excludeTarget(id, true)
            }
        }
        // Layout changes made under rootView after this call animate over 500 ms on the next
        // layout pass, while views with excluded ids change without animating.
        TransitionManager.beginDelayedTransition(rootView, autoTransition)
        ConstraintSet().apply {
            clone(cl)
            applyTo(cl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews always runs before initData.
        initViews()
        initData()
    }

    abstract fun initViews()
    abstract fun initData()
}
