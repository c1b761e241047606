/*
 * Gson serializer and deserializer for HomeContent, read from a JSON object with the members
 * stories, daily_mix and songs. Stories are read first; each one's resource is deserialized
 * through the context as a Song or Playlist, chosen by resource_type. Each daily_mix item becomes
 * a Song, and songs becomes a paged DataMetaResponse using the Type from SongPageTypeToken.
 * Serialization goes through a new Gson instead of the context.
 */
package app.fenvezo.util

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story
import app.fenvezo.domain.model.StoryResource
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import unnamed.HomeContent
import unnamed.SongPageTypeToken

class FeedResponseTypeAdapter : JsonSerializer<HomeContent>, JsonDeserializer<HomeContent> {
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): HomeContent {
        val root = json.asJsonObject
        // A missing key makes get() return null and the chained call throw, and a member of
        // another JSON type makes asJsonArray or asJsonObject throw, so all three members are
        // required.
        val dailyMixJson = root.get("daily_mix").asJsonArray
        val songsJson = root.get("songs").asJsonObject
        val storiesJson = root.get("stories").asJsonArray

        val list = mutableListOf<Song>()
        val listStories = mutableListOf<Story>()

        for (storyJson in storiesJson) {
            val image = storyJson.asJsonObject.get("image").asString
            val resourceType = storyJson.asJsonObject.get("resource_type").asString
            val resource: StoryResource? = when (resourceType) {
                // The match uses the enum constant name lowercased, so "song" selects
                // ResourceType.Song while "Song" falls to the else branch.
                Story.ResourceType.Song.name.lowercase() -> {
                    val resourceJson = storyJson.asJsonObject.get("resource")
                    context.deserialize(resourceJson, Song::class.java)
                }
                Story.ResourceType.Playlist.name.lowercase() -> {
                    val resourceJson = storyJson.asJsonObject.get("resource")
                    context.deserialize(resourceJson, Playlist::class.java)
                }
                else -> null
            }
            // The raw resource_type string is kept on the Story next to the deserialized resource,
            // which is null for any other type.
            listStories.add(Story(image, resource, resourceType))
        }

        for (dailyMixItem in dailyMixJson) {
            val itemJson = dailyMixItem.asJsonObject
            // Each daily_mix item must be a JSON object, and its fields are mapped by whatever
            // Song adapter the context uses.
            val chord: Song = context.deserialize(itemJson, Song::class.java)
            list.add(chord)
        }

        // A class literal carries no type arguments, so the Type for the generic DataMetaResponse
        // comes from a token instead.
        val songClassType = SongPageTypeToken().type
        val recentlyViewed: DataMetaResponse<List<Song>, PageMeta> = context.deserialize(songsJson, songClassType)
        return HomeContent(list, recentlyViewed, listStories)
    }

    override fun serialize(
        src: HomeContent, typeOfSrc: Type, context: JsonSerializationContext
    ): JsonElement {
        // Serializing through the context with the same type would call this serializer again; a
        // new Gson instead uses its default reflective mapping, without the calling Gson's
        // registered adapters or settings.
        return Gson().toJsonTree(src, src.javaClass)
    }
}
