/*
 * Hands its default factory unchanged to ValueHolder and adds no behavior.
 */
package unnamed

class DefaultedValue<T>(defaultFactory: kotlin.jvm.functions.Function0<T>) :
    ValueHolder<T>(defaultFactory)
