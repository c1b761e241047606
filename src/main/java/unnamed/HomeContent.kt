/*
 * Holds deserialized content: daily mix songs, a page of songs with metadata, and stories.
 */
package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor leaves all three fields unset, and reading one before assignment
 * throws UninitializedPropertyAccessException.
 */
class HomeContent() {

	/**
	 * Gson reads this field from the JSON key daily_mix.
	 */
	@SerializedName("daily_mix") lateinit var dailyMix : List<Song>
	lateinit var songs : DataMetaResponse<List<Song>, PageMeta>
	lateinit var stories : List<Story>

	constructor(
		dailyMix : List<Song>,
		songs : DataMetaResponse<List<Song>, PageMeta>,
		stories : List<Story>
	) : this() {
		this.dailyMix = dailyMix
		this.songs = songs
		this.stories = stories
	}

}
