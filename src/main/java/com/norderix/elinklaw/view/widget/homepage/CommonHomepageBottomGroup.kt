/*
 * Bottom navigation item whose title and icon switch between a pressed and a released look.
 * setItemResources stores a title string and a matching pair of icons, updatePressState repaints
 * the children with ids title and img, and onFinishInflate sizes and spaces those children through
 * a screen resize helper. The stored values are filled only while still null, so the first
 * setItemResources call fixes them.
 */
package com.norderix.elinklaw.view.widget.homepage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norderix.elinklaw.R
import com.norderix.elinklaw.template.tintVectorIcon
import com.norderix.elinklaw.util.ThemeColorFontUtil
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

class CommonHomepageBottomGroup : ConstraintLayout {

    enum class PressType { Pressed, Released }

    /**
     * Null until setItemResources runs; while null, bindTitle leaves the title empty.
     */
    private var titleText: String? = null
    private var releaseIconRes: Int? = null
    private var pressIconRes: Int? = null

    private var itemWidth: Int = (resources.displayMetrics.widthPixels * 0.2f).toInt()

    // Reuse the host context's resize helper when it has one, otherwise create a new one
    private val resizeUtil: IPhone5ScreenResizeUtil = try {
        // getDeclaredField searches only the context's own class, so a wrapped context or a field
        // declared in a superclass falls through; any failure, including a value of another type,
        // lands in the catch and builds a new helper.
        context::class.java.getDeclaredField("resizeUtil").apply { isAccessible = true }
            .get(context) as IPhone5ScreenResizeUtil
    } catch (e: Exception) {
        IPhone5ScreenResizeUtil(context)
    }

    private var titleColor: Int = Color.rgb(181, 173, 166)

    private fun bindTitle(title: AppCompatTextView, color: Int) {
        title.text = titleText
        title.setTextColor(color)
    }

    /**
     * Each field is assigned with ?:, so a second call changes nothing: R.string.my followed by
     * R.string.work_notify keeps the "my" title and icons. An id outside the four cases sets the
     * title but leaves both icons null, so updatePressState changes only the title.
     */
    fun setItemResources(titleTextRes: Int) {
        titleText = titleText ?: resources.getString(titleTextRes)
        when (titleTextRes) {
            R.string.my -> {
                releaseIconRes = releaseIconRes ?: R.drawable.ic_release_my
                pressIconRes = pressIconRes ?: R.drawable.ic_press_my
            }
            R.string.title_project_news_notification -> {
                releaseIconRes = releaseIconRes ?: R.drawable.ic_release_msg_notify
                pressIconRes = pressIconRes ?: R.drawable.ic_press_msg_notify
            }
            R.string.title_homepage_functions -> {
                releaseIconRes = releaseIconRes ?: R.drawable.ic_release_fun
                pressIconRes = pressIconRes ?: R.drawable.ic_press_fun
            }
            R.string.work_notify -> {
                releaseIconRes = releaseIconRes ?: R.drawable.ic_release_work_notify
                pressIconRes = pressIconRes ?: R.drawable.ic_press_work_notify
            }
        }
    }

    fun updatePressState(pressType: PressType?) {
        when (pressType) {
            PressType.Pressed -> {
                val titleView = findViewById<AppCompatTextView>(R.id.title)
                titleView?.let { bindTitle(it, ContextCompat.getColor(context, ThemeColorFontUtil.getInstance().themeColorValue)) }
                // The pressed icon goes through tintVectorIcon, while the released branch sets its
                // resource directly; either icon step is skipped while its resource is null.
                pressIconRes?.let { findViewById<AppCompatImageView>(R.id.img)?.let { icon -> icon.tintVectorIcon(it, 0) } }
            }
            PressType.Released -> {
                findViewById<AppCompatTextView>(R.id.title)?.let { bindTitle(it, titleColor) }
                releaseIconRes?.let { releaseRes ->
                    findViewById<AppCompatImageView>(R.id.img)?.let { icon ->
                        icon.setImageResource(releaseRes)
                    }
                }
            }
            // A null state leaves the views as they are.
            null -> { }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Spacing is split unevenly: if getPxValue(20f) returns 60, the icon gets 60 above and 20
        // below, and the title 20 above and 60 below, so the pair sits close together.
        val verticalSeparation = resizeUtil.getPxValue(20f)
        findViewById<AppCompatImageView>(R.id.img)?.let { img ->
            val itemSize = resizeUtil.getPxValue(40f)
            val horizontalSeparation = resizeUtil.commonDividerGap
            (img.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(horizontalSeparation, verticalSeparation, horizontalSeparation, verticalSeparation / 3)
                width = itemSize
                height = itemSize
            }
        }

        findViewById<AppCompatTextView>(R.id.title)?.let { title ->
            val horizontalSeparation = resizeUtil.commonDividerGap
            (title.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(horizontalSeparation, verticalSeparation / 3, horizontalSeparation, verticalSeparation)
            resizeUtil.adjustTextSize(title, 18f)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
