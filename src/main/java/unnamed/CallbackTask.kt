/*
 * Serves as a value function, a store operation, a listener event, a task continuation and an Rx
 * single source, with `target`, `first` and `second` holding captured values that each method
 * casts. Modes 0 to 3 of `apply` turn a user token into playlist, query or chord loads, and any
 * other mode folds a cursor of dropped-event counts into a ClientMetricsReport.
 * `startTokenRequest` chains a messaging RPC into a follow-up callback, and `subscribe` runs a
 * suspend block as a single. `then` decides whether a fetched config snapshot still needs
 * activating.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/** Shared callback whose behaviour is chosen by [mode]. */
class CallbackTask(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : ValueFunction<Any?, Any?>,
    LocalEventStore.Operation<Any?, Any?>,
    ListenerGroup.Event<Any?>,
    Continuation<Any?, Any?> {

    /**
     * Stores songId as `first` and context as `second`, the order mode 3 casts them in. Mode 2
     * reads them the other way round.
     */
    constructor(viewModel: SongModesViewModel, context: Context, songId: String) : this(viewModel, songId, context, 3)

    /**
     * Sends an RPC with the default sender id, scope "*" and an empty bundle, then extracts its
     * response. On success it continues with CombinedCallback in mode 8, which receives the cache
     * key and the cached token.
     */
    fun startTokenRequest(): Task<*> {
        val messaging = target as FirebaseMessaging
        val cacheKey = first as String
        val cachedToken = second as com.google.firebase.messaging.a.a_2
        val rpc: RpcClient = messaging.e
        return rpc.extractResponse(rpc.startRpc(MessagingMetadata.defaultSenderId(rpc.app), "*", Bundle()))
            .onSuccessTask(messaging.j, CombinedCallback(messaging, cacheKey, cachedToken, 8))
    }

    /**
     * Modes 0 to 3 receive a UserToken. Any other mode receives a Cursor and returns a finished
     * ClientMetricsReport.
     */
    override fun apply(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val viewModel = target as PlaylistViewModel
                val playlistId = first as String
                val sort = second as String
                val token = o as UserToken
                // PlaylistTokenTask is started with the token before the playlist songs are
                // requested, with the Bearer header and the sort order.
                Coroutines.launch(ViewModelScopes.scope(viewModel), null, 0, PlaylistTokenTask(viewModel, token, null), 3)
                val repository = viewModel.playlistRepository
                val accessToken = token.accessToken
                val dataSource = repository.remoteDataSource
                (dataSource as PlaylistRemoteDataSource).api.getPlaylistSongs("Bearer $accessToken", playlistId, sort)
            }
            1 -> {
                val viewModel = target as QueryViewModel
                val query = first as String
                val sort = second as String
                val token = o as UserToken
                Coroutines.launch(ViewModelScopes.scope(viewModel), null, 0, QueryTokenTask(viewModel, token, null), 3)
                viewModel.dataRepository.fetch(token.accessToken, query, sort)
            }
            2 -> {
                val viewModel = target as SongViewModel
                val context = first as Context
                val user = second as UserProfile
                val token = o as UserToken
                // Mode 2 runs SongChordsTask as an Rx single, maps the result through songMapper
                // and then chains ChainedMapper in mode 4 with the user. Mode 3 does the same with
                // modesMapper and ChainedMapper in mode 5 with the song id.
                RxCoroutines.singleOf(SongChordsTask(viewModel, context, token, null)).toSingle()
                    .flatMap(StaticMappers.songMapper).flatMap(ChainedMapper(viewModel, user, 4))
            }
            3 -> {
                val viewModel = target as SongModesViewModel
                val context = second as Context
                val songId = first as String
                val token = o as UserToken
                RxCoroutines.singleOf(SongModesChordsTask(viewModel, context, token, null)).toSingle()
                    .flatMap(StaticMappers.modesMapper).flatMap(ChainedMapper(viewModel, songId, 5))
            }
            else -> {
                val store = target as LocalEventStore
                @Suppress("UNCHECKED_CAST")
                val eventsBySource = first as MutableMap<String?, MutableList<DroppedLogEvent>>
                val builder = second as ClientMetricsReport.Builder
                val cursor = o as Cursor
                val unknown = DroppedLogEvent.Reason.REASON_UNKNOWN
                // Each row holds the source, a reason code and a count, in columns 0, 1 and 2.
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val code = cursor.getInt(1)
                    // Codes 0 to 6 map to named reasons. Any other code, for example 9, is logged
                    // and counted as REASON_UNKNOWN.
                    val reason = when (code) {
                        0 -> unknown
                        1 -> DroppedLogEvent.Reason.MESSAGE_TOO_OLD
                        2 -> DroppedLogEvent.Reason.CACHE_FULL
                        3 -> DroppedLogEvent.Reason.PAYLOAD_TOO_BIG
                        4 -> DroppedLogEvent.Reason.MAX_RETRIES_REACHED
                        5 -> DroppedLogEvent.Reason.INVALID_PAYLOD
                        6 -> DroppedLogEvent.Reason.SERVER_ERROR
                        else -> {
                            TransportLogger.debug(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                code
                            )
                            unknown
                        }
                    }
                    val count = cursor.getLong(2)
                    // A source's list is created the first time the source appears, so its rows
                    // accumulate in cursor order. Rows ("a",1,3) and ("a",2,5) give "a" the events
                    // [(3, MESSAGE_TOO_OLD), (5, CACHE_FULL)].
                    if (!eventsBySource.containsKey(source)) {
                        eventsBySource[source] = ArrayList()
                    }
                    eventsBySource[source]!!.add(DroppedLogEvent(count, reason))
                }
                // Every entry in the map is added to the builder, including any the caller had put
                // there before, each wrapped as a read-only list.
                for (entry in eventsBySource.entries) {
                    val key = entry.key
                    val value = entry.value
                    val sourceEvents = SourceDroppedEvents(key, Collections.unmodifiableList(value))
                    builder.sourceMetrics.add(sourceEvents)
                }
                // The current time is taken once and handed to MetricsWindowMapper together with
                // the stored last_metrics_upload_ms row.
                val now = store.wallClock.getTime()
                val database: SQLiteDatabase = store.database()
                // The transaction is marked successful only if the read and mapping succeed.
                // endTransaction always runs in finally, so an exception rolls the transaction
                // back and propagates.
                database.beginTransaction()
                val window = try {
                    val result = LocalEventStore.withCursor(
                        database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()),
                        MetricsWindowMapper(now)
                    ) as TimeWindow
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                builder.window = window
                val pageCount = store.pageCount()
                // Storage size is page size times page count, so 4096-byte pages and 250 pages
                // give 1,024,000 bytes.
                val storageBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = StoreConfig.DEFAULT.maxStorageSizeBytes
                val storage = StorageMetrics(storageBytes, maxBytes)
                builder.globalMetrics = GlobalMetrics(storage)
                builder.appNamespace = store.packageNameProvider.get()
                ClientMetricsReport(
                    builder.window,
                    Collections.unmodifiableList(builder.sourceMetrics),
                    builder.globalMetrics,
                    builder.appNamespace
                )
            }
        }
    }

    /**
     * Merges the scope with the given context, then binds an RxSingleJob to the emitter. The job
     * is wrapped in a disposable, which is installed before the coroutine is started.
     */
    fun subscribe(emitter: SingleSink) {
        val scope = target as LaunchScope
        val context = first as ContextElements
        val block = second as SuspendBlock
        val newContext = ContextMerging.newCoroutineContext(scope, context)
        val coroutine: ScopedCoroutine<Any?> = RxSingleJob<Any?>(newContext, emitter)
        val cancellable = CoroutineCancellable(coroutine)
        val reference: AtomicReference<Releasable?> = emitter as SingleCreation.Emitter
        val disposable = CancelDisposable(cancellable)
        // Installs the disposable unless the emitter was already disposed.
        while (true) {
            // If the emitter is already disposed, the new disposable is disposed at once instead
            // of being installed.
            val current = reference.get()
            if (current === DisposalState.DISPOSED) {
                disposable.dispose()
                break
            }
            // A failed compareAndSet means another thread changed the reference, so the loop reads
            // it again.
            if (!reference.compareAndSet(current, disposable)) {
                continue
            }
            // After a successful swap, the disposable that was replaced is disposed so it isn't
            // leaked.
            current?.dispose()
            break
        }
        coroutine.start(1, coroutine, block)
    }

    /**
     * Mode 5 reports that a seek started; any other mode reports that the DRM session was
     * released.
     */
    override fun dispatch(o: Any?) {
        when (mode) {
            5 -> (o as PlaybackAnalyticsListener).onSeekStarted()
            else -> (o as PlaybackAnalyticsListener).onDrmSessionReleased()
        }
    }

    /**
     * Resolves to false when the fetch failed or returned null. Otherwise it stores the fetched
     * snapshot in the activated cache and continues with ContinuationAdapter in mode 18.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = target as RemoteConfigClient
        val fetchedTask = first as Task<*>
        val activatedTask = second as Task<*>
        val resultTask: Task<*>
        if (fetchedTask.isSuccessful && fetchedTask.result != null) {
            val fetched = fetchedTask.result as ConfigSnapshot
            // If the activated snapshot has the same fetch time, the fetch is already active, so
            // nothing is written and false is returned. A failed activated task still leads to the
            // write.
            if (activatedTask.isSuccessful) {
                val activated = activatedTask.result as ConfigSnapshot?
                if (activated != null && fetched.fetchTime.equals(activated.fetchTime)) {
                    return Tasks.forResult(false)
                }
            }
            resultTask = client.activatedCache.put(fetched).continueWith(client.executor, ContinuationAdapter(client, 18))
        } else {
            resultTask = Tasks.forResult(false)
        }
        return resultTask
    }
}
