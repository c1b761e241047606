/*
 * Maps token ordinals to the case numbers used by JsonReader.readValue. The table has one slot per
 * xx4.a() entry, and slots that are never set stay 0, which readValue rejects.
 */
package unnamed;

public final class TokenTypeLookup {
    public static final int[] tokenTypes = new int[xx4.a().length];

    static {
        try {
            tokenTypes[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            tokenTypes[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            tokenTypes[8] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            tokenTypes[7] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            tokenTypes[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            tokenTypes[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
