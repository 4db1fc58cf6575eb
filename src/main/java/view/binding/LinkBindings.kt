/*
 * A data-binding adapter that makes links in a TextView respond to taps.
 */
@file:JvmName("LinkBindings")

package view.binding

import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.databinding.BindingAdapter

@BindingAdapter("linkMovementMethod") fun setLinkMovement(tv: TextView, enable: Boolean) {
    // false leaves any movement method already set on the view in place.
    if (enable) {
        tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
