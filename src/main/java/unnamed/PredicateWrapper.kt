/*
 * Pairs each input with the captured predicate in a new PredicateResult.
 */
package unnamed

class PredicateWrapper (@JvmField val predicate: (PredicateInput) -> Boolean) : (PredicateInput) -> PredicateResult {

    override fun invoke(input: PredicateInput) = PredicateResult(input, predicate)
}
