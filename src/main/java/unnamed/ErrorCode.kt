/*
 * Sign-up validation outcomes whose ordinals give the result codes, so the order of declaration is
 * part of the code values.
 */
package unnamed

/** Results of the sign-up field checks; a result code is its ordinal plus one, 0 meaning valid. */
enum class ErrorCode {
    USERNAME_REQUIRED,
    USERNAME_TOO_LONG,
    USERNAME_TOO_SHORT,
    FULL_NAME_REQUIRED,
    FULL_NAME_TOO_LONG,
    FULL_NAME_EMPTY,
    EMAIL_REQUIRED,
    EMAIL_INVALID,
    PASSWORD_REQUIRED,
    PASSWORD_WRONG_FORMAT,
    PASSWORD_TOO_SHORT,
    PASSWORD_TOO_LONG,
    CONFIRMATION_REQUIRED,
    CONFIRMATION_MISMATCH
}

object ErrorCodeUtil {
    /** The [ErrorCode] index of a non-zero result code. */
    fun toIndex(code: Int): Int = code - 1
}
