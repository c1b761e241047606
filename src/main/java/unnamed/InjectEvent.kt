/*
 * Event bus requests for field injection, plus a reflective call of a component's inject methods.
 */
package unnamed

/** Marks an object that may ask the application to fill its fields. */
interface Injectable

/**
 * Posted on the EventBus to have the application inject objectToInject; with notify set, an
 * Injected event follows once its fields are filled.
 */
class InjectEvent<T : Injectable>(val objectToInject: T, val notify: Boolean = false) {
    class Injected<T : Injectable>(val injectedObject: T)
}

/** Calls the component's inject overload whose parameter type fits the object. */
class ReflectionInjector<C : Any>(private val component: C) {
    fun inject(target: Any) {
        // first throws when no overload fits. When several fit, getMethods gives no fixed order,
        // so which one runs is not fixed.
        val method = component.javaClass.methods.first {
            it.name == "inject" && it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(target)
        }
        method.invoke(component, target)
    }
}
