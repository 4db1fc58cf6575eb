/*
 * Supplies the homepage "create" shortcut views from the ordered btnTypes array, which drives both
 * the count and each bound row. On first inflation a row is sized once through the resize helper
 * and given the icon font; on every bind it gets its circle background, glyph and title. A tap
 * stores the row's type in pendingType. Then it either asks the listener to hide, leaving the
 * launch to a later launchPendingIntent call, or launches at once. setUiItems replaces the array
 * from server items and attaches UIItems that have an ampUrl, and launchPendingIntent opens those
 * instead of the plain activity.
 */
package com.norderix.elinklaw.view.widget.homepage.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.drawable.ButtonDrawableFactory
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.template.openUIItem
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil
import com.norderix.elinklaw.view.widget.homepage.HomepageCommonCreationAndApplicationFrameLayout
import com.norderix.elinklaw.view.widget.homepage.homepage_enum.HomepageCreateBtnType

class CommonHomepageCreateShortCutAdapter(private val context: Context) : BaseAdapter(), View.OnClickListener {

    private var btnTypes: Array<HomepageCreateBtnType>
    private var resizeUtil: IPhone5ScreenResizeUtil? = null
    private var iconTypeface: Typeface? = null
    /**
     * Set by onClick and cleared after a launch; null means launchPendingIntent has nothing to do.
     */
    private var pendingType: HomepageCreateBtnType? = null
    /**
     * When non-null, a tap only requests hiding and the launch waits for an explicit
     * launchPendingIntent call.
     */
    private var listener: HomepageCommonCreationAndApplicationFrameLayout.PageEventListener? = null

    init {
        btnTypes = arrayOf(
            HomepageCreateBtnType.CaseApplication,
            HomepageCreateBtnType.CreateCaseProcess,
            HomepageCreateBtnType.CreateCourtNotification,
            HomepageCreateBtnType.CreateSchedule,
            HomepageCreateBtnType.CreateWorkLog,
            HomepageCreateBtnType.CreateDocumentApplication,
            HomepageCreateBtnType.CreateLeaveApplication,
            HomepageCreateBtnType.CreateReimbursementApplication,
            HomepageCreateBtnType.CreateCollaborateInfo
        )
        // The types are shared singleton objects with a mutable uiItem, so items attached by an
        // earlier setUiItems would otherwise carry over into this default list.
        for (element in btnTypes) {
            element.uiItem = null
        }
        // reuse the host's resize helper when it has one, otherwise create our own
        try {
            // getDeclaredField looks only at the context's own class, not its superclasses. A
            // missing field, a wrong type or a null value throws, the error is swallowed, and the
            // finally block builds a fallback helper.
            val field = context.javaClass.getDeclaredField("resizeUtil")
            field.isAccessible = true
            resizeUtil = field.get(context) as IPhone5ScreenResizeUtil
        } catch (e: Exception) {} finally {
            if (resizeUtil == null) {
                resizeUtil = IPhone5ScreenResizeUtil(context)
            }
        }
    }

