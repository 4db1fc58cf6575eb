/*
 * Builds and binds the homepage grid of UIItem tiles. generateHomepageItem produces a fixed tile
 * set for the cached login user. updateItems refills a backing list, optionally padding each
 * category to whole rows with blank placeholders, then dispatches a DiffUtil result to the
 * adapter. bindHomepageItem renders one tile: it hides placeholders and, for other tiles, picks an
 * icon-font glyph or an image by the form of ampImg. It stores the item in the view tag so the
 * shared click handler can open it.
 */
package homepage

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norderix.elinklaw.R
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin
import com.norderix.elinklaw.template.getResourceId
import com.norderix.elinklaw.template.openUIItem
import com.norderix.elinklaw.template.tintVectorIcon
import com.norderix.elinklaw.util.ImageOptionsFactory
import com.norderix.elinklaw.util.LoginCacheHelper
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView
import com.nostra13.universalimageloader.core.ImageLoader

import app.net.ApiClient

import diff.UIItemDiffCallback

/**
 * Every branch sets the visibility of all three views, so a reused view keeps nothing from an
 * earlier item.
 */
fun UIItem.bindHomepageItem(
    itemView: View,
    icon: CommonHomepageIconFontTextView,
    img: AppCompatImageView,
    tvTitle: AppCompatTextView
) {
    val context = itemView.context
    when {
        // Placeholders from padCategoryItems carry only a category, so they land here and are
        // hidden with no click action.
        this.ampImg.isNullOrEmpty() && this.ampColumnName.isNullOrEmpty() -> {
            icon.visibility = View.GONE
            img.visibility = View.GONE
            tvTitle.visibility = View.GONE
            itemView.setOnClickListener(null)
        }

        else -> {
            // ampColor "F11E49" with ampImg "e606" gives colour #F11E49 and text "&#xe606;".
            // Color.parseColor throws IllegalArgumentException for an invalid hex value.
            // onBindIcon below sets or clears this text again in either branch.
            if (!this.ampColor.isNullOrEmpty() && !this.ampImg.isNullOrEmpty()) {
                icon.setHtmlIconText(
                    Color.parseColor("#$ampColor"),
                    "&#x${ampImg};"
                )
            }
            // Relative paths are resolved against the server base URL; anything else is an icon-font code
            when {
                // "../img/a.png" becomes baseUrl + "/img/a.png". The replace call removes every
                // "..", not only the leading one.
                this.ampImg?.startsWith("../") ?: false ->
                    onBindIcon(
                        false, icon, img,
                        "${ApiClient.baseUrl}${this.ampImg!!.replace("..", "")}", ampColor
                    )

                // "/img/a.png" becomes baseUrl + "img/a.png".
                this.ampImg?.startsWith("/") ?: false ->
                    onBindIcon(
                        false, icon, img,
                        "${ApiClient.baseUrl}${
                            this.ampImg!!.substring(
                                1,
                                this.ampImg!!.length
                            )
                        }", ampColor
                    )

                // The http and drawable checks must come before contains("/"), because those
                // values also contain a slash and would otherwise get the base URL prefixed.
                this.ampImg?.startsWith("http") ?: false ->
                    onBindIcon(false, icon, img, this.ampImg, ampColor)

                this.ampImg?.startsWith("drawable") ?: false ->
                    onBindIcon(false, icon, img, this.ampImg, ampColor)

                // "img/a.png" is appended to baseUrl unchanged. Anything without a slash,
                // including a null ampImg, falls to the icon-font branch.
                this.ampImg?.contains("/") ?: false ->
                    onBindIcon(
                        false, icon, img, "${ApiClient.baseUrl}${this.ampImg}", ampColor
                    )

                else ->
                    onBindIcon(true, icon, img, this.ampImg, ampColor)
            }
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = this.ampColumnName
            // The listener reads the item back from this tag when tapped.
            itemView.tag = this
            itemView.setOnClickListener { onItemClick(context, it) }
        }
    }
}

/**
 * The cast holds because this listener is attached only after bindHomepageItem has stored a UIItem
 * in the tag.
 */
private fun onItemClick(context: Context, view: View) {
    context.openUIItem(view.tag as UIItem)
}

/**
 * Shows exactly one of the two views. imageUrl is a glyph code when isIconFont is true, and a URL
 * or drawable name otherwise.
 */
