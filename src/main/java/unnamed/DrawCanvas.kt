/*
 * Draws custom content by running onDraw behind an empty Spacer, so the drawing area's size comes
 * from modifier.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.draw.drawBehind

@Composable
fun DrawCanvas(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit,
) = Spacer(modifier.drawBehind(onDraw))
