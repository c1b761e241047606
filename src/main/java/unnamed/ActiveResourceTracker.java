/*
 * Tracks cached resources in use, by key, through weak references registered on one reference
 * queue. The constructor starts a single-thread executor and hands it a CleanupRunnable that holds
 * this tracker. cleanupReference drops a reference's map entry and, when the reference kept a
 * value, wraps that value in a new CachedResource and passes it to listener. activate and the map
 * step of cleanupReference lock the tracker.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResourceTracker {
  public final Executor executor;
  public final HashMap activeMap;
  public CachedResource.ReleaseListener listener;
  public final ReferenceQueue<CachedResource<?>> referenceQueue;
  /**
   * Set to false in the only constructor, so the references built here keep no value.
   */
  public final boolean retentionAllowed;

  public ActiveResourceTracker() {
    ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory2());
    this.activeMap = new HashMap();
    this.referenceQueue = new ReferenceQueue();
    this.retentionAllowed = false;
    this.executor = service;
    this.executor.execute(new CleanupRunnable(this));
  }

  /**
   * When a key is replaced, the old reference loses its value and is cleared. A reference cleared
   * by clear() is not enqueued, so cleanup never runs for the replaced entry.
   */
  public final synchronized void activate(ResourceKey key, CachedResource<?> resource) {
    ResourceReference reference = new ResourceReference(key, resource, this.referenceQueue, this.retentionAllowed);
    ResourceReference previous = (ResourceReference) this.activeMap.put(key, reference);
    if (previous != null) {
      previous.resource = null;
      previous.clear();
    }

  }

  public final void cleanupReference(ResourceReference reference) {
    Value resource;
    // Only the map removal and the value read are locked, and the listener is called outside the
    // lock. listener must be set before a reference that holds a value reaches this point.
    synchronized(this) {
      this.activeMap.remove(reference.key);
      if (!reference.isCacheable || reference.resource == null) {
        return;
      }
      resource = reference.resource;
    }

    CachedResource cachedResource = new CachedResource<>(resource, true, false, reference.key, this.listener);
    this.listener.onResourceReleased(reference.key, cachedResource);
  }

  public static final class ResourceReference extends WeakReference<CachedResource<?>> {
    public Value<?> resource;
    public final boolean isCacheable;
    public final ResourceKey key;

    public ResourceReference(ResourceKey key, CachedResource<?> cachedResource, ReferenceQueue<? super CachedResource<?>> queue, boolean retain) {
      super(cachedResource, queue);
      // The key must be non-null. A value is kept only when the resource is cacheable and
      // retention is on, and it must then be non-null.
      this.key = (ResourceKey)Objects.requireNonNull(key, "Argument must not be null");
      Value<?> value;
      if (cachedResource.cacheable && retain) {
        value = (Value)Objects.requireNonNull(cachedResource.value, "Argument must not be null");
      } else {
        value = null;
      }

      this.resource = value;
      this.isCacheable = cachedResource.cacheable;
    }
  }
}
