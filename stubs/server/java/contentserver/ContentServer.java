// Stand-in for the product's content servers (api.example, backgrounds.example: ApiConfig,
// ServerUrls, ApiUrls, AppPaths). A small HTTP server on 127.0.0.1:PORT that answers GET requests
// with the files under stubs/server/data/ by path (query ignored), and POST requests through a small
// hook per endpoint (registered in the static block below). It is started by the tests
// (ContentServerRule, or ContentServer.start()) and by the start command (StartProgram).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ContentServer {
    public static final int PORT = 8765;
    /** Root of every URL the app's settings point at (ApiConfig.baseUrl = BASE + "Poster/"). */
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    /** Answers a POST: the path, the query string (or null), the body; returns the reply, or null for 404. */
    public interface PostHook {
        Reply handle(String path, String query, byte[] body) throws IOException;
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, PostHook> POST_HOOKS = new HashMap<>();

    static {
        // One line per POST endpoint, e.g.:
        // post("/Poster/gettemplate.php", (path, query, body) -> Reply.json(...));
        post("/VideoInvitation/getMusicFromCategory.php", MusicEndpoint::categorySongs);
        post("/Poster/template.php", TemplateEndpoint::template);
        post("/Ads/count.php", (path, query, body) -> Reply.json("{}"));
    }

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static RandomAccessFile lockFile;
    private static FileLock lock;

    private ContentServer() {
    }

    /** Registers the hook that answers POST requests to path (e.g. "/Poster/x.php"). */
    public static synchronized void post(String path, PostHook hook) {
        POST_HOOKS.put(path, hook);
    }

    /** The data folder (stubs/server/data, or the system property contentserver.data). */
    public static File dataDir() {
        return new File(System.getProperty("contentserver.data", "stubs/server/data")).getAbsoluteFile();
    }

    /** Reads a file of the data folder, e.g. data("Poster/background.json"). */
    public static byte[] data(String relativePath) throws IOException {
        return Files.readAllBytes(new File(dataDir(), relativePath).toPath());
    }

    /**
     * Starts the server once (later calls do nothing). Several test runs on one machine (other
     * worktrees) take turns for the port: the first holds a lock file until stop() or its exit.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            lockFile = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"),
                    "postermaker-content-server-" + PORT + ".lock"), "rw");
            long until = System.currentTimeMillis() + 10 * 60_000L;
            while ((lock = tryLock()) == null) {
                if (System.currentTimeMillis() > until) {
                    throw new IllegalStateException("port " + PORT + " is held by another run");
                }
                Thread.sleep(200);
            }
            HttpServer s = null;
            for (int attempt = 0; s == null; attempt++) {
                try {
                    s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
                } catch (BindException e) {
                    if (attempt == 50) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            s.createContext("/", ContentServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (OverlappingFileLockException e) {
            // another class loader of this JVM (a second Robolectric sandbox) runs it already
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("content server did not start", e);
        }
    }

    private static FileLock tryLock() throws IOException {
        return lockFile.getChannel().tryLock();
    }

    /** Stops the server and hands the port on. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        try {
            if (lock != null) {
                lock.release();
                lock = null;
            }
            if (lockFile != null) {
                lockFile.close();
                lockFile = null;
            }
        } catch (IOException ignored) {
        }
    }

    /** The requests answered so far, as "GET /Poster/x.jpg", oldest first. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many requests of that method and path were made, e.g. count("GET /Poster/x.jpg"). */
    public static int count(String methodAndPath) {
        return Collections.frequency(requests(), methodAndPath);
    }

    public static void clearRequests() {
        requests.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            requests.add(method + " " + path);
            Reply reply;
            if ("POST".equals(method)) {
                PostHook hook;
                synchronized (ContentServer.class) {
                    hook = POST_HOOKS.get(path);
                }
                reply = hook == null ? null : hook.handle(path, query, body);
            } else {
                reply = file(path);
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equals(method);
            exchange.sendResponseHeaders(reply.status, head ? -1 : reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (!head && reply.bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Reply file(String path) throws IOException {
        File root = dataDir();
        File f = new File(root, path).getCanonicalFile();
        if (!f.toPath().startsWith(root.getCanonicalFile().toPath()) || !f.isFile()) {
            return null;
        }
        return new Reply(200, type(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json") || n.endsWith(".php")) return "application/json; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
