/*
 * Contract for keeping stored sessions, fetched by a did string, with nullable lookup results and
 * removal argument.
 */
package unnamed

interface SessionStore {

    fun getSession(did: String): StoredSession?

    fun saveSession(session: StoredSession)

    fun removeSession(session: StoredSession?)

    fun clearSessions()
}
