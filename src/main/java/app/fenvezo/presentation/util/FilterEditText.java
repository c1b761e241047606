/*
 * Edit text that catches key code 4 before the input method sees it. It posts a HideKeyboardEvent
 * to the default EventBus, drops its own focus and returns true so the key counts as consumed.
 * Every other key code goes to the superclass unchanged.
 */
package app.fenvezo.presentation.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.fenvezo.domain.model.eventbus.HideKeyboardEvent;

import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyImeEditText;
import org.greenrobot.eventbus.EventBus;

public final class FilterEditText extends KeyImeEditText {
    public FilterEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        if (keyEvent.getKeyCode() != 4) {
            return super.onKeyPreIme(i, keyEvent);
        }
        EventBus.getDefault().post(new HideKeyboardEvent());
        clearFocus();
        return true;
    }
}
