package unnamed

/**
 * Runs [action] and ignores the argument it is called with.
 */
class InvokeWithArgAdapter(action: () -> Unit) : (Int) -> Unit {

    private val action = action

    /**
     * num is ignored, so a no-argument action can serve as an Int callback.
     */
    override fun invoke(num: Int) {
        action.invoke()
    }

}
