/*
 * A builder block that ignores its scope and does nothing.
 */
package unnamed

object UnitLambda : (BuilderScope) -> Unit {
    override fun invoke(scope: BuilderScope) {
        return Unit
    }
}
