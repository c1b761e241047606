/*
 * Wraps a no-argument action as a function that ignores its ActionReceiver argument.
 */
package unnamed

internal class ActionWrapper(private val action: () -> Unit) : (ActionReceiver) -> Unit {
  override fun invoke(param: ActionReceiver) = action.invoke()
}
