/*
 * Sets up the app process at startup and answers object-injection requests for the rest of the
 * app. onCreate subscribes to EventBus, builds the Dagger component and injects this instance,
 * then builds three Retrofit services. Each service gets its own OkHttp client and Gson. The
 * services are handed to the repository singletons together with their local data sources. Remote
 * config is fetched and, on a background coroutine, an RSA key pair is made in the Android
 * keystore if none exists. The companion object keeps login state in the "USER" SharedPreferences
 * file.
 */
package app.fenvezo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.fenvezo.database.ChorusDatabase
import app.fenvezo.util.FeedResponseTypeAdapter
import app.fenvezo.util.PostProcessableAdapterFactory
import com.google.gson.GsonBuilder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import dagger.android.HasAndroidInjector
import unnamed.ApiCallAdapterFactory
import unnamed.ApiRemoteDataSource
import unnamed.ApiRepository
import unnamed.ApplicationComponent
import unnamed.ApplicationModule
import unnamed.BackendHosts
import unnamed.ChordRemoteDataSource
import unnamed.ChorusApiService
import unnamed.ChorusLrcApiService
import unnamed.DaggerApplicationComponent
import org.greenrobot.eventbus.EventBus
import unnamed.HomeContent
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import unnamed.InjectEvent
import unnamed.Injectable
import unnamed.MainContentLocalDataSource
import unnamed.MainContentRemoteDataSource
import unnamed.MainContentRepository
import unnamed.MxmRepository
import unnamed.NoopMarker
import unnamed.ReflectionInjector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import retrofit2.Retrofit
import unnamed.SharedLocalDataSource
import unnamed.SharedRemoteDataSource
import unnamed.PlaylistRepository
import unnamed.PlaylistRemoteDataSource
import unnamed.SharedRepository
import unnamed.SongLocalDataSource
import unnamed.SongRemoteDataSource
import unnamed.SongRepository
import unnamed.SpotifyApiService
import unnamed.SpotifyLocalDataSource
import unnamed.SpotifyRemoteDataSource
import unnamed.SpotifyRepository
import unnamed.StartupInitializer
import unnamed.StoriesLocalDataSource
import unnamed.StoriesRemoteDataSource
import unnamed.StoriesRepository
import org.greenrobot.eventbus.Subscribe
import unnamed.TokenSetLocalDataSource
import unnamed.TokenSetRemoteDataSource
import unnamed.TokenSetRepository
import unnamed.UserLocalDataSource
import unnamed.UserRemoteDataSource
import unnamed.UserRepository

class ChorusApplication : Application(), HasAndroidInjector {

