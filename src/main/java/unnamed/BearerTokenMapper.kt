/*
 * One object serves two unrelated callbacks, and each reads owner and index differently. As the
 * m91 mapper, owner is a MainViewModel and index is a page number. It passes a SessionCoroutine
 * for the session to jt.e, then asks the feed source for that page. As the ow1.a callback, owner
 * is an mo2 and index is the reason passed to an ExoPlayer listener.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

class BearerTokenMapper(val owner: Any, val index: Int) : m91<Any?, Any?>, ow1.a<Any?> {
    override fun apply(bearerToken: Any?): Any? {
        val viewModel = owner as MainViewModel
        val page = index
        val session = bearerToken as UserSession
        jt.e(fz2.s(viewModel), null, 0, SessionCoroutine(viewModel, session, null), 3)
        val repository = viewModel.repository
        val accessToken = session.accessToken
        val dataSource = repository.remoteDataSource
        // The Authorization value is "Bearer " followed by the session's access token.
        return (dataSource as FeedRemoteDataSource).source.getFeed("Bearer $accessToken", page)
    }

    override fun h(it: Any?) {
        val playbackInfo = owner as mo2
        val reason = index
        val listener = it as com.google.android.exoplayer2.v.b
        val ignored = com.google.android.exoplayer2.j.H
        listener.onPlayWhenReadyChanged(playbackInfo.l, reason)
    }
}
