/*
 * Pointer-change predicate that accepts every change it receives.
 */
package unnamed

object AlwaysTruePredicate : LambdaImpl(1), Function1<PointerChange, Boolean> {
  override fun invoke(change: PointerChange): Boolean = true
}
