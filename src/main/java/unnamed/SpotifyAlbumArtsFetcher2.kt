/*
 * A two-step coroutine that scrolls the playlist activity's album-art scroll state by 1.0. In step
 * 0 it starts the scroll and hands back the suspension marker if scrollBy suspends. In step 1 it
 * resumes, rethrowing any failure. It then completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import app.fenvezo.playlist.PlaylistActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SpotifyAlbumArtsFetcher2(
    val activity: PlaylistActivity,
    completion: Continuation<SpotifyAlbumArtsFetcher2>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // Set before the call, so a resume after suspension takes branch 1.
                label = 1
                val interval = activity.albumArtsScrollState
                // Returning the marker tells the caller the scroll is still running.
                if (ScrollActions.scrollBy(interval, 1.0f, this) === coroutine) return coroutine
            }
            // A failed scroll is rethrown here on resume.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(value: CoroutineScope, completion: Continuation<Unit>): Any? {
        @Suppress("UNCHECKED_CAST")
        return SpotifyAlbumArtsFetcher2(activity, completion as Continuation<SpotifyAlbumArtsFetcher2>?).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SpotifyAlbumArtsFetcher2(activity, completion as Continuation<SpotifyAlbumArtsFetcher2>?) as Continuation<Unit>
    }

    /**
     * Starts at 0 in every new instance, which is the only state that accepts the first
     * invokeSuspend call.
     */
    var label: Int = 0
}
