/*
 * Writes a collection by handing each element to the element adapter in iteration order, so an
 * adapter for a single value can serve a whole collection.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nullable;

public final class IterableTypeAdapter extends TypeAdapter {
   public final TypeAdapter elementAdapter;

   public IterableTypeAdapter(TypeAdapter elementAdapter) {
      super();
      this.elementAdapter = elementAdapter;
   }

   @Override
   public final void write(RequestBuilder writer, @Nullable Object value) throws IOException {
      Iterable values = (Iterable) value;
      // A null collection writes nothing and raises no error.
      if (values != null) {
         Iterator iterator = values.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            this.elementAdapter.write(writer, item);
         }
      }

   }
}
