package unnamed

import app.fenvezo.main.MainActivity

class ActivityInvoker(val activity: MainActivity) : vq1(0), v81<ei4> {
	override fun invoke(): ei4 {
		(activity.getViewModel() as MainViewModel).reload()
		return ei4.a
	}
}
