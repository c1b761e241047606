package unnamed

/**
 * Utility object that provides static access to commonly used
 * pure functions.
 */
object FunctionHolder {

    object IdentityFunction : (Any?) -> Any? {
        override fun invoke(t: Any?): Any? {
            return t
        }
    }

    /**
     * Uses ==, so two nulls are equal and non-null values compare with equals.
     */
    object EqualsFunction : (Any?, Any?) -> Boolean {
        override fun invoke(p1: Any?, p2: Any?): Boolean {
            return p1 == p2
        }
    }

    val identity: (Any?) -> Any? = IdentityFunction
    val equality: (Any?, Any?) -> Boolean = EqualsFunction
}
