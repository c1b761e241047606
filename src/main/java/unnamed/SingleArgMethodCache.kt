/*
 * Builds a lookup of ApplicationComponent's methods once and shares it between all instances
 * through a static map keyed by class.
 */
package unnamed

import java.lang.reflect.Method
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Maps the parameter type of each single-argument method of [ApplicationComponent] to that method.
 */
internal class SingleArgMethodCache<T>(val target: T) {

    @Suppress("UNCHECKED_CAST")
    val componentClass = ApplicationComponent::class.java as Class<T>

    /**
     * The fast path reads the concurrent map without locking; on a miss, the lock plus getOrPut
     * make sure only one thread builds the map.
     */
    val methodsByParamType: HashMap<Class<*>, Method> = cache[componentClass] ?: synchronized(cache) {
        cache.getOrPut(componentClass) {
            HashMap<Class<*>, Method>().apply {
                for (method in componentClass.methods) {
                    // Skips methods with zero or several parameters; when two methods take the
                    // same type, the later one in methods order replaces the earlier.
                    val arg = method.parameterTypes.singleOrNull() ?: continue
                    this.put(arg, method)
                }
            }
        }

    }

    companion object {
        val cache = ConcurrentHashMap<Class<*>, HashMap<Class<*>, Method>>()
    }
}
