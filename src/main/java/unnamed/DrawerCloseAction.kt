/*
 * Starts the drawer close coroutine only when the swipe state accepts Closed, and reports true
 * either way.
 */
package unnamed

class DrawerCloseAction(val host: DrawerController, val scope: LaunchScope) : LambdaImpl(0), Function0<Boolean> {
  override fun invoke(): Boolean {
    if (host.swipeState.confirmChange(DrawerPosition.Closed)) {
      CoroutineBuilders.launch(scope, null, 0, ModalDrawerSuspend(host, null), 3)
    }
    return true
  }
}
