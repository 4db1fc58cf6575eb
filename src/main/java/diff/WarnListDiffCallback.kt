/*
 * Gives DiffUtil the sizes of two ResponseCustomWarnList lists and compares entries by position:
 * auditId decides identity, and auditName, auditUrl and auditCnt decide whether a matched entry
 * needs rebinding.
 */
package diff

import androidx.recyclerview.widget.DiffUtil

import com.norderix.elinklaw.bean.response.remind.ResponseCustomWarnList

class WarnListDiffCallback(
    private val oldList: List<ResponseCustomWarnList>,
    private val newList: List<ResponseCustomWarnList>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.auditName == newItem.auditName &&
                oldItem.auditUrl == newItem.auditUrl &&
                oldItem.auditCnt == newItem.auditCnt
    }

    /**
     * DiffUtil calls this first and consults areContentsTheSame only for pairs where it returns
     * true.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].auditId == newList[newItemPosition].auditId
    }
}
