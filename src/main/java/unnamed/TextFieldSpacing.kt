/*
 * Holds a static default text-spacing provider and three SpacingValues presets; small and medium
 * differ only in their last value.
 */
package unnamed

internal object TextFieldSpacing {
    val defaultTextSpacing: ObservableStateProvider = staticProviderOf { DefaultSpacingProvider }
    val paddingSmall = SpacingValues(0.08f, 0.12f, 0.04f, 0.1f)
    val paddingMedium = SpacingValues(0.08f, 0.12f, 0.04f, 0.12f)
    val paddingLarge = SpacingValues(0.16f, 0.24f, 0.08f, 0.24f)
}
