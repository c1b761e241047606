/*
 * Two composables wrap the Material TextField in a column that, when an error string resource is
 * given, flags the field as erroneous and adds a small error-coloured line below it. Both read the
 * shown text from a caller-owned MutableState but send edits to onValueChange, so the caller must
 * write each new value back into that state for typing to appear. The first builds a single-line
 * field whose keyboard, masking and trailing button depend on the field type. The second builds a
 * scrolling multi-line field with a placeholder instead of a label. Both hide the indicator lines
 * by making them transparent.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R

/**
 * Single-line field. The leading icon comes from leadingIcon or, failing that, trailingPainter.
 * passwordVisible is local remembered state, so it starts masked again whenever this call
 * re-enters the composition.
 */
@Composable
fun TextFieldWithIcons(
    textFieldState: MutableState<String>,
    onValueChange: (String) -> Unit,
    textRes: Int,
    modifier: Modifier = Modifier,
    label: Int? = null,
    type: TextFieldType = TextFieldType.TEXT,
    leadingIcon: ImageVector? = null,
    trailingPainter: Painter? = null,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Состояние для отображения/скрытия пароля
    val passwordVisible = remember { mutableStateOf(false) }

    // Получение текущего значения из состояния текстового поля
    val text = textFieldState.value

    // Текст ошибки под полем; при его наличии поле помечается как ошибочное
    val labelState = label

    // Создание композиции для отображения иконки в начале поля
    val leadingIconContent: (@Composable () -> Unit)? = if (leadingIcon != null || trailingPainter != null) {
        {
            // leadingIcon wins when both are given. The outer check guarantees at least one is
            // non-null, so this lambda always draws an icon.
            if (leadingIcon != null) {
                // Отображение иконки, если она доступна
                Icon(
                    leadingIcon,
                    stringResource(R.string.text_field_icon),
                    Modifier.size(20.dp)
                )
            } else if (trailingPainter != null) {
                // Отображение Painter, если он доступен
                Icon(
                    trailingPainter,
                    stringResource(R.string.text_field_icon),
                    Modifier.size(20.dp)
                )
            }
        }
    } else null

    // Определение клавиатурных настроек по порядковому номеру типа поля
    val keyboardOptions = when (type.ordinal) {
        // The keyboard is chosen by ordinal, so which type gets which keyboard follows the
        // declaration order of the TextFieldType entries. Reordering those entries changes which
        // type gets the password keyboard or word capitalisation. Ordinal 0 and any ordinal above
        // 2 fall to plain text.
        1 -> KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction)
        // Ordinal 2 capitalises the first letter of each word. For example, typing "anna maria" is
        // offered as "Anna Maria".
        2 -> KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = imeAction
        )
        else -> KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = imeAction)
    }

    // Определение метки
    val labelText: (@Composable () -> Unit)? = {
        Text(
            text = stringResource(textRes)
        )
    }

    // Определение визуальной трансформации
    val visualTransformation = when (type) {
        // Masking applies only to PASSWORD and is lifted while passwordVisible is true. Other
        // types ignore passwordVisible entirely.
        TextFieldType.PASSWORD -> {
            if (passwordVisible.value)
                VisualTransformation.None
            else
                PasswordVisualTransformation()
        }
        else -> VisualTransformation.None
    }

    // Кнопка в конце поля: переключение видимости пароля или очистка текста
    val trailingIcon: (@Composable () -> Unit)? = {
        if (type == TextFieldType.PASSWORD) {
            // The open eye shows while the text is visible and the crossed eye while it is masked.
            // Each tap flips passwordVisible, which recomposes the field with the other
            // transformation.
            val icon = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
            IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                Icon(icon, contentDescription = null)
            }
        } else if (textFieldState.value.isNotEmpty()) {
            // The clear button writes the empty string straight into textFieldState, and
            // onValueChange is not called for it. It appears only for non-password fields that
            // currently hold text, so it vanishes once the field is cleared.
            IconButton(onClick = { textFieldState.value = "" }) {
                Icon(Icons.Filled.Clear, contentDescription = null)
            }
        }
    }

    // Индикаторы поля скрыты
    val colors = TextFieldDefaults.textFieldColors(
        // The focused label in the field's text colour: the primary colour hardly shows on the field.
        focusedLabelColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent
    )

    Column(
        modifier = modifier
    ) {
        // labelText is always built from textRes, so the field always has a floating label.
        // isError depends on the error resource alone, not on the text.
        TextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontSize = 16.sp),
            label = labelText,
            leadingIcon = leadingIconContent,
            trailingIcon = trailingIcon,
            isError = labelState != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = RoundedCornerShape(8),
            colors = colors
        )

        // The error line appears only while an error resource is given. It is drawn below the
        // field at 12 sp in the theme's error colour, indented 16 dp.
        if (labelState != null) {

            Text(
                text =
                stringResource(labelState),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = 12.sp,
                color = MaterialTheme.colors.error
            )
        }

    }
}

/**
 * Multi-line field that grows up to maxLines, 3 by default. Its modifier also applies
 * verticalScroll with a remembered scroll state. imeAction defaults to Done here, unlike the
 * single-line field's Next.
 */
@Composable
fun DecoratedTextField(
    textFieldState: MutableState<String>,
    onValueChange: (String) -> Unit,
    textRes: Int,
    modifier: Modifier = Modifier,
    label: Int? = null,
    maxLines: Int = 3,
    imeAction: ImeAction = ImeAction.Done,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Состояние прокрутки многострочного поля
    val scrollState = rememberScrollState()

    // Получение текущего значения из состояния текстового поля
    val text = textFieldState.value

    // Текст ошибки под полем; при его наличии поле помечается как ошибочное
    val labelState =label

    // Определение заполнителя
    val placeholder: (@Composable () -> Unit)? = {
        Text(
            text = stringResource(textRes),
            modifier = Modifier.alpha(0.6f)
        )
    }


    // Основная композиция
    Column(
        modifier = modifier
    ) {
        // textRes is shown as a placeholder at 60% alpha, which Material displays only while the
        // field is empty, not as a floating label. The text colour is set to onSurface explicitly,
        // and the keyboard is always plain text.
        TextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
            textStyle = TextStyle(color = MaterialTheme.colors.onSurface, fontSize = 16.sp),
            placeholder = placeholder,
            isError = labelState != null,
            visualTransformation = VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = false,
            maxLines = maxLines,
            shape = RoundedCornerShape(8),
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent
            )
        )

        // This is the same error line as in the single-line field, shown only when an error
        // resource is given.
        if (labelState != null) {
            Text(
                text = stringResource(labelState),
                modifier = Modifier.padding(start = 16.dp),
                fontSize = 12.sp,
                color = MaterialTheme.colors.error
            )
        }
    }
}
