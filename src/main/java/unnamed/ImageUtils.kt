/*
 * Collects unrelated static helpers on one companion. They cover a composable that reruns an image
 * request per key and continuation plumbing for creating, intercepting, yielding and converting
 * results to stored state. They also cover HTML script injection that avoids comment ranges,
 * string interleaving, animator grouping, a one-or-many list holder and numeric conversions. The
 * companion has no fields, so the helpers share no state of their own; yieldCoroutine additionally
 * works with the current event loop.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive

class ImageUtils : Marker {
    companion object {

        /**
         * Runs [executeImageRequest] whenever [key] changes and shows [content]
         * with the latest image state.
         */
        @Composable
        @JvmStatic
        fun executeImageRequest(
            key: Any?,
            executeImageRequest: suspend () -> ImageLoadState,
            modifier: Modifier = Modifier,
            content: @Composable BoxScope.(imageState: ImageLoadState) -> Unit
        ) {
            // remember(key) creates a fresh state reset to Initial whenever key changes, so
            // content shows Initial until the new request finishes.
            val state = remember(key) { mutableStateOf<ImageLoadState>(ImageLoadState.Initial) }
            // Uses the same key, so a key change cancels the running request and starts a new one.
            LaunchedEffect(key) {
                state.value = executeImageRequest()
            }
            Box(modifier) {
                content(state.value)
            }
        }

        /**
         * Builds a continuation that starts this block with receiver: ContinuationBase lambdas
         * create their own, and other blocks are wrapped in a starter, the restricted kind when
         * completion's context is EmptyCoroutineContext.
         */
        @JvmStatic
        fun Function2<Any?, Continuation<Any?>, Any?>.createUninterceptedCoroutine(
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            return if (this is ContinuationBase) {
                create(receiver, completion)
            } else {
                val context = completion.context
                if (context === EmptyCoroutineContext) {
                    RestrictedCoroutineStarter(completion, this, receiver)
                } else {
                    CoroutineStarter(completion, context, this, receiver)
                }
            }
        }

        /**
         * Returns the value under [key] parsed as a long, or the unset marker
         * when it is missing or not a number.
         */
        @JvmStatic
        fun getLongOrUnset(map: Map<*, *>, key: String): Long {
            try {
                // A value under key that is not a String throws ClassCastException, which is not
                // caught here.
                val value = map[key] as String?
                if (value != null) {
                    return value.toLong()
                }
            } catch (e: NumberFormatException) {
            }
            // Equals Long.MIN_VALUE + 1; e.g. "42" gives 42, while "4x" or a missing key gives
            // this value.
            return -9223372036854775807L
        }

        /**
         * Wraps [script] in a script tag and inserts it into [html], skipping HTML comments.
         */
        @JvmStatic
        fun injectScript(script: String, html: String): String {
            val scriptTag = "<script type=\"text/javascript\">$script</script>"
            Checks.requireNotEmpty(html, "HTML is null or empty")
            // Collects [start, end] pairs where end is the index of "-->" itself; e.g.
            // "a<!--x-->b" gives [1, 6] and the scan resumes at 9.
            val list = ArrayList<IntArray>()
            val length = html.length
            var i = 0
            while (i < length) {
                val start = html.indexOf("<!--", i)
                if (start >= 0) {
                    val end = html.indexOf("-->", start)
                    val range = IntArray(2)
                    if (end >= 0) {
                        range[0] = start
                        range[1] = end
                        list.add(range)
                        i = end + 3
                        continue
                    }
                    // An unclosed comment runs to the end of html and stops the scan.
                    range[0] = start
                    range[1] = length
                    list.add(range)
                }
                i = length
            }
            val commentRanges = list.toTypedArray()
            // Sized for the tag plus html with 16 chars to spare.
            val builder = StringBuilder(scriptTag.length + html.length + 16)
            // Tries the anchors in the fixed order second, first, fourth, third, sixth, fifth,
            // seventh and stops at the first insertion that succeeds; if none does, falls back to
            // StringConcat.concat of the tag and html.
            return if (ScriptInjector.tryInsertAfter(html, builder, ScriptInjector.secondAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertBefore(html, builder, ScriptInjector.firstAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertAfter(html, builder, ScriptInjector.fourthAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertBefore(html, builder, ScriptInjector.thirdAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertAfter(html, builder, ScriptInjector.sixthAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertBefore(html, builder, ScriptInjector.fifthAnchor, scriptTag, commentRanges)
                || ScriptInjector.tryInsertBefore(html, builder, ScriptInjector.seventhAnchor, scriptTag, commentRanges)
            ) builder.toString() else StringConcat.concat(scriptTag, html)
        }

        /**
         * Other continuation types are returned unchanged; otherwise the interceptor's wrapper is
         * made once and cached on intercepted, using the continuation itself when the context has
         * no interceptor.
         */
        @JvmStatic
        fun Continuation<*>.interceptedContinuation(): Continuation<*> {
            val impl = this as? InterceptableContinuation ?: return this
            var intercepted = impl.intercepted
            if (intercepted == null) {
                intercepted = impl.context[ContinuationInterceptor]?.interceptContinuation(impl) ?: impl
                impl.intercepted = intercepted
            }
            return intercepted
        }

        /**
         * Interleaves the characters of [first] and [second]; [first] must be as long
         * as [second] or one character longer.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // e.g. "ace" with "bd" gives "abcde", while "ab" with "abc" fails because diff is -1.
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            var i = 0
            while (i < first.length) {
                builder.append(first[i])
                // Guards the final step when first is one character longer.
                if (second.length > i) {
                    builder.append(second[i])
                }
                i++
            }
            return builder.toString()
        }

        /**
         * Plays [animators] together, with an empty animator first that lasts as long as the longest one.
         */
        @JvmStatic
        fun playTogether(set: AnimatorSet, animators: MutableList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            // The longest end time is duration plus start delay; e.g. 300 ms with a 100 ms delay
            // and 350 ms with none give 400.
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // Animating 0 to 0 changes nothing but spans totalDuration.
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.setDuration(totalDuration)
            // Inserted at index 0 of the caller's list, which is modified.
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        /**
         * Adds [element] to [current], which is null, a single element or an ArrayList.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun appendToList(current: Any?, element: Any?): Any? {
            // Returns the new holder: null becomes the bare element, an ArrayList grows in place,
            // and a single value becomes a list of old and new; a lone value that is itself an
            // ArrayList is appended to, not wrapped.
            return when (current) {
                null -> element
                is ArrayList<*> -> {
                    (current as ArrayList<Any?>).add(element)
                    current
                }
                else -> {
                    val list = ArrayList<Any?>(4)
                    list.add(current)
                    list.add(element)
                    list
                }
            }
        }

        /**
         * Reads stored state back into a Result: a CompletedFailure gives its cause as a failure,
         * and any other value becomes a success unchanged.
         */
        @JvmStatic
        fun recoverResult(state: Any?): Result<Any?> =
            if (state is CompletedFailure) Result.failure(state.cause) else Result.success(state)

        /**
         * The inverse of recoverResult: a failure becomes CompletedFailure, and a success is
         * stored bare or, when onCancellation is given, wrapped with it in CompletedWithHandler.
         */
        @JvmStatic
        fun toState(result: Result<Any?>, onCancellation: ((Throwable) -> Unit)?): Any? {
            val exception = result.exceptionOrNull()
            return if (exception == null) {
                val value = result.getOrNull()
                if (onCancellation != null) CompletedWithHandler(value, onCancellation) else value
            } else {
                CompletedFailure(exception)
            }
        }

        @JvmStatic
        suspend fun yieldCoroutine(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
            val context = uCont.context
            // Throws if the coroutine is already cancelled, before any dispatch.
            context.ensureActive()
            // Continuations that are not a DispatchedStep return Unit at once without suspending.
            val step = uCont.interceptedContinuation() as? DispatchedStep ?: return@sc Unit
            // When the dispatcher needs a dispatch, the step is queued with Unit as its result and
            // mode 1, and the coroutine suspends until it runs.
            if (step.dispatcher.isDispatchNeeded()) {
                step.state = Unit
                step.resumeMode = 1
                step.dispatcher.dispatch(context, step)
                return@sc COROUTINE_SUSPENDED
            }
            // Otherwise dispatch is retried with a YieldMarkerContext added; its unconfined flag,
            // read afterwards, chooses the next path.
            val marker = YieldMarkerContext()
            step.state = Unit
            step.resumeMode = 1
            step.dispatcher.dispatch(context + marker, step)
            if (marker.unconfined) {
                val loop = EventLoops.current()
                val queue = loop.unconfinedQueue
                // With no queue, or head equal to tail, the yield returns Unit without suspending.
                val queueEmpty = queue == null || queue.head == queue.tail
                if (queueEmpty) {
                    return@sc Unit
                }
                // An active unconfined loop takes the step in its queue; otherwise this call runs
                // the step and drains the queue itself, holding a use count that finally releases
                // even on error.
                if (loop.isUnconfinedLoopActive()) {
                    step.state = Unit
                    step.resumeMode = 1
                    loop.dispatchUnconfined(step)
                } else {
                    loop.incrementUseCount(true)
                    try {
                        step.run()
                        while (loop.processUnconfinedEvent()) {
                        }
                    } catch (e: Throwable) {
                        step.handleException(e, null)
                    } finally {
                        loop.decrementUseCount(true)
                    }
                    return@sc Unit
                }
            }
            // Reached after a plain dispatch or after queueing on an active loop, so the step
            // resumes later.
            COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            // This exception type has no cause constructor, so the cause is attached through
            // initCause, which also accepts null.
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        @JvmStatic
        fun hashOfLong(value: Long): Int {
            // Folds the high 32 bits into the low ones; e.g. 0x100000001 gives 0.
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun SizedContainer.isEmpty(): Boolean {
            return count() == 0
        }

        /**
         * Converts [value], read as an unsigned long, to a double.
         */
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // The high 53 bits fit a non-negative long and are scaled back by 2048 before the low
            // 11 bits are added; e.g. -1 gives 2^64 - 1, which rounds to 2^64.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }
    }
}
