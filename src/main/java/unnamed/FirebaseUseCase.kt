/*
 * Registers the device with the backend on an IO coroutine. It waits for a token set, reads the
 * current user, and sends a multipart registration with a stored device id, the messaging token,
 * the platform and the keystore public key. Success is recorded in the app preferences, and the
 * device id lives in its own preferences file.
 */
package unnamed

import android.content.Context
import android.util.Base64
import app.fenvezo.domain.model.User
import java.security.KeyStore
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** Registers this device's messaging token with the backend for the signed-in user. */
class FirebaseUseCase {

    /**
     * Once the backend has the token, IS_FCM_TOKEN_SENT and DEVICE_VER say so and the token is
     * not fetched again; a failed send leaves them, so the next start tries again.
     */
    fun sendToken(context: Context, registrationToken: String) {
        // The application context is kept so the coroutine holds no Activity.
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val tokens = TokenSetRepository.getInstance().getAccessToken()
                tokens.connect()
                // Blocks this IO thread until the first token set arrives; a failure lands in the
                // catch.
                val session = tokens.blockingFirst()
                val users: User.Companion = User.Companion
                val user = users.getCurrentUser(appContext)
                val api = (UserRepository.getInstance().remoteDataSource as UserRemoteDataSource).api
                // blockingFirst waits for the reply, so the preferences below are written only
                // after a successful registration.
                api.registerDevice(
                    "Bearer ${session.accessToken}", user?.id,
                    part(deviceId(appContext)), part(registrationToken), part("android"), part(publicKey())
                ).blockingFirst()
                AppPreferences.getPreferences(appContext).edit()
                    .putInt("DEVICE_VER", 28)
                    .putBoolean("IS_FCM_TOKEN_SENT", true)
                    .apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun part(value: String): RequestBody = RequestBody.create(MultipartBody.FORM, value)

    /** The id this device registers under, made once and kept in the DEVICE preferences. */
    private fun deviceId(context: Context): String {
        val preferences = context.getSharedPreferences("DEVICE", Context.MODE_PRIVATE)
        // The first call stores a random UUID; later calls return that value until app data is
        // cleared.
        return preferences.getString("DEVICE_ID", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("DEVICE_ID", it).apply()
        }
    }

    /** The public half of the app's key pair in the Android keystore, or "" where there is none. */
    private fun publicKey(): String = try {
        // AndroidKeyStore must be loaded, with null, before it can be read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = keyStore.getCertificate("secret_key_pair")?.publicKey
        // NO_WRAP keeps the Base64 text on one line inside the form part.
        if (key == null) "" else Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    } catch (e: Exception) {
        ""
    }
}
