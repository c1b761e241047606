/*
 * Each property is computed once, when the object is initialized, by passing a factory object to
 * w60.d or w60.c and casting the result.
 */
package unnamed

import unnamed.AppSingletons.CacheProviderFactory
import unnamed.AppSingletons.EmptyValueFactory

object AppSingletons {
  val defaultHolder: bw3 = w60.d(EmptyValueFactory) as bw3

  val cacheProvider: vq0 = w60.c(CacheProviderFactory) as vq0

  object EmptyValueFactory : Function0<Any> {
    override fun invoke(): Any = th0.a
  }

  object CacheProviderFactory : Function0<Any> {
    override fun invoke(): Any = qm0(0)
  }
}
