package unnamed

class ConsumeUntilUpContinuation(completion: da0<Any?>?) : fa0(completion) {
    var pointer: il? = null
    var lastEvent: Any? = null
    var label: Int = 0

    /**
     * lastEvent must be set before re-entry so the resumed body sees it.
     */
    override fun i(result: Any?): Any? {
        lastEvent = result
        // Sign bit marks the continuation as resumed
        label = label or Integer.MIN_VALUE
        return y34.a(null, this)
    }
}
