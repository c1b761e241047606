/*
 * Builds and wires the app's object graph from three modules, then fills fields on the
 * application, a push messaging service, an API object and twelve activity types. The builder
 * takes the modules, requires the application module and defaults the other two; the constructor
 * stores them and calls initialize, which assigns every provider field. Activities are reached
 * through a dispatching injector keyed by activity class, which hands each activity to a
 * per-activity factory whose subcomponent copies shared objects from this component. Remote
 * config, Firebase Analytics and the analytics helper are created once and cached, while the API
 * client and user are fetched anew on each injection.
 */
package unnamed;

import app.fenvezo.ChorusApplication;
import app.fenvezo.changepassword.ChangePasswordActivity;
import app.fenvezo.editprofile.EditProfileActivity;
import app.fenvezo.main.MainActivity;
import app.fenvezo.playlist.PlaylistActivity;
import app.fenvezo.profile.ProfileActivity;
import app.fenvezo.settings.SettingsActivity;
import app.fenvezo.song.SongActivity;
import app.fenvezo.songmodes.SongModesActivity;
import app.fenvezo.splashscreen.SplashScreenActivity;
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity;
import app.fenvezo.subscription.SubscriptionActivity;
import app.fenvezo.util.FeedResponseTypeAdapter;
import app.fenvezo.util.PostProcessableAdapterFactory;
import app.fenvezo.welcome.WelcomeActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import app.fenvezo.common.PushMessagingService;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Like the other subcomponent factory providers below, this is null until initialize runs.
   * Anything that reads it earlier, such as the class-to-factory map, would store null for its
   * activity.
   */
  private Provider<ChangePasswordSubcomponent.ChangePasswordSubcomponentFactory> changePasswordActivitySubcomponentFactoryProvider;

  private Provider<EditProfileSubcomponent.EditProfileSubcomponentFactory> editProfileActivitySubcomponentFactoryProvider;

  private Provider<MainSubcomponent.MainSubcomponentFactory> mainActivitySubcomponentFactoryProvider;

  private Provider<PlaylistSubcomponent.PlaylistSubcomponentFactory> playlistActivitySubcomponentFactoryProvider;

  private Provider<ProfileSubcomponent.ProfileSubcomponentFactory> profileActivitySubcomponentFactoryProvider;

  /**
   * Cached through DoubleCheck in initialize. In the shown code it is only passed on to the
   * analytics helper provider, not handed out directly.
   */
  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<SettingsSubcomponent.SettingsSubcomponentFactory> settingsActivitySubcomponentFactoryProvider;

  private Provider<SongSubcomponent.SongSubcomponentFactory> songActivitySubcomponentFactoryProvider;

  private Provider<SongModesSubcomponent.SongModesSubcomponentFactory> songModesActivitySubcomponentFactoryProvider;

  private Provider<SplashScreenSubcomponent.SplashScreenSubcomponentFactory> splashScreenActivitySubcomponentFactoryProvider;

  private Provider<StreamingServiceSetupSubcomponent.StreamingServiceSetupSubcomponentFactory> streamingServiceSetupActivitySubcomponentFactoryProvider;

  private Provider<SubscriptionSubcomponent.SubscriptionSubcomponentFactory> subscriptionActivitySubcomponentFactoryProvider;

  private Provider<WelcomeSubcomponent.WelcomeSubcomponentFactory> welcomeActivitySubcomponentFactoryProvider;

  /**
   * Memoized provider, so every activity injected by this component gets the same analytics helper
   * object for the life of the component.
   */
  private Provider<PlaySongTracker> analyticsHelperProvider;

  /**
   * Self reference captured by the anonymous providers in initialize, so each new subcomponent
   * factory they build is tied to this component.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Kept as a field so that subcomponents, which receive this component, can pass it to the user
   * and preferences lookups.
   */
  private final ApplicationModule applicationModule;

  private final ApiModule apiModule;

  private final RetrofitModule retrofitModule;

  /**
   * Called only from the builder, which has already rejected a missing application module and
   * filled defaults for the other two, so none of the three is null here. The fields are set
   * before initialize so later lookups can read them.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
      ApiModule apiModuleParam, RetrofitModule retrofitModuleParam) {
    this.applicationModule = applicationModuleParam;
    this.apiModule = apiModuleParam;
    this.retrofitModule = retrofitModuleParam;
    initialize(applicationModuleParam, apiModuleParam, retrofitModuleParam);
  }

  /**
   * Entry point for creating the component: set modules on the returned builder, then call build.
   */
  public static DaggerApplicationComponentBuilder builder() {
    return new DaggerApplicationComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private ChorusApi chorusDefaultApiChorusApi() {
    ApiModule apiModule = this.apiModule;
    // Throws NullPointerException if the Retrofit module is missing; the builder always supplies a
    // default, so this holds for components made through it.
    Objects.requireNonNull(retrofitModule);
    OkHttpClient httpClient = new OkHttpClient();
    // A builder derived from an existing client shares that client's connection pool and
    // dispatcher, so the configured client below reuses them.
    OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
    TimeUnit unit = TimeUnit.SECONDS;
    httpClientBuilder.connectTimeout(30, unit);
    httpClientBuilder.readTimeout(30, unit);
    // Registered as an application interceptor, so it sees each call once before OkHttp sends it
    // over the network.
    httpClientBuilder.addInterceptor(BackendHosts.INSTANCE);
    OkHttpClient configuredHttpClient = httpClientBuilder.build();
    GsonBuilder gsonBuilder = new GsonBuilder();
    // Bound to the exact HomeContent type, so Gson uses this adapter for that class and leaves
    // other types to the factory and built-in adapters.
    gsonBuilder.registerTypeAdapter(HomeContent.class, new FeedResponseTypeAdapter());
    gsonBuilder.registerTypeAdapterFactory(new PostProcessableAdapterFactory());
    Gson gson = gsonBuilder.create();
    Retrofit.Builder retrofitClientBuilder = new Retrofit.Builder();
    retrofitClientBuilder.baseUrl("https://service.songbook.example");
    // Makes Retrofit send requests through the client with the timeouts and interceptor above
    // instead of a default client.
    retrofitClientBuilder.callFactory(configuredHttpClient);
    GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
    retrofitClientBuilder.addConverterFactory(gsonConverterFactory);
    ApiCallAdapterFactory responseCallAdapterFactory = new ApiCallAdapterFactory();
    // Retrofit consults call adapter factories in the order added and then its built-in ones, so
    // this factory is tried first for each service method's return type.
    retrofitClientBuilder.addCallAdapterFactory(responseCallAdapterFactory);
    Retrofit retrofitClient = retrofitClientBuilder.build();
    // Same null check for the API module, which the builder also defaults.
    Objects.requireNonNull(apiModule);
    return new ChorusApi(retrofitClient);
  }

  /**
   * Builds a new dispatching injector on each call over the same provider map. The second map,
   * keyed by class name strings, is empty, so lookups go only by activity class; an object whose
   * class is not in the map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
      ) {
    Map map = mapOfClassOfAndProviderOfAndroidInjectorFactoryOf();
    return DispatchingAndroidInjector_Factory.newInstance(map, Collections.emptyMap());
  }

  /**
   * Links each of the twelve activity classes to the provider of its subcomponent factory. Reading
   * the provider fields requires initialize to have run.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The expected size, 12, matches the twelve puts below. Adding an activity means adding a
    // provider field, assigning it in initialize and adding a put here.
    MapBuilder builder = MapBuilder.newMapBuilder(12);
    builder.put(MainActivity.class, mainActivitySubcomponentFactoryProvider);
    builder.put(SplashScreenActivity.class, splashScreenActivitySubcomponentFactoryProvider);
    builder.put(WelcomeActivity.class, welcomeActivitySubcomponentFactoryProvider);
    builder.put(SongModesActivity.class, songModesActivitySubcomponentFactoryProvider);
    builder.put(SongActivity.class, songActivitySubcomponentFactoryProvider);
    builder.put(SettingsActivity.class, settingsActivitySubcomponentFactoryProvider);
    builder.put(StreamingServiceSetupActivity.class, streamingServiceSetupActivitySubcomponentFactoryProvider);
    builder.put(ProfileActivity.class, profileActivitySubcomponentFactoryProvider);
    builder.put(SubscriptionActivity.class, subscriptionActivitySubcomponentFactoryProvider);
    builder.put(PlaylistActivity.class, playlistActivitySubcomponentFactoryProvider);
    builder.put(EditProfileActivity.class, editProfileActivitySubcomponentFactoryProvider);
    builder.put(ChangePasswordActivity.class, changePasswordActivitySubcomponentFactoryProvider);
    return builder.build();
  }

  /**
   * Assigns every provider field. The twelve activity providers return a new lightweight factory
   * on each get, holding only this component; the three DoubleCheck providers create their object
   * on first get and return that same object afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final ApiModule apiModuleParam, final RetrofitModule retrofitModuleParam) {
    // No caching here: each get returns a fresh MainSubcomponentFactory, and each create on that
    // factory yields a fresh subcomponent.
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainSubcomponent.MainSubcomponentFactory>() {
      @Override
      public MainSubcomponent.MainSubcomponentFactory get() {
        return new MainSubcomponentFactory(applicationComponent);
      }
    };
    this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenSubcomponent.SplashScreenSubcomponentFactory>() {
      @Override
      public SplashScreenSubcomponent.SplashScreenSubcomponentFactory get() {
        return new SplashScreenSubcomponentFactory(applicationComponent);
      }
    };
    this.welcomeActivitySubcomponentFactoryProvider = new Provider<WelcomeSubcomponent.WelcomeSubcomponentFactory>() {
      @Override
      public WelcomeSubcomponent.WelcomeSubcomponentFactory get() {
        return new WelcomeSubcomponentFactory(applicationComponent);
      }
    };
    this.songModesActivitySubcomponentFactoryProvider = new Provider<SongModesSubcomponent.SongModesSubcomponentFactory>() {
      @Override
      public SongModesSubcomponent.SongModesSubcomponentFactory get() {
        return new SongModesSubcomponentFactory(applicationComponent);
      }
    };
    this.songActivitySubcomponentFactoryProvider = new Provider<SongSubcomponent.SongSubcomponentFactory>() {
      @Override
      public SongSubcomponent.SongSubcomponentFactory get() {
        return new SongSubcomponentFactory(applicationComponent);
      }
    };
    this.settingsActivitySubcomponentFactoryProvider = new Provider<SettingsSubcomponent.SettingsSubcomponentFactory>() {
      @Override
      public SettingsSubcomponent.SettingsSubcomponentFactory get() {
        return new SettingsSubcomponentFactory(applicationComponent);
      }
    };
    this.streamingServiceSetupActivitySubcomponentFactoryProvider = new Provider<StreamingServiceSetupSubcomponent.StreamingServiceSetupSubcomponentFactory>() {
      @Override
      public StreamingServiceSetupSubcomponent.StreamingServiceSetupSubcomponentFactory get() {
        return new StreamingServiceSetupSubcomponentFactory(applicationComponent);
      }
    };
    this.profileActivitySubcomponentFactoryProvider = new Provider<ProfileSubcomponent.ProfileSubcomponentFactory>() {
      @Override
      public ProfileSubcomponent.ProfileSubcomponentFactory get() {
        return new ProfileSubcomponentFactory(applicationComponent);
      }
    };
    this.subscriptionActivitySubcomponentFactoryProvider = new Provider<SubscriptionSubcomponent.SubscriptionSubcomponentFactory>() {
      @Override
      public SubscriptionSubcomponent.SubscriptionSubcomponentFactory get() {
        return new SubscriptionSubcomponentFactory(applicationComponent);
      }
    };
    this.playlistActivitySubcomponentFactoryProvider = new Provider<PlaylistSubcomponent.PlaylistSubcomponentFactory>() {
      @Override
      public PlaylistSubcomponent.PlaylistSubcomponentFactory get() {
        return new PlaylistSubcomponentFactory(applicationComponent);
      }
    };
    this.editProfileActivitySubcomponentFactoryProvider = new Provider<EditProfileSubcomponent.EditProfileSubcomponentFactory>() {
      @Override
      public EditProfileSubcomponent.EditProfileSubcomponentFactory get() {
        return new EditProfileSubcomponentFactory(applicationComponent);
      }
    };
    this.changePasswordActivitySubcomponentFactoryProvider = new Provider<ChangePasswordSubcomponent.ChangePasswordSubcomponentFactory>() {
      @Override
      public ChangePasswordSubcomponent.ChangePasswordSubcomponentFactory get() {
        return new ChangePasswordSubcomponentFactory(applicationComponent);
      }
    };
    // DoubleCheck makes this a thread-safe lazy singleton: the first get calls the module factory,
    // and later gets return the stored result.
    this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(RemoteConfigProviders_ProvideFirebaseRemoteConfigFactory.create(applicationModuleParam));
    // Must be assigned before the next line, which passes this provider to the analytics helper
    // factory; in the reverse order that factory would receive null.
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsProviders_ProvideFirebaseAnalyticsFactory.create(applicationModuleParam));
    // The helper depends on the cached Firebase Analytics provider, so creating the helper also
    // creates analytics if it does not yet exist, and both stay single instances.
    this.analyticsHelperProvider = DoubleCheck.provider(AnalyticsProviders_ProvideAnalyticsHelperFactory.create(applicationModuleParam, provideFirebaseAnalyticsProvider));
  }

  /**
   * Sets the database from the application module on an object the caller already built; it does
   * not create a ChorusApi.
   */
  private ChorusApi injectChorusApi(ChorusApi instance) {
    instance.database = DatabaseProviders.chorusDatabase(applicationModule);
    UserProviders.currentUser(applicationModule);
    return instance;
  }

  @Override
  public void inject(ChorusApi chorusApi) {
    injectChorusApi(chorusApi);
  }

  @Override
  public void inject(InjectionTarget target) {
  }

  /**
   * The user is looked up once per injection, and the API is a newly built client stack, so two
   * services injected by this component do not share an API instance.
   */
  private PushMessagingService injectPushMessagingService(PushMessagingService instance) {
    instance.user = UserProviders.currentUser(applicationModule);
    instance.chorusApi = chorusDefaultApiChorusApi();
    return instance;
  }

  @Override
  public void inject(PushMessagingService pushMessagingService) {
    injectPushMessagingService(pushMessagingService);
  }

  /**
   * Gives the application the dispatching injector that routes activities to their subcomponents,
   * and the shared remote config; the remote config is the same cached instance that SongActivity
   * injection reaches.
   */
  private ChorusApplication injectChorusApplication(ChorusApplication instance) {
    instance.dispatchingActivityInjector = dispatchingAndroidInjectorOfObject();
    PreferencesProviders.sharedPreferencesHelper(applicationModule);
    instance.firebaseRemoteConfig = provideFirebaseRemoteConfigProvider.get();
    return instance;
  }

  @Override
  public void inject(ChorusApplication application) {
    injectChorusApplication(application);
  }

  /**
   * Collects modules before the component exists. Each setter rejects null at once with
   * NullPointerException, so a null module is reported at the call that passed it rather than at
   * build.
   */
  public static final class DaggerApplicationComponentBuilder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private RetrofitModule retrofitModule;

    private DaggerApplicationComponentBuilder() {
    }

    public DaggerApplicationComponentBuilder applicationModule(ApplicationModule applicationModule) {
      Objects.requireNonNull(applicationModule);
      this.applicationModule = applicationModule;
      return this;
    }

    public DaggerApplicationComponentBuilder apiModule(ApiModule apiModule) {
      Objects.requireNonNull(apiModule);
      this.apiModule = apiModule;
      return this;
    }

    public DaggerApplicationComponentBuilder retrofitModule(RetrofitModule retrofitModule) {
      Objects.requireNonNull(retrofitModule);
      this.retrofitModule = retrofitModule;
      return this;
    }

    public ApplicationComponent build() {
      // The application module has no default, so build fails with IllegalStateException naming
      // that module's class when it was never set.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Missing API and Retrofit modules are created here with no-argument constructors, so
      // callers may skip those setters.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      // Stored defaults stay on the builder, so a second build reuses the same module objects but
      // creates a new component with its own cached singletons.
      return new DaggerApplicationComponent(applicationModule, apiModule, retrofitModule);
    }
  }

  /**
   * Holds only the parent component. create rejects a null activity and returns a new subcomponent
   * on every call, so each activity instance gets its own.
   */
  public static final class MainSubcomponentFactory implements MainSubcomponent.MainSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private MainSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MainSubcomponent create(MainActivity instance) {
      Objects.requireNonNull(instance);
      return new MainSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Main activity subcomponent; the activity passed to the constructor is not stored, and inject
   * receives the activity again.
   */
  public static final class MainSubcomponentImpl implements MainSubcomponent {
    private final MainSubcomponentImpl mainActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private MainSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        MainActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * The user comes from a fresh lookup on the application module each time, while the analytics
     * helper is the component-wide cached instance.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      instance.user = UserProviders.currentUser(applicationComponent.applicationModule);
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  /**
   * Same pattern as the main factory: null activity rejected, new subcomponent per create.
   */
  public static final class SplashScreenSubcomponentFactory implements SplashScreenSubcomponent.SplashScreenSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private SplashScreenSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SplashScreenSubcomponent create(SplashScreenActivity instance) {
      Objects.requireNonNull(instance);
      return new SplashScreenSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Splash screen subcomponent; it injects only the shared analytics helper.
   */
  public static final class SplashScreenSubcomponentImpl implements SplashScreenSubcomponent {
    private final SplashScreenSubcomponentImpl splashScreenActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SplashScreenSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SplashScreenActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * Leaves every other field of the activity untouched.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }
  }

  /**
   * Builds welcome subcomponents bound to the parent component.
   */
  public static final class WelcomeSubcomponentFactory implements WelcomeSubcomponent.WelcomeSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private WelcomeSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public WelcomeSubcomponent create(WelcomeActivity instance) {
      Objects.requireNonNull(instance);
      return new WelcomeSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Welcome subcomponent; like splash, it injects only the analytics helper.
   */
  public static final class WelcomeSubcomponentImpl implements WelcomeSubcomponent {
    private final WelcomeSubcomponentImpl welcomeActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private WelcomeSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        WelcomeActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(WelcomeActivity activity) {
      injectWelcomeActivity(activity);
    }
  }

  /**
   * Builds song modes subcomponents; create throws NullPointerException for a null activity.
   */
  public static final class SongModesSubcomponentFactory implements SongModesSubcomponent.SongModesSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private SongModesSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SongModesSubcomponent create(SongModesActivity instance) {
      Objects.requireNonNull(instance);
      return new SongModesSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Song modes subcomponent; it injects the user and the analytics helper.
   */
  public static final class SongModesSubcomponentImpl implements SongModesSubcomponent {
    private final SongModesSubcomponentImpl songModesActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SongModesSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SongModesActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * The user is looked up on each injection, so a recreated activity picks up whatever the
     * application module returns at that moment.
     */
    private SongModesActivity injectSongModesActivity(SongModesActivity instance) {
      instance.user = UserProviders.currentUser(applicationComponent.applicationModule);
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(SongModesActivity activity) {
      injectSongModesActivity(activity);
    }
  }

  /**
   * Builds song subcomponents bound to the parent component.
   */
  public static final class SongSubcomponentFactory implements SongSubcomponent.SongSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private SongSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SongSubcomponent create(SongActivity instance) {
      Objects.requireNonNull(instance);
      return new SongSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Song subcomponent; it sets the most fields of any activity here.
   */
  public static final class SongSubcomponentImpl implements SongSubcomponent {
    private final SongSubcomponentImpl songActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SongSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SongActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * The activity gets its own dispatching injector, newly built but backed by the same twelve
     * factory providers as the application's.
     */
    private SongActivity injectSongActivity(SongActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      instance.dispatchingActivityInjector = applicationComponent.dispatchingAndroidInjectorOfObject();
      // Calling get here creates the shared remote config if it has not been built yet; later gets
      // return that same object.
      applicationComponent.provideFirebaseRemoteConfigProvider.get();
      PreferencesProviders.sharedPreferencesHelper(applicationComponent.applicationModule);
      // Assigned last; no earlier step in this method reads the user, so the order of these
      // assignments carries no dependency.
      instance.user = UserProviders.currentUser(applicationComponent.applicationModule);
      return instance;
    }

    @Override
    public void inject(SongActivity activity) {
      injectSongActivity(activity);
    }
  }

  /**
   * Builds settings subcomponents bound to the parent component.
   */
  public static final class SettingsSubcomponentFactory implements SettingsSubcomponent.SettingsSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private SettingsSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SettingsSubcomponent create(SettingsActivity instance) {
      Objects.requireNonNull(instance);
      return new SettingsSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Settings subcomponent; it injects only the analytics helper.
   */
  public static final class SettingsSubcomponentImpl implements SettingsSubcomponent {
    private final SettingsSubcomponentImpl settingsActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SettingsSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SettingsActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }
  }

  /**
   * Builds streaming service setup subcomponents; null activities are rejected.
   */
  public static final class StreamingServiceSetupSubcomponentFactory implements StreamingServiceSetupSubcomponent.StreamingServiceSetupSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private StreamingServiceSetupSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public StreamingServiceSetupSubcomponent create(StreamingServiceSetupActivity instance) {
      Objects.requireNonNull(instance);
      return new StreamingServiceSetupSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Streaming service setup subcomponent; it injects only the analytics helper.
   */
  public static final class StreamingServiceSetupSubcomponentImpl implements StreamingServiceSetupSubcomponent {
    private final StreamingServiceSetupSubcomponentImpl streamingServiceSetupActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private StreamingServiceSetupSubcomponentImpl(
        DaggerApplicationComponent applicationComponentParam,
        StreamingServiceSetupActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    private StreamingServiceSetupActivity injectStreamingServiceSetupActivity(
        StreamingServiceSetupActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(StreamingServiceSetupActivity activity) {
      injectStreamingServiceSetupActivity(activity);
    }
  }

  /**
   * Builds profile subcomponents bound to the parent component.
   */
  public static final class ProfileSubcomponentFactory implements ProfileSubcomponent.ProfileSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private ProfileSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ProfileSubcomponent create(ProfileActivity instance) {
      Objects.requireNonNull(instance);
      return new ProfileSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Profile subcomponent; it injects the user and the analytics helper.
   */
  public static final class ProfileSubcomponentImpl implements ProfileSubcomponent {
    private final ProfileSubcomponentImpl profileActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ProfileSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        ProfileActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * Same two fields as the main and song modes activities, the user looked up per injection and
     * the helper shared.
     */
    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      instance.user = UserProviders.currentUser(applicationComponent.applicationModule);
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }
  }

  /**
   * Builds subscription subcomponents; create throws for a null activity.
   */
  public static final class SubscriptionSubcomponentFactory implements SubscriptionSubcomponent.SubscriptionSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private SubscriptionSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubscriptionSubcomponent create(SubscriptionActivity instance) {
      Objects.requireNonNull(instance);
      return new SubscriptionSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Subscription subcomponent; it injects only the analytics helper.
   */
  public static final class SubscriptionSubcomponentImpl implements SubscriptionSubcomponent {
    private final SubscriptionSubcomponentImpl subscriptionActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SubscriptionSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SubscriptionActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(SubscriptionActivity activity) {
      injectSubscriptionActivity(activity);
    }
  }

  /**
   * Builds playlist subcomponents bound to the parent component.
   */
  public static final class PlaylistSubcomponentFactory implements PlaylistSubcomponent.PlaylistSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private PlaylistSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlaylistSubcomponent create(PlaylistActivity instance) {
      Objects.requireNonNull(instance);
      return new PlaylistSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Playlist subcomponent; it injects only the analytics helper.
   */
  public static final class PlaylistSubcomponentImpl implements PlaylistSubcomponent {
    private final PlaylistSubcomponentImpl playlistActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PlaylistSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        PlaylistActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    private PlaylistActivity injectPlaylistActivity(PlaylistActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      return instance;
    }

    @Override
    public void inject(PlaylistActivity activity) {
      injectPlaylistActivity(activity);
    }
  }

  /**
   * Builds edit profile subcomponents; null activities are rejected.
   */
  public static final class EditProfileSubcomponentFactory implements EditProfileSubcomponent.EditProfileSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private EditProfileSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EditProfileSubcomponent create(EditProfileActivity instance) {
      Objects.requireNonNull(instance);
      return new EditProfileSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Edit profile subcomponent; it injects the analytics helper and the user.
   */
  public static final class EditProfileSubcomponentImpl implements EditProfileSubcomponent {
    private final EditProfileSubcomponentImpl editProfileActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private EditProfileSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        EditProfileActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * The helper is assigned before the user here, the reverse of profile; neither lookup depends
     * on the other.
     */
    private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      instance.user = UserProviders.currentUser(applicationComponent.applicationModule);
      return instance;
    }

    @Override
    public void inject(EditProfileActivity activity) {
      injectEditProfileActivity(activity);
    }
  }

  /**
   * Builds change password subcomponents bound to the parent component.
   */
  public static final class ChangePasswordSubcomponentFactory implements ChangePasswordSubcomponent.ChangePasswordSubcomponentFactory {
    private final DaggerApplicationComponent applicationComponent;

    private ChangePasswordSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ChangePasswordSubcomponent create(ChangePasswordActivity instance) {
      Objects.requireNonNull(instance);
      return new ChangePasswordSubcomponentImpl(applicationComponent, instance);
    }
  }

  /**
   * Change password subcomponent; it shares the analytics helper with every other activity.
   */
  public static final class ChangePasswordSubcomponentImpl implements ChangePasswordSubcomponent {
    private final ChangePasswordSubcomponentImpl changePasswordActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ChangePasswordSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        ChangePasswordActivity instance) {
      this.applicationComponent = applicationComponentParam;

    }

    /**
     * The only field assigned on the activity is the analytics helper; the user lookup result is
     * not stored on it.
     */
    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      instance.analyticsHelper = applicationComponent.analyticsHelperProvider.get();
      UserProviders.currentUser(applicationComponent.applicationModule);
      return instance;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }
  }
}
