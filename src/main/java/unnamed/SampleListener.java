/*
 * Callback contract with onReset, plus onSample taking a timestamp and a value array.
 */
package unnamed;

public interface SampleListener {
    void onReset();

    void onSample(long timestamp, float[] values);
}
