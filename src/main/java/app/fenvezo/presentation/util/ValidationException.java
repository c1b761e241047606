/*
 * Exception whose toString appends the fixed text "message: null" directly after Throwable's own
 * string, with no separator between them.
 */
package app.fenvezo.presentation.util;

public class ValidationException extends Exception {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("message: null");
        String sb2 = sb.toString();
        return sb2;
    }
}
