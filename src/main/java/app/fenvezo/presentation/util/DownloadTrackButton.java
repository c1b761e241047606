/*
 * Progress button that is registered on the default EventBus only while attached to a window, so
 * TrackDownloadEvent posts reach it between attach and detach. The isRegistered checks keep a
 * repeated attach from registering twice, which EventBus rejects with an exception, and keep a
 * repeated detach from unregistering again.
 */
package app.fenvezo.presentation.util;

import android.content.Context;
import android.util.AttributeSet;

import app.fenvezo.domain.model.eventbus.TrackDownloadEvent;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ProgressButton;

public final class DownloadTrackButton extends ProgressButton {
    public DownloadTrackButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public final void onCompletedTrackDownload(TrackDownloadEvent trackDownloadEvent) {
        Intrinsics.checkNotNullParameter(trackDownloadEvent, "event");
    }
}
