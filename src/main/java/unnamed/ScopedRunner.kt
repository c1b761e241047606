/*
 * Contract for running a block under flags with a Scope exposing isValid, returning its result.
 */
package unnamed

interface ScopedRunner {
    interface Scope {
        val isValid: Boolean
    }

    fun <T> run(flags: Int, block: (Scope) -> T): T
}
