/*
 * Holds one static composition local, defaulting to DefaultLocalValue and cast to
 * ObservableStateProvider.
 */
package unnamed

internal object CompositionDefaults {
    val defaults: ObservableStateProvider = staticCompositionLocalOf(DefaultLocalValue) as ObservableStateProvider
}
