/*
 * Shows a privacy-policy dialog that cannot be cancelled and only accepts the confirm action once
 * the view model's readPrivacy value is true. show stores the confirm callback and displays the
 * dialog under the tag "privacy". initData hands the dialog to the view model, and setupViews
 * wires the binding's confirm and cancel handlers.
 */
package com.norderix.elinklaw.view.fragment

import androidx.fragment.app.FragmentManager
import com.norderix.elinklaw.R
import com.norderix.elinklaw.databinding.PrivacyPolicyDialogBinding
import com.norderix.elinklaw.fragment.DataBindingFragment
import com.norderix.elinklaw.view_model.PrivacyPolicyViewModel

open class PrivacyPolicyDialog : DataBindingFragment<PrivacyPolicyDialogBinding>() {
    private val viewModel by lazy {
        PrivacyPolicyViewModel()
    }
    /**
     * Set only through show; when null, a confirmed click still runs hideKeyboard and dismissAllowingStateLoss but skips the
     * callback.
     */
    private var onConfirm: (() -> Boolean)? =null

    /**
     * The callback is stored before showNow, which commits synchronously, so it is already in
     * place when the dialog's views are set up.
     */
    fun show(supportFragmentManager: FragmentManager, onConfirm: () -> Boolean) {
        setCancelable(false)
        this.onConfirm = onConfirm
        showNow(supportFragmentManager, "privacy")
    }

    override fun initData() {
        viewModel.bindDialog(this)
    }

    override fun getLayoutId(): Int =
        R.layout.dialog_privacy_policy

    override fun setupViews() {
        // Repeats the setting from show, so the dialog also stays non-cancellable when it is
        // displayed without going through show.
        setCancelable(false)
        binding.let {
            it.setViewModel(viewModel)
            it.setOnConfirm {
                // only continue once the policy has been accepted
                if (viewModel.readPrivacy.value == true) {
                    hideKeyboard()
                    // The Boolean the callback returns is ignored; the dialog is dismissed
                    // whatever it returns.
                    onConfirm?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            it.setOnCancel {
                // Cancel closes the dialog regardless of readPrivacy and never invokes onConfirm.
                hideKeyboard()
                dismissAllowingStateLoss()
            }
        }
    }
}
