package app.fenvezo.welcome

import kotlinx.coroutines.CoroutineScope
import unnamed.hr2
import unnamed.y34

/**
 * flowValue is the scope FlowCollectorLambda launches into, not a flow.
 */
suspend fun CollectFlowCoroutine(
    flowValue: CoroutineScope,
    scope: hr2,
    activity: WelcomeActivity
) {
    y34.e(scope, FlowCollectorLambda(flowValue, activity))
}
