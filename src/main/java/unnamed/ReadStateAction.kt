package unnamed

import androidx.compose.runtime.MutableState

/**
 * Calls [Controller.reset] and then returns the current value of [flag].
 */
internal class ReadStateAction(
    controller: Controller,
    flag: MutableState<Boolean>
) : () -> Boolean {

    private val controller = controller

    private val flag = flag

    /**
     * reset runs before the read, so any change it makes to flag is returned.
     */
    override fun invoke(): Boolean {
        controller.reset()

        return flag.value
    }
}
