package app.fenvezo.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

import unnamed.ActivateContinuation;
import unnamed.AdOptions;
import unnamed.AdsSdk;
import unnamed.AppComponent;
import unnamed.AppDispatchers;
import unnamed.AppInjector;
import unnamed.C30;
import unnamed.Checks;
import unnamed.ComponentFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.CoroutineLauncher;
import unnamed.FetchContinuation;
import unnamed.FetchHandler;
import unnamed.ImmediateExecutor;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OptionWriter;
import unnamed.RemoteConfig;
import unnamed.SnackbarCompose;
import unnamed.StartupInitializer;
import unnamed.StartupJob;
import unnamed.TaskCallback;

/**
 * Application that hands out its dependency graph through ComponentHolder; getDependencies returns
 * whatever dependencies.get() yields.
 */
public final class ChorusApplication extends Application implements ComponentHolder {
  public static final int DEFAULT_FLAGS = 0x0;

  public final ComponentManager dependencies = new ComponentManager(new ComponentFactory(this, 20));

  public boolean initialized = false;

  public RemoteConfig firebaseRemoteConfig;

  @Override
  public final Object getDependencies() {
    return dependencies.get();
  }

  // Injects the application's dependencies once, then runs the platform onCreate.
  public final void initialize() {
    // The flag makes injection run at most once, but super.onCreate still runs on every call of
    // initialize.
    if (!initialized) {
      initialized = true;
      AppComponent component = (AppComponent) (AppInjector) dependencies.get();
      Context context = Checks.nonNull(component.contextModule.context);
      C30.a(context);
      // The returned preferences are discarded; these calls only open the named files early.
      context.getSharedPreferences("USER", 0);
      context.getSharedPreferences("APPLE", 0);
      context.getSharedPreferences("DEVICE", 0);
      firebaseRemoteConfig = (RemoteConfig) component.remoteConfigProvider.get();
    }
    super.onCreate();
  }

  @Override
  public void onCreate() {
    initialize();
    StartupInitializer.initialize(this);
    RemoteConfig remoteConfig = firebaseRemoteConfig;
    // firebaseRemoteConfig is assigned only in the first initialize; if it is still null here,
    // this fails fast.
    if (remoteConfig == null) {
      Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
      throw null;
    }
    // Fetch the remote config values.
    FetchHandler config = remoteConfig.fetchHandler;
    config.getClass();
    HashMap hashMap = new HashMap(config.customHeaders);
    // Headers are copied first, so adding the fetch type leaves the handler's own customHeaders
    // map unchanged.
    hashMap.put("X-Firebase-RC-Fetch-Type", "BASE/1");
    Task task = config.fetchedCache.get();
    task.continueWithTask(config.executor, new FetchContinuation(config,
            hashMap)).onSuccessTask(ImmediateExecutor.INSTANCE,
        new TaskCallback(7));
    RemoteConfig configToActivate = firebaseRemoteConfig;
    if (configToActivate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
      throw null;
    }
    // Activate the fetched values once both caches are loaded.
    Task task3 = configToActivate.fetchedCache.get();
    Task task4 = configToActivate.activatedCache.get();
    // whenAllComplete succeeds even when a cache load fails, so failures reach the continuation
    // through task3 and task4, not through task5.
    Task task5 = Tasks.whenAllComplete(task3, task4);
    ActivateContinuation activateContinuation = new ActivateContinuation(configToActivate,
        task3, task4, 3);
    task5.continueWithTask(configToActivate.executor, activateContinuation);

    SharedPreferences sharedPrefs = getSharedPreferences("USER", 0);
    Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
    // Personalization counts as true when the user never chose; one flag drives both GDPR and CCPA
    // consent strings as "1" or "0".
    boolean isAdsPersonalized = sharedPrefs.getBoolean("IS_ADS_PERSONALIZED", true);
    AdOptions configBuilder = new AdOptions();
    OptionWriter.putBoolean(configBuilder.options, "keep_screen_on", true);
    configBuilder.setPrivacyRequired("GDPR", false);
    configBuilder.setPrivacyRequired("CCPA", true);
    configBuilder.setPrivacyRequired("COPPA", false);
    configBuilder.setConsentString("GDPR", isAdsPersonalized ? "1" : "0");
    configBuilder.setConsentString("CCPA", isAdsPersonalized ? "1" : "0");
    AdsSdk.configure(this, configBuilder, "YOUR_AD_APP_ID");
    // Launched last, after the remote config and ads calls have been issued.
    CoroutineLauncher.launch(SnackbarCompose.scopeOf(AppDispatchers.background), null, 0, new StartupJob(this, null), 3);
  }
}
