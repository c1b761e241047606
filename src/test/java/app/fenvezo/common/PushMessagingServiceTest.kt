package app.fenvezo.common

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.fenvezo.ChorusApplication
import app.fenvezo.SignedIn
import app.fenvezo.main.MainActivity
import app.fenvezo.playlist.PlaylistActivity
import app.fenvezo.splashscreen.SplashScreenActivity
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<ChorusApplication>()
    private val prefs = app.getSharedPreferences("USER", Context.MODE_PRIVATE)

    @After
    fun stopServer() = BackendServer.stop()

    private fun receive(type: String?, vararg data: Pair<String, String>): android.content.Intent {
        val bundle = Bundle().apply {
            putString("gcm.notification.title", "Title")
            putString("gcm.notification.body", "Body")
            type?.let { putString("gcm.notification.android_channel_id", it) }
            data.forEach { putString(it.first, it.second) }
        }
        // Ids are the second of posting, and the shadow keeps notifications unordered: only this one stays.
        val manager = app.getSystemService(NotificationManager::class.java)!!.apply { cancelAll() }
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        val posted = shadowOf(manager).allNotifications.last()
        assertEquals(type ?: "general", posted.channelId)
        assertTrue(manager.getNotificationChannel(posted.channelId) != null)
        return shadowOf(posted.contentIntent).savedIntent
    }

    @Test
    fun aPushMessageIsPostedInItsChannelAndOpensThePlaylistOrMainOnlyPastTheStart() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).create()
        assertNull(receive("weekly_playlist", "playlist_id" to "p1").component)
        prefs.edit().putBoolean("IS_LOGGED_IN", true).putBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", true).apply()
        val playlist = receive("weekly_playlist", "playlist_id" to "p1")
        assertEquals(PlaylistActivity::class.java.name, playlist.component!!.className)
        assertEquals("p1", playlist.getStringExtra("PLAYLIST_ID"))
        assertTrue(playlist.getBooleanExtra("FROM_NOTIFICATION", false))
        assertEquals(MainActivity::class.java.name, receive("weekly_playlist").component!!.className)
        assertEquals(MainActivity::class.java.name, receive("daily_mix").component!!.className)
        assertEquals(MainActivity::class.java.name, receive(null).component!!.className)
    }

    @Test
    fun aNewMessagingTokenRegistersTheDeviceAgain() {
        SignedIn.start()
        Robolectric.buildService(PushMessagingService::class.java).create().get().onNewToken("token-2")
        assertFalse(prefs.getBoolean("IS_FCM_TOKEN_SENT", true))
        val id = app.getSharedPreferences("DEVICE", Context.MODE_PRIVATE)
        repeat(100) { if (!prefs.getBoolean("IS_FCM_TOKEN_SENT", false)) Thread.sleep(100) }
        val device = SignedIn.devices()[id.getString("DEVICE_ID", null)]!!
        assertEquals("token-2", device["registration_token"])
        assertEquals("android", device["os"])
        assertTrue(device.containsKey("public_key"))
    }

    @Test
    fun theFileProviderServesACameraPhotoInTheCacheFolder() {
        // Each test has its own cache folder, and FileProvider keeps the roots of the first it saw.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val photo = File(app.cacheDir, "camera_picture.jpg").apply { writeText("jpeg") }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", photo)
        assertEquals("content://app.fenvezo.provider/images/camera_picture.jpg", uri.toString())
        assertEquals("jpeg", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
