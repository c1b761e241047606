/*
 * Renders the text half of an onboarding page: a large gradient-colored label with a title
 * centered below it, both taken from parallel arrays by page index. The column centers its
 * children both horizontally and vertically.
 */
package app.fenvezo.splashscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import unnamed.GradientText

class SplashTextColumn(private val iconNames: Array<String>, private val titles: Array<String>) {
    @Composable
    operator fun invoke(index: Int) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The shader runs diagonally from (0, 100) to (800, 0) in pixels and blends the green
            // resource color into the yellow one; it is built again on every composition.
            val shader = LinearGradientShader(
                from = Offset(0.0f, 100.0f),
                to = Offset(800.0f, 0.0f),
                colors = listOf(colorResource(R.color.green_chorus), colorResource(R.color.yellow_chorus))
            )
            // Both iconNames and titles need an entry at index, or the lookup throws.
            GradientText(iconNames[index], 32.sp, shader)
            // The full width lets TextAlign.Center center the title across the whole column.
            Text(
                text = titles[index],
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            )
        }
    }
}
