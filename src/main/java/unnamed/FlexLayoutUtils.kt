package unnamed

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object FlexLayoutUtils {

  val unitWeight = xj0(1f, 1f)
  var buildUnions = BooleanArray(3)

  /**
   * Creates a [z73] measure policy from the orientation, arrangement, spacing and
   * cross axis alignment.
   */
  fun weightedFlow(
      orientation: Int,
      arrangement: q91,
      arrangementSpacing: Float,
      crossAxisAlignment: qd0
  ): e62 {
    zn4.b(orientation, "orientation")
    zn4.b(1, "crossAxisSize")
    return z73(orientation, arrangementSpacing, arrangement, crossAxisAlignment)
  }

  /**
   * Computes an intrinsic size of weighted children.
   *
   * @param measurables The children to measure.
   * @param intrinsicMeasurer Measures a child's intrinsic size for a given size.
   * @param crossAxisIntrinsicMeasurer Measures a child's intrinsic size along the other axis.
   * @param availableSize The size available to the children.
   * @param mainAxisSpacing The spacing between two children.
   * @param layoutOrientation The orientation of the layout.
   * @param intrinsicOrientation The orientation of the requested intrinsic size.
   */
  fun measureWeightedSize(
      measurables: List<hm1>,
      intrinsicMeasurer: (hm1, Int) -> Int,
      crossAxisIntrinsicMeasurer: (hm1, Int) -> Int,
      availableSize: Int,
      mainAxisSpacing: Int,
      layoutOrientation: Int,
      intrinsicOrientation: Int,
  ): Int {
    return if (layoutOrientation == intrinsicOrientation) {
      // The largest size per unit of weight decides the space of all weighted children.
      var maxWeightUnitSpace = 0
      var fixedSpace = 0
      var totalWeight = 0f

      for (index in 0 until measurables.size) {
        val child = measurables[index]
        val weight = getWeight(getWeightData(child))
        val size = intrinsicMeasurer(child, availableSize)

        if (weight == 0f) {
          fixedSpace += size
        } else if (weight > 0f) {
          totalWeight += weight
          maxWeightUnitSpace = max(maxWeightUnitSpace, (size / weight).roundToInt())
        }
      }

      (maxWeightUnitSpace * totalWeight).roundToInt() + fixedSpace + (measurables.size - 1) * mainAxisSpacing
    } else {
      // Unweighted children take their space first; weighted children share the rest.
      var fixedSpace = min((measurables.size - 1) * mainAxisSpacing, availableSize)
      var crossAxisMax = 0
      var totalWeight = 0f

      for (index in 0 until measurables.size) {
        val child = measurables[index]
        val weight = getWeight(getWeightData(child))
        if (weight == 0f) {
          // Each fixed child is limited to the space left by earlier ones.
          val mainAxisSpace = min(
              crossAxisIntrinsicMeasurer(child, Int.MAX_VALUE),
              availableSize - fixedSpace
          )
          fixedSpace += mainAxisSpace
          crossAxisMax = max(crossAxisMax, intrinsicMeasurer(child, mainAxisSpace))
        } else if (weight > 0f) {
          totalWeight += weight
        }
      }

      val weightUnitSpace = if (totalWeight == 0f) {
        0
      } else if (availableSize == Int.MAX_VALUE) {
        // Unbounded space keeps weighted children unbounded instead of dividing Int.MAX_VALUE.
        Int.MAX_VALUE
      } else {
        (max(availableSize - fixedSpace, 0) / totalWeight).roundToInt()
      }

      for (index in 0 until measurables.size) {
        val child = measurables[index]
        val weight = getWeight(getWeightData(child))
        if (weight > 0f) {
          crossAxisMax = max(
              crossAxisMax,
              intrinsicMeasurer(
                  child,
                  if (weightUnitSpace != Int.MAX_VALUE) (weightUnitSpace * weight).roundToInt() else Int.MAX_VALUE
              )
          )
        }
      }

      crossAxisMax
    }
  }

  /**
   * @return the width of [placeable] for orientation 1, its height otherwise.
   */
  fun mainAxisSize(placeable: jn2, orientation: Int): Int {
    return if (orientation == 1) placeable.a_4 else placeable.b
  }

  /**
   * Fixes the position and size of [widget] in each direction where it matches the
   * constraints of [parent] and [parent] is not wrapping.
   */
  fun applyMatchConstraints(
    parent: t80,
    system: xv1,
    widget: s80,
  ) {
    // Both are reset to -1 first, so an axis that is not fixed reads -1 afterwards.
    widget.o = -1
    widget.p = -1
    if (parent.U[0] != 2 && widget.U[0] == 4) {
      val start: Int = widget.J.g
      val end: Int = parent.r() - widget.L.g
      val startAnchor = widget.J
      // Each anchor gets a solver variable before being pinned to a constant position.
      startAnchor.i = system.l(startAnchor)
      val endAnchor = widget.L
      endAnchor.i = system.l(endAnchor)
      system.e(widget.J.i, start)
      system.e(widget.L.i, end)
      widget.o = 2
      widget.a0 = start
      // E.g. start margin 10, parent width 200, end margin 20: end 180, width 170, raised to d0 if
      // smaller.
      val width = end - start
      widget.W = width
      val minWidth = widget.d0
      if (width < minWidth) {
        widget.W = minWidth
      }
    }
    if (parent.U[1] != 2 && widget.U[1] == 4) {
      val top: Int = widget.K.g
      val bottom: Int = parent.k() - widget.M.g
      val topAnchor = widget.K
      topAnchor.i = system.l(topAnchor)
      val bottomAnchor = widget.M
      bottomAnchor.i = system.l(bottomAnchor)
      system.e(widget.K.i, top)
      system.e(widget.M.i, bottom)
      // The baseline is pinned at top + c0 only when c0 > 0 or i0 is 8.
      if (widget.c0 > 0 || widget.i0 == 8) {
        val baselineAnchor = widget.N
        baselineAnchor.i = system.l(baselineAnchor)
        system.e(widget.N.i, widget.c0 + top)
      }
      widget.p = 2
      widget.b0 = top
      val height = bottom - top
      widget.X = height
      val minHeight = widget.e0
      if (height < minHeight) {
        widget.X = minHeight
      }
    }
  }

  /**
   * @return true if [flags] contains every bit of [flag].
   */
  fun hasFlag(flags: Int, flag: Int): Boolean {
    // A flag of 0 always returns true.
    return flags and flag == flag
  }

  fun getWeightData(measurable: hm1): a83? =
      measurable.F() as? a83

  /**
   * Missing weight data counts as weight 0, so the child is treated as fixed.
   */
  fun getWeight(a: a83?): Float =
      if (a != null) a.a else 0f
}
