/*
 * Layout modifier that measures its child with the incoming constraints, reports the child's size
 * and places it at the origin with a fixed z-index of 6; equality and hashing use only that
 * z-index.
 */
package unnamed

class ZIndexModifier : zk1(vk1.a_4), pr1 {

  val zIndex: Float = 6f

  override fun h62.M(measurable: c62, l: Long): f62 {
    val placeable = measurable.C(l)
    return fw1.b(this, placeable.a_4, placeable.b, null, { placementScope: jn2.a ->
      placementScope.c(placeable, 0, 0, zIndex)
    }, 4, null)
  }

  override fun toString(): String = "ZIndexModifier(zIndex=$zIndex)"

  override fun equals(other: Any?): Boolean {
    val otherModifier = other as? ZIndexModifier ?: return false
    return zIndex == otherModifier.zIndex
  }

  override fun hashCode(): Int = zIndex.hashCode()
}
