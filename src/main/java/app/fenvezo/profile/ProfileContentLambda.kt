/*
 * Composable wrapper whose invocation draws the activity's content column through renderContent.
 */
package app.fenvezo.profile

import androidx.compose.runtime.Composable

class ProfileContentLambda(val activity: ProfileActivity) {

    @Composable
    operator fun invoke() {
            ProfileActivity.renderContent(activity)
    }
}
