package app.fenvezo.welcome

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Body of the welcome screen. When [WelcomeActivity.appleSignInStarted] is true
 * the top bar is shown, sliding up from translationY=100dp to 0dp with an alpha
 * fade. While a social sign-in is in progress a progress indicator is drawn on
 * top, except during the Apple or Google step.
 */
@Composable
internal fun SheetBodyContent(activity: WelcomeActivity) {
    // MainContent is drawn first, so the top bar and progress indicator are drawn over it.
    activity.MainContent()
    val animateWebView = activity.appleSignInStarted.value
    // Offset and alpha come from one transition and share 300 ms linear tweens. Halfway through,
    // the bar is at 50dp with alpha 0.5.
    val transition = updateTransition(animateWebView, label = "appleSignInWebViewOpenTransition")
    val translationY: Dp by transition.dp(
        true to 0.dp,
        false to 100.dp,
        transitionSpec = { DpTweenSpec.tweenSpec() },
        label = "fadeInYTranslation"
    )
    val alpha: Float by transition.float(
        true to 1F,
        false to 0F,
        transitionSpec = { FloatTweenSpec.tweenSpec() },
        label = "fadeInAlpha"
    )

    // Only the opening animation is visible. When the flag clears, the bar leaves at once without
    // fading out.
    if (activity.appleSignInStarted.value) {
        activity.renderTopBar(Modifier.alpha(alpha).offset(y = translationY))
    }
    if (activity.socialSignInInProgress.value &&
        activity.getCurrentStep() != WelcomeActivity.AuthStep.APPLE &&
        activity.getCurrentStep() != WelcomeActivity.AuthStep.GOOGLE
    ) {
        showProgress()
    }
}
