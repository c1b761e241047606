/*
 * Gson factory that, for every requested type, returns the adapter Gson would otherwise choose,
 * wrapped in TypeAdapterWrapper.
 */
package app.fenvezo.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class PostProcessableAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return TypeAdapterWrapper<T>(delegate)
    }

}
