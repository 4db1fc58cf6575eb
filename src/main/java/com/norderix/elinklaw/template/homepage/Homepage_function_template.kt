/*
 * Builds the default homepage function entries, binds each entry to a grid cell's glyph, image and
 * title, and refreshes a list of entries with optional per-category padding. getDefaultAllFunItems
 * creates every entry through addUserInfoItem, which stamps the cached login's user key and office
 * on it before the lambda fills in the display fields. bindFunItem reads the ampImg prefix to
 * choose an iconfont glyph or an image, hands the choice to bindFunIcon, and stores the item in
 * the view's tag for onFunItemClick to read back. updateFunItems snapshots the old contents,
 * rebuilds the list either grouped by category and padded by fillGroupToSpan or sorted by
 * ampSortOrder, then dispatches a DiffUtil result to the adapter.
 */
package com.norderix.elinklaw.template.homepage

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin
import com.norderix.elinklaw.template.getResourceId
import com.norderix.elinklaw.template.openAmpItem
import com.norderix.elinklaw.template.tintVectorIcon
import com.norderix.elinklaw.util.ImageLoaderOptions
import com.norderix.elinklaw.util.UserLoginCache
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import com.nostra13.universalimageloader.core.ImageLoader
import config.PathConstants
import diff.UIItemDiffCallback

internal fun getDefaultAllFunItems(context: Context): MutableList<UIItem> {
    val cache = UserLoginCache.get(context)
    val defaultItems = mutableListOf<UIItem>()
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "101"
        it.ampColumnName = context.getString(R.string.title_law_case_process)
        it.ampImg = "drawable://R.drawable.ic_law_case_process"
        it.ampColor = "16A085"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "102"
        it.ampColumnName = context.getString(R.string.title_homepage_law_case_list)
        it.ampImg = "e606"
        // This later assignment replaces "e606", so this entry is bound as a drawable, not as an
        // iconfont glyph.
        it.ampImg = "drawable://R.drawable.ic_case"
        it.ampColor = "F11E49"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "103"
        it.ampColumnName = context.getString(R.string.application_case_customer_title)
        it.ampImg = "drawable://R.drawable.ic_customer"
        it.ampColor = "9D55B8"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "104"
        it.ampColumnName = context.getString(R.string.customer_doc_doc_center)
        it.ampImg = "drawable://R.drawable.ic_doc_center"
        it.ampColor = "F11E49"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "105"
        it.ampColumnName = context.getString(R.string.title_homepage_function_court)
        it.ampImg = "drawable://R.drawable.ic_court"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "106"
        it.ampColumnName = context.getString(R.string.address_title)
        it.ampImg = "drawable://R.drawable.ic_contact"
        it.ampColor = "16A085"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "107"
        it.ampColumnName = context.getString(R.string.title_homepage_schedule_management)
        it.ampImg = "drawable://R.drawable.ic_schedule_management"
        it.ampColor = "F7931E"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "108"
        it.ampColumnName = context.getString(R.string.title_homepage_working_record)
        it.ampImg = "drawable://R.drawable.ic_work_log"
        it.ampColor = "3293FE"
        it.ampIsTop = "Y"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "501"
        it.ampColumnName = context.getString(R.string.title_document_application)
        it.ampImg = "drawable://R.drawable.ic_document_application"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "509"
        it.ampColumnName = context.getString(R.string.interest_conflict_check_title)
        it.ampImg = "drawable://R.drawable.ic_interest_conflict_check"
        it.ampColor = "16A085"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "510"
        it.ampColumnName = context.getString(R.string.law_case_inquery)
        it.ampImg = "drawable://R.drawable.ic_law_case_query"
        it.ampColor = "3293FE"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "511"
        it.ampColumnName = context.getString(R.string.homepage_case_conflict_retrieval)
        it.ampImg = "drawable://R.drawable.ic_case_conflict_search"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "业务管理"
        it.ampId = "512"
        it.ampColumnName = context.getString(R.string.title_case_turn_into_formal)
        it.ampImg = "drawable://R.drawable.ic_turn_into_formal"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "财务管理"
        it.ampId = "502"
        it.ampColumnName = context.getString(R.string.title_homepage_function_my_leave)
        it.ampImg = "drawable://R.drawable.ic_my_leave"
        it.ampColor = "9D55B8"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "财务管理"
        it.ampId = "503"
        it.ampColumnName = context.getString(R.string.title_homepage_function_my_reimbursement)
        it.ampImg = "drawable://R.drawable.ic_my_reimbursement"
        it.ampColor = "16A085"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "财务管理"
        it.ampId = "504"
        it.ampColumnName = context.getString(R.string.title_calculator)
        it.ampImg = "drawable://R.drawable.ic_calculator"
        it.ampColor = "3293FE"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "财务管理"
        it.ampId = "505"
        it.ampColumnName = context.getString(R.string.the_lawyer_statement_title)
        it.ampImg = "drawable://R.drawable.ic_lawyer_statement"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = "财务管理"
        it.ampId = "506"
        it.ampColumnName = context.getString(R.string.credit_management_title)
        it.ampImg = "drawable://R.drawable.ic_credit_management"
        it.ampColor = "F7931E"
    }
    addUserInfoItem(defaultItems, cache) {
        // The category comes from a string resource rather than a literal; grouping compares
        // category strings, so 507 and 508 land in the same group.
        it.ampCategory = context.getString(R.string.type_other_class)
        it.ampId = "507"
        it.ampColumnName = context.getString(R.string.collaborate_information_title)
        it.ampImg = "drawable://R.drawable.ic_collaborate_info"
        it.ampColor = "F11E49"
    }
    addUserInfoItem(defaultItems, cache) {
        it.ampCategory = context.getString(R.string.type_other_class)
        it.ampId = "508"
        it.ampColumnName = context.getString(R.string.law_regulation_first_title)
        it.ampImg = "drawable://R.drawable.ic_law_regulation"
        it.ampColor = "F11E49"
    }
    return defaultItems
}

