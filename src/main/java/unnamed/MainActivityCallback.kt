/*
 * No-argument callback that marks the owning activity's token as expired.
 */
package unnamed

import app.fenvezo.main.MainActivity

class MainActivityCallback(val owner: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.markTokenExpired(owner)
    }
}
