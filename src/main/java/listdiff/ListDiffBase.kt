package listdiff

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback over an old and a new list. Subclasses only say when two items are the same
 * entry and when an entry's shown content is unchanged.
 */
abstract class ListDiffBase<T>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        isSameItem(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        isSameContent(oldList[oldItemPosition], newList[newItemPosition])

    abstract fun isSameItem(oldItem: T, newItem: T): Boolean

    abstract fun isSameContent(oldItem: T, newItem: T): Boolean
}
