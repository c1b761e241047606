/*
 * A singleton Shutdownable that always reports ready, exposes a RESUME_TOKEN symbol, and ignores
 * shutdown.
 */
package unnamed

object ResumeTokenSource : Shutdownable {
  val resumeToken = Symbol("RESUME_TOKEN")

  override val isReady: Boolean
    get() = true

  var cachedValue: CachedValue? = null

  override fun shutdown() {
    // no-op
  }
}
