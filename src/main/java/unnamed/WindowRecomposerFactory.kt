/*
 * Single-method factory that creates a recomposer for a window root view; the empty companion lets
 * extensions be declared on it.
 */
package unnamed

import android.view.View

fun interface WindowRecomposerFactory {

    fun createRecomposer(windowRootView: View): ComposeRecomposer

    companion object
}
