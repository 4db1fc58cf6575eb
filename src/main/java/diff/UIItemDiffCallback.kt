/*
 * Defines how a list differ compares homepage UIItem entries: matching ampId means the same item,
 * and all nine compared fields must match for it to count as unchanged.
 */
package diff

import com.norderix.elinklaw.bean.response.homepage.UIItem

import listdiff.ListDiffBase

class UIItemDiffCallback(
    oldList: List<UIItem>,
    newList: List<UIItem>
) : ListDiffBase<UIItem>(oldList, newList) {

    /**
     * A field left out here, such as ampSortOrder, does not cause a rebind when it is the only
     * change.
     */
    override fun isSameContent(oldItem: UIItem, newItem: UIItem): Boolean {
        return (oldItem.ampColor == newItem.ampColor
                && oldItem.ampImg == newItem.ampImg
                && oldItem.ampColumnName == newItem.ampColumnName
                && oldItem.ampCategory == newItem.ampCategory
                && oldItem.ampAddUrl == newItem.ampAddUrl
                && oldItem.ampQryUrl == newItem.ampQryUrl
                && oldItem.ampUrl == newItem.ampUrl
                && oldItem.ampCnt == newItem.ampCnt
                && oldItem.ampType == newItem.ampType)
    }

    override fun isSameItem(oldItem: UIItem, newItem: UIItem): Boolean {
        return oldItem.ampId == newItem.ampId
    }
}
