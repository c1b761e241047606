/*
 * Serves several callback interfaces at once; target and argument are cast to different types
 * depending on the method called and on kind. A preference click capitalizes the saved guitar
 * skill and looks it up in the proficiency list. apply requests the next page for a playlist,
 * profile or session view model, while handle and execute act on event trackers and stores. then
 * and onComplete handle messaging tasks. Callers must pair target, argument and kind with the
 * interface they invoke, or the casts throw ClassCastException.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

import android.content.Context
import android.content.Intent
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.fenvezo.R
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Locale

class DispatchingCallback(val target: Any, val argument: Any, val kind: Int) : MapFunction, Preference.OnPreferenceClickListener, ServiceProvider.Factory, EventSink.Listener, OnCompleteListener<Any>, Continuation<Any, Any>, TaskRunner.Block {
  /**
   * Returns false, so the click counts as unhandled and the preference's default click behaviour
   * still runs.
   */
  override fun onPreferenceClick(preference: Preference): Boolean {
    val fragment = target as SettingsFragment
    val listPreference = argument as ListPreference
    val context: Context? = fragment.requireContext()
    val sharedPreferences = context!!.getSharedPreferences("USER", Context.MODE_PRIVATE)
    // getString is nullable in Kotlin, so a null result falls back to the empty string below.
    var str = sharedPreferences.getString("USER_GUITAR_SKILL", "")
    if (str == null) {
      str = ""
    }
    val platformLocale = LocaleProvider.instance.locales()[0] as PlatformLocale
    // Capitalizes the first character of the stored skill name.
    if (str.length > 0) {
      val sb = StringBuilder()
      val firstChar = str[0]
      var head: String
      if (Character.isLowerCase(firstChar)) {
        val locale = (platformLocale as AndroidLocale).locale
        var upperCase = firstChar.toString().uppercase(locale)
        // Some characters uppercase to several chars, e.g. 'ß' to "SS"; the tail is lowercased,
        // giving "Ss", except for the one character excluded by the check.
        if (upperCase.length > 1) {
          if (firstChar != '\u0149') {
            val titleChar = upperCase[0]
            val lowerCase = upperCase.substring(1).lowercase(Locale.ROOT)
            upperCase = titleChar + lowerCase
          }
        } else {
          val rootUpperCase = firstChar.toString().uppercase(Locale.ROOT)
          // When locale and root uppercase agree, title case is used instead, which differs for
          // digraphs such as 'ǆ', whose title case is 'ǅ'.
          if (upperCase == rootUpperCase) {
            upperCase = Character.toTitleCase(firstChar).toString()
          }
        }
        head = upperCase
      } else {
        head = firstChar.toString()
      }
      sb.append(head)
      val rest = str.substring(1)
      sb.append(rest)
      str = sb.toString()
    }
    // The capitalized skill is looked up by its index in proficiency_list, and that index is
    // passed to listPreference.F.
    listPreference.F(ArraysHelper.indexOf(fragment.resources.getStringArray(R.array.proficiency_list), str))
    return false
  }

  /**
   * Kind 1 casts obj to AuthToken, while kind 0 and every other kind cast it to the session token
   * set; each branch returns the next-page request for nextPath.
   */
  override fun apply(obj: Any?): Any? {
    when (kind) {
      0 -> {
        val playlistViewModel = target as PlaylistViewModel
        val nextPath = argument as String
        val userSession = obj as UserSession
        // The update coroutine runs alongside the request; the page fetch below does not wait for
        // it.
        CoroutineBuilders.launch(ViewModelScopes.of(playlistViewModel), null, 0, PlaylistEntryByUrlCoroutine(playlistViewModel, userSession, null), 3)
        val repository = playlistViewModel.playlistRepository
        val accessToken = userSession.accessToken
        val dataSource = repository.dataSource
        // Bypasses the repository and calls the service directly, so the data source must be a
        // PlaylistRemoteDataSource; the token is sent with a "Bearer " prefix.
        return (dataSource as PlaylistRemoteDataSource).service.fetchNextPage("Bearer " + accessToken, nextPath)
      }

      1 -> {
        val profileViewModel = target as ProfileViewModel
        val nextPath = argument as String
        val authToken = obj as AuthToken
        return profileViewModel.repository().loadNextPage(authToken.accessToken, nextPath)
      }

      else -> {
        val sessionViewModel = target as SessionViewModel
        val nextPath = argument as String
        val userSession = obj as UserSession
        // Same pattern as kind 0, but the page is loaded through the session repository rather
        // than the service directly.
        CoroutineBuilders.launch(ViewModelScopes.of(sessionViewModel), null, 0, SessionUpdateCoroutine(sessionViewModel, userSession, null), 3)
        return sessionViewModel.repository().loadNextPage(userSession.accessToken, nextPath)
      }
    }
  }

  /**
   * Kind 6 reads holder.value between tracker.prepare and tracker.commit; any other kind only
   * refreshes the tracker.
   */
  override fun handle(obj: Any?) {
    when (kind) {
      6 -> {
        val holder = argument as ValueHolder
        val tracker = obj as EventTracker
        tracker.prepare()
        holder.value
        tracker.commit()
      }

      else -> (obj as EventTracker).refresh()
    }
  }

  /**
   * Kind 4 loads every event for the given context. Any other kind records each map entry as
   * dropped with reason INVALID_PAYLOD, passing its Int value and its key, then returns null.
   */
  override fun execute(): Any? {
    when (kind) {
      4 -> {
        val store = target as EventStore
        val eventContext = argument as EventContext
        return store.backend.loadAll(eventContext)
      }

      else -> {
        val store = target as EventStore
        val payloadsMap = argument as Map<String, Int>
        for ((key, value) in payloadsMap) {
          store.metrics.recordDropped(value, DroppedEvent.Reason.INVALID_PAYLOD, key)
        }
        return null
      }
    }
  }

  /**
   * Returns the task unchanged unless the device runs Android O or later and the task result is
   * 402. Only then does it bind to the messaging service with the intent and continue on a direct
   * executor.
   */
  override fun then(task: Task<Any>): Any {
    val context = target as Context
    val intent = argument as Intent
    if (!PlatformVersion.isAtLeastO() || (task.result as Int) != 402) {
      return task
    }
    return MessagingBinder.bind(context, intent).continueWith(DirectExecutors.instance, ResultContinuations.instance)
  }

  /**
   * Runs on any completion, success or failure, so the service always finishes the intent's work.
   */
  override fun onComplete(task: Task<Any>) {
    val service = target as TaskIntentService
    val intent = argument as Intent
    service.finishTask(intent)
  }
}
