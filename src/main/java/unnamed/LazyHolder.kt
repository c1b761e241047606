/*
 * Defines a composition local for NavKeyValue whose default is null.
 */
package unnamed

val navKey: ProvidableLocal<NavKeyValue?> = LocalFactory.create { null }
