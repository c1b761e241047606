package unnamed

/** The stories' repository, as the home screen names it. */
typealias StoryRepository = StoriesRepository
