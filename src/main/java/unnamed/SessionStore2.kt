/*
 * Gets the current snapshot, merges base, local and remote snapshots, and saves one; any of them
 * may be null.
 */
package unnamed

interface SessionStore2 {
    fun getCurrent(): SessionSnapshot2?
    fun merge(base: SessionSnapshot2?, local: SessionSnapshot2?, remote: SessionSnapshot2?): SessionSnapshot2?
    fun save(session: SessionSnapshot2?)
}
