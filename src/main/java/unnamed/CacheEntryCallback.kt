package unnamed

class CacheEntryCallback(
    val cache: MemoryCacheStore,
    maxSize: Int,
) : zy1<ImageSource, MemoryCacheStore.Entry>(maxSize) {
    /**
     * Each entry weighs its own size, so maxSize is measured in the same unit as Entry.size.
     */
    override fun sizeOf(key: ImageSource, value: MemoryCacheStore.Entry): Int {
        return value.size
    }

    /**
     * This runs for replacements as well as evictions, because evicted is never checked.
     */
    override fun entryRemoved(
        evicted: Boolean,
        key: ImageSource,
        oldValue: MemoryCacheStore.Entry,
        newValue: MemoryCacheStore.Entry?,
    ) {
        // Entries that are no longer referenced are handed over to the secondary cache
        if (!cache.references.release(oldValue.value)) {
            cache.secondaryCache.put(key, oldValue.value, oldValue.metadata, oldValue.size)
        }
    }
}
