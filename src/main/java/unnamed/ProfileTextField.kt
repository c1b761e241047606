package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction

/**
 * A field of the profile form: an edit is written into value, then onValueChange runs (the form
 * clears the field's error there). label is the field's name, error a message resource shown under
 * it.
 */
@Composable
fun ProfileTextField(
    value: MutableState<String>,
    onValueChange: (String) -> Unit,
    label: Int,
    modifier: Modifier = Modifier,
    error: Int? = null,
    type: TextFieldType = TextFieldType.TEXT,
    leadingIcon: ImageVector? = null,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions()
) = TextFieldWithIcons(value, { value.value = it; onValueChange(it) }, label, modifier, error, type, leadingIcon, null, imeAction, keyboardActions)
