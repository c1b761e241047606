/*
 * Implements DisposableHandle with a dispose that does nothing.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

class NoOpCallback : DisposableHandle {
    override fun dispose() {}
}