/**
 * Binds one cell; it must be called on every rebind, because each branch resets visibility, text
 * and the listener left over from whatever item the recycled views showed before.
 */
internal fun UIItem.bindFunItem(
    itemView: View,
    icon: CommonHomepageIconFontTextView,
    img: AppCompatImageView,
    tvTitle: AppCompatTextView
) {
    // An item with neither image nor title, such as a padding item from fillGroupToSpan when those
    // fields are empty, becomes a blank cell with no click handling.
    if (ampImg.isNullOrEmpty() && ampColumnName.isNullOrEmpty()) {
        icon.visibility = View.GONE
        img.visibility = View.GONE
        tvTitle.visibility = View.GONE
        itemView.setOnClickListener(null)
        return
    }
    val context = itemView.context
    // This sets the glyph whenever both values exist, even for paths; bindFunIcon's image branch
    // clears icon.text, so only the glyph branch keeps it. Color.parseColor throws
    // IllegalArgumentException on malformed hex, e.g. "16A085" works as "#16A085".
    if (!ampColor.isNullOrEmpty() && !ampImg.isNullOrEmpty()) {
        icon.setHtmlIconText(Color.parseColor("#$ampColor"), "&#x${ampImg};")
    }
    //使用图片地址或drawable
    if (ampImg?.startsWith("../") == true) {
        // The replace removes every "..": "../img/a.png" becomes ROOT + "/img/a.png".
        bindFunIcon(false, icon, img, PathConstants.ROOT + ampImg!!.replace("..", ""), ampColor)
    } else if (ampImg?.startsWith("/") == true) {
        // Drops the leading slash: "/img/a.png" becomes ROOT + "img/a.png".
        bindFunIcon(false, icon, img, PathConstants.ROOT + ampImg!!.substring(1, ampImg!!.length), ampColor)
    } else if (ampImg?.startsWith("http") == true) {
        bindFunIcon(false, icon, img, ampImg, ampColor)
    } else if (ampImg?.startsWith("drawable") == true) {
        bindFunIcon(false, icon, img, ampImg, ampColor)
    } else {
        // A value with a slash but no known prefix is a relative path. Anything else is an
        // iconfont code, e.g. "e606" is shown as "&#xe606;".
        if (ampImg?.contains("/") == true) {
            // For example "img/a.png" becomes ROOT + "img/a.png".
            bindFunIcon(false, icon, img, PathConstants.ROOT+ampImg, ampColor)
        } else {
            //使用&#x??;
            bindFunIcon(true, icon, img, ampImg, ampColor)
        }
    }
    tvTitle.visibility = View.VISIBLE
    tvTitle.text = ampColumnName
    // The click handler takes the item from the tag, so the tag must be set here before a click
    // can reach it.
    itemView.tag = this
    itemView.setOnClickListener { v -> onFunItemClick(context, v) }
}

//点击事件
private fun onFunItemClick(context: Context, v: View) {
    // The cast throws ClassCastException if the tag holds anything other than a UIItem.
    val item = v.tag as UIItem
    context.openAmpItem(item)
}

/**
 * 图标加载
 */
