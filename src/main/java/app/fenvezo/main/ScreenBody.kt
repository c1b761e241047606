/*
 * Composable body that draws MainActivity.MainContent and then calls refresh on the activity's
 * MainViewModel, each time a composition pass is not skipped.
 */
package app.fenvezo.main

import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.MainViewModel

class ScreenBody(val activity: MainActivity) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 11) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            MainActivity.MainContent(activity, composer, 8)
            val viewModel = activity.getViewModel() as MainViewModel
            viewModel.refresh()
        }
    }
}
