/*
 * Presents a wrapped TimeSource2 shifted by offset. getTime adds offset to the source's time,
 * while getNextIndex and getEntries subtract it from the query first. With offset 50, a source
 * time of 100 reads as 150, and a query at 150 asks the source about 100. Every delegating call
 * throws NullPointerException while source is null, as after reset until configure runs.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class OffsetTimeline extends TimedBuffer implements TimeSource2 {
    public long offset;
    public TimeSource2 source;

    @Override
    public final int getCount() {
        TimeSource2 timeSource = this.source;
        Objects.requireNonNull(timeSource);
        return timeSource.getCount();
    }

    @Override
    public final long getTime(int index) {
        TimeSource2 timeSource = this.source;
        Objects.requireNonNull(timeSource);
        return timeSource.getTime(index) + this.offset;
    }

    @Override
    public final int getNextIndex(long time) {
        TimeSource2 timeSource = this.source;
        Objects.requireNonNull(timeSource);
        return timeSource.getNextIndex(time - this.offset);
    }

    @Override
    public final List<TimedEntry> getEntries(long time) {
        TimeSource2 timeSource = this.source;
        Objects.requireNonNull(timeSource);
        return timeSource.getEntries(time - this.offset);
    }

    public final void reset() {
        this.flags = 0;
        this.source = null;
    }

    public final void configure(long time, TimeSource2 timeSource, long offset) {
        this.time = time;
        this.source = timeSource;
        // Long.MAX_VALUE is a marker meaning the configured time itself becomes the offset.
        this.offset = offset != Long.MAX_VALUE ? offset : time;
    }
}
