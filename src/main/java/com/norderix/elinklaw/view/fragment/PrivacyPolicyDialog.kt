package com.norderix.elinklaw.view.fragment

import androidx.fragment.app.FragmentManager
import com.norderix.elinklaw.R
import com.norderix.elinklaw.databinding.PrivacyPolicyDialogBinding
import com.norderix.elinklaw.fragment.BaseDialogFragment
import com.norderix.elinklaw.view_model.PrivacyPolicyViewModel

open class PrivacyPolicyDialog : BaseDialogFragment<PrivacyPolicyDialogBinding>() {
    private val viewModel by lazy {
        PrivacyPolicyViewModel()
    }
    /**
     * Set only through show; when null, a confirmed click still runs q3 and dismissAllowingStateLoss but skips the
     * callback.
     */
    private var onConfirm: (() -> Boolean)? =null

    fun show(supportFragmentManager: FragmentManager, onConfirm: () -> Boolean) {
        setCancelable(false)
        this.onConfirm = onConfirm
        showNow(supportFragmentManager, "privacy")
    }

    override fun initViewModel() {
        viewModel.bind(this)
    }

    override val layoutId: Int
        get() = R.layout.dialog_privacy_policy

    override fun subscribe() {
        setCancelable(false)
        r3 {
            it.setViewModel(viewModel)
            it.setOnConfirm {
                // only continue once the policy has been accepted
                if (viewModel.agreed.value == true) {
                    q3()
                    // The Boolean this returns is ignored.
                    onConfirm?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            it.setOnCancel {
                q3()
                dismissAllowingStateLoss()
            }
        }
    }
}
