package unnamed

import androidx.compose.runtime.MutableState

/** Creates Compose snapshot states, under the two names its callers use. */
object StateFactory {
    fun <T> create(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}
