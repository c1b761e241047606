/*
 * Builds a new SpotifyRepository on each call; SpotifyRepository's lazy singleton runs it once.
 */
package unnamed

object RepositoryFactory : () -> SpotifyRepository {
    @Override
    override fun invoke(): SpotifyRepository {

        return SpotifyRepository()
    }
}
