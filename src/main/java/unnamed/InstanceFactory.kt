/*
 * Creates a new SharedInstanceHolder on each call and serves as SharedInstanceHolder's lazy
 * initializer.
 */
package unnamed

object InstanceFactory: (() -> SharedInstanceHolder){
    override fun invoke(): SharedInstanceHolder = SharedInstanceHolder()
}
