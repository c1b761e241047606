/*
 * A no-argument function that returns the fixed boolean given at construction.
 */
package unnamed

class ConstantBooleanLambda(val value: Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        return value
    }
}
