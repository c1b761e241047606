/*
 * No-argument callback whose invocation has no effect.
 */
package app.fenvezo.welcome

class EmptyLambda : () -> Unit {
    override fun invoke() {}
}
