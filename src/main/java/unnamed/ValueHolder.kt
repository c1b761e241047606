/*
 * Declares a mutable currentValue of type ic for implementers to hold.
 */
package unnamed

interface ValueHolder {
    var currentValue: ic
}
