/*
 * Tracks where lazy list items are placed and animates their placeables toward new offsets.
 * startAnimationsIfNeeded resizes an item's list of kn2 infos to match the item and retargets each
 * entry whose target changed. When the item supplies a spec, it launches a
 * StartAnimationsCoroutine in scope, which animates the entry's animatable to its target and then
 * calls a(false). calculateExpectedOffset estimates the offset of an item outside
 * firstIndex..lastIndex, using the first and last offsets and getItemSize for the items it skips.
 * reset returns those fields to -1 indices and zero offsets and empties itemInfos and
 * keyToIndexMap.
 */
package unnamed

import java.util.concurrent.CancellationException

class LazyItemPlacementAnimator(
  val scope: vb0,
  val isVertical: Boolean,
) {

  @Suppress("UNCHECKED_CAST")
  @fg0(
    c = "androidx.compose.foundation.lazy.LazyListItemPlacementAnimator\$startAnimationsIfNeeded\$1\$1",
    f = "LazyListItemPlacementAnimator.kt",
    l = [400],
    m = "invokeSuspend"
  )
  /**
   * Hand-written suspend-lambda state machine. Label 0 starts the animation, and label 1 resumes
   * after that call suspended; both paths then fall through to the final a(false).
   */
  class StartAnimationsCoroutine(
    private val placeableInfo: kn2,
    private val animationSpec: j01<il1>,
    completion: da0<Any?>?,
  ) : y04(2, completion), l91<Any?, Any?, Any?> {
    var label = 0

    override fun i(o: Any?): Any? {
      val suspended = wb0.COROUTINE_SUSPENDED

      when (label) {
        0 -> {
          fz2.G(o)
          // A running animation only keeps a spring spec; any other spec is replaced by ot1.a.
          val spec = if (placeableInfo.b.d_3.value as Boolean) {
            animationSpec as? gu3 ?: ot1.a
          } else {
            animationSpec
          }

          try {
            val animatable = placeableInfo.b
            val target = il1(placeableInfo.c)
            label = 1
            // label is set to 1 before the call so that, if jb.c suspends, the resumed call to i
            // takes the second branch.
            if (jb.c(animatable, target, spec, null, this, 12) === suspended) return suspended
          } catch (ignored: CancellationException) {
            // On cancellation the coroutine ends early with ei4.a and skips the a(false) step
            // below.
            return ei4.a
          }
        }

        1 -> {
          try {
            fz2.G(o)
          } catch (ignored: CancellationException) {
            return ei4.a
          }
        }

        else -> {
          throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
      }

      // Reached after the animation finishes on either path; it is paired with the a(true) call
      // made just before launch.
      try {
        placeableInfo.a(false)
      } catch (ignored: CancellationException) {
      }

      return ei4.a
    }

    override fun k0(receiver: Any?, completion: Any?): Any? {
      // Each call builds a fresh instance, so every run keeps its own label, and starts it with
      // ei4.a as the initial result.
      return StartAnimationsCoroutine(placeableInfo, animationSpec, completion as da0<Any?>).i(ei4.a)
    }

    override fun a(value: Any?, completion: da0<*>): da0<ei4> {
      return StartAnimationsCoroutine(placeableInfo, animationSpec, completion as da0<Any?>) as da0<ei4>
    }
  }

  /**
   * Main-axis offsets of the first and last tracked items, used as anchors by
   * calculateExpectedOffset.
   */
  var firstItemOffset = 0
  var lastItemOffset = 0
  val itemInfos = LinkedHashMap<Any, pn1>()
  var keyToIndexMap: Map<Any, Int> = emptyMap()
  /**
   * -1 means no visible range has been recorded, which is also the value reset restores.
   */
  var firstIndex = -1
  var lastIndex = -1
  val pendingKeys = LinkedHashSet<Any>()

  /**
   * Returns the expected main axis offset of the item at [index] when it lies outside the
   * visible range, otherwise [currentOffset].
   */
  fun calculateExpectedOffset(
    index: Int,
    itemSize: Int,
    averageItemsSize: Int,
    scrolledBy: Long,
    reverseLayout: Boolean,
    mainAxisLayoutSize: Int,
    currentOffset: Int,
    visibleItems: List<fu1>,
  ): Int {
    // reverseLayout flips the comparisons, so "after" and "before" follow layout order rather than
    // index order.
    val afterLastVisible = if (!reverseLayout) lastIndex < index else lastIndex > index
    val beforeFirstVisible = if (!reverseLayout) firstIndex > index else firstIndex < index
    var expectedOffset = currentOffset
    if (afterLastVisible) {
      val range = if (!reverseLayout) (lastIndex + 1) until index else (index + 1) until lastIndex
      var skippedSize = 0
      for (i in range) {
        skippedSize += getItemSize(visibleItems, i, averageItemsSize)
      }
      // The target's own size is not added here because its offset is its leading edge. For
      // example, with lastIndex 10, index 13 and average 50, the unseen items 11 and 12 add 100
      // beyond the layout size and lastItemOffset.
      expectedOffset = mainAxisLayoutSize + lastItemOffset + skippedSize + mainAxisValue(scrolledBy)
    } else if (beforeFirstVisible) {
      val range = if (!reverseLayout) (index + 1) until firstIndex else (firstIndex + 1) until index
      // Starts from the item's own size so the result lands at its leading edge. For example, with
      // firstIndex 5, index 2, itemSize 40 and average 50, items 3 and 4 add 100, so the offset is
      // firstItemOffset - 140 plus the scroll.
      var skippedSize = itemSize
      for (i in range) {
        skippedSize += getItemSize(visibleItems, i, averageItemsSize)
      }
      expectedOffset = firstItemOffset - skippedSize + mainAxisValue(scrolledBy)
    }
    return expectedOffset
  }

  /**
   * Returns the size of the visible item with [index], searching from the nearer end of
   * [visibleItems], or [averageItemsSize] when no such item is visible.
   */
  fun getItemSize(visibleItems: List<fu1>, index: Int, averageItemsSize: Int): Int {
    // An index outside the first-to-last visible index range returns the average without scanning.
    if (visibleItems.isNotEmpty() && index >= visibleItems.first().b && index <= visibleItems.last().b) {
      // Scans from the nearer end. The early returns treat the list as ordered by b, so passing
      // the wanted index means it is absent. For example, with first 10, last 20 and index 12, 2 <
      // 8, so the forward loop is used.
      if (index - visibleItems.first().b < visibleItems.last().b - index) {
        val size = visibleItems.size
        for (i in 0 until size) {
          val item = visibleItems[i]
          val itemIndex = item.b
          if (itemIndex == index) {
            return item.e
          }
          if (itemIndex > index) {
            return averageItemsSize
          }
        }
        return averageItemsSize
      }
      for (i in visibleItems.lastIndex downTo 0) {
        val item = visibleItems[i]
        val itemIndex = item.b
        if (itemIndex == index) {
          return item.e
        }
        if (itemIndex < index) {
          return averageItemsSize
        }
      }
    }
    return averageItemsSize
  }

  fun reset() {
    itemInfos.clear()
    keyToIndexMap = emptyMap()
    firstIndex = -1
    firstItemOffset = 0
    lastIndex = -1
    lastItemOffset = 0
  }

  /**
   * Syncs the placeable infos of [itemInfo] with [item] and launches an animation for every
   * placeable whose target offset changed and that has an animation spec.
   */
  fun startAnimationsIfNeeded(item: fu1, itemInfo: pn1) {
    // Grows or trims the list to item.d() entries. New entries store the item's offset minus delta
    // a, so in the loop below their target already matches and no animation starts.
    while (itemInfo.b.size > item.d()) {
      itemInfo.b.removeLast()
    }
    while (itemInfo.b.size < item.d()) {
      val newIndex = itemInfo.b.size
      val rawOffset = item.c(newIndex)
      val notAnimatableDelta = itemInfo.a
      // Offsets are packed Longs, with x in the high 32 bits and the other component read by
      // il1.c; each axis is subtracted separately.
      val offset = wx1.g(
        (rawOffset shr 32).toInt() - (notAnimatableDelta shr 32).toInt(),
        il1.c(rawOffset) - il1.c(notAnimatableDelta)
      )
      itemInfo.b.add(kn2(offset, item.b(newIndex)))
    }
    val placeables = itemInfo.b
    val size = placeables.size
    for (index in 0 until size) {
      val placeableInfo = placeables[index]
      val currentTarget = placeableInfo.c
      val notAnimatableDelta = itemInfo.a
      val currentTargetWithDelta = wx1.g(
        (currentTarget shr 32).toInt() + (notAnimatableDelta shr 32).toInt(),
        il1.c(notAnimatableDelta) + il1.c(currentTarget)
      )
      val targetOffset = item.c(index)
      placeableInfo.a = item.b(index)
      val animationSpec = item.a(index)
      // Only a changed target is stored, again minus the delta, so c stays relative to itemInfo.a.
      // Without a spec the new target is recorded but nothing animates.
      if (!il1.b(currentTargetWithDelta, targetOffset)) {
        val delta = itemInfo.a
        placeableInfo.c = wx1.g(
          (targetOffset shr 32).toInt() - (delta shr 32).toInt(),
          il1.c(targetOffset) - il1.c(delta)
        )
        if (animationSpec != null) {
          placeableInfo.a(true)
          // Launches the animation in scope, with the coroutine instance itself used as the block.
          jt.e(scope, null, 0, StartAnimationsCoroutine(placeableInfo, animationSpec, null), 3)
        }
      }
    }
  }

  /** Returns the main axis component of [offset]: y when vertical, x otherwise. */
  fun mainAxisValue(offset: Long): Int {
    return if (isVertical) {
      il1.c(offset)
    } else {
      (offset shr 32).toInt()
    }
  }
}
