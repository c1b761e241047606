/*
 * A closed-channel marker that acts as both a Send and a receive result. Its resume methods return
 * RESUME_TOKEN at once and its completion callbacks do nothing. poll and getOfferResult return the
 * marker itself, so callers can spot a closed channel by type.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Represents a closed channel, holding the [cause] it was closed with.
 */
public class ClosedChannelElement<E>(
    @JvmField public val cause: Throwable?
) : Send(), ReceiveOrClosed<E> {

    override fun toString(): String = "Closed@$hexAddress[$cause]"

    /**
     * When no cause was given, each read creates a new default closed exception.
     */
    public val receiveException: Throwable get() = cause ?: ClosedReceiveChannelException()
    public val sendException: Throwable get() = cause ?: ClosedSendChannelException()

    override fun completeResumeReceive(element: E) {}

    override fun completeResumeSend() {}

    override fun poll(): Any = this



    override fun tryResumeSend(): Symbol = RESUME_TOKEN


    override fun getOfferResult() = this

    override fun resumeSendClosed(closed: ClosedChannelElement<*>) {}

    override fun tryResumeReceive(element: E): Symbol = RESUME_TOKEN


}
