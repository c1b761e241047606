/*
 * Builds the matrix that maps a view's local coordinates into window coordinates. transform resets
 * the output, then recursion climbs to the topmost View ancestor and composes from there downward.
 * At each level it applies the negated scroll and then the view's left and top offsets; the
 * topmost view uses its window location instead. Any non-identity view matrix comes last.
 * tempMatrix and locationInWindow are scratch buffers reused across calls.
 */
package unnamed

import android.view.View

internal class ViewToWindowMatrix : ViewTransform {
    private val tempMatrix = MatrixOps.create()
    private val locationInWindow = IntArray(2)

    override fun transform(view: View, matrix: FloatArray) {
        MatrixOps.reset(matrix)
        concatenateParentMatrices(view, matrix)
    }

    private fun translateMatrix(matrix: FloatArray, x: Float, y: Float) {
        // Reset first because tempMatrix still holds the previous step's contents.
        MatrixOps.reset(tempMatrix)
        MatrixOps.translate(tempMatrix, x, y)
        MatrixProduct.concat(matrix, tempMatrix)
    }

    private fun concatenateParentMatrices(view: View, matrix: FloatArray) {
        val parent = view.parent
        // Recursing before translating applies ancestors' offsets first, so each child's offsets
        // compose in the ancestor's space.
        if (parent is View) {
            concatenateParentMatrices(parent, matrix)
            translateMatrix(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translateMatrix(matrix, view.left.toFloat(), view.top.toFloat())
        } else {
            view.getLocationInWindow(locationInWindow)
            translateMatrix(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            translateMatrix(matrix, locationInWindow[0].toFloat(), locationInWindow[1].toFloat())
        }
        val viewMatrix = view.matrix
        // Skips the copy and multiply when the matrix is identity, since concatenating it would
        // change nothing.
        if (!viewMatrix.isIdentity) {
            CollectionsUtil.setFrom(tempMatrix, viewMatrix)
            MatrixProduct.concat(matrix, tempMatrix)
        }
    }
}
