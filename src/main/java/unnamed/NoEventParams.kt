/*
 * Passed where event params are expected but nothing should be added.
 */
package unnamed

import android.os.Bundle

/** Event extras that add nothing to the bundle. */
object NoEventParams : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {}
}
