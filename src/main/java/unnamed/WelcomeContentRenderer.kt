/*
 * A composable lambda that renders the welcome activity's auth form.
 */
package unnamed

import androidx.compose.runtime.Composer
import app.fenvezo.welcome.WelcomeActivity

class WelcomeContentRenderer(val activity: WelcomeActivity, val flags: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit of flags is always set before the call, and the changed argument is not
        // passed on.
        WelcomeActivity.renderAuthForm(activity, composer, flags or 1)
    }
}
