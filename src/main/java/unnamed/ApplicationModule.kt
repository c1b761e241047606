package unnamed

import android.app.Application
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.domain.model.User
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.internal.Provider

/** What the application component builds from: the application itself. */
class ApplicationModule(val application: Application)

/** The API module and the Retrofit module hold no state; the component builds its client itself. */
class ApiModule

class RetrofitModule

object UserProviders {
    @JvmStatic
    fun currentUser(module: ApplicationModule): User? = User.Companion(null).getCurrentUser(module.application)
}

object DatabaseProviders {
    @JvmStatic
    fun chorusDatabase(module: ApplicationModule): ChorusDatabase = ChorusDatabase.getDatabase(module.application)
}

object PreferencesProviders {
    @JvmStatic
    fun sharedPreferencesHelper(module: ApplicationModule) =
        module.application.getSharedPreferences("USER", android.content.Context.MODE_PRIVATE)
}

class RemoteConfigProviders_ProvideFirebaseRemoteConfigFactory private constructor() : Provider<FirebaseRemoteConfig> {
    override fun get(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    companion object {
        @JvmStatic
        fun create(module: ApplicationModule) = RemoteConfigProviders_ProvideFirebaseRemoteConfigFactory()
    }
}

class FirebaseAnalyticsProviders_ProvideFirebaseAnalyticsFactory private constructor(
    private val module: ApplicationModule
) : Provider<FirebaseAnalytics> {
    override fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(module.application)

    companion object {
        @JvmStatic
        fun create(module: ApplicationModule) = FirebaseAnalyticsProviders_ProvideFirebaseAnalyticsFactory(module)
    }
}

class AnalyticsProviders_ProvideAnalyticsHelperFactory private constructor(
    private val analytics: javax.inject.Provider<FirebaseAnalytics>
) : Provider<PlaySongTracker> {
    override fun get() = PlaySongTracker(analytics.get())

    companion object {
        @JvmStatic
        fun create(module: ApplicationModule, analytics: javax.inject.Provider<FirebaseAnalytics>) =
            AnalyticsProviders_ProvideAnalyticsHelperFactory(analytics)
    }
}
