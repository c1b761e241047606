/*
 * Sends a JSON string as a gzip-compressed POST body to one URL and returns the HTTP status code.
 * postJson sets headers, streams the compressed bytes, then reads the status; on failure it closes
 * what was opened and rethrows.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class GzipJsonPoster {
    public URL url;

    public GzipJsonPoster(URL url) {
        this.url = url;
    }

    public final int postJson(String json) throws IOException {
        HttpURLConnection connection = null;
        DataOutputStream dataStream = null;
        OutputStream gzipStream = null;
        // Lets the catch block skip closing the writer a second time when the failure came after
        // it was closed.
        boolean dataStreamClosed = false;

        int responseCode;
        try {
            connection = (HttpURLConnection) this.url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Method and headers must be set before getOutputStream, because opening the output
            // stream connects.
            gzipStream = new GZIPOutputStream(connection.getOutputStream());
            dataStream = new DataOutputStream(gzipStream);
            dataStream.write(json.getBytes(CharsetHolder.CHARSET));
            // Closing the writer also closes the gzip stream, which writes the gzip trailer; this
            // must happen before getResponseCode so the server gets a complete body.
            dataStream.close();
            dataStreamClosed = true;
            responseCode = connection.getResponseCode();
        } catch (Throwable e) {
            // release whatever was opened before the failure
            if (dataStream != null && !dataStreamClosed) {
                dataStream.close();
            }
            if (gzipStream != null) {
                gzipStream.close();
            }
            if (connection != null) {
                if (connection.getInputStream() != null) {
                    connection.getInputStream().close();
                }
                connection.disconnect();
            }
            throw e;
        }

        gzipStream.close();
        try {
            if (connection.getInputStream() != null) {
                connection.getInputStream().close();
            }
        } catch (IOException ignored) {
            // error statuses provide no input stream; the status code is still returned
        }

        connection.disconnect();
        return responseCode;
    }
}
