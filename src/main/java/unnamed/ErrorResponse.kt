/*
 * Gson model of the backend's error body; an entry's message may be absent.
 */
package unnamed

/** The backend's error body: {"errors": [{"code": 103, "message": "Access Token Expired!"}]}. */
class ErrorResponse(val errors: List<Error>) {
    class Error(val code: Int, val message: String?)
}
