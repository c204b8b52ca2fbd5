package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for the app's own news server (its api, data, secure, update, notify, log and feedback
 * hosts), which can't be had. A small HTTP server on 127.0.0.1 that routes by path only, so any
 * Host works, and answers every endpoint the app's jobs call with JSON computed from the request
 * and from the data and state in {@link NewsData}. See {@link NewsHandler} for the endpoint list.
 * Run standalone: {@code java -cp target/classes newsserver.NewsServer 8080}.
 */
public class NewsServer {

    private final int requestedPort;
    private final NewsData data;
    private final NewsHandler handler;
    private HttpServer server;
    private ExecutorService executor;
    /** Seconds the server's clock runs ahead of the real one (see advance). */
    private volatile long clockOffset;

    /** port 0 picks any free port. */
    public NewsServer(int port) {
        this.requestedPort = port;
        this.data = new NewsData(System.currentTimeMillis() / 1000L);
        this.handler = new NewsHandler(data);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "newsserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Moves the server's clock ahead, so stories timed for later (NewsData) are released now. */
    public void advance(long seconds) {
        clockOffset += seconds;
    }

    /** The last code sent by /user/mobile/send_code/ to this mobile (no SMS here), or null. */
    public String getLastCode(String mobile) {
        synchronized (data) {
            return data.codes.get(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsServer s = new NewsServer(port);
        s.start();
        System.out.println("newsserver listening on http://127.0.0.1:" + s.getPort() + "/");
        Thread.currentThread().join();
    }

    /** One request: method, path, query and form parameters merged, uploaded files, cookies. */
    static final class Req {
        String method;
        String path;
        String base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }
    }

    /** The answer: status, content type, body, extra headers. */
    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final List<String[]> headers = new ArrayList<>();

        Resp(String text) {
            body = text.getBytes(StandardCharsets.UTF_8);
        }

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = parse(ex);
            synchronized (data) {
                resp = handler.handle(req, System.currentTimeMillis() / 1000L + clockOffset);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            resp = new Resp(500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("newsserver: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (String[] h : resp.headers) {
            ex.getResponseHeaders().add(h[0], h[1]);
        }
        boolean noBody = resp.status == 304 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        String host = r.headers.get("host");
        r.base = "http://" + (host != null ? host : "127.0.0.1");
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : c.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        // Bodies may come gzipped (logs, reports); the magic bytes tell, whatever the headers say.
        if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        r.body = body;
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (type.startsWith("application/x-www-form-urlencoded")
                || (body.length > 0 && type.isEmpty())) {
            form(r.p, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Map<String, String> out, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                out.put(k, v);
            }
        }
    }

    /** Splits a multipart body: file parts go to files, the others to the parameters. */
    private static void multipart(Req r, byte[] body, String type) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2;
                byte[] value = new byte[Math.max(0, end - headEnd - 4)];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                String name = attr(head, "name");
                if (name != null) {
                    if (attr(head, "filename") != null) {
                        r.files.put(name, value);
                    } else {
                        r.p.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
