/*
 * Adapter that writes exactly as its delegate does and, after each read, calls postProcess() on
 * the result when it is PostProcessable, then returns it.
 */
package app.fenvezo.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import unnamed.PostProcessable

class TypeAdapterWrapper<T>(private val delegate: TypeAdapter<T>) : TypeAdapter<T>() {

    override fun write(out: JsonWriter, value: T?) {
        delegate.write(out, value)
    }

    override fun read(`in`: JsonReader): T {
        val input = delegate.read(`in`)
        // A null result fails the is-check, so a JSON null is returned without post-processing.
        if (input is PostProcessable) {
            input.postProcess() // call post-processing callback method
        }
        return input
    }

}
