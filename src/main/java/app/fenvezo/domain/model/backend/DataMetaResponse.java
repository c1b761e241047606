/*
 * Generic pair of a payload and its metadata, read from the JSON keys "data" and "meta".
 */
package app.fenvezo.domain.model.backend;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class DataMetaResponse<T, M> {

    @SerializedName("data")
    private final T data;

    @SerializedName("meta")
    private final M meta;

    public static final int $stable = 0;

    /**
     * checkNotNullParameter throws if either argument is null.
     */
    public DataMetaResponse(T data, M meta) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.data = data;
        this.meta = meta;
    }

    public final T getData() {
        return this.data;
    }

    public final M getMeta() {
        return this.meta;
    }
}
