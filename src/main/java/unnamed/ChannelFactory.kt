package unnamed

object ChannelFactory {
    @JvmField
    val PENDING = Symbol("PENDING")
    @JvmField
    val NONE = Symbol("NONE")

    fun <T> stateOf(value: T?): MutableStateFlow<T> {
        // A null value is stored as a marker object
        return StateFlowImpl<T>(value ?: NullSurrogate.NULL)
    }

    fun <T> createChannel(
        channel: ValueHolder3<out T>,
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        // These capacity and overflow combinations need no extra buffering
        if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
            return channel
        }
        // Capacity 0 or -3 with SUSPEND also returns the channel unwrapped, like the DROP_OLDEST
        // case above.
        if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {
            return channel
        }
        // Every other combination is wrapped with the context, capacity and overflow policy.
        return ChannelFlowOperatorImpl(channel, context, capacity, onBufferOverflow)
    }
}
