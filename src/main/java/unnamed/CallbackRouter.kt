/*
 * Lets one object act as a preference click handler, a value function, a billing acknowledgement
 * callback, a listener event, a task continuation and a critical section, while `first` and
 * `second` hold the values each role captured. `apply`, `dispatch` and `then` branch on `mode`,
 * and every method casts `first` and `second` to the types that role expects. An instance
 * therefore has to be built with the values that match the method and mode it will be called
 * through, or the casts throw ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.preference.TwoStatePreference

import com.android.billingclient.api.Purchase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException

import java.util.Date

/** Shared callback whose behaviour is chosen by [mode]. */
class CallbackRouter(
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : ValueFunction<Any?, Any?>,
    Preference.e,
    CriticalSectionGuard.Section<Any?>,
    ListenerGroup.Event<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Logs the switch state with the Settings page name as event 30, then stores the same state in
     * the private USER preferences as IS_ADS_PERSONALIZED, and always returns false.
     */
    override fun a(preference: Preference): Boolean {
        val switchPreference: TwoStatePreference = first as SwitchPreference
        val fragment = second as SettingsFragment
        val bundle = Bundle()
        bundle.putString("page_name", "Settings")
        bundle.putBoolean("state", switchPreference.N)
        fragment.analytics().logEvent(30, bundle)
        val context: Context = fragment.requireContext()
        val enabled = switchPreference.N
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_ADS_PERSONALIZED", enabled)
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the click is never blocked on storage.
        editor.apply()
        return false
    }

    /**
     * Modes 1 and 3 expect a SpotifyToken, while every other mode expects a UserToken. The result
     * is whatever the repository or api call returns.
     */
    override fun apply(o: Any?): Any? {
        return when (mode) {
            1 -> {
                val viewModel: BaseViewModel = first as PlaylistViewModel
                val id = second as String
                val token = o as SpotifyToken
                viewModel.repository().request(token.accessToken, id)
            }
            3 -> {
                val viewModel: BaseViewModel = first as SongViewModel
                val user = second as UserProfile
                val token = o as SpotifyToken
                val repository = viewModel.repository()
                val userId = user.id
                val accessToken = token.accessToken
                // The data source is cast to SpotifyRemoteDataSource to reach its api, which
                // returns at most 50 of the user's items with a Bearer header.
                val dataSource = repository.remoteDataSource
                (dataSource as SpotifyRemoteDataSource).api.getUserItems(userId, 50, "Bearer $accessToken")
            }
            else -> {
                val viewModel = first as SongViewModel
                val id = second as String
                val token = o as UserToken
                // SongTokenTask is started in the view model's scope with the token, and the
                // request is then issued and returned.
                Coroutines.launch(ViewModelScopes.scope(viewModel), null, 0, SongTokenTask(viewModel, token, null), 3)
                viewModel.songRepository.request(token.accessToken, id)
            }
        }
    }

    /**
     * onRequestFinished runs before either event is posted. A response code of 0 posts a success
     * carrying the purchase; any other code posts BILLING_CLIENT_NOT_AVAILABLE without it.
     */
    fun onAcknowledged(result: BillingOutcome) {
        val manager = first as BillingManager
        val purchase = second as Purchase
        manager.onRequestFinished()
        if (result.responseCode == 0) {
            manager.events.post(BillingEvent(BillingEvent.Type.BILLING_PURCHASE_SUCCESS, purchase))
        } else {
            manager.events.post(BillingEvent(BillingEvent.Type.BILLING_CLIENT_NOT_AVAILABLE))
        }
    }

    /**
     * Modes 6 to 9 pick one listener call; any other mode reports that DRM keys were removed. Mode
     * 8 calls both acquisition callbacks, in this order.
     */
    override fun dispatch(o: Any?) {
        when (mode) {
            6 -> {
                val playbackInfo = first as PlayerPlaybackInfo
                val selections = second as TrackSelections
                val listener = o as com.google.android.exoplayer2.v.b
                listener.onTracksChanged(playbackInfo.trackGroups, selections)
            }
            7 -> (o as PlaybackAnalyticsListener).onDrmKeysLoaded()
            8 -> {
                val listener = o as PlaybackAnalyticsListener
                listener.onDrmSessionAcquired()
                listener.onDrmSessionAcquiredWithState()
            }
            9 -> (o as PlaybackAnalyticsListener).onDrmKeysRestored()
            else -> (o as PlaybackAnalyticsListener).onDrmKeysRemoved()
        }
    }

    /**
     * Both branches return the incoming task unchanged, so continuations chained after this one
     * see the same result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (mode) {
            11 -> {
                val deduplicator = first as RequestDeduplicator
                val key = second as String
                // The key is removed while holding the deduplicator's monitor, so the removal
                // can't interleave with other code that synchronizes on the same object.
                synchronized(deduplicator) {
                    deduplicator.pendingRequests.remove(key)
                    task
                }
            }
            else -> {
                val handler = first as com.google.firebase.remoteconfig.internal.a
                val fetchTime = second as Date
                // A success records status -1 together with the fetch time. A throttled failure
                // records 2, any other exception records 1, and a failure with no exception writes
                // nothing.
                if (task.isSuccessful) {
                    val metadata = handler.h
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadata = handler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = handler.h
                            synchronized(metadata.b) {
                                metadata.a.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                task
            }
        }
    }

    /**
     * Reports whether the upload scheduler's event store still holds events for this destination.
     */
    override fun execute(): Any? {
        val uploader = first as UploadScheduler
        val destination = second as TransportDestination
        return uploader.eventStore.hasPendingEventsFor(destination)
    }
}
