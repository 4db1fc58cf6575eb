package groupinfo

/**
 * Tells a group decoration which group a list position belongs to. A negative group id means
 * the position starts no group of its own (no header above it).
 */
interface GroupInfoCallback {
    /** Title drawn in the group's header; null draws an empty header. */
    fun getGroupName(position: Int): String?

    fun getGroupId(pos: Int): Long
}
