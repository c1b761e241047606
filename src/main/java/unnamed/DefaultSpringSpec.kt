/*
 * Shared spring for animating integer offsets, with stiffness 400, treated as settled once within
 * the IntOffset visibility threshold.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntOffset

val DefaultSpringSpec: SpringSpec<IntOffset> =
    spring(stiffness = 400.0f, visibilityThreshold = IntOffset.VisibilityThreshold)
