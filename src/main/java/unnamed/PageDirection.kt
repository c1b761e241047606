/*
 * Picks the paging direction. animateDpFor maps each value to an animated offset.
 */
package unnamed

/** The way the onboarding pages move: NEXT slides in from the right, PREV from the left. */
enum class PageDirection {
    NEXT,
    PREV
}
