/*
 * Wraps a block in a synchronized section that locks on this instance.
 */
package util.collections

class ObjectLock {
    inline fun<T> runLocked(block: () -> T) = synchronized(this, block)
}
