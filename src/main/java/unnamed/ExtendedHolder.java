/*
 * Adds no members, so all behaviour and state come from BaseHolder.
 */
package unnamed;

public final class ExtendedHolder extends BaseHolder {}
