/*
 * concat4 joins four strings, and null parts become "null". postEmptyState emits a new Loading
 * state to the sink.
 */
package unnamed;

public final class StringUtils {
    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static void postEmptyState(StateSink sink) {
        sink.emit(new LoadState.Loading<>());
    }
}
