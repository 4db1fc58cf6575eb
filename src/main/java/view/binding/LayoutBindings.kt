/*
 * Data-binding adapters that size views, pad them and set their margins from XML attributes, with
 * every positive size passed through IPhone5ScreenResizeUtil.getPxValue. The margin adapters share
 * updateMargins, which sets a base margin and then lets each variant adjust its top or bottom
 * edge.
 */
@file:JvmName("LayoutBindings")

package view.binding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil

/**
 * Only the attributes that are set get scaled; a null side keeps the view's current padding.
 */
@BindingAdapter(value = ["paddingLeft", "paddingTop", "paddingRight", "paddingBottom"], requireAll = false) fun setPaddings(view: View, paddingStart: Int?, paddingTop: Int? , paddingEnd:Int?, paddingBottom: Int?) {
    with(IPhone5ScreenResizeUtil(view.context)) {
        view.setPadding(
            paddingStart?.let { getPxValue(it.toFloat()) } ?: view.paddingLeft,
            paddingTop?.let { getPxValue(it.toFloat())  }?: view.paddingTop,
            paddingEnd?.let { getPxValue(it.toFloat())  }?: view.paddingRight,
            paddingBottom?.let { getPxValue(it.toFloat())  }?: view.paddingBottom
        )
    }
}


/**
 * true moves the text to the bottom edge; false centers it.
 */
@BindingAdapter(value = ["bottomLP"]) fun setBottomLayout(tv: TextView, bottomLayoutParams: Boolean) {
    if(bottomLayoutParams) tv.applyBottomMargins() else tv.applyCenterMargins()
}

@BindingAdapter(value = ["centerLP"]) fun setCenterLayout(tv: TextView, bottomLayoutParams: Boolean) {
    if(bottomLayoutParams) tv.applyCenterMargins() else tv.applyCenterMargins()
}

/**
 * true moves the text to the top edge; false centers it.
 */
@BindingAdapter(value = ["topLP"]) fun setTopLayout(tv: TextView, bottomLayoutParams: Boolean) {
    if(bottomLayoutParams) tv.applyTopMargins() else tv.applyCenterMargins()
}

@BindingAdapter(value = ["layout_height", "maximum"], requireAll = false) fun setHeight(view: View, height: Int, maximum: Float?) {
    // Heights of zero or below, such as MATCH_PARENT or WRAP_CONTENT, pass through unscaled; a
    // nonzero maximum caps the scaled height at that fraction of the screen height, e.g. 0.5 of a
    // 1000 px screen limits it to 500.
    val finalHeight: Int = if (height <= 0) height else maximum?.takeIf { it != 0f }?.let {
        IPhone5ScreenResizeUtil(view.context).run {
            minOf(
                (it * currentScreenHeight).toInt(),
                getPxValue(height.toFloat())
            )
        }
    } ?: IPhone5ScreenResizeUtil(view.context).getPxValue(height.toFloat())
    with (view.layoutParams) {
        // A view without layout params is left unchanged, but a layout is still requested.
        if(this == null) return@with
        this.height = finalHeight
    }
    view.requestLayout()
}

@BindingAdapter(value = ["layout_width"]) fun setWidth(view: View, width: Int) {
    with (view.layoutParams) {
        if(this == null) return@with
        // As with height, non-positive widths such as MATCH_PARENT are kept as they are.
        this.width = if (width > 0) IPhone5ScreenResizeUtil(view.context).getPxValue(width.toFloat()) else width
    }
    view.requestLayout()
}


////--------------------------------------
///Extend layout parameters
//--------------------------------------

// Sets left/right margins to the scaled base margin and top/bottom to half of it,
// lets [block] adjust them, then applies the parameters to the view.
private inline fun TextView.updateMargins(block: (margins:  ViewGroup.MarginLayoutParams, margin: Int) -> Unit) = layoutParams.run {
    val resizer = IPhone5ScreenResizeUtil(this@updateMargins.context)
    // A null layoutParams, or one without margins, is replaced by a new WRAP_CONTENT
    // MarginLayoutParams.
    val layoutParams = this as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    with(layoutParams) {
        val bigMargin =
            resizer.getPxValue(30f)
        leftMargin = bigMargin
        rightMargin = bigMargin
        // shr 1 halves the margin; a base of 60 px gives 30 px at top and bottom.
        bottomMargin = bigMargin shr 1
        topMargin = bigMargin shr 1
        block(layoutParams, bigMargin)
        // Assigning the params back attaches a newly created object and makes the view lay itself
        // out again.
        this@updateMargins.layoutParams = this
    }
}


fun TextView.applyTopMargins() = updateMargins {margins, margin ->
    margins.topMargin = margin
}
fun TextView.applyBottomMargins() = updateMargins { margins, margin ->
    margins.bottomMargin = margin
}
fun TextView.applyCenterMargins() = updateMargins { margins, margin ->
    margins.bottomMargin = margin shr 1
    // Sets both vertical margins to half the base, the same value updateMargins already applied.
    margins.topMargin = margins.bottomMargin
}
