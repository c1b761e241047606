package app.fenvezo.domain.model;

/**
 * Marker interface for resources a story can point to.
 */
public interface StoryResource {
}
