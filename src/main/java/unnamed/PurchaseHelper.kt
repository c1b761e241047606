/*
 * A process-wide subscription flag with two callback lists. Callbacks given to addListener hear
 * each setSubscribed value, and purchaseEvents subscribers hear each posted product id. Entries
 * are only ever added.
 */
package unnamed

/**
 * The user's subscription state as the app last learned it, with the screens that follow it.
 * It starts unsubscribed; only a confirmed purchase or the server's purchase list sets it.
 */
object PurchaseHelper {
    private var subscribed = false
    private val listeners = ArrayList<(Boolean) -> Unit>()

    /** Each product id whose purchase was confirmed, told to every subscriber. */
    val purchaseEvents = PurchaseEvents()

    @JvmStatic
    fun isSubscribed(): Boolean = subscribed

    @JvmStatic
    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun setSubscribed(value: Boolean) {
        subscribed = value
        // Every call notifies, even when value equals the current flag. Looping over a copy lets a
        // listener add another listener, which first hears the next call.
        for (listener in listeners.toList()) listener(value)
    }

    class PurchaseEvents {
        private val subscribers = ArrayList<(String) -> Unit>()

        fun subscribe(subscriber: (String) -> Unit) {
            subscribers.add(subscriber)
        }

        fun post(productId: String) {
            // Because this iterates a copy, a subscriber added during a post misses this product
            // id.
            for (subscriber in subscribers.toList()) subscriber(productId)
        }
    }
}
