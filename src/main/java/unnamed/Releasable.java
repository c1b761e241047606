/*
 * ReleaseGuard throws IllegalStateException from ensureNotReleased once released is set; the field
 * is volatile so other threads see the change.
 */
package unnamed;

public abstract class Releasable {

    public static final class ReleaseGuard extends Releasable {
        public volatile boolean released;

        public final void ensureNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
