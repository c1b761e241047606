/*
 * Ignores the clicked Int and refreshes the activity with the argument true.
 */
package unnamed

import app.fenvezo.main.MainActivity

internal class MainActivityClickHandler(activity: MainActivity) : Function1<Int, Unit> {
    private val activity = activity

    override fun invoke(click: Int): Unit {
        activity.refresh(true)
    }


}
