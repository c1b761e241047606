/*
 * Bundles three captured values and an integer type into one function object whose apply picks a
 * branch by type. Types 0, 1 and 2 cast the captured values to a view model and strings or a User.
 * They give jt.e a session coroutine built with the incoming UserSession, then return an
 * authorized request built from its access token. Any other type treats the argument as an
 * SQLiteDatabase and stores one event. It gives up when the database is at its size limit.
 * Otherwise it finds or inserts the transport context row, inserts the event, splits oversized
 * payloads into chunk rows and writes each metadata entry.
 */
package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.TokenSet as UserSession

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.util.Arrays
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.min

class DatabaseOperationFunction(
    val target: Any?,
    val name: Any?,
    val extra: Any?,
    val type: Int
) : ow1.a<e7>, m91<Any?, Any?>, v83.a<Any?, Any?> {
    /**
     * Constructor for the song case: stores the song id as name and the user as extra with type 1,
     * matching the casts in branch 1.
     */
    constructor(viewModel: SongViewModel, user: User, songId: String) : this(target = viewModel,
        name = songId,
        extra = user,
        type = 1)

    override fun h(p1: e7) {
        p1.f()
        p1.S()
        p1.A()
    }

    /**
     * Each branch casts target, name, extra and p1 to its own types, so a combination that does
     * not match the type throws ClassCastException.
     */
    override fun apply(p1: Any?): Any? {
        return when (type) {
        0 -> {
            val first = target as MainViewModel
            val second = name as String
            val third = extra as String
            val forth = p1 as UserSession
            jt.e(fz2.s(first), null, 0, MainSessionCoroutine(first, forth, null), 3)
            ((first.repository()).authorizedRequest(forth.accessToken,
                second,
                third) as Any?)
        }

        1 -> {
            val first = target as SongViewModel
            val second = name as String
            val third = extra as User
            val forth = p1 as UserSession
            // Unlike branches 0 and 2, the token gets a Bearer prefix here, and the User
            // contributes only its id.
            jt.e(fz2.s(first), null, 0, SongSessionCoroutine(first, forth, null), 3)
            ((((first.songRepository).remoteDataSource as SongRemoteDataSource).authorizedService).requestForUser("Bearer ${forth.accessToken}",
                third.id,
                second) as Any?)
        }

        2 -> {
            val first = target as LibraryViewModel
            val second = name as String
            val third = extra as String
            val forth = p1 as UserSession
            jt.e(fz2.s(first), null, 0, DownloadEncryptedLrcCoroutine(first, forth, null), 3)
            ((((first.songRepository).remoteDataSource as SongRemoteDataSource).tokenService).requestForDevice(forth.accessToken,
                second,
                third) as Any?)
        }

        else -> {
            val first = target as v83
            val second = name as vv0
            val third = extra as hf4
            val forth = p1 as SQLiteDatabase
            val logTag = v83.f
            val pageCount =
                first.i().compileStatement("PRAGMA page_count").simpleQueryForLong()
            val pageSize =
                first.i().compileStatement("PRAGMA page_size").simpleQueryForLong()
            // Database size in bytes is page_count times page_size; for example, 250 pages of 4096
            // bytes gives 1,024,000.
            val size = pageCount * pageSize
            val maxStorageSizeInBytes = first.d.e()
            // At or above the limit from first.d.e(), nothing is inserted; first.h gets count 1,
            // CACHE_FULL and the transport name, and -1 is returned instead of a row id.
            if (size >= maxStorageSizeInBytes) {
                val fifth = 1L
                first.h(fifth, yx1.a.CACHE_FULL, second.h())
                return -1L
            } else {
                // Reuses the context row id from first.s when one is found. Otherwise it inserts a
                // new context with next_request_ms 0 and, when extras exist, stores them
                // Base64-encoded with default flags.
                var temp = first.s(forth, third)
                if (temp == null) {
                    val contentValues = ContentValues()
                    contentValues.put("backend_name", third.b())
                    contentValues.put("priority", jt2.a(third.d()))
                    contentValues.put("next_request_ms", 0)
                    if (third.c() != null) {
                        contentValues.put("extras",
                            Base64.encodeToString(third.c(), 0))
                    }
                    temp = forth.insert("transport_contexts", null, contentValues)
                }
                val maxBlobByteSizePerRow = first.d.d()
                val payloadBytes = second.e().b
                // Payloads up to first.d.d() bytes stay inline in the events row; larger ones
                // leave payload empty and are written to event_payloads.
                val needInlining = payloadBytes.size <= maxBlobByteSizePerRow
                val inlineValues = ContentValues()
                inlineValues.put("context_id", temp)
                inlineValues.put("transport_name", second.h())
                inlineValues.put("timestamp_ms", second.f())
                inlineValues.put("uptime_ms", second.i())
                inlineValues.put("payload_encoding", second.e().a.a)
                inlineValues.put("code", second.d())
                inlineValues.put("num_attempts", 0)
                inlineValues.put("inline", needInlining)
                inlineValues.put("payload",
                    if (needInlining) payloadBytes else ByteArray(0))
                val temp2 = forth.insert("events", null, inlineValues)
                if (!needInlining) {
                    // Example: a 2500-byte payload with a 1000-byte limit gives ceil(2.5) = 3
                    // chunks covering bytes 0-1000, 1000-2000 and 2000-2500, numbered 1 to 3.
                    val numChunks =
                        ceil(payloadBytes.size / maxBlobByteSizePerRow.toDouble()).toInt()
                    for (i in 1..numChunks) {
                        val start = (i - 1) * maxBlobByteSizePerRow
                        val blob =
                            Arrays.copyOfRange(payloadBytes,
                                start,
                                min(i * maxBlobByteSizePerRow, payloadBytes.size))
                        val row = ContentValues()
                        row.put("event_id", temp2)
                        row.put("sequence_num", i)
                        row.put("bytes", blob)
                        forth.insert("event_payloads", null, row)
                    }
                }
                // Each metadata entry becomes one event_metadata row tied to the new event id; an
                // empty map adds none.
                val objectIterator = Collections.unmodifiableMap(second.c()).entries.iterator()
                while (objectIterator.hasNext()) {
                    val temp3 = objectIterator.next()
                    val contentValues2 = ContentValues()
                    contentValues2.put("event_id", temp2)
                    contentValues2.put("name", temp3.key)
                    contentValues2.put("value", temp3.value)
                    forth.insert("event_metadata", null, contentValues2)
                }
                // Returns the events row id, the same id the chunk and metadata rows point to.
                return temp2
            }
        }
        }
    }
}
