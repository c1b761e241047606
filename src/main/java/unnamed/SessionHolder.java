/*
 * Keeps a session state as accumulated bit flags and mirrors each change into the primary writer,
 * which is updated and flushed at once. reset marks flag 16, then detaches, updates and flushes
 * the secondary writer.
 */
package unnamed;

public final class SessionHolder {
    public volatile Analytics.Writer primaryWriter;
    public volatile Analytics.Writer secondaryWriter;
    public volatile Analytics.Writer tertiaryWriter;
    public Owner owner;
    public int state;

    public final synchronized void setState(int i) {
        Analytics.Writer writer = this.primaryWriter;
        if (writer != null) {
            int current = this.state;
            // Only a larger value is applied, and it is ORed in: state 4 then 8 gives 12, while a
            // later 2 is ignored. With no primary writer nothing changes.
            if (current < i) {
                this.state = Integer.valueOf(i | current);
                writer.values.put("state", Integer.valueOf(this.state));
                writer.update();
                writer.flush();
            }
        }
    }

    public final void reset() {
        setState(16);
        Analytics.Writer writer = this.secondaryWriter;
        if (writer != null) {
            this.secondaryWriter = null;
            writer.update();
            writer.flush();
        }
    }
}
