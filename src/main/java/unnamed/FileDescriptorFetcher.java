/*
 * Opens an asset with AssetManager.openFd and hands out its ParcelFileDescriptor, reporting that
 * class from a() and closing the descriptor in d(); the pg base receives the manager and path.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class FileDescriptorFetcher extends pg {
    public final Class<ParcelFileDescriptor> a() {
        return ParcelFileDescriptor.class;
    }

    public final Object f(AssetManager assetManager, String assetPath) throws IOException {
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }

    public final void d(Object data) throws IOException {

        ((ParcelFileDescriptor)data).close();
    }

    public FileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }
}
