/*
 * Shows each incoming push message as a system notification and forwards refreshed push tokens.
 * Message handling reads the "USER" preferences to choose the activity a tap opens, and the
 * notification's channel id to choose both the notification channel and the routing. onCreate must
 * run inject before any message or token arrives, because onNewToken relies on firebaseUseCase
 * being set.
 */
package app.fenvezo.common

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import app.fenvezo.R
import app.fenvezo.ChorusApplication
import app.fenvezo.domain.model.User
import app.fenvezo.main.MainActivity
import app.fenvezo.playlist.PlaylistActivity
import com.google.firebase.messaging.FirebaseMessagingService
import java.util.Date
import androidx.core.content.ContextCompat
import unnamed.FirebaseUseCase
import androidx.core.app.NotificationCompat.Builder
import com.google.firebase.messaging.RemoteMessage
import unnamed.ChorusApi

class PushMessagingService : FirebaseMessagingService() {

    lateinit var firebaseUseCase: FirebaseUseCase

    // Set by the application component's inject.
    @JvmField
    var user: User? = null

    lateinit var chorusApi: ChorusApi

    /**
     * Injection runs before super.onCreate so the lateinit fields are assigned before the service
     * can receive any callback.
     */
    override fun onCreate() {
        inject()
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel id of the notification also tells its type; a message without one goes to
        // the general channel.
        val notificationType = remoteMessage.notification?.channelId ?: "general"

        // A tap opens a specific screen only when both flags are true; a missing flag counts as
        // false, and the notification then carries an empty Intent with no target.
        val mIntent: Intent = if (!getSharedPreferences("USER", Context.MODE_PRIVATE).getBoolean("IS_LOGGED_IN", false)
            || !getSharedPreferences("USER", Context.MODE_PRIVATE)
                .getBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", false)
        ) {
            Intent()
        } else if (notificationType == "weekly_playlist") {
            val playlistId: String
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                TODO("VERSION.SDK_INT < N")
            } else {
                playlistId = remoteMessage.data["playlist_id"] ?: ""
            }
            // With no playlist_id the tap falls back to MainActivity, which still gets the empty
            // id as its PLAYLIST_ID extra.
            if (playlistId.isNotEmpty()) {
                Intent(this, PlaylistActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("PLAYLIST_ID", playlistId)
                    putExtra("FROM_NOTIFICATION", true)
                }
            } else {
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("PLAYLIST_ID", playlistId)
                    putExtra("FROM_NOTIFICATION", true)
                }
            }
        } else {
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("FROM_NOTIFICATION", true)
            }
        }

        val notification = remoteMessage.notification
        // Data-only messages have no notification payload, so nothing is shown for them.
        notification?.let {
            // The id is whole seconds since the epoch, wrapped into Int range (5000 ms gives 5).
            // Two messages in the same second share an id, so the second replaces the first.
            val notificationId = (Date().time / 1000L % Int.MAX_VALUE).toInt()

            // Using the notification id as the request code keeps PendingIntents apart, since
            // extras alone do not make them distinct.
            val pendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                mIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val builder = Builder(this, notificationType)
                .setSmallIcon(R.drawable.ic_notification)
                .setColorized(true)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.white))
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            notificationManager.notify(notificationId, builder.build())
        }
    }

    override fun onNewToken(token: String) {
        // When the user is not logged in, the token is neither stored nor sent.
        if (getSharedPreferences("USER", Context.MODE_PRIVATE).getBoolean("IS_LOGGED_IN", false)) {
            // The token is marked as not yet sent before it goes to sendToken.
            getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_FCM_TOKEN_SENT", false)
                .apply()

            firebaseUseCase.sendToken(this, token)
        }
    }

    private var injected = false

    private fun inject() {
        // The flag makes repeated calls a no-op, so the component injects only once per service
        // instance.
        if (!injected) {
            injected = true
            (application as ChorusApplication).applicationComponent.inject(this)
            // firebaseUseCase is assigned a new instance here, after the component's inject.
            injectInternal(FirebaseUseCase())
        }
    }

    private fun injectInternal(useCase: FirebaseUseCase) {
        firebaseUseCase = useCase
    }
}
