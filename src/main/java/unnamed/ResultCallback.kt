/*
 * A single-method callback, usable as a lambda, that receives an OperationResult.
 */
package unnamed

fun interface ResultCallback {
    fun onResult(result: OperationResult)
}
