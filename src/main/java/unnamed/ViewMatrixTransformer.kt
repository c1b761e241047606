/*
 * Builds a matrix mapping the view's local coordinates to global ones and shifts it by the root
 * view's in-window minus on-screen position. The result is copied into outMatrix. The Matrix and
 * the location buffer are reused fields, so calls on one instance must not overlap.
 */
package unnamed

import android.graphics.Matrix
import android.view.View

public class ViewMatrixTransformer : ViewTransform {
  @JvmField
  public val matrix: Matrix = Matrix()

  @JvmField
  public val locationBuffer: IntArray = IntArray(2)

  public override fun transformMatrix(view: View, outMatrix: FloatArray) {
    matrix.reset()
    view.transformMatrixToGlobal(matrix)
    var current: View = view
    var parent = current.getParent()
    // Climbs until the parent is no longer a View, leaving current as the topmost View.
    while (parent is View) {
      current = (parent as View)
      parent = current.getParent()
    }
    current.getLocationOnScreen(locationBuffer)
    val screenX = locationBuffer[0]
    val screenY = locationBuffer[1]
    current.getLocationInWindow(locationBuffer)
    // Example: a root at screen (0, 100) and window (0, 0) translates by (0, -100).
    matrix.postTranslate((locationBuffer[0] - screenX).toFloat(),
        (locationBuffer[1] - screenY).toFloat())
    MatrixConversions.setFrom(outMatrix, matrix)
  }
}
