/*
 * Checked exception whose toString passes the default text and a "message: " label to
 * MessageFormatter.append.
 */
package app.fenvezo.util;

import unnamed.MessageFormatter;

public class ValidationException extends Exception {

    @Override
    public final String toString() {
        return MessageFormatter.append(new StringBuilder(), super.toString(), "message: ", null);
    }
}
