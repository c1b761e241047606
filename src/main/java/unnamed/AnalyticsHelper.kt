package unnamed

/** The analytics helper that screens and view models take is the play-song tracker. */
typealias AnalyticsHelper = PlaySongTracker
