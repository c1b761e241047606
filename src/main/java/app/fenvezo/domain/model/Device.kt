/*
 * Gson model of one device's name, OS, push token and notification preferences. Each field maps to
 * the JSON key named in its annotation.
 */
package app.fenvezo.domain.model

import com.google.gson.annotations.SerializedName

data class Device(
	@SerializedName("id") val id: String,
	@SerializedName("name") val name: String?,
	@SerializedName("os") val os: String?,
	@SerializedName("preferences") val preferences: Preferences?,
	@SerializedName("token") val token: String?
) {
	data class Preferences(
		@SerializedName("notifications") val notifications: Notifications?
	) {
		/**
		 * Holds one nullable on or off switch per notification type; null means the key was
		 * absent.
		 */
		data class Notifications(
			@SerializedName("daily_mix") val dailyMix: Boolean?,
			@SerializedName("general") val general: Boolean?,
			@SerializedName("weekly_playlist") val weeklyPlaylist: Boolean?
		)
	}
}
