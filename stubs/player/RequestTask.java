// Stands in for the video-analytics SDK's request task: posts each source's body to its URL with its headers.
package player;

import analytics.ResponseHandler;
import android.os.AsyncTask;
import app.player.MediaSource2;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestTask extends AsyncTask<MediaSource2, Void, String> {
    private final RequestCallback callback;
    private boolean failed;

    public RequestTask(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(MediaSource2... sources) {
        String reply = null;
        for (MediaSource2 source : sources) {
            try {
                HttpURLConnection con = (HttpURLConnection) source.url.openConnection();
                con.setConnectTimeout(15000);
                con.setReadTimeout(20000);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                if (source.headers != null) {
                    for (Object entry : source.headers.entrySet()) {
                        Map.Entry header = (Map.Entry) entry;
                        con.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                    }
                }
                try (OutputStream out = con.getOutputStream()) {
                    out.write(source.name.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = con.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                failed = con.getResponseCode() >= 400;
                reply = body.toString("UTF-8");
            } catch (Exception e) {
                failed = true;
                reply = null;
            }
        }
        return reply;
    }

    @Override
    protected void onPostExecute(String reply) {
        ((ResponseHandler) callback).handleResponse(reply, failed);
    }
}
