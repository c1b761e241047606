/*
 * Runs a suspend block with a receiver through labels 0, 1 and 2: the first resume invokes the
 * block, the second returns its result, and any later resume throws.
 */
package unnamed

class SuspendFunctionContinuation(
  completion: da0,
  @JvmField val block: l91,
  @JvmField val receiver: Any?
) : m53(completion) {
  @JvmField
  var label: Int = 0

  override fun i(result: Any?): Any? {
    val label = this.label
    if (label != 0) {
      if (label != 1) {
        error("This coroutine had already completed")
      }
      this.label = 2
      fz2.G(result)
      return result
    }
    this.label = 1
    fz2.G(result)
    return block.k0(receiver, this)
  }
}
