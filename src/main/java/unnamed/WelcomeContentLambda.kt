/*
 * A composable lambda that renders the welcome top bar with the captured modifier and flags; it
 * sets the lowest bit of the changed flags and ignores the changed value passed in.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.fenvezo.welcome.WelcomeActivity

internal class WelcomeContentLambda(
    val activity: WelcomeActivity,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        WelcomeActivity.renderTopBar(activity, modifier, composer, changedFlags or 1, defaultFlags)
    }
}
