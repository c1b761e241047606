/*
 * Writes each received string into textState and resets errorState to null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ClearErrorCallback(
    val textState: pb2<String>,
    val errorState: pb2<Int?>
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
        errorState.value = null
    }
}
