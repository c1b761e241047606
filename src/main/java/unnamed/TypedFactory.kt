/*
 * Pairs an item class with an optional factory building it from FactoryArgs.
 */
package unnamed

class TypedFactory<T : ItemBase>(
    val clazz: Class<T>,
    val factory: ((FactoryArgs) -> T)?
)
