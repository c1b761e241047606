/*
 * Signs out and returns to the welcome screen when called as a function, handing the work to the
 * activity it holds.
 */
package unnamed

/** The expired-session message: signs out and returns to the welcome screen. */
class TokenExpiredAction(val activity: BaseViewModelActivity<*>) : () -> Unit {
    override fun invoke() {
        activity.signOutAndReturnToWelcome()
    }
}
