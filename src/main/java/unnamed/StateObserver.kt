/*
 * StateInterface subtypes with no members of their own, plus a nested Callback subtype.
 */
package unnamed

interface StateObserver : StateInterface {

    interface Callback : StateInterface
}
