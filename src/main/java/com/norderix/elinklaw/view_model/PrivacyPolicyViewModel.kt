/*
 * Builds the styled privacy-policy text shown by a dialog and publishes it through content.
 * bindDialog puts the version into the string resource and bolds and underlines the heading of
 * each numbered line below 15. It also turns the first occurrence of the policy button text into a
 * link that opens the bundled privacy.html in ActivityFunctionWeb. setClickSpan lets callers
 * attach their own click action to a phrase in the same blue, underlined style.
 */
package com.norderix.elinklaw.view_model

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.norderix.elinklaw.R
import com.norderix.elinklaw.fragment.DataBindingFragment
import com.norderix.elinklaw.ui.ActivityFunctionWeb
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher

class PrivacyPolicyViewModel : ViewModel() {

    val readPrivacy = MutableLiveData(false)

    /**
     * Set with setValue, so bindDialog must run on the main thread.
     */
    val content = MutableLiveData<android.text.SpannableString>()

    private var dialog: DataBindingFragment<*>? = null

    // Turns "{n}" placeholders into "%s" and formats; falls back to the template on failure
    private fun formatTemplate(template: String?, vararg args: Any?): String? {
        // Example: "Version {0}" becomes "Version %s" and then "Version 3.9.3". If String.format
        // throws, the unformatted template is returned, and a null template gives null.
        val regex = Regex("\\{[0-9]*\\}")
        return runCatching { template?.let { String.format(regex.replace(it, "%s"), *args) } }.getOrNull() ?: template
    }

    class ClickCallbackSpan(private val context: Context, private val click: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            click()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.theme_blue)
            ds.isUnderlineText = true
        }
    }

    class PrivacyPolicyLinkSpan(private val context: Context, private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle().apply {
                putString("title", activity.getString(R.string.BtnPrivacyPolicy))
                putString("url", "file:///android_asset/privacy.html")
            }
            ActivityLauncher.startActivityWithBundle(activity, ActivityFunctionWeb::class.java, bundle)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.theme_blue)
            ds.isUnderlineText = true
        }
    }

    fun setClickSpan(
        context: Context,
        spanStr: android.text.SpannableString,
        spanBtn: CharSequence,
        click: () -> Unit
    ) {
        val key = spanBtn.toString()
        // Only the first occurrence gets the span. A missing phrase leaves spanStr unchanged.
        val start = spanStr.indexOf(key)
        if (start >= 0 && start < spanStr.length) {
            spanStr.setSpan(ClickCallbackSpan(context, click), start, start + spanBtn.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun bindDialog(dialog: DataBindingFragment<*>) {
        this.dialog = dialog
        val activity = dialog.requireActivity()

        // process spannable
        val privacyContentStr: String = activity.getString(R.string.ContentPrivacyPolicy)
        val processedText = formatTemplate(privacyContentStr, "3.9.3")

        val spanStr = android.text.SpannableString(processedText)
        val lines = spanStr.split("\n")
        for (lineText in lines) {
            if (lineText.contains(Regex("[0-9]+[、.].*[，,(. ]"))) {
                // The number is the text before "、". A line with no "、" parses as 0 and is still
                // styled.
                val no = lineText.substring(0, lineText.indexOf("、").takeIf { it >= 0 } ?: 0).toIntOrNull() ?: 0
                if (no < 15) {
                    // Example: for "3、Scope，details" at offset 100, start is 102 and end is 100
                    // plus the length of "3、Scope", which is 108, so only "Scope" is styled.
                    // indexOf finds the first match, so repeated identical lines all style that
                    // first one.
                    var startPosition = spanStr.indexOf(lineText) + no.toString().length + 1
                    var endPosition = startPosition - no.toString().length - 1 + lineText.replace(Regex("[，,(：].*"), "").length
                    val boldStyle = android.text.style.StyleSpan(android.graphics.Typeface.BOLD)
                    val underlineSpan = android.text.style.UnderlineSpan()
                    // ensure safe range
                    if (startPosition <= endPosition) {
                        spanStr.setSpan(boldStyle, startPosition, endPosition, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanStr.setSpan(underlineSpan, startPosition, endPosition, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        val policyText = activity.getString(R.string.BtnPrivacyPolicy)
        // Only the first occurrence becomes the link to the bundled policy page.
        val policyStart = spanStr.indexOf(policyText)
        if (policyStart >= 0 && policyStart < spanStr.length) {
            spanStr.setSpan(PrivacyPolicyLinkSpan(activity, activity), policyStart, policyStart + policyText.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        content.setValue(spanStr)
    }

}
