package unnamed

/**
 * Extends j01 with map, which turns it into a vl4 of V through an rg4 converter. V must extend fc.
 */
interface Mappable<T> : j01<T> {
    fun <V : fc> map(converter: rg4<T, V>): vl4<V>
}
