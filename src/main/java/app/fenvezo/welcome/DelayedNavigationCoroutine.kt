/*
 * Collapses the activity's bottom sheet, suspending until done, unless it is already collapsed.
 */
package app.fenvezo.welcome

suspend fun DelayedNavigationCoroutine(activity: WelcomeActivity) {
    if (!activity.scaffoldState.bottomSheetState.isCollapsed) {
        activity.scaffoldState.bottomSheetState.collapse()
    }
}
