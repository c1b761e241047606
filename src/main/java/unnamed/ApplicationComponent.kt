package unnamed

import app.fenvezo.ChorusApplication
import app.fenvezo.common.PushMessagingService

/**
 * The application's injection component; DaggerApplicationComponent implements it.
 * ReflectionInjector picks the inject overload that matches an object's class.
 */
interface ApplicationComponent {
    fun inject(chorusApi: ChorusApi)

    fun inject(target: InjectionTarget)

    fun inject(pushMessagingService: PushMessagingService)

    fun inject(application: ChorusApplication)
}

/** An object that asks for injection by posting an InjectEvent, and takes none of its own fields. */
interface InjectionTarget
