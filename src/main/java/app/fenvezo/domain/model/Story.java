/*
 * Holds a story entry's image, the resource it points to and a resource type string, which Gson
 * reads from the JSON key resource_type. The resource is typed as the StoryResource marker, which
 * Song implements. resourceType is kept as a free string, while the nested enum lists Song and
 * Playlist.
 */
package app.fenvezo.domain.model;

import com.google.gson.annotations.SerializedName;

public final class Story {
    public String image;

    public StoryResource resource;

    @SerializedName("resource_type")
    public String resourceType;

    public Story() {
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String str) {
        image = str;
    }

    public final StoryResource getResource() {
        return resource;
    }

    public final void setResource(StoryResource storyResource) {
        resource = storyResource;
    }

    public final String getResourceType() {
        return resourceType;
    }

    public final void setResourceType(String str) {
        resourceType = str;
    }

    public Story(String image, StoryResource resource, String resourceType) {
        this();
        setImage(image);
        setResource(resource);
        setResourceType(resourceType);
    }

    public enum ResourceType {
        Song,
        Playlist,
    }
}
