/*
 * Per-item state holding an index, a time in milliseconds, an animatable that starts at that time
 * and an observable active flag that starts false.
 */
package unnamed

class ToggleState(timeMillis: Long, index: Int) {
  var index: Int = index
  val animatable: AnimatableValue<PackedValue, VectorValue>
  var timeMillis: Long
  val isActive: SnapshotState

  init {
    this.animatable = AnimatableValue(PackedValue(timeMillis), PackedValue.vectorConverter, null)
    this.timeMillis = timeMillis
    this.isActive = StateFactory.create(false) as SnapshotState
  }

  fun setActive(active: Boolean) {
    isActive.setValue(active)
  }
}
