/*
 * Extension form of runLocked, which also synchronizes the block on the receiver lock.
 */
package util.collections

inline fun <T>ObjectLock.runLocked(block: () -> T) = synchronized(this) { block() }
