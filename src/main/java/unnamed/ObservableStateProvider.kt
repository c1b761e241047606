/*
 * Delegate whose provide wraps the given key in a new ValueHolder inside one replaceable Compose
 * group.
 */
package unnamed

import androidx.compose.runtime.Composer

public class ObservableStateProvider<T : Any?> public constructor(
  defaultFactory: Function0<T>
) : MutableStateDelegate<T>(defaultFactory) {
  public override fun provide(key: T, composer: Composer): ValueHolder2<T> {
    // Start and end must stay paired; the fixed key identifies this group to the composer.
    composer.startReplaceableGroup(-1121811719)
    val holder = ValueHolder(key)
    composer.endReplaceableGroup()
    return holder
  }
}
