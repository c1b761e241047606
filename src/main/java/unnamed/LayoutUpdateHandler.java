/*
 * Applies a position-and-size message to the zv4 host once zv4.a accepts it. The x, y, width and
 * height are read from the message data, stored on the host, and written into its FrameLayout
 * margins and size.
 */
package unnamed;

import android.widget.FrameLayout;

import java.util.Objects;

public final class LayoutUpdateHandler implements v35 {
    public final zv4 host;

    public LayoutUpdateHandler(zv4 host) {
        this.host = host;
    }

    @Override
    public final void a(t15 t) {
        if (zv4.a(this.host, t)) {
            zv4 host = this.host;
            Objects.requireNonNull(host);
            e05 data = t.b;
            host.i = my4.o(data, "x");
            host.j = my4.o(data, "y");
            host.k = my4.o(data, "width");
            host.l = my4.o(data, "height");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) host.getLayoutParams();
            layoutParams.setMargins(host.i, host.j, 0, 0);
            layoutParams.width = host.k;
            layoutParams.height = host.l;
            host.setLayoutParams(layoutParams);
            if (host.z && host.I != null) {
                int size;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size = (int) (host.a * 4.0F), size);
                params.setMargins(0, host.F.i - (int) (host.a * 4.0F), 0, 0);
                params.gravity = 0;
                host.I.setLayoutParams(params);
            }
        }

    }
}
