/*
 * Stateless Function0 callback that does nothing when invoked, shared as one instance.
 */
package app.fenvezo.streamingservicesetup

object NoOpAction : Function0<Unit> {
	override fun invoke() {}
}
