package unnamed

/**
 * Marker that carries an ApiService, exposed unchanged as source.
 */
internal class WrapperHolder(
    val source: ApiService,
) : Marker
