package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * Stores a [android.util.Size] in the [Bundle].
 *
 * @param key The key of the stored value.
 * @param value The [android.util.Size] value.
 */
fun putSize(
    bundle: Bundle,
    key: kotlin.String,
    value: android.util.Size?
): kotlin.Unit {
   // The Bundle member wins over this top-level function, so this does not recurse; null is passed
   // on.
   bundle.putSize(key, value)
}

/**
 * Stores a [android.util.SizeF] in the [Bundle].
 *
 * @param key The key of the stored value.
 * @param value The [android.util.SizeF] value.
 */
fun putSizeF(
   bundle: Bundle,
   key: kotlin.String,
   value: android.util.SizeF?
): kotlin.Unit {
  // Resolves to the Bundle member, not this function; a null value is stored as given.
  bundle.putSizeF(key, value)
}