private fun onBindIcon(
    isIconFont: Boolean,
    textView: CommonHomepageIconFontTextView,
    imageView: AppCompatImageView,
    imageUrl: String?,
    ampColor: String?
) {
    if (isIconFont) {
        // Without both a colour and a code, the glyph is cleared rather than left over from an
        // earlier bind.
        if (!ampColor.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
            textView.setHtmlIconText(
                Color.parseColor("#$ampColor"),
                "&#x${imageUrl};"
            )
        } else {
            textView.text = null
        }
        textView.visibility = View.VISIBLE
        imageView.visibility = View.GONE
    } else {
        textView.text = null
        // Only URLs containing "svg" get tinted. Otherwise the tint is reset so one set by an
        // earlier bind on this view does not carry over.
        if (!ampColor.isNullOrEmpty() && !imageUrl.isNullOrEmpty() && imageUrl.contains("svg")) {
            imageView.imageTintList = android.content.res.ColorStateList
                .valueOf(Color.parseColor("#$ampColor"))
        } else {
            imageView.imageTintList = null
        }
        if (imageUrl?.startsWith("drawable") ?: false) {
            val context = imageView.context
            imageView.tintVectorIcon(
                context.getResourceId(
                    "drawable",
                    imageUrl!!.replace("drawable://R.drawable.", "")
                ),
                Color.parseColor("#$ampColor")
            )
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptionsFactory.buildBasicOptions())
        }
        textView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
    }
}


/**
 * Replaces the receiver's contents with newItems. If adapter is null, the list is still replaced
 * but no update is dispatched.
 */
fun MutableList<UIItem>.updateItems(
    newItems: List<UIItem>,
    adapter: RecyclerView.Adapter<*>?,
    isFillEmpty: Boolean,
    spanCount: Int
) {
    // The copy must be taken before clear(), because the diff compares it with the refilled
    // receiver.
    val temp = this.toMutableList()
    this.clear()
    if (isFillEmpty) {
        // mutableMapOf keeps insertion order, so categories follow the first appearance of each
        // category in newItems. Items in a category keep their incoming order, and nothing is
        // sorted by ampSortOrder on this path. Items with a null category form one group.
        val map = mutableMapOf<String?, MutableList<UIItem>>()
        newItems.forEach { item ->
            val category = item.ampCategory
            val categoryItems = map.getOrPut(category) { mutableListOf() }
            categoryItems.add(item)
        }
        val mapIterator = map.entries.iterator()
        while (mapIterator.hasNext()) {
            val entry = mapIterator.next()
            padCategoryItems(this, entry.key, entry.value.toMutableList(), spanCount)
        }
    } else {
        this.addAll(newItems.sortedBy { it.ampSortOrder })
    }
    adapter?.let {
        val diffCallback = UIItemDiffCallback(temp, this)
        // With detectMoves set to true, reordered items are reported as moves rather than as
        // removals plus insertions.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        diffResult.dispatchUpdatesTo(it)
    }
}

// Fills the last row of a category with empty placeholder items so each category spans whole rows
private fun padCategoryItems(
    items: MutableList<UIItem>,
    category: String?,
    categoryItems: MutableList<UIItem>,
    spanCount: Int
) {
    // With spanCount 4, 6 items give remainder 2 and paddingCount 2, for 8 in total. With 8 items,
    // paddingCount equals spanCount, so nothing is added. A spanCount of 0 makes % throw
    // ArithmeticException.
    val remainder = categoryItems.size % spanCount
    val paddingCount = spanCount - remainder
    if (paddingCount != spanCount) {
        categoryItems.addAll(Array(paddingCount) { UIItem(ampCategory = category) })
    }
    items.addAll(categoryItems)
}

/**
 * Stamps the tile with the user's userKey and userOffice, then runs addHop with the tile as
 * receiver to fill the remaining fields.
 */
private fun makeUserItem(
    loginUser: ResponseUserLogin,
    addHop: UIItem.() -> Unit
): UIItem {
    return UIItem(
        userID = loginUser.userKey,
        officeID = loginUser.userOffice
    ).apply(addHop)
}


