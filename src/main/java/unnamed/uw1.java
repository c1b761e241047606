/*
 * Callback interface with an onPrepared hook and methods that take amounts with a speed, or an
 * array of y items with matching tx0 selections.
 */
package unnamed;

public interface uw1 {
    boolean a();

    void b(com.google.android.exoplayer2.y[] items, tx0[] selections);

    long c();

    boolean d(long amount, float speed);

    void e();

    boolean f(long amount, float speed, boolean flag, long limit);

    ah0 g();

    void h();

    void onPrepared();
}
