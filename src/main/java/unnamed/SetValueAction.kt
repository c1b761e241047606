/*
 * On each change it stores the new string and resets the integer state to null.
 */
package unnamed

import androidx.compose.runtime.MutableState

class SetValueAction(val stringState: MutableState<String>, val integerState: MutableState<Int?>): (String) -> Unit{
    override fun invoke(it: String) {
        stringState.value = it
        integerState.value = null
    }
}
