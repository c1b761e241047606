/*
 * A no-argument action whose run may throw any Throwable, checked or not.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingTask
{
    void run() throws Throwable;
}
