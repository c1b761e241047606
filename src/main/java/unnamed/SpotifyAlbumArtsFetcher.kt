package unnamed

import android.content.Context

@DebugMetadata(
    c = "app.fenvezo.profile.ProfileViewModel\$getSpotifySongAlbumArts\$1",
    f = "ProfileViewModel.kt",
    l = [103],
    m = "invokeSuspend",
)
class SpotifyAlbumArtsFetcher(
    @JvmField val viewModel: ProfileViewModel,
    @JvmField val context: Context,
    @JvmField val url: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>?) -> Any? {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val sessionResult: Any?
        when (label) {
            0 -> {
                throwOnFailure(result)
                // The old list is cleared before the session is fetched, so stale results are gone
                // even if the fetch fails.
                clear(viewModel.songListData)
                val job = viewModel.currentJob
                if (job != null && !job.isActive) {
                    viewModel.currentJob?.cancel()
                }
                val tokenSetRepository = viewModel.tokenSetRepository
                // label is set before getSession. A resumed call then takes branch 1 and receives
                // the session as result.
                label = 1
                sessionResult = tokenSetRepository.getSession(this)
                if (sessionResult === suspended) {
                    return suspended
                }
            }
            1 -> {
                throwOnFailure(result)
                sessionResult = result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both paths arrive here with the session, whether it was returned directly or delivered
        // on resume.
        val session = sessionResult as Session
        val requestResult = session.requestResult(
            SpotifyFetchCallback(viewModel, context, url, 0),
        )
        requestResult.attach(viewModel.songListData)

        // The request is issued and attached to songListData before the session is closed.
        session.close()
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>?): Any? {
        return SpotifyAlbumArtsFetcher(viewModel, context, url, completion as Continuation<Any?>?).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SpotifyAlbumArtsFetcher(viewModel, context, url, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
