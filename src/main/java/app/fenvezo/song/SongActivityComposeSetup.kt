/*
 * Sets the activity's compose view to SongComposables.idleContent, casting the result of
 * requireBinding to SongBinding first.
 */
package app.fenvezo.song

import unnamed.SongBinding
import unnamed.SongComposables

class SongActivityComposeSetup(private val activity: SongActivity) : Function0<Unit> {
    override fun invoke() {
        (activity.requireBinding() as SongBinding).composeView.setContent(SongComposables.idleContent)
    }
}
