/*
 * Shared stateless singleton callable whose invoke does nothing and returns Unit.
 */
package app.fenvezo.song

object NoOpAction : () -> Unit {
    override fun invoke(): Unit {
    }
}
