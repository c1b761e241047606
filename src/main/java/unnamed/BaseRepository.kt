package unnamed

/**
 * Base of the repository singletons. The application sets both data sources once at start-up;
 * subclasses cast them to the kind they were given.
 */
open class BaseRepository {
    var localDataSource: Marker? = null
    var remoteDataSource: Marker? = null

    val dataSource get() = remoteDataSource
    val remote get() = remoteDataSource
}
