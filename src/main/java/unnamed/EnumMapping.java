/*
 * Converts a 1-based type number to and from other values through fixed tables.
 */
package unnamed;

public final class EnumMapping {
    public static final com.tapjoy.internal.el fromType(int type) {
        int[] ordinals = TypeSwitchMap.ORDINALS;
        // Zero has no slot, and throw null raises NullPointerException. A number past the table
        // length raises ArrayIndexOutOfBoundsException, and a slot value outside 1 to 4 raises
        // AssertionError.
        if (type == 0) {
            throw null;
        }
        int i = ordinals[type - 1];
        if (i == 1) {
            return com.tapjoy.internal.el.h_2;
        }
        if (i == 2) {
            return com.tapjoy.internal.el.f_2;
        }
        if (i == 3) {
            return com.tapjoy.internal.el.i_2;
        }
        if (i == 4) {
            return com.tapjoy.internal.el.l_2;
        }
        throw new AssertionError();
    }

    /**
     * For example, 4 gives 5, and any input outside 1 to 4 throws NullPointerException.
     */
    public static int toCode(int type) {
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 3) {
            return 2;
        }
        if (type == 4) {
            return 5;
        }
        throw null;
    }
}
