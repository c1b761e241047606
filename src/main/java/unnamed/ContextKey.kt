package unnamed

/**
 * Records the root base key, collapsing chains of nested ContextKey instances.
 */
abstract class ContextKey<B : SimpleDescriptor, E : B>(
        baseKey: Read<B>,
        val safeCast: (element: SimpleDescriptor) -> E?
) : Read<E>{
        val baseKey: Read<*> = if (baseKey is ContextKey<*, *>) baseKey.baseKey else baseKey
}
