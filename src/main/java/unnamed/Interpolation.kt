/*
 * Positions on an evenly spaced grid: lerp(3, 0.5f, 10f, 0f) gives 0 + 2.5 × 10 = 25.
 */
package unnamed

object Interpolation {
    /** The point `fraction` of a step back from step `index` of a grid that starts at `start`: start + (index - fraction) * step. */
    fun lerp(index: Int, fraction: Float, step: Float, start: Float): Float = start + (index - fraction) * step
}
