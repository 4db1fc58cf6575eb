/*
 * Inflates a data-binding layout on the first onCreateView and returns the same root on later
 * creations. Subclasses supply the layout id, view setup and data loading. onViewCreated calls
 * initData every time but setupViews only the first time, and onDetach unbinds.
 */
package com.norderix.elinklaw.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class DataBindingFragment<T : ViewDataBinding> : BaseDialogFragment() {
    protected lateinit var binding: T
    // the binding is inflated and the views are set up only once
    private var initialized = false

    abstract fun setupViews()
    abstract fun initData()
    @LayoutRes abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!initialized) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            binding.setLifecycleOwner(this)
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Requires onCreateView to have run first, because binding is lateinit.
        binding.unbind()
    }

    /**
     * Sets this fragment as the lifecycle owner again before running block with the binding as its
     * receiver.
     */
    fun withBinding(block: T.() -> Unit) {
        binding.setLifecycleOwner(this)
        block(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before the pending bindings are flushed, so the values it sets are shown
        // before setupViews.
        initData()
        // An exception from the flush is swallowed, so setupViews still runs.
        runCatching { binding.executePendingBindings() }
        if (!initialized) {
            setupViews()
            initialized = true
        }
    }
}
