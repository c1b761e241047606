/*
 * Surface takes its default shape from LocalShapes' small shape and its default color from
 * LocalColors' surface color. It derives the content color from color, then passes everything to
 * SurfaceLayout.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = LocalShapes.current.small,
    color: Color = LocalColors.current.surface,
    contentColor: Color = contentColorForComposable(color),
    border: BorderStroke? = null,
    tonalElevation: Float = 1f,
    content: @Composable () -> Unit
) {
    SurfaceLayout(modifier, shape, color, contentColor, border, tonalElevation, content)
}
