package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistLazyListContent(
    private val activity: PlaylistActivity,
    private val expandedState: StateHolder<Boolean>
) : (LazyColumnScope) -> Unit {

    override fun invoke(scope: LazyColumnScope) {
        // The fixed keys item1, item2 and item4 must not collide with the song keys in this list.
        scope.item(key = "item1", content = wrapComposable(-985536717, true, PlaylistHeaderComposable(activity)))

        scope.item(key = "item2", content = wrapComposable(-985535735, true, PlaylistSummaryComposable(activity, expandedState)))

        val songs = activity.playlist
        val songIdExtractor = SongIdExtractor

        // One list entry per song, keyed by the song's id.
        scope.items(
            songs.size,
            if (songIdExtractor != null) SongIdKeyFactory(songIdExtractor, songs) else null,
            ListItemGetter(songs),
            wrapComposable(-1091073711, true, PlaylistItemRenderer(songs, activity))
        )

        // The loading row is added last, and only while isLoading is true.
        if (activity.isLoading.value) {
            scope.item(key = "item4", content = ButtonIconComposables.loadingItem)
        }
    }
}
