package unnamed

import android.view.View

/**
 * Adds a global layout listener to [view] and returns the handle of the effect.
 */
class ViewLayoutListenerEffect(
  val view: View,
  val onLayoutChanged: MutableValue<LayoutSnapshot>
) : LambdaImpl(1), Function1<EffectScope, Any> {
  override fun invoke(scope: EffectScope): Any {
    val listener = LayoutChangeListener(view, onLayoutChanged)
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    // The returned handle is built from the same view and listener that were registered.
    return GlobalLayoutListenerDisposable(view, listener)
  }
}
