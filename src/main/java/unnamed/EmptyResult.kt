/*
 * Wraps any nullable value; toString renders it as Empty[value].
 */
package unnamed

class EmptyResult(val value: Any?) {

    override fun toString() = "Empty[$value]"
}
