/*
 * Collapses the activity's bottom sheet without checking its state, suspending until the collapse
 * completes.
 */
package app.fenvezo.welcome

suspend fun ReloadCoroutine(activity: WelcomeActivity) {
    activity.scaffoldState.bottomSheetState.collapse()
}
