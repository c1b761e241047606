package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesRefresher(
    val activity: SongModesActivity,
) : Function0<Unit> {
    override fun invoke() {
        // Loaded: restores the view for the selected mode, then hides loading and shows content;
        // ordinals outside 0..2 only do the last two steps.
        if (activity.isDataLoaded()) {
            when (EnumValues.ordinalOf(activity.selectedMode)) {
                0 -> activity.lastSelection?.let { activity.applySelection(it) }
                1 -> activity.showChordMode()
                2 -> activity.showScaleMode()
            }
            activity.setLoading(false, 4)
            activity.setContentVisible(true)
        } else {
            // Otherwise each call starts only the first missing step: installation id, then modes,
            // then status.
            if (activity.installationId == null) {
                val auth = Installations.getInstance().id
                auth.addOnCompleteListener(InstallationIdListener(activity))
            } else if (!activity.modesLoaded) {
                val viewModel = (activity.viewModel() as SongModesViewModel)
                val userId = activity.song.id
                val skip = activity.instrumentList[(activity.selectedInstrumentIndex.getValue() as Number).toInt()]
                SongModesViewModel.loadModes(viewModel, userId, skip as String)
            } else if (!activity.statusLoaded) {
                val viewModel = (activity.viewModel() as SongModesViewModel)
                Coroutines.launch(ViewModelScopes.scope(viewModel), null, 0, SongModesLoadTask(viewModel, null), 3)
            }
        }
    }
}
