/*
 * Base contract that CompositionView extends so its composition can be disposed.
 */
package app.core

/**
 * Something that holds resources until [release] is called.
 */
interface Releasable {
    fun release()
}
