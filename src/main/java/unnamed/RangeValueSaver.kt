/*
 * Keeps a saved Long only when it lies inside the range, and returns null otherwise.
 */
package unnamed

class RangeValueSaver(val range: ValueRange) : LambdaImpl(2), Function2<SaveScope, Long, Long?> {
  override fun invoke(scope: SaveScope, value: Long): Long? =
    if (ValueRanges.contains(range, value)) value else null
}