    /**
     * Filled by inject(this) during onCreate. Because it is lateinit, androidInjector() throws
     * UninitializedPropertyAccessException if it is called before that injection.
     */
    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return this.dispatchingActivityInjector
    }

    /**
     * Injected in the same inject(this) call, which runs before fetchAndActivate uses it further
     * down onCreate.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    lateinit var applicationModule: ApplicationModule

    lateinit var applicationComponent: ApplicationComponent

    /**
     * Set last in the injection setup and read by injectObject, so an InjectEvent must not be
     * handled before onCreate has assigned it.
     */
    lateinit var reflectionInjector: ReflectionInjector<ApplicationComponent>

    companion object {

        // Callers reach the login preference calls below as ChorusApplication.loginPrefs.
        val loginPrefs get() = this

        // Same effect as logout: every key in "USER" is removed.
        fun clear(context: Context) = logout(context)

        // Returns false when the key is missing, for example on a fresh install, so no login is
        // assumed by default.
        fun isLoggedIn(context: Context): Boolean {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("USER", Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean("IS_LOGGED_IN", false)
        }

        // clear() drops every key in the "USER" file, not only the login flag. setLoggedIn then
        // writes false back explicitly, and each apply() updates the in-memory values at once
        // while the disk write runs in the background.
        fun logout(context: Context) {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("USER", Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()
            setLoggedIn(context, false)
        }

        // Touches only IS_LOGGED_IN and leaves the other "USER" entries as they are.
        fun setLoggedIn(context: Context, isLoggedIn: Boolean) {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("USER", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("IS_LOGGED_IN", isLoggedIn)
            editor.apply()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Subscribing here lets injectObject receive InjectEvents for the whole life of the
        // process.
        EventBus.getDefault().register(this)
        StartupInitializer.initialize(this)
        applicationModule = ApplicationModule(this)
        // inject(this) runs inside also, so the injected fields are set before
        // applicationComponent is read by the next line.
        applicationComponent =
            DaggerApplicationComponent.builder().applicationModule(applicationModule).build().also {
                it.inject(this)
            }
        reflectionInjector = ReflectionInjector(applicationComponent)

        // Each of the three services gets its own client with 30-second connect and read timeouts
        // and the BackendHosts interceptor.
        val chorusClientBuilder = OkHttpClient().newBuilder()
        chorusClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        chorusClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        chorusClientBuilder.addInterceptor(BackendHosts)
        val chorusClient = chorusClientBuilder.build()
        // Only this Gson registers the HomeContent adapter. HomeContent therefore gets custom
        // parsing only through ChorusApiService.
        val chorusGson = GsonBuilder()
            .registerTypeAdapter(HomeContent::class.java, FeedResponseTypeAdapter())
            .registerTypeAdapterFactory(PostProcessableAdapterFactory())
            .create()
        val chorusApiService = Retrofit.Builder().apply {
            // Retrofit accepts a host-only base URL without a trailing slash; a URL with a path
            // must end in "/", as the Spotify one does.
            baseUrl("https://api.songapp.example")
            client(chorusClient)
            addConverterFactory(GsonConverterFactory.create(chorusGson))
            // All three services use ApiCallAdapterFactory, so their call return types are adapted
            // the same way.
            addCallAdapterFactory(ApiCallAdapterFactory())
        }.build().create(ChorusApiService::class.java)

        val lrcClientBuilder = OkHttpClient().newBuilder()
        lrcClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        lrcClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        lrcClientBuilder.addInterceptor(BackendHosts)
        val lrcClient = lrcClientBuilder.build()
        val lrcGson = GsonBuilder()
            .registerTypeAdapterFactory(PostProcessableAdapterFactory())
            .create()
        // Uses the host without the api prefix. The service goes only to StoriesRemoteDataSource
        // below.
        val lrcApiService = Retrofit.Builder().apply {
            baseUrl("https://songapp.example")
            client(lrcClient)
            addConverterFactory(GsonConverterFactory.create(lrcGson))
            addCallAdapterFactory(ApiCallAdapterFactory())
        }.build().create(ChorusLrcApiService::class.java)

        val spotifyClientBuilder = OkHttpClient().newBuilder()
        spotifyClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        spotifyClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        spotifyClientBuilder.addInterceptor(BackendHosts)
        val spotifyClient = spotifyClientBuilder.build()
        val spotifyGson = GsonBuilder()
            .registerTypeAdapterFactory(PostProcessableAdapterFactory())
            .create()
        val spotifyApiService = Retrofit.Builder().apply {
            // The trailing slash keeps "v1" in relative endpoint paths; without it Retrofit
            // rejects the base URL.
            baseUrl("https://api.spotify.com/v1/")
            client(spotifyClient)
            addConverterFactory(GsonConverterFactory.create(spotifyGson))
            addCallAdapterFactory(ApiCallAdapterFactory())
        }.build().create(SpotifyApiService::class.java)

        // Opened before the repositories because the user, token-set and Spotify local data
        // sources are built from its DAOs.
        val database = ChorusDatabase.getDatabase(applicationContext)

        // Wire the local and remote data sources into the repository singletons
        val apiAdapter = ApiRepository.getInstance().apply {
            // ApiRepository and MxmRepository get a NoopMarker as their local source instead of a
            // storage-backed one.
            localDataSource = NoopMarker()
            remoteDataSource = ApiRemoteDataSource(chorusApiService)
        }

        val mxmApiAdapter = MxmRepository.getInstance().apply {
            localDataSource = NoopMarker()
            remoteDataSource = ChordRemoteDataSource(chorusApiService)
        }

        val mainContentApiAdapter = MainContentRepository.getInstance().apply {
            localDataSource = MainContentLocalDataSource()
            remoteDataSource = MainContentRemoteDataSource(chorusApiService)
        }

        val storiesApiAdapter = StoriesRepository.getInstance().apply {
            localDataSource = StoriesLocalDataSource()
            // The only repository given all three services; every remote data source here gets
            // chorusApiService.
            remoteDataSource = StoriesRemoteDataSource(chorusApiService, lrcApiService, spotifyApiService)
        }

        val usersApiAdapter = UserRepository.getInstance().apply {
            localDataSource = UserLocalDataSource(database.userDao())
            remoteDataSource = UserRemoteDataSource(chorusApiService)
        }

        val tokensetsApiAdapter = TokenSetRepository.getInstance().apply {
            // The token-set local source is backed by chordDao.
            localDataSource = TokenSetLocalDataSource(database.chordDao())
            remoteDataSource = TokenSetRemoteDataSource(chorusApiService)
        }

        val songsApiAdapter = SongRepository.getInstance().apply {
            localDataSource = SongLocalDataSource()
            remoteDataSource = SongRemoteDataSource(chorusApiService)
        }

        val spotifyMainApiAdapter = SpotifyRepository.getInstance().apply {
            // Needs two DAOs, songDao and setlistDao.
            localDataSource = SpotifyLocalDataSource(database.songDao(), database.setlistDao())
            remoteDataSource = SpotifyRemoteDataSource(chorusApiService, spotifyApiService)
        }

        // Only the remote source is set for PlaylistRepository; its local source is left as it is.
        PlaylistRepository.getInstance().remoteDataSource = PlaylistRemoteDataSource(chorusApiService)

        val sharedApiAdapter = SharedRepository.getInstance().apply {
            localDataSource = SharedLocalDataSource()
            remoteDataSource = SharedRemoteDataSource(chorusApiService)
        }

        // The returned Task is not awaited, so onCreate goes on at once. Config values read soon
        // after startup may still be the defaults or the last activated ones.
        firebaseRemoteConfig.fetchAndActivate()

        // Creates the RSA key pair in the Android keystore if it does not exist yet
        CoroutineScope(Dispatchers.IO).launch {
            var publicKey: PublicKey? = null
            try {
                val ks = KeyStore.getInstance("AndroidKeyStore").apply {
                    // An AndroidKeyStore must be loaded before it is queried; null means no input
                    // stream or password.
                    load(null)
                }

                // getCertificate returns null for an unknown alias, which leaves publicKey null
                // and leads to generation below.
                val secretKeyEntry = ks.getCertificate("secret_key_pair")
                val key = secretKeyEntry?.publicKey
                if (key != null) {
                    publicKey = key
                }
            } catch (e: NoSuchAlgorithmException) {
                // Any lookup failure is only printed, so publicKey stays null and a new key pair
                // is attempted.
                e.printStackTrace()
            } catch (e: UnrecoverableEntryException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: CertificateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // A key pair is generated only when the lookup found none, so later launches reuse the
            // existing one.
            if (publicKey == null) {
                try {
                    val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                    val start: Calendar = GregorianCalendar()
                    val end: Calendar = GregorianCalendar(2038, 1, 1)
                    // The alias must equal the one looked up above, or every launch would fail to
                    // find the key and generate a new one.
                    val spec = KeyGenParameterSpec.Builder("secret_key_pair",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA1)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setKeySize(4096)
                        .setKeyValidityStart(start.time)
                        .setKeyValidityEnd(end.time)
                        .setCertificateSubject(X500Principal("CN=secret_key"))
                        .setCertificateSerialNumber(BigInteger.valueOf(Math.abs(-1231287959).toLong()))
                        .build()
                    keyPairGenerator.initialize(spec)
                    // The pair is stored in the keystore under the alias; the returned object is
                    // not kept, and later code finds the key by its alias.
                    keyPairGenerator.generateKeyPair()
                } catch (e: KeyStoreException) {
                    // Generation failures are only printed; nothing is retried in this process.
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: UnrecoverableEntryException) {
                    e.printStackTrace()
                } catch (e: InvalidAlgorithmParameterException) {
                    e.printStackTrace()
                } catch (e: NoSuchProviderException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on devices this
     * unregister is normally never reached.
     */
    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    /**
     * Delivered on the main thread. When the post also comes from the main thread, EventBus calls
     * this method directly inside post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun injectObject(event: InjectEvent<out Injectable>) {
        reflectionInjector.inject(event.objectToInject)

        // Posted after injection has finished, so listeners waiting for it can use the injected
        // fields.
        if (event.notify) EventBus.getDefault().post(InjectEvent.Injected(event.objectToInject))
    }

}
