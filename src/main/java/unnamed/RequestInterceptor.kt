package unnamed

/**
 * Declares a suspending hook that consumes a d13 and a blocking hook that returns a d13.
 */
interface RequestInterceptor {

    suspend fun interceptSuspend(request: d13)
    fun intercept(request: d13): d13
}
