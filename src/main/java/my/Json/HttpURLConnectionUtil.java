/*
 * Fetches a URL on a new background thread for each call and hands the body back through a
 * one-method callback posted to the main looper. Calls run independently, so two fetches may
 * finish in either order. The finally block always closes the connection, whichever way the
 * request ends.
 */
package my.Json;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET off the main thread. The body of a 200 answer goes to the callback on the main thread;
 * a failure is logged and calls nothing.
 */
public class HttpURLConnectionUtil {
    private static final String TAG = HttpURLConnectionUtil.class.getSimpleName();

    public interface HttpCallbackListener {
        void onSuccess(String response);
    }

    public static void doGet(final String url, final HttpCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Both limits are 8 s. A connect or read that stalls longer raises an
                    // IOException, which the catch below logs.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    int code = connection.getResponseCode();
                    // Any other status, 204 included, ends here without calling the listener; the
                    // finally still disconnects.
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "doGet " + url + ": HTTP " + code);
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // read returns -1 at end of stream, and each pass copies only the n bytes
                        // actually read.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    final String response = body.toString("UTF-8");
                    // Posting to the main looper lets the listener touch views, and the final
                    // response string can be captured by the inner Runnable.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(response);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "doGet " + url + ": " + e);
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }
}