    /**
     * The first state set that matches wins, so the pressed and focused entries must precede the
     * plain enabled entry and the empty catch-all.
     */
    private fun buildTextColor(): ColorStateList {
        val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf())
        val colors: IntArray = intArrayOf(
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                Int.MIN_VALUE,
                -16777216,
                -16777216)
        return ColorStateList(states, colors)
    }

    private fun buildCircleBackground(resId: Int): Drawable {
        return ButtonDrawableFactory(context, resId).createOvalStateList()
    }

    override fun getCount(): Int {
        return btnTypes.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Views are recycled, so sizing, typeface and text color are applied only on inflation, while
     * per-position content is rebound every time.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView: View? = null
        var viewHolder: ViewHolder? = null
        if (convertView == null) {
            viewHolder = ViewHolder()
            val inflater: LayoutInflater = LayoutInflater.from(context)
            rootView = inflater.inflate(R.layout.homepage_shortcut_common_create_layout, parent, false)
            viewHolder.iconView = rootView!!.findViewById<View>(R.id.icon) as TextView
            var imageSizeDp = 110f
            // A 110dp base is converted to pixels by the resize helper and truncated through
            // Short, then used as both icon width and height.
            val imageSize = resizeUtil!!.getPxValue(imageSizeDp).toShort()
            // The glyph is the golden ratio of the box scaled down by 1.1: 0.618 * 110 / 1.1 =
            // 61.8.
            var fontSize = 0.618f * imageSizeDp / 1.1f
            val iconParams = viewHolder.iconView!!.layoutParams as LinearLayout.LayoutParams
            iconParams.width = imageSize.toInt()
            val iconParams2 = viewHolder.iconView!!.layoutParams as LinearLayout.LayoutParams
            iconParams2.height = imageSize.toInt()
            resizeUtil!!.adjustIconFontSize(viewHolder.iconView, fontSize)
            // The asset font is loaded once and cached for all later rows of this adapter.
            if (iconTypeface == null) {
                iconTypeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")
            }
            viewHolder.iconView!!.typeface = iconTypeface
            viewHolder.titleView = rootView!!.findViewById<View>(R.id.title) as TextView
            val titleParams = viewHolder.titleView!!.layoutParams as LinearLayout.LayoutParams
            // shr 1 halves the common divider gap, for example 20 becomes 10.
            titleParams.topMargin = resizeUtil!!.commonDividerGap shr 1
            // Title text size derives from the same base: 110 / 5.5 = 20.
            imageSizeDp /= 5.5f
            resizeUtil!!.adjustTextSize(viewHolder.titleView, imageSizeDp)
            viewHolder.titleView!!.setTextColor(buildTextColor())
            rootView!!.tag = viewHolder
        } else {
            rootView = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        // Rewritten on every bind so that a recycled view's click maps to the row it currently
        // shows.
        viewHolder.position = position
        viewHolder.iconView!!.background = buildCircleBackground(btnTypes[position].colorID)
        viewHolder.iconView!!.setText(btnTypes[position].iconID)
        viewHolder.titleView!!.setText(btnTypes[position].titleID)
        // One listener serves every row; onClick recovers the row from the view's tag.
        rootView!!.setOnClickListener(this)
        return rootView
    }

    // single tap listener
    override fun onClick(v: View) {
        val viewHolder = v.getTag() as ViewHolder
        pendingType = btnTypes[viewHolder.position]
        // The return skips the immediate launch; pendingType stays set for a later
        // launchPendingIntent call.
        listener?.let {
            it.onHideRequested()
            return
        }
        launchPendingIntent()
    }

    fun setListener(l: HomepageCommonCreationAndApplicationFrameLayout.PageEventListener?) {
        listener = l
    }

    fun launchPendingIntent() {
        // A no-op when nothing is pending, for example on a second call after a launch.
        pendingType?.let { type ->
            val intent = when (type) {
                HomepageCreateBtnType.CaseApplication -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateCaseProcess -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateCourtNotification -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateSchedule -> {
                    Intent(context, type.destination)
                }
                // Work log is the only type that sends an extra, marking the screen as opened for
                // creation.
                HomepageCreateBtnType.CreateWorkLog -> {
                    Intent(context, type.destination).apply {
                        putExtra("add", "create")
                    }
                }
                HomepageCreateBtnType.CreateDocumentApplication -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateLeaveApplication -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateReimbursementApplication -> {
                    Intent(context, type.destination)
                }
                HomepageCreateBtnType.CreateCollaborateInfo -> {
                    Intent(context, type.destination)
                }
                // The when is an expression, so it needs a branch for every type, even though this
                // one is in neither the default list nor any setUiItems mapping.
                HomepageCreateBtnType.CreateReceiptApplication -> {
                    Intent(context, type.destination)
                }
            }
            val uiItem = type.uiItem
            val ampUrl = uiItem?.ampUrl

            // An attached UIItem with a non-empty ampUrl takes precedence, and the intent built
            // above is then unused.
            if (!TextUtils.isEmpty(ampUrl) && uiItem != null) {
                context.openUIItem(uiItem)
            } else {
                context.startActivity(intent)
            }
            // Cleared after either path, so a repeated call does not launch twice.
            pendingType = null
        }
    }

    /**
     * Maps each item's ampId to a type in input order. Unknown ids fall back to CaseApplication,
     * so ["905", "abc"] gives [CreateWorkLog, CaseApplication]. An item with an empty ampUrl
     * leaves a previously attached uiItem in place. Because types are shared, when two items map
     * to the same type, the last one with an ampUrl supplies uiItem for both rows.
     */
    fun setUiItems(uiItems: ArrayList<UIItem>) {
        // rebuild the shortcut list from the given items
        val list = uiItems.map {
            val ampId = it.ampId
            when (ampId) {
                "901" -> {
                    HomepageCreateBtnType.CaseApplication
                }
                "902" -> {
                    HomepageCreateBtnType.CreateCaseProcess
                }
                "903" -> {
                    HomepageCreateBtnType.CreateCourtNotification
                }
                "904" -> {
                    HomepageCreateBtnType.CreateSchedule
                }
                "905" -> {
                    HomepageCreateBtnType.CreateWorkLog
                }
                "906" -> {
                    HomepageCreateBtnType.CreateDocumentApplication
                }
                "907" -> {
                    HomepageCreateBtnType.CreateLeaveApplication
                }
                "908" -> {
                    HomepageCreateBtnType.CreateReimbursementApplication
                }
                "909" -> {
                    HomepageCreateBtnType.CreateCollaborateInfo
                }
                else -> HomepageCreateBtnType.CaseApplication
            }.apply {
                if (!TextUtils.isEmpty(it.ampUrl)) {
                    uiItem = it
                }
            }
        }
        // An empty input yields a count of zero and no rows.
        btnTypes = list.toTypedArray()
        notifyDataSetChanged()
    }

    /**
     * Cached on the row view's tag so rebinding and onClick avoid repeated findViewById lookups.
     */
    inner class ViewHolder() {

        var position: Int = 0
        var iconView: TextView? = null
        var titleView: TextView? = null
    }
}
