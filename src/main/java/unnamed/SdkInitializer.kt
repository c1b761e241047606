/*
 * Runs one-time setup from any Context using its application context. It builds an iz4 on the f05
 * instance and registers ix4.d for activity lifecycle callbacks. It also stores the display
 * density, the window manager and the context in static fields of jx4 and jz4.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import java.util.Objects

object SdkInitializer {
    var sdkComponent: ii1? = null
    var initState: hx4 = hx4()

    @JvmStatic
    fun initialize(context: Context) {
        val init: hx4 = initState
        val applicationContext = context.applicationContext
        ne1.b(applicationContext, "Application Context cannot be null")
        // Later calls return here, because a is set to true before the rest of the setup runs.
        if (init.a) {
            return
        }
        init.a = true
        val instance: f05 = f05.a()
        Objects.requireNonNull(instance.c)
        val browserFactoryDelegate = px3()
        val dependency = instance.b
        // The no-argument Handler binds to the calling thread's Looper, so initialize must be
        // called on a thread that has one.
        val handler = Handler()
        Objects.requireNonNull(dependency)
        instance.d = iz4(handler, applicationContext, browserFactoryDelegate, instance)
        val appLifecycle = ix4.d
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(appLifecycle)
        }
        jx4.c = applicationContext.getResources().getDisplayMetrics().density
        jx4.a = applicationContext.getSystemService("window") as WindowManager
        jz4.b.a = applicationContext.getApplicationContext()
    }
}
