package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story
import app.fenvezo.domain.model.backend.DataMetaResponse as PagedData
import app.fenvezo.domain.model.backend.PageMeta as Pagination
import com.google.gson.annotations.SerializedName

/**
 * The no-arg form leaves fields unset; reading one first throws
 * UninitializedPropertyAccessException.
 */
class HomeContent() {

	/**
	 * Read from the JSON key daily_mix.
	 */
	@SerializedName("daily_mix") lateinit var dailyMix : List<Song>
	lateinit var songs : PagedData<List<Song>, Pagination>
	lateinit var stories : List<Story>

	constructor(
		dailyMix : List<Song>,
		songs : PagedData<List<Song>, Pagination>,
		stories : List<Story>
	) : this() {
		this.dailyMix = dailyMix
		this.songs = songs
		this.stories = stories
	}

}
