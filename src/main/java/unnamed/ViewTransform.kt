/*
 * Writes a matrix for the given view into a float array supplied by the caller; each
 * implementation defines the mapping.
 */
package unnamed

import android.view.View

internal interface ViewTransform {
    fun transform(view: View, matrix: FloatArray)
}