private fun bindFunIcon(
    iconVis: Boolean, icon:
    CommonHomepageIconFontTextView,
    img: AppCompatImageView,
    ampImg: String?,
    ampColor: String?
) {
    // Glyph mode shows the iconfont text and hides the image; a missing colour or code leaves the
    // glyph empty.
    if (iconVis) {
        if (!ampColor.isNullOrEmpty() && !ampImg.isNullOrEmpty()) {
            icon.setHtmlIconText(Color.parseColor("#$ampColor"), "&#x${ampImg};")
        } else {
            icon.text = null
        }
        icon.visibility = View.VISIBLE
        img.visibility = View.GONE
    } else {
        icon.text = null
        // imageTintList needs API 21; on older devices the tint is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only paths containing "svg" are tinted, and any other image clears the tint so a
            // recycled view drops an earlier colour.
            if (!ampColor.isNullOrEmpty() && ampImg?.contains("svg") == true) {
                img.imageTintList = ColorStateList.valueOf(Color.parseColor("#$ampColor"))
            } else {
                img.imageTintList = null
            }
        }
        if (ampImg?.startsWith("drawable") == true) {
            val ctx = img.context
            val resId = ctx.getResourceId("drawable", ampImg.replace("drawable://R.drawable.", ""))
            // Without a colour the drawable is shown as is; with one, tintVectorIcon recolours it.
            if (ampColor.isNullOrEmpty()) {
                img.setImageResource(resId)
            } else {
                img.tintVectorIcon(
                    resId,
                    Color.parseColor("#$ampColor")
                )
            }
        } else {
            // URLs and ROOT-prefixed paths are loaded through Universal Image Loader with the
            // shared default options.
            ImageLoader.getInstance().displayImage(ampImg, img, ImageLoaderOptions.defaultOptions())
        }
        icon.visibility = View.GONE
        img.visibility = View.VISIBLE
    }

}

/**
 * Replaces this list's contents with newItems. When isGroup is true, each category is padded to a
 * multiple of spanCnt so every category starts on a new grid row.
 */
internal fun MutableList<UIItem>.updateFunItems(
    newItems: List<UIItem>,
    adapter: RecyclerView.Adapter<*>?,
    isGroup:Boolean,
    spanCnt:Int
) {
    // The copy must be taken before clear(), because the diff below compares the old contents
    // against the rebuilt ones.
    val orgItems = this.toMutableList()
    clear()
    if(isGroup){
        // A linked map keeps categories in the order they first appear; items with a null category
        // form their own group.
        val cateGroupMap = linkedMapOf<String?,MutableList<UIItem>>()
        newItems.forEach {
            val categoryKey = it.ampCategory
            val groupItems = cateGroupMap.getOrPut(categoryKey,{ arrayListOf()})
            groupItems.add(it)
        }
        cateGroupMap.forEach { (categoryKey, groupItems) ->
            fillGroupToSpan(this,categoryKey,groupItems.toMutableList(),spanCnt)
        }
    } else {
        // Without grouping there is no padding; sortedWith is stable, and compareValues orders a
        // null ampSortOrder before any value.
        addAll(newItems.sortedWith { o1, o2 -> compareValues(o1.ampSortOrder, o2.ampSortOrder) })
    }
    // detectMoves is true, so reordered entries are dispatched as moves. With a null adapter the
    // list changes but nothing is notified.
    adapter?.let { DiffUtil.calculateDiff(UIItemDiffCallback(orgItems, this), true).dispatchUpdatesTo(it) }
}

/**
 * Every entry gets the login's userKey and userOffice first; block may then set any field, and the
 * item is appended only after block returns.
 */
private fun addUserInfoItem(items:MutableList<UIItem>,login:ResponseUserLogin,block:(UIItem)->Unit){
    val item = UIItem(userID = login.userKey, officeID = login.userOffice)
    block(item)
    items.add(item)
}

private fun fillGroupToSpan(newItems:MutableList<UIItem>,key:String?,groupItems:MutableList<UIItem>,spanCnt: Int){
    // Padding needed to reach the next multiple of spanCnt: with spanCnt 4 and 6 items, 4 - 6 % 4
    // = 2 blanks, giving 8. With 8 items the result is 4, equal to spanCnt, so none are added. A
    // spanCnt of 0 throws ArithmeticException.
    val moveItemCnt = spanCnt - groupItems.size % spanCnt
    if(moveItemCnt!=spanCnt){
        // Blank items carry only the category key, so they stay inside their group's rows.
        val emptyItems = Array(moveItemCnt) { UIItem(ampCategory = key) }
        groupItems.addAll(emptyItems)
    }
    newItems.addAll(groupItems)
}
