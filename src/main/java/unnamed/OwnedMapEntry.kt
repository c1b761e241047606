package unnamed

import java.util.ConcurrentModificationException

/**
 * A [MutableMap.MutableEntry] for the current entry of [owner] that writes value changes
 * through to the iterated map.
 */
class OwnedMapEntry(
  private val owner: ov3<Any?, Any?>
) : MutableMap.MutableEntry<Any?, Any?> {
  override val key: Any?
  private var currentValue: Any?

  init {
    // Key and value are copied once here; owner.d must be non-null when the entry is created.
    key = owner.d!!.key
    currentValue = owner.d!!.value
  }

  override val value: Any?
    get() = currentValue

  override fun setValue(newValue: Any?): Any? {
    // Rejects the write when owner.a.d() no longer equals owner.c.
    if (owner.a.d() != owner.c) {
      throw ConcurrentModificationException()
    }
    val result = this.currentValue
    owner.a.put(key, newValue)
    // Updated after put, so the returned value is the one before this call.
    currentValue = newValue
    return result
  }
}
