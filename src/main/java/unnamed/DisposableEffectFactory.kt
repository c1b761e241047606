/*
 * An effect callback that ignores its scope and wraps the captured handle in a new
 * DisposableEffectImpl on each call.
 */
package unnamed

class DisposableEffectFactory (@JvmField val handle: DisposableEffectHandle) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = DisposableEffectImpl(handle)
}
