package app.fenvezo.song

import com.google.accompanist.pager.PagerState as PagerController

class SongSettingsSecondFlowProvider(
    private val pager: PagerController
) : Function0<Int> {
    override fun invoke(): Int {
        // Supplies the page number that the second flow turns into emissions.
        return pager.currentPage
    }
}
