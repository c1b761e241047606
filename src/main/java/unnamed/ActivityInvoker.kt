/*
 * A no-argument callback that makes the activity's MainViewModel reload.
 */
package unnamed

import app.fenvezo.main.MainActivity

class ActivityInvoker(val activity: MainActivity) : () -> Unit {
	override fun invoke() {
		(activity.getViewModel() as MainViewModel).reload()
	}
}
