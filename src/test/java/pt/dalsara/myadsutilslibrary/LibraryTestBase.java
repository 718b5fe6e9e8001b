package pt.dalsara.myadsutilslibrary;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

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

    private ServerSocket tunnel;

    /**
     * Answers the code's https addresses, which reach the proxy as CONNECT, over TLS with
     * loopback.p12, a test certificate for ads-server.example and image.ibb.co that https
     * connections are told to trust. Every request gets status 200 and body; its request line is
     * noted.
     */
    protected void serveTls(final byte[] body) throws Exception {
        char[] password = "loopback".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(LibraryTestBase.class.getResourceAsStream("/loopback.p12"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try (Socket plain = tunnel.accept()) {
                    skipHeaders(new BufferedReader(new InputStreamReader(plain.getInputStream(), "ISO-8859-1")));
                    plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                    secure.setUseClientMode(false);
                    requests.add(skipHeaders(new BufferedReader(new InputStreamReader(secure.getInputStream(), "ISO-8859-1"))));
                    OutputStream out = secure.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                    out.write(body);
                    secure.close();
                } catch (Exception e) {
                    // The tunnel was closed, or a client went away.
                }
            }
        });
        answer.setDaemon(true);
        answer.start();
        proxy(tunnel.getLocalPort());
    }

    /** Reads a request's head and returns its first line. */
    private static String skipHeaders(BufferedReader in) throws Exception {
        String first = in.readLine();
        for (String line = first; line != null && !line.isEmpty(); line = in.readLine()) { }
        return first;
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
        if (tunnel != null) {
            try { tunnel.close(); } catch (Exception e) { }
            HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        }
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
