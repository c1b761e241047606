/*
 * One method, postProcess, with no arguments and no result; implementers act on themselves.
 */
package unnamed

/**
 * A model that Gson hands back for a last step once it has filled the fields
 * (see app.fenvezo.util.TypeAdapterWrapper).
 */
interface PostProcessable {
    fun postProcess()
}
