package unnamed

import java.util.regex.Pattern

/** Checks on what a person types into a form. */
object InputValidator {
    /** A password holds at least one letter and one digit, and no white space. */
    @JvmField
    val PASSWORD_PATTERN: Pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)\\S+$")

    /** Nothing but white space counts as missing. */
    fun isMissing(text: String): Boolean = text.isBlank()
}
