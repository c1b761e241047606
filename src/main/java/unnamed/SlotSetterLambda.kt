package unnamed

import androidx.compose.runtime.Anchor
import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter

/**
 * Slot edit that moves the groups of [key], starting at the index of [factory], into the writer as an insert.
 */
internal class SlotSetterLambda(
    private val key: SlotTable,
    private val factory: Anchor
) : Function3<Applier<*>, SlotWriter, RememberManager, Unit> {

    override fun invoke(applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        slots.beginInsert()
        // The anchor is resolved to an index only now, when the edit is applied. The move must
        // stay between beginInsert and endInsert.
        slots.moveFrom(key, factory.toIndexFor(key))
        slots.endInsert()
    }
}
