package common

import android.os.Parcelable
import androidx.lifecycle.LiveData

/**
 * Helpers for the values screens hand to each other: flags held in LiveData and lists carried in
 * a Bundle as parcelable array lists.
 */
object ParcelUtil {

    /** True only when the LiveData holds true; no value counts as false. */
    fun isTrue(data: LiveData<Boolean>?): Boolean = data?.value == true

    /** The items of a list read back from an intent, without nulls; empty for a missing list. */
    fun <T> fromParcelList(list: List<T?>?): List<T> = list?.filterNotNull() ?: emptyList()

    /** A copy of the list that a Bundle takes as a parcelable array list. */
    fun <T : Parcelable> toParcelableList(list: List<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)
}
