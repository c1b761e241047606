/*
 * Wraps one string as Content. Writing emits the string unchanged, and equality, hash and toString
 * all follow it.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public final class TextContent implements Content {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null text makes this comparison and hashCode throw NullPointerException.
        if (obj instanceof TextContent) {
            return this.text.equals(((TextContent) obj).text);
        }
        return false;
    }

    @Override
    public final void writeTo(Writer writer) throws IOException {
        writer.write(this.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
