package unnamed

import dagger.android.AndroidInjector

// The activity subcomponents of DaggerApplicationComponent: each injects one activity, and its
// factory creates it for an activity instance.

interface ChangePasswordSubcomponent : AndroidInjector<app.fenvezo.changepassword.ChangePasswordActivity> {
    interface ChangePasswordSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.changepassword.ChangePasswordActivity>
}

interface EditProfileSubcomponent : AndroidInjector<app.fenvezo.editprofile.EditProfileActivity> {
    interface EditProfileSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.editprofile.EditProfileActivity>
}

interface MainSubcomponent : AndroidInjector<app.fenvezo.main.MainActivity> {
    interface MainSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.main.MainActivity>
}

interface PlaylistSubcomponent : AndroidInjector<app.fenvezo.playlist.PlaylistActivity> {
    interface PlaylistSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.playlist.PlaylistActivity>
}

interface ProfileSubcomponent : AndroidInjector<app.fenvezo.profile.ProfileActivity> {
    interface ProfileSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.profile.ProfileActivity>
}

interface SettingsSubcomponent : AndroidInjector<app.fenvezo.settings.SettingsActivity> {
    interface SettingsSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.settings.SettingsActivity>
}

interface SongSubcomponent : AndroidInjector<app.fenvezo.song.SongActivity> {
    interface SongSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.song.SongActivity>
}

interface SongModesSubcomponent : AndroidInjector<app.fenvezo.songmodes.SongModesActivity> {
    interface SongModesSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.songmodes.SongModesActivity>
}

interface SplashScreenSubcomponent : AndroidInjector<app.fenvezo.splashscreen.SplashScreenActivity> {
    interface SplashScreenSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.splashscreen.SplashScreenActivity>
}

interface StreamingServiceSetupSubcomponent : AndroidInjector<app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity> {
    interface StreamingServiceSetupSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity>
}

interface SubscriptionSubcomponent : AndroidInjector<app.fenvezo.subscription.SubscriptionActivity> {
    interface SubscriptionSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.subscription.SubscriptionActivity>
}

interface WelcomeSubcomponent : AndroidInjector<app.fenvezo.welcome.WelcomeActivity> {
    interface WelcomeSubcomponentFactory : AndroidInjector.Factory<app.fenvezo.welcome.WelcomeActivity>
}
