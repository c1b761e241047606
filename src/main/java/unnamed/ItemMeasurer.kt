package unnamed

/**
 * Helper class to measure items.
 */
class ItemMeasurer(
  constraints: Long,
  vertical: Boolean,
  val itemProvider: pt1,
  val measureScopeFactory: dt1,
  val resultFactory: j62
) {

  /**
   * Measures the item at [index] and creates its measured result.
   */
  fun getAndMeasure(
    index: Int
  ): mu1 {
    val key = itemProvider.a(index)
    // childConstraints is set during construction, so its later declaration does not matter here.
    val placeables = measureScopeFactory.S(index, childConstraints)
    return resultFactory.a(index, key, placeables)
  }

  // Only the cross axis keeps the incoming bound; the main axis is unbounded.
  val childConstraints: Long = ei1.b(
    if
      (vertical) u80.h(constraints) else Int.MAX_VALUE,
    if (!vertical) u80.g(constraints) else Int.MAX_VALUE, 5
  )
}
