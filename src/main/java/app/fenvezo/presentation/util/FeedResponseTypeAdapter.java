/*
 * Gson hooks that turn a feed JSON object into a FeedResponse and back. Reading takes four
 * top-level members: a stories array becomes Story values, a daily_mix array becomes Song values,
 * and the songs and popular objects each become a DataMetaResponse. Nested values are decoded
 * through the context passed in, so adapters registered on the calling Gson apply to them. Writing
 * goes through a separate Gson into a JSON tree.
 */
package app.fenvezo.presentation.util;

import app.fenvezo.domain.model.Playlist;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.Story;
import app.fenvezo.domain.model.StoryResource;
import app.fenvezo.domain.model.backend.DataMetaResponse;
import app.fenvezo.domain.model.backend.FeedResponse;

import com.google.gson.Gson;
import com.google.gson.internal.bind.TreeTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.JsonArray;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonDeserializer;
import unnamed.JsonElement;
import unnamed.JsonObject;
import unnamed.JsonSerializer;
import unnamed.DataMetaListTypeToken;
import unnamed.JsonTreeWriter;
import unnamed.JsonConversionContext;

public final class FeedResponseTypeAdapter implements JsonSerializer, JsonDeserializer {
    /**
     * Stories are collected first, yet the FeedResponse constructor receives the daily mix list
     * first, then songs, then popular, with the story list last.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonConversionContext jsonConversionContext) {
        StoryResource storyResource;
        JsonElement jsonElement2 = jsonElement;
        Type type2 = type;
        JsonConversionContext jsonConversionContext2 = jsonConversionContext;
        Intrinsics.checkNotNullParameter(jsonElement2, "json");
        Intrinsics.checkNotNullParameter(type2, "typeOfT");
        Intrinsics.checkNotNullParameter(jsonConversionContext2, "context");
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // daily_mix must be an array of objects; the second loop decodes each element as a Song.
        JsonArray asJsonArray = asJsonObject.get("daily_mix").getAsJsonArray();
        JsonElement jsonElement3 = asJsonObject.get("songs");
        JsonObject asJsonObject2 = jsonElement3.getAsJsonObject();
        JsonElement jsonElement4 = asJsonObject.get("popular");
        JsonObject asJsonObject3 = jsonElement4.getAsJsonObject();
        JsonArray asJsonArray2 = asJsonObject.get("stories").getAsJsonArray();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Stories are parsed before the daily mix. Each story needs image and resource_type, and
        // a song or playlist story its resource.
        Iterator it = ((ArrayList) asJsonArray2.elements).iterator();
        while (it.hasNext()) {
            JsonObject asJsonObject4 = ((JsonElement) it.next()).getAsJsonObject();
            // image and resource_type are read as strings and later checked non-null before the
            // Story is built.
            String asString = asJsonObject4.get("image").getAsString();
            String asString2 = asJsonObject4.get("resource_type").getAsString();
            Locale locale = Locale.ROOT;
            // The comparison strings are the lowercased class names and areEqual is an exact
            // match, so resource_type must be exactly "song" or "playlist". For example, "Song"
            // matches neither and goes to the null branch.
            String lowerCase = "Song".toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (Intrinsics.areEqual(asString2, lowerCase)) {
                // The resource object is decoded by whatever adapter the calling Gson has for
                // Song, then cast to StoryResource.
                storyResource = (StoryResource) jsonConversionContext2.deserialize(asJsonObject4.get("resource"), Song.class);
            } else {
                String lowerCase2 = "Playlist".toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                if (Intrinsics.areEqual(asString2, lowerCase2)) {
                    storyResource = (StoryResource) jsonConversionContext2.deserialize(asJsonObject4.get("resource"), Playlist.class);
                } else {
                    // Any other resource_type leaves the resource null.
                    storyResource = null;
                }
            }
            Intrinsics.checkNotNull(asString);
            Intrinsics.checkNotNull(asString2);
            // The raw resource_type string is kept on the Story, so a story of an unknown type
            // keeps its type string alongside a null resource.
            arrayList2.add(new Story(asString, storyResource, asString2));
        }
        Iterator it2 = ((ArrayList) asJsonArray.elements).iterator();
        while (it2.hasNext()) {
            // Each element must be a JSON object; getAsJsonObject throws on any other kind.
            arrayList.add(jsonConversionContext2.deserialize(((JsonElement) it2.next()).getAsJsonObject(), Song.class));
        }
        // One type, taken from DataMetaListTypeToken, decodes both songs and popular, and each
        // result is cast to DataMetaResponse.
        Type type3 = new DataMetaListTypeToken().type;
        Intrinsics.checkNotNullExpressionValue(type3, "getType(...)");
        Object deserialize = jsonConversionContext2.deserialize(asJsonObject2, type3);
        Intrinsics.checkNotNullExpressionValue(deserialize, "deserialize(...)");
        DataMetaResponse dataMetaResponse = (DataMetaResponse) deserialize;
        Object deserialize2 = jsonConversionContext2.deserialize(asJsonObject3, type3);
        Intrinsics.checkNotNullExpressionValue(deserialize2, "deserialize(...)");
        return new FeedResponse((List) arrayList, dataMetaResponse, (DataMetaResponse) deserialize2, (List) arrayList2);
    }

    @Override
    public JsonElement serialize(Object obj, Type type, JsonConversionContext jsonConversionContext) {
        FeedResponse feedResponse = (FeedResponse) obj;
        Intrinsics.checkNotNullParameter(feedResponse, "src");
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");
        Intrinsics.checkNotNullParameter(jsonConversionContext, "context");
        // Writes through a plain Gson instance, which has no adapter registered for this type, into
        // an in-memory tree, then returns that tree.
        Gson gson = new Gson();
        JsonTreeWriter writer = new JsonTreeWriter();
        // Passing FeedResponse.class rather than obj's runtime class fixes which adapter the plain
        // Gson looks up.
        gson.toJson(feedResponse, FeedResponse.class, writer);
        JsonElement serialize = writer.get();
        Intrinsics.checkNotNullExpressionValue(serialize, "serialize(...)");
        return serialize;
    }
}
