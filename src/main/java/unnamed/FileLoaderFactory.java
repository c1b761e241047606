/*
 * Builds a FileLoadTask for a File and ignores the size and options. handles accepts every File,
 * while any other non-null object makes both methods throw ClassCastException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileLoaderFactory implements DataLoader {
    @Override
    public final LoadTask buildLoadData(Object obj, int width, int height, LoadOptions options) throws IOException {
        File file = (File) obj;
        return new FileLoadTask(file);
    }

    @Override
    public final boolean handles(Object obj, LoadOptions options) throws IOException {
        File file = (File) obj;
        return true;
    }
}
