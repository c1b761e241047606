/*
 * Adapts a no-argument callback into a back press on the given activity.
 */
package unnamed

import app.fenvezo.main.MainActivity

class BackPressHandler(val activity: MainActivity) : ()->Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
