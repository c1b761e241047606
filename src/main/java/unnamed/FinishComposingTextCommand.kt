/*
 * Edit command that commits the buffer's current composition; since it has no state, every
 * instance equals every other and all share one hash code.
 */
package unnamed

internal class FinishComposingTextCommand : ResultCallback {
    override fun appendTo(buffer: EditBuffer) {
        buffer.commitComposition()
    }

    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int = FinishComposingTextCommand::class.hashCode()
    override fun toString(): String = "FinishComposingTextCommand()"
}
