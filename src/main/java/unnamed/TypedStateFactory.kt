/*
 * A StateFactory that ignores the type converter and returns a ScopedVectorState bound to its
 * scope.
 */
package unnamed

class TypedStateFactory<T>(
  val scope: StateScope
) : StateFactory<T> {
  
  override fun <V : AnimationVector> toStateFlow(
    typeConverter: TypeConverter<T, V>
  ): VectorState<V> {
    return ScopedVectorState(scope)
  }
}
