/*
 * A Lazy that creates the view model on the first read of value, using a ViewModelProvider built
 * from the producers, then returns the cached instance.
 */
package unnamed

import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    @JvmField val viewModelClass: KClass<VM>,
    @JvmField val storeProducer: () -> ViewModelStore,
    @JvmField val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {

    @JvmField
    var cached: VM? = null

    @JvmField
    val extrasProducer: () -> CreationExtras = DefaultExtrasProducer

    override val value: VM
        get() {
            var viewModel = cached
            // The producers run only while nothing is cached. After the first success they are
            // never called again.
            if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                viewModel = ViewModelProvider(store, factory, extrasProducer()).get(viewModelClass.java)
                cached = viewModel
            }
            return viewModel
        }

    /**
     * Returns true only after value has been read successfully once.
     */
    override fun isInitialized(): Boolean = cached != null
}
