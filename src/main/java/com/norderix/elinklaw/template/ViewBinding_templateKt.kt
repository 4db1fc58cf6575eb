package com.norderix.elinklaw.template

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that finds its view by id on first read and keeps it. The view is looked up
 * in the given activity, or else in the activity or view holder that owns the property.
 */
private class LazyView<V : View>(private val activity: Activity?, private val id: Int) :
    ReadOnlyProperty<Any?, V> {
    private var view: V? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        view?.let { return it }
        val found: View? = when {
            activity != null -> activity.findViewById(id)
            thisRef is Activity -> thisRef.findViewById(id)
            thisRef is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> null
        }
        @Suppress("UNCHECKED_CAST")
        val v = found as V? ?: throw IllegalStateException("View ${property.name} (id $id) not found")
        view = v
        return v
    }
}

/** `val title: TextView by bindView(R.id.title)` inside an activity, read after setContentView. */
@JvmName("bindActivityView")
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Any?, V> = LazyView(null, id)

/** `val title: TextView by bindView(this, R.id.title)`: the view is looked up in activity. */
fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Any?, V> = LazyView(activity, id)

/** `val title: TextView by bindView(R.id.title)` inside a view holder: looked up in its item view. */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<Any?, V> = LazyView(null, id)

/** The same lookup for callers that name the helper. */
object ViewBinder {
    @JvmStatic
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Any?, V> = LazyView(activity, id)
}
