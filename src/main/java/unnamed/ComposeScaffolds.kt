/*
 * Composable that fills in default arguments and forwards everything to vt1.a, passing a fixed
 * true as the fifth argument and null for the tenth and eleventh.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ScaffoldContent(
    modifier: g92 = g92.a,
    backgroundColor: ju1 = i5.d(),
    contentPadding: zi2 = aj2(0f, 0f, 0f, 0f),
    globalScope: Boolean = false,
    elevation: qf.l = if (!globalScope) qf.d else qf.e,
    stateElevation: q5.b = q5.a.l,
    component: v11 = run {
        val decay = vs3.a()
        // Keyed on decay, so yh0 is rebuilt only when vs3.a() returns a different value between
        // recompositions.
        remember(decay) { yh0(decay) }
    },
    isClosed: Boolean = true,
    content: (gu1) -> Unit
) {
    // The order differs from the parameter list: stateElevation and elevation come after isClosed.
    vt1.a(
        modifier,
        backgroundColor,
        contentPadding,
        globalScope,
        true,
        component,
        isClosed,
        stateElevation,
        elevation,
        null,
        null,
        content
    )
}
