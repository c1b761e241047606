package app.fenvezo.domain.model.spotify

/**
 * One track of a Spotify Web API "tracks" body: {"uri": "spotify:track:<id>"}.
 */
class SpotifyUris(val uri: String)
