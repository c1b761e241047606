package unnamed

/**
 * Posted on the EventBus when a track download has finished.
 */
class TrackDownloadCompletedEvent
