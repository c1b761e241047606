package unnamed

/** The song modes screen's view model. */
typealias SongModesViewModel = LibraryViewModel
