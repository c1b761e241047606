/*
 * A shared function object whose every call returns false.
 */
package unnamed

object ConstantFalseProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
