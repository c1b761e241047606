package unnamed;

import androidx.fragment.app.Fragment;

public final class MessageFormatter {
    /**
     * The fragment is appended via its toString; null appears as "null".
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static StringBuilder buildLongMessage(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Appends the parts in order, a null part as the text "null", and gives the whole text.
     */
    public static String append(StringBuilder builder, String first, String second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
