/*
 * A no-argument function that calls performAction on the captured MainActivity on every invoke.
 */
package unnamed

import app.fenvezo.main.MainActivity
import kotlin.jvm.internal.Lambda

class MainActivityInvoker(val owner: MainActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.performAction()
    }
}
