/*
 * A Queue that also exposes reading and removing by index.
 */
package unnamed;

import java.util.Queue;

public interface IndexedQueue<E> extends Queue<E> {
    E elementAt(int i);

    void removeAt(int i);
}
