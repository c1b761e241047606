/*
 * TargetLink implementation built from a UUID and a LinkTarget.
 */
package unnamed

import java.util.UUID

class TargetBinding(uuid: UUID, val target: LinkTarget<*>) : TargetLink
