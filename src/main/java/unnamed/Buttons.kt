/*
 * Two Material buttons: PrimaryButton in the brand colours, which can also act on an outside
 * trigger state, and LabeledButton, a flat button styled entirely by its caller.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.fenvezo.R

/**
 * The screen's main action: a filled button in the brand yellow with a black label. A raised
 * trigger (an error signal for the field at index) is acted on once: onTriggered lowers it.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    trigger: MutableState<Boolean>? = null,
    index: Int = 0,
    onTriggered: () -> Unit = {}
) {
    // While the trigger stays raised, onTriggered runs once for each index value: a new index runs
    // it again, and lowering the trigger drops the effect.
    if (trigger?.value == true) {
        LaunchedEffect(index) { onTriggered() }
    }
    val colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.yellow_chorus), contentColor = Color.Black)
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors) {
        Text(text = text)
    }
}

/** A button that shows one label, in the colours and text style it is given. */
@Composable
fun LabeledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    text: String,
    fontWeight: FontWeight? = null,
    allCaps: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // A null elevation draws the button without a shadow.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors, elevation = null) {
        // uppercase() ignores the device locale, so "save" shows as "SAVE" everywhere.
        Text(text = if (allCaps) text.uppercase() else text, fontWeight = fontWeight, fontSize = fontSize)
    }
}
