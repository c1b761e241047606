/*
 * Declares a class with no body that only implements the Marker interface.
 */
package unnamed

class CoroutineMarker : Marker