fun generateHomepageItem(context: Context): List<UIItem> {
    // The !! throws NullPointerException when no login user is cached.
    val user = LoginCacheHelper.getLoginUser(context)!!
    val items = mutableListOf<UIItem>()
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "101"
        ampColumnName = context.getString(R.string.title_law_case_process)
        ampImg = "drawable://R.drawable.ic_law_case_process"
        ampColor = "16A085"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "102"
        ampColumnName = context.getString(R.string.title_homepage_law_case_list)
        ampImg = "e606"
        ampImg = "drawable://R.drawable.ic_case"
        ampColor = "F11E49"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "103"
        ampColumnName = context.getString(R.string.application_case_customer_title)
        ampImg = "drawable://R.drawable.ic_customer"
        ampColor = "9D55B8"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "104"
        ampColumnName = context.getString(R.string.customer_doc_doc_center)
        ampImg = "drawable://R.drawable.ic_doc_center"
        ampColor = "F11E49"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "105"
        ampColumnName = context.getString(R.string.title_homepage_function_court)
        ampImg = "drawable://R.drawable.ic_court"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "106"
        ampColumnName = context.getString(R.string.address_title)
        ampImg = "drawable://R.drawable.ic_contact"
        ampColor = "16A085"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "107"
        ampColumnName = context.getString(R.string.title_homepage_schedule_management)
        ampImg = "drawable://R.drawable.ic_schedule_management"
        ampColor = "F7931E"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "108"
        ampColumnName = context.getString(R.string.title_homepage_working_record)
        ampImg = "drawable://R.drawable.ic_work_log"
        ampColor = "3293FE"
        ampIsTop = "Y"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "501"
        ampColumnName = context.getString(R.string.title_document_application)
        ampImg = "drawable://R.drawable.ic_document_application"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "509"
        ampColumnName = context.getString(R.string.interest_conflict_check_title)
        ampImg = "drawable://R.drawable.ic_interest_conflict_check"
        ampColor = "16A085"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "510"
        ampColumnName = context.getString(R.string.law_case_inquery)
        ampImg = "drawable://R.drawable.ic_law_case_query"
        ampColor = "3293FE"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "511"
        ampColumnName = context.getString(R.string.homepage_case_conflict_retrieval)
        ampImg = "drawable://R.drawable.ic_case_conflict_search"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u4e1a\u52a1\u7ba1\u7406"
        ampId = "512"
        ampColumnName = context.getString(R.string.title_case_turn_into_formal)
        ampImg = "drawable://R.drawable.ic_turn_into_formal"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u8d22\u52a1\u7ba1\u7406"
        ampId = "502"
        ampColumnName = context.getString(R.string.title_homepage_function_my_leave)
        ampImg = "drawable://R.drawable.ic_my_leave"
        ampColor = "9D55B8"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u8d22\u52a1\u7ba1\u7406"
        ampId = "503"
        ampColumnName = context.getString(R.string.title_homepage_function_my_reimbursement)
        ampImg = "drawable://R.drawable.ic_my_reimbursement"
        ampColor = "16A085"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u8d22\u52a1\u7ba1\u7406"
        ampId = "504"
        ampColumnName = context.getString(R.string.title_calculator)
        ampImg = "drawable://R.drawable.ic_calculator"
        ampColor = "3293FE"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u8d22\u52a1\u7ba1\u7406"
        ampId = "505"
        ampColumnName = context.getString(R.string.the_lawyer_statement_title)
        ampImg = "drawable://R.drawable.ic_lawyer_statement"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        ampCategory = "\u8d22\u52a1\u7ba1\u7406"
        ampId = "506"
        ampColumnName = context.getString(R.string.credit_management_title)
        ampImg = "drawable://R.drawable.ic_credit_management"
        ampColor = "F7931E"
    })
    items.add(makeUserItem(user) {
        // Because this category comes from a string resource, its grouping key in updateItems
        // follows the resource configuration.
        ampCategory = context.getString(R.string.type_other_class)
        ampId = "507"
        ampColumnName = context.getString(R.string.collaborate_information_title)
        ampImg = "drawable://R.drawable.ic_collaborate_info"
        ampColor = "F11E49"
    })
    items.add(makeUserItem(user) {
        ampCategory = context.getString(R.string.type_other_class)
        ampId = "508"
        ampColumnName = context.getString(R.string.law_regulation_first_title)
        ampImg = "drawable://R.drawable.ic_law_regulation"
        ampColor = "F11E49"
    })
    return items

}
