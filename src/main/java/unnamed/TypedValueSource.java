/*
 * Combines yy2 of T and rl0 into one interface without adding members.
 */
package unnamed;

public interface TypedValueSource<T> extends yy2<T>, rl0 {
}
