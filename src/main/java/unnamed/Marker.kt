package unnamed

/**
 * A data source a repository holds: local ones (Room DAOs, preferences) and remote ones (the
 * Retrofit services) alike.
 */
interface Marker

/** A data source that reaches a server through a Retrofit service. */
interface RemoteDataSource : Marker
