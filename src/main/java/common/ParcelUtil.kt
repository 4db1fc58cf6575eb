package common

import android.os.Parcelable
import androidx.lifecycle.LiveData
import com.norderix.elinklaw.bean.request.docapplication.DocumentList
import com.norderix.elinklaw.bean.response.docapplication.ResponseUploadedPaperListItem

/**
 * Helpers for the values screens hand to each other: flags held in LiveData and lists carried in
 * a Bundle as parcelable array lists.
 */
object ParcelUtil {

    /** True only when the LiveData holds true; no value counts as false. */
    fun isTrue(data: LiveData<Boolean>?): Boolean = data?.value == true

    /**
     * The documents the upload screen hands back under "docList": its papers (the new PDF first)
     * become document rows carrying their file id and title; rows that already are documents stay.
     * Nulls are dropped; a missing list gives an empty one.
     */
    fun fromParcelList(list: List<Any?>?): List<DocumentList> = list.orEmpty().filterNotNull().map { item ->
        if (item is ResponseUploadedPaperListItem) {
            DocumentList().apply {
                doDocId = item.doDocId
                documentName = item.doTitle
            }
        } else {
            item as DocumentList
        }
    }

    /** A copy of the list that a Bundle takes as a parcelable array list. */
    fun <T : Parcelable> toParcelableList(list: List<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)
}
