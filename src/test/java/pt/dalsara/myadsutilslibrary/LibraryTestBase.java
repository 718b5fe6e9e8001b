package pt.dalsara.myadsutilslibrary;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library called from a plain activity, as a host app calls it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {

    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    /** A loopback HTTP server, started by the tests that need one. */
    protected HttpServer server;
    protected final List<String> requests = new ArrayList<>();

    /** Starts a loopback server that answers every path with status and body, and notes each request line. */
    protected String serve(final int status, final byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The addresses written in the code are not reachable here, so requests to them go to a
     * loopback proxy: port 1, where nothing answers, unless a test points it at its server. It
     * stays set, since background requests may outlast their test.
     */
    static {
        proxy(1);
    }

    protected static void proxy(int port) {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        proxy(1);
    }

    /** Runs the main looper until the background work has called back, for up to 5 s. */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (done.call()) return;
        }
        assertTrue("timed out", done.call());
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
