/*
 * Holds one shared java.util.logging Logger named "okio.Okio" for reuse.
 */
package unnamed

import java.util.logging.Logger

object OkioLog {
  val LOGGER: Logger = Logger.getLogger("okio.Okio")
}
