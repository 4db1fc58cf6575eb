/*
 * Builds the views that a ViewSwitcher, such as a TextSwitcher, swaps between. Each makeView call
 * returns a new text view with the shared content text size and the hint color.
 */
package com.norderix.elinklaw.factory

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

class NoticeFactory(val context: Context) : ViewSwitcher.ViewFactory {
    val resizeUtil = IPhone5ScreenResizeUtil(context)

    override fun makeView(): View {
        val textView: TextView = AppCompatTextView(context)
        resizeUtil.setCommonContentTextSize(textView)
        textView.setTextColor(ContextCompat.getColor(context, R.color.common_hint_color))
        return textView
    }
}
