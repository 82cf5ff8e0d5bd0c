/*
 * Serves JSON configs from a local HttpServer and checks how RemoteManager.handleJson fetches them
 * and fills RemoteConstants. Each test starts with no RemoteManager instance and known constant
 * values, starts a server if it needs one, and triggers the fetch. It then pumps the main looper
 * until the expected value lands, because the HTTP answer arrives on a background thread and is
 * posted to the main looper.
 */
package my.Manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Runs RemoteManager.handleJson against a config server on the port that the URL strings name. */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagerTest {

    private final URI first = URI.create(ResManager.getInstance().getValue("2131623940"));
    private final URI second = URI.create(ResManager.getInstance().getValue("2131623939"));
    /**
     * Written on the server's thread and read on the test thread, hence a concurrent map.
     */
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void freshManager() {
        RemoteManager._instance = null;
        RemoteConstants.showbanner = 0;
        RemoteConstants.topbanner1 = 0;
        // 7 is a value no config here sets, so it shows whether a run wrote showToast or left it
        // alone.
        RemoteConstants.showToast = 7;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Takes code, value pairs: config("a", "1") gives {"adControl":[{"code":"a","value":"1"}]},
     * and config() gives an empty array. An odd count fails, and nothing is escaped.
     */
    private static String config(String... codeValues) {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < codeValues.length; i += 2) {
            if (i > 0) entries.append(',');
            entries.append("{\"code\":\"").append(codeValues[i]).append("\",\"value\":\"").append(codeValues[i + 1]).append("\"}");
        }
        return "{\"adControl\":[" + entries + "]}";
    }

    private void serve(String firstBody, String secondBody) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", first.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.merge(path, 1, Integer::sum);
            // The first URL's path gets firstBody, and every other path gets secondBody.
            byte[] body = (path.equals(first.getPath()) ? firstBody : secondBody).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s; each round runs main-looper tasks so the posted
        // callback can apply the config.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchOneFetchesOnceAndFillsConstants() throws Exception {
        serve(config("switch", "1+0", "showbanner", "1+0", "topbanner1", "0+90"), config());
        RemoteManager.getInstance().handleJson();
        waitFor(() -> RemoteConstants.showbanner == 1);
        // Gives a wrongly triggered second fetch time to arrive before asserting that it never
        // happened.
        Thread.sleep(300);

        assertEquals(90, RemoteConstants.topbanner1);
        // The config lacks showToast, and the fetch still changes it from 7 to 0.
        assertEquals("absent key", 0, RemoteConstants.showToast);
        assertEquals(1, (int) requests.get(first.getPath()));
        assertEquals(null, requests.get(second.getPath()));
    }

    @Test
    public void switchZeroFetchesTheSecondWhoseValuesWin() throws Exception {
        serve(config("switch", "0+0", "showbanner", "1+0", "topbanner1", "0+90"),
                config("switch", "1+0", "topbanner1", "0+40"));
        // switch "0+0" makes the manager fetch the second URL. Its topbanner1 of 40 replaces the
        // first's 90, while showbanner keeps the first's 1.
        RemoteManager.getInstance().handleJson();
        waitFor(() -> RemoteConstants.topbanner1 == 40);

        assertEquals(1, RemoteConstants.showbanner);
        assertEquals(40, RemoteConstants.topbanner1);
        assertEquals(1, (int) requests.get(second.getPath()));
    }

    @Test
    public void noServerLeavesConstantsAsTheyWere() throws Exception {
        RemoteManager.getInstance().handleJson();
        // The condition is always false, so this waits the full 5 s for a fetch that cannot
        // succeed.
        waitFor(() -> false);
        assertEquals(7, RemoteConstants.showToast);
    }
}
