/*
 * Holds current and previous uptime, position and pressed values for one id, plus a mutable
 * consumption record. Position and scroll values are stored as Long and formatted through xf2.i in
 * toString. consume() sets both consumption flags, and isConsumed reads them on every access.
 */
package unnamed

class PointerInputChange(
    val id: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: Int,
    val scrollDelta: Long
) {
    val isConsumed: Boolean
        get() = consumption.let { it.b != false || it.a }

    /**
     * Always passes false for isInitiallyConsumed.
     */
    constructor(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        type: Int,
        historical: List<ie1>?,
        scrollDelta: Long
    ) : this (id, uptimeMillis, position, pressed, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta) {
        // Runs after the property initializers, so the null initializer of historicalChanges does
        // not overwrite this list.
        historicalChanges = historical
    }

    /**
     * Both flags start from isInitiallyConsumed.
     */
    var consumption: i90 = i90(isInitiallyConsumed, isInitiallyConsumed)

    /**
     * Falls back to mt0.a when historicalChanges is null.
     */
    val historical: List<ie1>
        get() = historicalChanges ?: mt0.a

    var historicalChanges: List<ie1>? = null

    fun consume() {
        val consumption = this.consumption
        consumption.b = true
        consumption.a = true
    }

    override fun toString(): String {
        return "PointerInputChange(id=${yq2.b(id)}, uptimeMillis=$uptimeMillis, " +
                "position=${xf2.i(position)}, pressed=$pressed, " +
                "previousUptimeMillis=$previousUptimeMillis, " +
                "previousPosition=${xf2.i(previousPosition)}, " +
                "previousPressed=$previousPressed, isConsumed=$isConsumed, " +
                "type=${x80.h(type)}, historical=$historical," +
                "scrollDelta=${xf2.i(scrollDelta)}" +
                ")"
    }
}
