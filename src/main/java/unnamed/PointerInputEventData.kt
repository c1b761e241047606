/*
 * Holds one pointer's state within an input event: identity, time, screen and local position,
 * press state, type, enter/exit handling, history and scroll delta. Equality, hashing and the
 * string form are written by hand over all nine fields, so instances compare and print by value,
 * as a data class would.
 */
package unnamed

internal class PointerInputEventData(
    val id: PointerId,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,
    val down: Boolean,
    val type: PointerType,
    val issuesEnterExit: Boolean,
    val historical: List<HistoricalChange>,
    val scrollDelta: Offset
) {

    /**
     * Lists every field in declaration order; historical prints through the List's own toString.
     */
    override fun toString(): String {
        return "PointerInputEventData(id=" +
            id +
            ", uptime=" +
            uptime +
            ", positionOnScreen=" +
            positionOnScreen +
            ", position=" +
            position +
            ", down=" +
            down +
            ", type=" +
            type +
            ", issuesEnterExit=" +
            issuesEnterExit +
            ", historical=" +
            historical +
            ", scrollDelta=" +
            scrollDelta +
            ')'
    }

    /**
     * Combines all nine fields with the usual 31 multiplier, in the same order equals checks them;
     * booleans add 1 or 0, so objects equal under equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uptime.hashCode()
        result = 31 * result + positionOnScreen.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + (if (down) 1 else 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (issuesEnterExit) 1 else 0)
        result = 31 * result + historical.hashCode()
        result = 31 * result + scrollDelta.hashCode()
        return result
    }

    /**
     * Compares the fields one by one and returns false at the first difference; historical uses
     * list equality, so the entries must match in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PointerInputEventData) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (uptime != other.uptime) {
            return false
        }
        if (positionOnScreen != other.positionOnScreen) {
            return false
        }
        if (position != other.position) {
            return false
        }
        if (down != other.down) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (issuesEnterExit != other.issuesEnterExit) {
            return false
        }
        if (historical != other.historical) {
            return false
        }
        if (scrollDelta != other.scrollDelta) {
            return false
        }
        return true
    }
}
