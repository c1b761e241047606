/*
 * Maps an input to a value by linear interpolation between evenly spaced samples that cover 0 to
 * 1, clamping inputs outside that range.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / (float)(values.length - 1);
    }

    public final float getInterpolation(float x) {
        if (x >= 1.0F) {
            return 1.0F;
        } else if (x <= 0.0F) {
            return 0.0F;
        } else {
            // With 5 samples the step is 0.25; x = 0.6 gives position 2 and fraction 0.4, so the
            // result is values[2] + 0.4 × (values[3] − values[2]). At least two samples are
            // required.
            int position = Math.min((int)((float)(this.values.length - 1) * x), this.values.length - 2);
            float quantizedX = (x - (float)position * this.step) / this.step;
            return this.values[position] + quantizedX * (this.values[position + 1] - this.values[position]);
        }
    }
}
