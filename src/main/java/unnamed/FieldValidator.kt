/*
 * Sign-up field checks. isBlank counts null and "  " as blank.
 */
package unnamed

import java.util.regex.Pattern

/** Checks of the sign-up form's fields. */
object FieldValidator {
    /** A password has at least one letter and one digit and no spaces. */
    @JvmField
    val PASSWORD_PATTERN: Pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S+$")

    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
}
