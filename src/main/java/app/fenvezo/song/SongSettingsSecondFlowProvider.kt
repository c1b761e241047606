/*
 * Returns pager.currentPage; read inside snapshotFlow, this read is what makes page changes
 * observable.
 */
package app.fenvezo.song

import com.google.accompanist.pager.PagerState

class SongSettingsSecondFlowProvider(
    private val pager: PagerState
) : Function0<Int> {
    override fun invoke(): Int {
        return pager.currentPage
    }
}
