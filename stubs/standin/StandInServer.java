/*
 * Stand-in for the mods web server and the favorite apps address, for tests and the README's
 * start: an HTTP server on this machine's loopback that answers from the files in data/ beside
 * it. "posts?include=<ids>" gives those posts of data/posts.json in that order; any other path
 * gives the data file of its last segment (favorite_apps.json, the mod files, the pictures).
 * start() also routes every https request of this JVM to it, whatever the host, so the app's
 * own addresses reach it unchanged. In the posts and favorite_apps.json it answers, every
 * "https://localhost/" of the data is its own loopback address, as a real server names its own
 * pictures and files, so that clients outside that routing (Picasso) reach them too.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public final class StandInServer {

    private static final File DATA = new File("stubs/standin/data");

    /** Set by a test: every answer is a server error. */
    public static volatile boolean failing;
    /** Set by a test: answers wait until it counts down. */
    public static volatile CountDownLatch hold;

    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once and routes https to it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::answer);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            final String host = server.getAddress().getHostString();
            final int port = server.getAddress().getPort();
            try {
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(final URL url) throws IOException {
                        return new URL("http", host, port, url.getFile()).openConnection();
                    }
                });
            } catch (Error alreadySet) {
                // Routed by an earlier start in this JVM.
            }
        }
        return server.getAddress().getPort();
    }

    private static void answer(final HttpExchange exchange) throws IOException {
        try {
            final CountDownLatch latch = hold;
            if (latch != null) latch.await();
            final String path = exchange.getRequestURI().getPath();
            final File file = new File(DATA, path.substring(path.lastIndexOf('/') + 1));
            if (failing) {
                send(exchange, 500, "text/plain", "Stand-in server set to fail".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/posts")) {
                send(exchange, 200, "application/json", posts(exchange.getRequestURI().getRawQuery()));
            } else if (file.getName().equals("favorite_apps.json") && file.isFile()) {
                send(exchange, 200, "application/json", own(file).getBytes(StandardCharsets.UTF_8));
            } else if (file.isFile()) {
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException | JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] posts(final String query) throws IOException, JSONException {
        final JSONArray all = new JSONArray(own(new File(DATA, "posts.json")));
        final JSONArray chosen = new JSONArray();
        for (String parameter : (query == null ? "" : query).split("&")) {
            if (!parameter.startsWith("include=")) continue;
            for (String id : URLDecoder.decode(parameter.substring(8), "UTF-8").split(",")) {
                for (int index = 0; index < all.length(); index++) {
                    if (id.trim().equals(String.valueOf(all.getJSONObject(index).getInt("id")))) chosen.put(all.get(index));
                }
            }
        }
        return chosen.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A data file's text with its "https://localhost/" addresses as this server's own. */
    private static String own(final File data) throws IOException {
        final String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        return new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("https://localhost/", base);
    }

    private static void send(final HttpExchange exchange, final int code, final String type, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
