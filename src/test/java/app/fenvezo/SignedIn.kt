/*
 * Puts the test user "ana" into the signed-in state without the UI. It logs in through the API
 * directly, saves the returned token set, writes the user and the login flags, and marks the app
 * as logged in. devices() reads, by reflection, the device map held by the running BackendServer.
 */
package app.fenvezo

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import stubserver.BackendServer
import unnamed.TokenSetRepository
import unnamed.UserRemoteDataSource
import unnamed.UserRepository

/** The backend stand-in for tests, and ana signed in as the welcome screen leaves her. */
object SignedIn {
    fun start() {
        System.setProperty("app.fenvezo.backend", BackendServer.start())
        val app = ApplicationProvider.getApplicationContext<ChorusApplication>()
        // Uses the API object inside the user repository's remote data source, so requests go to
        // the address set just above.
        val api = (UserRepository.getInstance().remoteDataSource as UserRemoteDataSource).api
        // blockingFirst waits for the login response. Its meta holds the token set and its data
        // holds the user.
        val signedIn = api.login("ana", "password123").blockingFirst()
        runBlocking { TokenSetRepository.getInstance().saveTokenSetToDatabase(signedIn.meta) }
        app.getSharedPreferences("USER", android.content.Context.MODE_PRIVATE).edit()
            .putInt("DEVICE_VER", 28).putBoolean("IS_FCM_TOKEN_SENT", true).apply()
        signedIn.data.save(app)
        ChorusApplication.loginPrefs.setLoggedIn(app, true)
    }

    /** The devices the stand-in has registered, by id. */
    @Suppress("UNCHECKED_CAST")
    fun devices(): Map<String, Map<String, String>> {
        // Reads a static field named running (hence the null receiver), and then its devices map.
        val running = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        return running.javaClass.getDeclaredField("devices").apply { isAccessible = true }.get(running) as Map<String, Map<String, String>>
    }
}
