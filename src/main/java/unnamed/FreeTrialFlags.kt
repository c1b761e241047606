package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FreeTrialFlags {
    /**
     * True when Remote Config turns the rewarded ads off (ads_enabled, or admob_enabled for the
     * AdMob network), so a song plays without consent and ads first.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        val config = FirebaseRemoteConfig.getInstance()
        return !(config.getBoolean("ads_enabled") && config.getBoolean("admob_enabled"))
    }
}
