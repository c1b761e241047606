/*
 * Turns raw motion pointers into pointer changes that carry each pointer's previous state. For
 * each pointer id, it keeps the uptime, on-screen position and pressed flag from the last event in
 * which that pointer was down. It drops the entry once an event reports the pointer up. A pointer
 * with no entry takes its previous time and position from the current event, with previous pressed
 * false. Otherwise the stored screen position is converted back through positionCalculator.
 */
package unnamed

import java.util.LinkedHashMap

class PointerTracker {

    class TrackedPointer(
        val downTime: Long,
        val position: Long,
        val pressed: Boolean
    )

    private val trackedPointers = mutableMapOf<PointerKey, TrackedPointer>()

    fun mapPointers(event: MotionPointerEvent, positionCalculator: LongConverter): MappedPointerEvent {
        /**
         * LinkedHashMap keeps the changes in the same order as the event's pointers.
         */
        val pointers = LinkedHashMap<PointerKey, PointerChange>(event.pointers.size)
        val eventPointers = event.pointers
        for (index in eventPointers.indices) {
            val pointer = eventPointers[index]
            val trackedPointer = trackedPointers[PointerKey(pointer.id)]

            val downEventTimeMillis: Long
            val downLocation: Long
            val hasUpdated: Boolean

            if (trackedPointer == null) {
                downEventTimeMillis = pointer.uptime
                downLocation = pointer.position
                hasUpdated = false
            } else {
                downEventTimeMillis = trackedPointer.downTime
                // The stored value is a screen position, so it is converted back into the event's
                // coordinate space before use.
                downLocation = positionCalculator.convertBackward(trackedPointer.position)
                hasUpdated = trackedPointer.pressed
            }

            // Built before the tracking map is updated, so each change sees the pointer's state
            // from the previous event.
            pointers[PointerKey(pointer.id)] = PointerChange(
                pointer.id,
                pointer.uptime,
                pointer.position,
                pointer.down,
                downEventTimeMillis,
                downLocation,
                hasUpdated,
                pointer.type,
                pointer.historical,
                pointer.scrollDelta,
            )

            // Only pressed pointers are kept; an up pointer's next appearance is treated as new,
            // with previous pressed false.
            if (pointer.down) {
                trackedPointers[PointerKey(pointer.id)] =
                    TrackedPointer(pointer.uptime, pointer.positionOnScreen, pointer.down)
            } else {
                trackedPointers.remove(PointerKey(pointer.id))
            }
        }
        return MappedPointerEvent(pointers, event)
    }
}
