package unnamed

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** Lets the services return RxJava streams: each call runs when the stream is subscribed. */
class ApiCallAdapterFactory : CallAdapter.Factory() {
    private val rxJava = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        rxJava.get(returnType, annotations, retrofit)
}
