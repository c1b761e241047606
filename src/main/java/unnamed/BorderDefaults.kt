/*
 * Exposes the DEFAULT value of BorderDefaultsSource as a static field for Java callers.
 */
package unnamed

object BorderDefaults {

    @JvmField
    val defaultBorder = BorderDefaultsSource.DEFAULT
}
