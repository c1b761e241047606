package unnamed

import androidx.compose.runtime.Composer

/**
 * Forwards the stored tag, msg and args to ComposableInvoker unless the composer skips.
 */
internal class ArgsInvoker(
  private val tag: String,
  private val msg: String,
  private val args: Array<Any?>
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip when the inputs are unchanged and the composer allows skipping.
    if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      ComposableInvoker.invokeComposable(tag, msg, composer, *args)
    }
  }
}
