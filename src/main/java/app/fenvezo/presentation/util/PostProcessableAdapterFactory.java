/*
 * Gson factory that returns a wrapper for every requested type around the adapter Gson would
 * otherwise choose. getDelegateAdapter skips this factory during its search, so the delegate is
 * the next adapter in line and the wrapper never calls itself. Reads and writes go straight to the
 * delegate after a non-null check on the reader or writer.
 */
package app.fenvezo.presentation.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.TypeAdapterFactory;
import unnamed.TypeToken;

public final class PostProcessableAdapterFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(typeToken, "type");
        TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, typeToken);
        return new TypeAdapter() {
            @Override
            public final Object read(JsonReader jsonReader) {
                Intrinsics.checkNotNullParameter(jsonReader, "in");
                return delegateAdapter.read(jsonReader);
            }

            @Override
            public final void write(JsonWriter jsonWriter, Object obj) {
                Intrinsics.checkNotNullParameter(jsonWriter, "out");
                delegateAdapter.write(jsonWriter, obj);
            }
        };
    }
}
