/*
 * Holders for data sources: the remote ones wrap the Retrofit services that a repository calls,
 * and the local ones wrap the DAOs it uses. Several expose one service under a second name, so
 * callers using either name get the same object. The local classes built without arguments carry
 * nothing.
 */
package unnamed

/** The backend calls of the account: sign up, the logins, the profile, password and skill. */
class UserRemoteDataSource(val api: ApiService) : RemoteDataSource {
    val service get() = api
}

/** The signed-in user kept on the device. */
class UserLocalDataSource(val userDao: UserDao) : Marker

/** Refreshes the backend token set. */
class TokenSetRemoteDataSource(val api: ApiService) : RemoteDataSource

/** The one stored backend token set. */
class TokenSetLocalDataSource(val cache: TokenSetDao) : Marker

/** Likes, reports and play counts of songs. */
class SongRemoteDataSource(val service: ApiService) : RemoteDataSource {
    val api get() = service
    /**
     * service, api and authorizedService all return the one service passed in.
     */
    val authorizedService get() = service
}

class SongLocalDataSource : Marker

/** A song's chords. */
class ChordRemoteDataSource(val api: ApiService) : RemoteDataSource

/**
 * The Spotify Web API, and the backend's swap and refresh of Spotify tokens (tokenApi).
 */
class SpotifyRemoteDataSource(val tokenApi: ApiService, val spotifyApi: SpotifyApiService) : RemoteDataSource {
    /**
     * api is spotifyApi; tokenApi remains the backend service.
     */
    val api get() = spotifyApi
}

/** The linked Spotify account and its playlists on the device. */
class SpotifyLocalDataSource(val accountDao: SpotifyAccountDao, val playlistDao: SpotifyPlaylistDao) : Marker

/** Search over the backend's songs. */
class ApiRemoteDataSource(val api: ApiService) : RemoteDataSource

/** The home feed; its calls go through WrapperHolder's source. */
internal typealias MainContentRemoteDataSource = WrapperHolder
/**
 * Both aliases name WrapperHolder, so the feed's casts of remoteDataSource need a WrapperHolder
 * there.
 */
internal typealias FeedRemoteDataSource = WrapperHolder

class MainContentLocalDataSource : Marker

/** The stories, with their lyrics files and Spotify tracks. */
class StoriesRemoteDataSource(val api: ApiService, val lrcApi: ChorusLrcApiService, val spotifyApi: SpotifyApiService) : RemoteDataSource

class StoriesLocalDataSource : Marker

class SharedLocalDataSource : Marker

/** A playlist's entries and their next pages. */
class PlaylistRemoteDataSource(val api: ApiService) : RemoteDataSource {
    val service get() = api
}
