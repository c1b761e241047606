/*
 * Extends at1 with a ts1 selection and a list of integer indices.
 */
package unnamed

interface IndexedItems : at1 {
    fun getSelection(): ts1
    fun getIndices(): List<Int>
}
