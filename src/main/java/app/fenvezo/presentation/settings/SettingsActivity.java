/*
 * Hosts the settings screen. It inflates a layout holding a Compose view, a fragment container and
 * a toolbar, puts a SettingsFragment in the container, and gets a SettingsViewModel whose four
 * observable values are each watched by a SettingsObserver bound to this activity. inflateBinding
 * and createViewModel override BaseActivity, and onCreate relies on getBinding returning an
 * ActivitySettingsBinding. A main-thread Handler is cleared both when settings close and when the
 * activity is destroyed. A Google sign-in client that requests email is rebuilt on each onStart.
 */
package app.fenvezo.presentation.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.fenvezo.R;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashSet;

import unnamed.ActivitySettingsBinding;
import androidx.appcompat.app.ActionBar;
import unnamed.AnalyticsScreen;
import unnamed.BackStackRecord;
import unnamed.BaseActivity;
import unnamed.FragmentManager;
import unnamed.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import unnamed.GoogleSignInOptionsBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import unnamed.SettingsFragment;
import unnamed.SettingsObserver;
import unnamed.SettingsViewModel;
import unnamed.ThemeIconCache;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.ViewBinding;
import androidx.lifecycle.ViewModel;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

public final class SettingsActivity extends BaseActivity {
    public static final int $stable = 0;
    /**
     * Null until the first onStart, then replaced by a new client on every later onStart.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Bound to the main looper; closeSettings and onDestroy drop every pending callback and
     * message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SettingsActivity() {
        super(0);
    }

    /**
     * Looks up the three required children in order: compose_view, settings_container, toolbar.
     * The first one missing sets i to its ID, and that ID's resource name goes into a
     * NullPointerException. For example, if only the toolbar is absent, the message names the
     * toolbar ID, because the first two lookups succeeded.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater) {
        int i;
        // Inflated with no parent, so the root gets no layout params from a container; onCreate
        // makes it the content view.
        View inflate = layoutInflater.inflate(R.layout.activity_settings, null, false);
        ComposeView composeView = (ComposeView) ThemeIconCache.findChildViewById(R.id.compose_view, inflate);
        if (composeView != null) {
            FrameLayout frameLayout = (FrameLayout) ThemeIconCache.findChildViewById(R.id.settings_container, inflate);
            if (frameLayout != null) {
                MaterialToolbar materialToolbar = (MaterialToolbar) ThemeIconCache.findChildViewById(R.id.toolbar, inflate);
                if (materialToolbar != null) {
                    return new ActivitySettingsBinding((ConstraintLayout) inflate, frameLayout, materialToolbar);
                }
                i = R.id.toolbar;
            } else {
                i = R.id.settings_container;
            }
        } else {
            i = R.id.compose_view;
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Gets the model from this activity's ViewModelStore with the default factory and creation
     * extras, so a configuration change returns the stored instance instead of building a new one.
     * It then registers theme, language, notifications and playback quality, each with this
     * activity as owner and a SettingsObserver carrying its own index from 0 to 3.
     */
    @Override
    public ViewModel createViewModel() {
        KClass modelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        ViewModelStore store = getViewModelStore();
        ViewModelFactory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        SettingsViewModel settingsViewModel = (SettingsViewModel) new ViewModelProvider(store, factory, extras).get(modelClass);
        settingsViewModel.theme.observe(this, new SettingsObserver(this, 0));
        settingsViewModel.language.observe(this, new SettingsObserver(this, 1));
        settingsViewModel.notifications.observe(this, new SettingsObserver(this, 2));
        settingsViewModel.playbackQuality.observe(this, new SettingsObserver(this, 3));
        return settingsViewModel;
    }

    /**
     * Clears the handler before finish(), so nothing still queued on it runs after the screen
     * closes.
     */
    @Override
    public final void closeSettings() {
        this.handler.removeCallbacksAndMessages((Object) null);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.screen = AnalyticsScreen.SETTINGS;
        setContentView(((ActivitySettingsBinding) getBinding()).rootView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new SettingsFragment is placed with no tag on every onCreate, including a recreation
        // with a saved bundle.
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // 2 is the replace operation
        transaction.doAddOp(R.id.settings_container, new SettingsFragment(), (String) null, 2);
        transaction.commitInternal(false);
        MaterialToolbar materialToolbar = ((ActivitySettingsBinding) getBinding()).toolbar;
        // The toolbar becomes the support action bar and is then hidden. Its up button and title
        // are still set. Each call checks for null, because getSupportActionBar may return none.
        setSupportActionBar(materialToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setTitle(getString(R.string.settings));
        }
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    /**
     * Closes settings when the item ID is 16908332. Every item, that one included, is still passed
     * to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == 16908332) {
            closeSettings();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts from the default sign-in options, requests email, and also adds the email scope
     * straight into the builder's scope set before building. The resulting client replaces any
     * earlier one each time the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleSignInOptionsBuilder googleSignInOptionsBuilder = new GoogleSignInOptionsBuilder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        googleSignInOptionsBuilder.requestEmail();
        ((HashSet) googleSignInOptionsBuilder.scopes).add(GoogleSignInOptions.SCOPE_EMAIL);
        this.googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptionsBuilder.build());
    }
}
