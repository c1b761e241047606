/*
 * Shared Int callback that ignores its argument and does nothing.
 */
package unnamed

object IntNoOpCallback : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(event: Int) {
    }
}
