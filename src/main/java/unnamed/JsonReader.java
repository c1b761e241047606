/*
 * Abstract JSON reader whose helpers all cast this to vx4 and build on its token calls, so they
 * work only on vx4 instances. fromString sets the shared default adapter on first use and wraps
 * the text in a vx4. readValue peeks the next token, maps it through TokenTypeLookup and recurses
 * into lists and maps, returning LinkedList and LinkedHashMap results. When attributes is set, it
 * may hold a BASE_URI entry that readUrl uses to resolve relative addresses.
 */
package unnamed;

import java.io.Closeable;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class JsonReader implements Closeable {
    public HashMap<String, Object> attributes;

    public static JsonReader fromString(String json) {
        if (JsonReader.AdapterHolder.defaultAdapter == null) {
            JsonReader.AdapterHolder.defaultAdapter = vx4.p;
        }
        return new vx4(new StringReader(json));
    }

    /**
     * Throws any Throwable unchecked, because T is inferred as RuntimeException at the call site;
     * this lets readUrl pass on checked exceptions unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

    public final Object readValue() {
        int token = ((vx4)this).R0();
        // A token ordinal with no entry in the lookup table maps to 0 and reaches the default
        // branch, which throws.
        switch(TokenTypeLookup.tokenTypes[ub.f(token)]) {
        case 1:
            return readListValue();
        case 2:
            return readMapValue();
        // Consumes the null token and returns Java null.
        case 3:
            ((vx4)this).V0();
            return null;
        case 4:
            return ((vx4)this).U0();
        case 5:
            // Cases 5 and 6 read the same string; case 5 wraps it in xy4, while case 6 returns it
            // as it is.
            return new xy4(((vx4)this).T0());
        case 6:
            return ((vx4)this).T0();
        default:
            throw new IllegalStateException("Expected a value but was ".concat(xx4.b(token)));
        }
    }

    @Nullable
    public final <T> T readOrNull(qx4<T> adapter) {
        // A null token is consumed and null is returned without calling the adapter; otherwise the
        // adapter reads the value.
        if (consumeNullIfPresent()) {
            return null;
        } else {
            return adapter.a(this);
        }
    }

    public final <T> void readListInto(List<T> list, qx4<T> adapter) {
        ((vx4)this).k0(1);

        while ((boolean)((vx4)this).Q0()) {
            list.add(adapter.a(this));
        }

        ((vx4)this).k0(2);
    }

    public final void readMapInto(Map map) {
        ((vx4)this).k0(3);

        String key;
        Object value;
        // Reads the name and then the value for each entry; for a duplicate name, Map.put keeps
        // the later value.
        for(; ((vx4)this).Q0(); map.put(key, value)) {
            key = ((vx4)this).S0();
            value = readValue();
        }

        ((vx4)this).k0(4);
    }

    public final String nextStringOrNull() {
        if (consumeNullIfPresent()) {
            return null;
        } else {
            return ((vx4)this).T0();
        }
    }

    public final <E> List<E> readListValue() {
        LinkedList list = new LinkedList();
        ((vx4)this).A0();

        while ((boolean)((vx4)this).Q0()) {
            list.add(readValue());
        }

        ((vx4)this).G0();
        return list;
    }

    public final Map<String, Object> readMapValue() {
        // LinkedHashMap keeps the members in the order they appear in the input.
        Map<String, Object> vars = new LinkedHashMap();
        readMapInto(vars);
        return vars;
    }

    public final URL readUrl() {
        try {
            // Without attributes or a BASE_URI entry, the string must be an absolute URL; with
            // one, a relative string such as "img/a.png" resolves against that base.
            URI baseUri = (URI)(this.attributes != null ? this.attributes.get("BASE_URI") : null);
            if (baseUri != null) {
                String urlPath = ((vx4)this).T0();
                URI resolvedUri;
                try {
                    resolvedUri = new URI(urlPath);
                } catch (URISyntaxException e) {
                    throw new com.tapjoy.internal.bp(e);
                }

                return baseUri.resolve(resolvedUri).toURL();
            } else {
                return new URL(((vx4)this).T0());
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final boolean consumeNullIfPresent() {
        // Only peeks unless the token is 9; in that case V0 consumes it, and the caller skips
        // reading a value.
        if (((vx4)this).R0() == 9) {
            ((vx4)this).V0();
            return true;
        } else {
            return false;
        }
    }

    public abstract static class AdapterHolder {
        public static vx4$a defaultAdapter;

        public AdapterHolder() {
        }
    }
}
