package unnamed

import androidx.compose.runtime.Composable

/**
 * Builds a composable state holder from the enabled and selected flags.
 */
interface StateFactory {
    @Composable fun createState(enabled: Boolean, selected: Boolean): ValueHolder<*>
}
