/*
 * Shared defaults: constraints built by createConstraints and a builder block that does nothing.
 */
package unnamed

object DefaultConstraints {
    val constraints: Long = ConstraintsKt.createConstraints(0, 0, 15)
    val noOpBlock: (BuilderScope) -> Unit = UnitLambda
}
