/*
 * Draws one bold, centred text painted with a shader brush instead of a solid colour.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/** Bold centred text painted with the shader, such as the onboarding titles' gradient. */
@Composable
fun GradientText(text: String, fontSize: TextUnit, shader: Shader) {
    Text(
        text = text,
        style = TextStyle(brush = ShaderBrush(shader), fontSize = fontSize, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    )
}
