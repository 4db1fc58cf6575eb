package util.collections

// Map kept in access order, so iteration goes from least to most recently used entries.
class LruCache<K : Any, V : Any>(initialCapacity : Int = 16, loadFactor: Float = 0.75f) {
    private val map = LinkedHashMap<K,V>(initialCapacity, loadFactor, true)

    /**
     * Reading entries does not reorder the original, so recency order carries over; the copy uses
     * default capacity.
     */
    constructor(original: LruCache<out K, V>) : this() {
        for ((key, value) in original.entries) {
            set(key, value)
        }
    }
    /**
     * A hit moves the entry to the most-recently-used end.
     */
    operator fun get(key: K) = map[key]
    val entries: Set<Map.Entry<K,V>>
         get() = map.entries
    val isEmpty get() = map.isEmpty()

    operator fun set(key: K, value: V) = map.put(key, value)
    fun remove(key: K) = map.remove(key)
}
