/*
 * Routes many unrelated callback interfaces through one object: each method casts target and its
 * argument to the types that caseId selects and runs that case's logic. A single class can
 * therefore serve as an activity-result handler, a Resource observer, a listener event, a Tasks
 * continuation or listener, and a consumer. The caseId has to match the interface method being
 * called, because a mismatch only shows up as a ClassCastException at the cast of target or of the
 * argument. No state is kept between calls beyond the two constructor values, and every effect
 * lands on the target or the argument. Several cases hand follow-up work to CoroutineLauncher jobs
 * or Tasks continuations instead of finishing it inline.
 */
package unnamed

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.preference.Preference

import app.fenvezo.R
import app.fenvezo.editprofile.EditProfileActivity
import app.fenvezo.playlist.PlaylistActivity
import app.fenvezo.settings.SettingsActivity
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import app.fenvezo.subscription.SubscriptionActivity

import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * 合并的回调实现，按 caseId 分发到对应的回调逻辑。
 */
class CallbackDispatcher(val target: Any, val caseId: Int) :
    ResultObserver, StateObserver, ResultCallback, ValueMapper, ValueConsumer, TaskMapper, Preference.d,
    ListenerRegistry.Event, SyncGuard.CriticalSection, ItemConsumer, BundleListener,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>, BiConsumer<Any?, Any?> {

    /**
     * Handles an activity result. Case 3 restarts the browser-tab authorization on success and
     * ends it otherwise; every other caseId treats target as the streaming setup screen and parses
     * the result into an auth response.
     */
    override fun handleAuthResult(o1: Any?) {
        when (caseId) {
            3 -> {
                val settingsViewHolder = target as WebAuthScreen
                val activityResult = o1 as ActivityOutcome
                // -1 is Activity.RESULT_OK; any other code, including cancellation, ends
                // authorization with a null result.
                if (activityResult.resultCode == -1) {
                    val spotifyAuthorizationRequestUrl1 =
                        Uri.parse(settingsViewHolder.getAuthorizationUrl())
                    val callback1 = settingsViewHolder.authTabLauncher
                    // The same TabRequest object goes to ArtisUser.INSTANCE.invoke first and only
                    // then to the launcher.
                    val tabRequest = TabRequest(spotifyAuthorizationRequestUrl1, TabOptions())
                    ArtisUser.INSTANCE.invoke(tabRequest)
                    callback1.launch(tabRequest)
                } else {
                    settingsViewHolder.finishAuthorization(null)
                }
            }

            else -> {
                val streamingServiceSetupActivity = target as StreamingServiceSetupActivity
                val activityResult = o1 as ActivityOutcome
                // The library call turns the raw result code and intent data into a typed
                // response, and its type decides between linking and reporting failure.
                val response = com.spotify.sdk.android.auth.b.c(
                    activityResult.resultCode,
                    activityResult.data
                )
                when (response.type) {
                    AuthResponse.Type.CODE -> {
                        // The code is stored on the activity and then read back from it for
                        // linkSpotify, so the activity keeps the last code received.
                        streamingServiceSetupActivity.authCode = response.code
                        (streamingServiceSetupActivity.getViewModel() as StreamingSetupViewModel)
                            .linkSpotify(streamingServiceSetupActivity.authCode)
                    }

                    else -> {
                        // Every response type other than CODE is reported as a failed link.
                        streamingServiceSetupActivity.setSpotifyLinkFailed(true)
                    }
                }
            }
        }
    }

    /**
     * Case 5 publishes the value as Resource.Success; case 8 ignores the value and only clears the
     * pending session; any other caseId treats target as an Exception that is handed to the
     * argument.
     */
    override fun accept(o1: Any?) {
        when (caseId) {
            5 -> {
                val viewState = target as ViewStateHolder
                viewState.setState(Resource.Success(o1))
            }

            8 -> {
                val sessionHolder = target as SessionRequestHolder
                sessionHolder.pendingSession = null
            }

            else -> {
                val defaultDrmSessionManager = target as Exception
                (o1 as com.google.android.exoplayer2.drm.c.a).e(
                    defaultDrmSessionManager
                )
            }
        }
    }

    /**
     * Case 2 ignores its input, refreshes and returns null. Otherwise the argument is an auth
     * session: a StoreSessionJob is launched in the view model's scope, then the user request is
     * built from the same session's token, e.g. token "abc" gives the header "Bearer abc".
     */
    override fun apply(o1: Any?): Any? {
        when (caseId) {
            2 -> {
                val refresher = target as UserRefresher
                refresher.refresh()
                return null
            }

            else -> {
                val userRemoteDataSource = target as AccountViewModel
                val user = o1 as AuthSession
                CoroutineLauncher.launch(
                    ViewModelScopes.scopeOf(userRemoteDataSource),
                    null,
                    0,
                    StoreSessionJob(userRemoteDataSource, user, null),
                    3
                )
                val repository = userRemoteDataSource.getRepository()
                val accessToken = user.getAccessToken()
                val dataSource = repository.remoteDataSource as UserRemoteDataSource
                return dataSource.api.getUser("Bearer " + accessToken)
            }
        }
    }

    /**
     * Offers IME content to the target View: it may first request read permission, then wraps the
     * content URI in ClipData and passes it on, returning whether it was taken.
     */
    fun commitInputContent(inputContentInfoCompat: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val thisRef = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts

        // 标志位 1 表示需要先申请内容 URI 的读取权限
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                // A failed permission request ends the commit with false before any content is
                // built, so the view is never offered the URI.
                inputContentInfoCompat.impl.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val inputContentInfoCompat1 = inputContentInfoCompat.impl.unwrap() as InputContentInfo
            // Only a new Bundle or a copy of opts is written to, so the caller's bundle is never
            // changed by the put below.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfoCompat1
            )
        }

        // The clip holds exactly one item, the content URI, described by the content's
        // description.
        val clipData = ClipData(
            inputContentInfoCompat.impl.getDescription(),
            ClipData.Item(inputContentInfoCompat.impl.getContentUri())
        )
        // API 31 and above use Api31Builder and older releases LegacyBuilder, both with the same
        // clip and source value.
        val builder: ContentPayload.Builder = if (sdkInt >= 31) {
            ContentPayload.Api31Builder(clipData, 2)
        } else {
            ContentPayload.LegacyBuilder(clipData, 2)
        }
        builder.setLinkUri(inputContentInfoCompat.impl.getLinkUri())
        builder.setExtras(extras)

        // True only when performReceiveContent returns null; any non-null return counts as not
        // committed.
        return ViewContentCompat.performReceiveContent(thisRef, builder.build()) == null
    }

    /**
     * Reacts to Resource updates on a screen chosen by caseId: 4 edit profile, 6 playlist, 9
     * purchase restore in settings, any other the subscription screen. Cases 4 and the default
     * handle Loading, Success and Error; case 6 ignores Loading; case 9 treats anything that is
     * neither Loading nor Success as a failed restore.
     */
    override fun onChanged(preference: Any?) {
        when (caseId) {
            4 -> {
                val editProfileActivity = target as EditProfileActivity
                val result = preference as Resource<*>
                if (result is Resource.Loading) {
                    // Loading turns edit mode on; Error and Success both turn it off again.
                    editProfileActivity.setEditMode(true)
                } else {
                    if (result !is Resource.Success<*>) {
                        if (result is Resource.Error) {
                            editProfileActivity.setEditMode(false)
                            // The error dialog gets retry, error and dismiss callbacks bound to
                            // this activity and result.
                            ErrorDialogs.show(
                                editProfileActivity,
                                result.error,
                                false,
                                EditProfileRetry(editProfileActivity, result),
                                EditProfileErrorHandler(editProfileActivity, result),
                                EditProfileDismiss(editProfileActivity),
                                2,
                                null
                            )
                        }
                    } else {
                        // Username, name, email and images are copied from the returned profile
                        // onto the activity's own user object before that same object is handed to
                        // SaveProfileJob.
                        val profile = result.data as UserProfile
                        editProfileActivity.setEditMode(false)
                        editProfileActivity.getUser().setUsername(profile.getUsername())
                        editProfileActivity.getUser().setName(profile.getName())
                        editProfileActivity.getUser().setEmail(profile.getEmail())
                        editProfileActivity.getUser().setImages(profile.getImages())
                        val viewModel = editProfileActivity.getViewModel() as EditProfileViewModel
                        val user = editProfileActivity.getUser()
                        CoroutineLauncher.launch(
                            ViewModelScopes.scopeOf(viewModel),
                            null,
                            0,
                            SaveProfileJob(viewModel, editProfileActivity, user, null),
                            3
                        )
                        val eventHub = EventHub.getDefault()
                        val profileEvent = ProfileUpdatedEvent(profile)
                        // The event is stored under its class while holding the map's lock,
                        // replacing any earlier ProfileUpdatedEvent, and is only then posted.
                        synchronized(eventHub.stickyEvents) {
                            eventHub.stickyEvents.put(ProfileUpdatedEvent::class.java, profileEvent)
                        }
                        eventHub.post(profileEvent)
                        // ActivityTask with value 4 is queued on the UI thread after the event has
                        // been posted.
                        editProfileActivity.runOnUiThread(ActivityTask(editProfileActivity, 4))
                    }
                }
            }

            6 -> {
                val playlistActivity = target as PlaylistActivity
                val result = preference as Resource<*>
                if (result is Resource.Success<*>) {
                    val artResult = result.data as AlbumArtResult
                    val artTracks = artResult.getAlbumArtTrackList()

                    // 找到第一首能在播放列表中匹配到的曲目位置，从那里开始依次写入封面
                    var index = 0
                    // If no art track matches any song, index stays 0 and the second pass starts
                    // at the first song. Example: songs [A, B, C] and art tracks [X, B, C] give
                    // index 1.
                    for (trackArt in artTracks) {
                        if (trackArt == null) {
                            continue
                        }
                        val matchingItem = playlistActivity.songItems.firstOrNull {
                            it.song.spotifySource?.trackId == trackArt.id
                        }
                        if (matchingItem != null) {
                            index = playlistActivity.songItems.indexOf(matchingItem)
                            break
                        }
                    }

                    // Art is written only when the song at index has the same track id, and only
                    // then does index advance; a non-matching art track is skipped without moving
                    // it. Continuing the example, X is skipped, B fills song 1 and C fills song 2,
                    // leaving index at 3.
                    for (trackArt in artTracks) {
                        if (trackArt == null) {
                            continue
                        }
                        if (index < playlistActivity.songItems.size &&
                            playlistActivity.songItems[index].song.spotifySource?.trackId == trackArt.id
                        ) {
                            // Only the album's first image is used, and a null url is stored as an
                            // empty string.
                            val art = trackArt.album.images[0] as AlbumImage
                            playlistActivity.songItems[index].song.album.art =
                                art.url ?: ""
                            index++
                        }
                    }

                    // Lists of 16 items or fewer are rebuilt in place with the same elements in
                    // the same order; longer lists are left untouched.
                    if (playlistActivity.songItems.size <= 16) {
                        val copyList =
                            ArrayList(playlistActivity.songItems)
                        playlistActivity.songItems.clear()
                        playlistActivity.songItems.addAll(copyList)
                    }
                    // The playlist is shown by a job on a scope built from the main dispatcher,
                    // and the return skips the Error branch.
                    CoroutineLauncher.launch(
                        ScopeFactory.create(MainDispatcherHolder.dispatcher),
                        null,
                        0,
                        ShowPlaylistJob(playlistActivity, null),
                        3
                    )
                    return
                }
                // A Loading result passes both checks and changes nothing.
                if (result is Resource.Error) {
                    ErrorDialogs.show(
                        playlistActivity,
                        result.error,
                        false,
                        PlaylistRetry.INSTANCE,
                        PlaylistErrorHandler.INSTANCE,
                        PlaylistDismiss(playlistActivity),
                        2,
                        null
                    )
                }
            }

            9 -> {
                val settingsActivity = target as SettingsActivity
                val result = preference as Resource<*>
                // While loading, the status uses the on-surface color and the restore_purchase
                // text.
                if (result is Resource.Loading) {
                    settingsActivity.showRestoreStatus(
                        true,
                        R.color.color_on_surface,
                        R.string.restore_purchase,
                        null
                    )
                } else {
                    if (result is Resource.Success<*>) {
                        when ((result.data as PurchaseResult).getStatus()) {
                            // A restore job runs only when a purchase is present; a null purchase
                            // leaves the shown status as it was.
                            PurchaseResult.Status.BILLING_GET_SUBSCRIPTIONS_SUCCESS -> {
                                val purchase = (result.data as PurchaseResult).getPurchase()
                                if (purchase != null) {
                                    val settingsViewModel = settingsActivity.obtainViewModel() as SettingsViewModel
                                    val purchaseToken = purchase.purchaseToken
                                    // The job gets a fixed product id and the purchase token and
                                    // runs in the settings view model's scope.
                                    CoroutineLauncher.launch(
                                        ViewModelScopes.scopeOf(settingsViewModel),
                                        null,
                                        0,
                                        RestorePurchaseJob(
                                            settingsViewModel,
                                            "android.fenvezo.pro",
                                            purchaseToken,
                                            null
                                        ),
                                        3
                                    )
                                }
                            }

                            // Having no subscriptions gets its own message, while every other
                            // status falls to the generic failure text.
                            PurchaseResult.Status.BILLING_NO_SUBSCRIPTIONS_YET -> {
                                settingsActivity.showRestoreStatus(
                                    false,
                                    R.color.color_error,
                                    R.string.no_purchases_to_restore,
                                    null
                                )
                            }

                            else -> {
                                settingsActivity.showRestoreStatus(
                                    false,
                                    R.color.color_error,
                                    R.string.restore_purchase_failed,
                                    null
                                )
                            }
                        }
                        // Returning here leaves the generic failure below for results that are
                        // neither Loading nor Success, such as Error.
                        return
                    }
                    settingsActivity.showRestoreStatus(
                        false,
                        R.color.color_error,
                        R.string.restore_purchase_failed,
                        null
                    )
                }
            }

            else -> {
                val subscriptionActivity = target as SubscriptionActivity
                val result = preference as Resource<*>
                if (result is Resource.Loading) {
                    subscriptionActivity.setPurchasing(true)
                } else {
                    if (result !is Resource.Success<*>) {
                        if (result is Resource.Error) {
                            ErrorDialogs.show(
                                subscriptionActivity,
                                result.error,
                                false,
                                SubscriptionRetry(subscriptionActivity),
                                SubscriptionErrorHandler(subscriptionActivity),
                                SubscriptionDismiss(subscriptionActivity),
                                2,
                                null
                            )
                        }
                    } else {
                        val subscriptionViewModel = subscriptionActivity.getViewModel() as SubscriptionViewModel
                        // Success marks the purchase as succeeded, replaces the cached
                        // subscriptions with a one-element list holding this purchase, and posts
                        // DelayedTask 7 with a 3000L delay.
                        subscriptionViewModel.purchaseSucceeded.update(true)
                        PurchaseCache.subscriptions =
                            CollectionUtils.listOf(arrayOf(result.data as SubscriptionPurchase))
                        subscriptionActivity.handler.postDelayed(
                            DelayedTask(subscriptionActivity, 7),
                            3000L
                        )
                    }
                }
            }
        }
    }

    /**
     * Case 16 passes the target's MediaMetadata to the listener given as argument; any other
     * caseId ignores target and tells the argument listener the player was released.
     */
    override fun invoke(onElementInvisibility: Any?) {
        when (caseId) {
            16 -> {
                val mediaMetadata = target as com.google.android.exoplayer2.MediaMetadata
                val listener = onElementInvisibility as com.google.android.exoplayer2.v.b
                listener.onMediaMetadataChanged(mediaMetadata)
            }

            else -> {
                (onElementInvisibility as PlaybackEventListener).onPlayerReleased()
            }
        }
    }

    /**
     * Case 13 returns whatever cleanUp returns; any other caseId schedules every active context
     * loaded from the event store, each with value 1, and returns null.
     */
    override fun execute(): Any? {
        when (caseId) {
            13 -> {
                return (target as LocalEventStore).cleanUp()
            }

            else -> {
                val workInitializer = target as TransportWorkInitializer
                for (context in workInitializer.eventStore.loadActiveContexts()) {
                    workInitializer.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    /**
     * A sync with zero delay is scheduled only when the messaging check passes, a pending topic
     * exists and no sync is already scheduled.
     */
    override fun onSuccess(o1: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val token = o1 as TopicSyncer
        if (firebaseMessaging.g.b() && token.topicStore.nextPending() != null) {
            // syncScheduled is read while holding the syncer's own monitor, so the value matches
            // writes made under that lock.
            val syncScheduled = synchronized(token) {
                token.syncScheduled
            }
            if (!syncScheduled) {
                token.scheduleSync(0L)
            }
        }
    }

    /**
     * Case 20 only counts down the latch, releasing a thread waiting on it once the task
     * completes; other cases decode a registration response bundle into a token string.
     */
    override fun then(task: Task<Any?>): Any? {
        when (caseId) {
            20 -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }

            else -> {
                // getResult with IOException::class.java rethrows a task failure of that type as
                // is; a null bundle is treated as the service being unavailable.
                val result = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE");
                }
                // registration_id is preferred, unregistered is the fallback, and error is read
                // only when both are absent. Example: error "RST" throws INSTANCE_ID_RESET, error
                // "X" throws IOException("X"), and a bundle with none of these keys is logged and
                // throws SERVICE_NOT_AVAILABLE.
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw IOException(error);
                        }
                        // The new Throwable records in the log the stack on which the unexpected
                        // bundle arrived.
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable());
                        throw IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return token;
            }
        }
    }

    /**
     * Logs a personalization assignment at most once per key and choice; o1 is the config key and
     * o2 the snapshot holding the configs and per-key personalization metadata.
     */
    override fun accept(o1: Any?, o2: Any?) {
        val personalization = target as PersonalizationLogger;
        val str = o1 as String;
        val chosen = o2 as ConfigSnapshot;
        val audioSink = personalization.analyticsProvider.get() as AnalyticsSink?;
        // Each missing piece ends the call silently: no sink, empty metadata or configs, no
        // metadata entry for the key, or an empty choiceId.
        if (audioSink == null) {
            return;
        };
        val first = chosen.personalizationMetadata;
        if (first.length() < 1) {
            return;
        };
        val second = chosen.configs;
        if (second.length() < 1) {
            return;
        };
        val tag = first.optJSONObject(str);
        if (tag == null) {
            return;
        };
        val choiceId = tag.optString("choiceId");
        if (choiceId.isEmpty()) {
            return;
        }
        // The compare and the put happen under one lock, so concurrent calls with the same key and
        // choice log once. If a key's choice changes, e.g. from "a" to "b", the map is updated and
        // both events are logged again.
        synchronized(personalization.loggedChoices) {
            if (choiceId == (personalization.loggedChoices as Map<*, *>).get(str)) {
                return;
            }
            (personalization.loggedChoices as MutableMap<String, String>).put(str, choiceId);
        }
        val bundle: Bundle = Bundle();
        bundle.putString("arm_key", str);
        bundle.putString("arm_value", second.optString(str));
        bundle.putString("personalization_id", tag.optString("personalizationId"));
        // armIndex falls back to -1 when the metadata lacks it.
        bundle.putInt("arm_index", tag.optInt("armIndex", -1));
        bundle.putString("group", tag.optString("group"));
        // Two events go out in order: the assignment with arm, personalization and group details,
        // then _fpc carrying only the choice id as _fpid.
        audioSink.logEvent("fp", "personalization_assignment", bundle);
        val bundle2: Bundle = Bundle();
        bundle2.putString("_fpid", choiceId);
        audioSink.logEvent("fp", "_fpc", bundle2);
    }

    /**
     * Ignores its argument, loads both caches and waits on both with whenAllComplete, which
     * completes even when a load fails; ConfigTaskDispatcher case 8 then receives both tasks on
     * remoteConfig.executor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(o1: Any?): Task<Any?> {
        val remoteConfig = target as RemoteConfigActivator;
        val firstCompletes = remoteConfig.fetchedCache.load();
        val secondCompletes = remoteConfig.activatedCache.load();
        return Tasks.whenAllComplete(firstCompletes, secondCompletes).continueWithTask(
            remoteConfig.executor,
            ConfigTaskDispatcher(remoteConfig, firstCompletes, secondCompletes, 8)
                    as Continuation<List<Task<*>>, Task<Any?>>
        );
    }

    /**
     * Forwards the bundle, null included, unchanged to the target's listener.
     */
    override fun onBundle(guest: Bundle?) {
        val adViewHolder = target as BundleForwarder
        adViewHolder.listener.onBundle(guest)
    }

    /**
     * Cancels the scheduled future once the task completes, whatever its outcome; false means a
     * run already in progress is not interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuationToAction = target as ScheduledFuture<*>
        continuationToAction.cancel(false)
    }
}
