/*
 * Listener whose empty callback does nothing.
 */
package unnamed

class NoOpCallback2 : EmptyListener {
    override fun onEmpty() {
    }
}
