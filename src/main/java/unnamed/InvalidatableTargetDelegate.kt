/*
 * Passes image-load events to a target, running the request's transition when one applies. Before
 * the target sees a bitmap, start and success call referenceCounter.setValid on it with false.
 * Success and error both pick one of three paths. NoTransition calls the target directly. A
 * transitionable target runs the transition between requestDelegate start and complete calls. Any
 * other target also gets the direct call, after an optional debug log.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import java.util.Objects

class InvalidatableTargetDelegate(
    override val target: LoadTarget,
    private val referenceCounter: ReferenceCounter,
    private val requestDelegate: TransitionCallbacks,
    private val logger: DebugLogger?
) : BaseTargetDelegate() {

    override fun start(drawable: Drawable?, bitmap: Bitmap?) {
        // Only runs when a placeholder bitmap is passed; a drawable alone goes straight to the
        // target.
        if (bitmap != null) referenceCounter.setValid(bitmap, false)
        target.onStart(drawable)
    }

    override suspend fun success(result: LoadSuccessResult) {
        // Only bitmap-backed drawables yield a bitmap here; other drawable types skip the
        // reference-counter call.
        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
        if (bitmap != null) referenceCounter.setValid(bitmap, false)

        val transitionFactory = result.request.transitionFactory
        when {
            // Compared by identity, so only the NoTransition object itself skips transitions.
            transitionFactory === NoTransition -> target.onSuccess(result.drawable)
            target is TransitionableTarget -> {
                requestDelegate.start(result.request)
                transitionFactory.transition(target as TransitionableTarget, result)
                requestDelegate.complete(result.request)
            }
            else -> {
                // The target cannot run a transition, so the result is shown directly.
                if (result.request.options.logSink != null && logger != null && logger.level() <= Log.DEBUG) {
                    Objects.toString(transitionFactory)
                    Objects.toString(target)
                    logger.log()
                }
                target.onSuccess(result.drawable)
            }
        }
    }

    override suspend fun error(result: LoadErrorResult) {
        val transitionFactory = result.request.transitionFactory
        when {
            // Unlike success, the error path makes no reference-counter call before notifying the
            // target.
            transitionFactory === NoTransition -> target.onError()
            target is TransitionableTarget -> {
                requestDelegate.start(result.request)
                transitionFactory.transition(target as TransitionableTarget, result)
                requestDelegate.complete(result.request)
            }
            else -> {
                // The target cannot run a transition, so the error is shown directly.
                if (result.request.options.logSink != null && logger != null && logger.level() <= Log.DEBUG) {
                    Objects.toString(transitionFactory)
                    Objects.toString(target)
                    logger.log()
                }
                target.onError()
            }
        }
    }
}
