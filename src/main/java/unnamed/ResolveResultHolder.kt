/*
 * Casts a bv3 result to bv3<Any?> and reads its value once, at construction.
 */
package unnamed

class ResolveResultHolder(resolveResult: bv3<*>) {
    val resolveResult: bv3<Any?> = resolveResult as bv3<Any?>
    val value: Any? = resolveResult.value
}
