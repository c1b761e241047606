/*
 * Immutable holders filled from mutable builders. Each constructor copies its builder's fields
 * once, so later changes to the builder leave built objects alone. Params carries a key and value
 * pair.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzu;

public final class PayloadHolder {
    public final zzu payload;

    public static final class Builder {
        public zzu payload;
    }

    public static final class Params {

        public static final class ParamsBuilder {
            public String key;
            public String value;
        }

        public final String key;
        public final String value;

        public Params(ParamsBuilder paramsBuilder) {
            this.key = paramsBuilder.key;
            this.value = paramsBuilder.value;
        }
    }

    public PayloadHolder(Builder builder) {
        this.payload = builder.payload;
    }
}
