/*
 * Runs one of nine deferred actions, chosen by kind, casting the stored target and argument to the
 * types that action expects. The constructor only stores the three values, and run does the work
 * when a Handler or executor calls it. Any kind above 8 falls to the default branch. The actions
 * post a delayed ContextDispatchRunnable on the main looper, reset a WebView sign-in page, pass
 * strings, objects and exceptions to delegates, swap a texture surface, and complete a Task with a
 * computed result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.fenvezo.welcome.WelcomeActivity;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.Random;

public final class DispatchRunnable2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    @Override
    public final void run() {
        // kind picks the branch; target and argument must have the types cast in that branch, or a
        // ClassCastException follows.
        switch (kind) {
            case 0 -> {
                ProfileInstallerInitializer target = (ProfileInstallerInitializer) this.target;
                Context argument = (Context) this.argument;
                Objects.requireNonNull(target);
                Handler handler;
                // From API 28 the handler comes from ProfileInstallerInitializer.b.a; older
                // releases use a plain Handler on the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = ProfileInstallerInitializer.b.a(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the post waits 5000 to
                // 5999 ms, e.g. 5000 + 412 = 5412 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextDispatchRunnable(argument, 3), 5000 + nextInt);
            }
            case 1 -> {
                WebView target = (WebView) this.target;
                WelcomeActivity argument = (WelcomeActivity) this.argument;
                g45.g(target, "$this_apply");
                g45.g(argument, "this$0");
                // Loading about:blank clears the page, and setting appleSignInStarted to false
                // records that the sign-in flow is no longer running.
                target.loadUrl("about:blank");
                argument.appleSignInStarted.setValue(Boolean.FALSE);
            }
            case 2 -> {
                // Cases 2 to 6 each pass the argument straight to one method of the target's b
                // delegate.
                com.google.android.exoplayer2.audio.a.a_2 target = (com.google.android.exoplayer2.audio.a.a_2) this.target;
                String argument = (String) this.argument;
                target.b.u(argument);
            }
            case 3 -> {
                com.google.android.exoplayer2.audio.a.a_2 target = (com.google.android.exoplayer2.audio.a.a_2) this.target;
                vg0 argument = (vg0) this.argument;
                Objects.requireNonNull(target);
                synchronized(argument){}
                target.b.s(argument);
            }
            case 4 -> {
                com.google.android.exoplayer2.audio.a.a_2 target = (com.google.android.exoplayer2.audio.a.a_2) this.target;
                Exception argument = (java.lang.Exception) this.argument;
                target.b.J(argument);
            }
            case 5 -> {
                tm4.a target = (tm4.a) this.target;
                String argument = (String) this.argument;
                tm4 delegate = target.b;
                delegate.i(argument);
            }
            case 6 -> {
                tm4.a target = (tm4.a) this.target;
                Exception argument = (Exception) this.argument;
                tm4 delegate = target.b;
                delegate.K(argument);
            }
            case 7 -> {
                ks3 target = (ks3) this.target;
                SurfaceTexture argument = (SurfaceTexture) this.argument;
                // The old texture and surface are captured before the fields change, so they are
                // released only after every listener has received the new surface.
                SurfaceTexture textureToDestroy = target.g;
                Surface surfaceToDestroy = target.h;
                Surface surface = new Surface(argument);
                target.g = argument;
                target.h = surface;

                for(ks3.b listener : target.a) {
                    listener.k(surface);
                }

                // Both are null on the first call, when no texture had been set yet.
                if (textureToDestroy != null) {
                    textureToDestroy.release();
                }

                if (surfaceToDestroy != null) {
                    surfaceToDestroy.release();
                }
            }
            case 8 -> {
                gz0 target = (gz0) this.target;
                Intent argument = (Intent) this.argument;
                target.a(argument);
            }
            default -> {
                jh1 target = (jh1) this.target;
                TaskCompletionSource argument = (TaskCompletionSource) this.argument;
                Objects.requireNonNull(target);
                // An Exception from e() completes the task exceptionally instead of escaping run,
                // so the waiting Task still settles.
                try {
                    Object result = target.e();
                    argument.setResult(result);
                } catch (Exception e) {
                    argument.setException(e);
                }
            }
        }

    }

    public DispatchRunnable2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
