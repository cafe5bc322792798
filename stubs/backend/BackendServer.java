// Stand-in for the app's backend server (a host, not rebuilt): the loopback HTTP server, request plumbing and control API.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend the app talks to, on 127.0.0.1. Responses are {"code":0,"msg":"ok","data":...};
 * failures are HTTP 200 with a non-zero code and a Chinese message; unknown paths are HTTP 404.
 */
public final class BackendServer {
    private static BackendServer running;

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();

    /** An endpoint: returns the data payload or throws {@link ApiError}. Runs holding the store's lock. */
    interface Route {
        Object handle(Req req);
    }

    /** A failure answered as {"code":code,"msg":msg}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A parsed request: query and form parameters, and the caller's token. */
    static final class Req {
        final Map<String, String> params;
        final String token;
        private final Store store;

        Req(Map<String, String> params, String token, Store store) {
            this.params = params;
            this.token = token;
            this.store = store;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        long lng(String key, long def) {
            String v = str(key).trim();
            if (v.isEmpty()) return def;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数错误：" + key);
            }
        }

        int integer(String key, int def) {
            return (int) lng(key, def);
        }

        double dbl(String key, double def) {
            String v = str(key).trim();
            if (v.isEmpty()) return def;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数错误：" + key);
            }
        }

        int page() {
            return Math.max(1, integer("page", 1));
        }

        int size() {
            int s = integer("size", 10);
            return s <= 0 ? 10 : s;
        }

        /** The caller's account, or null without a valid token. */
        JsonObject user() {
            return store.userByToken(token);
        }

        /** The caller's account; code 401 without a valid token. */
        JsonObject auth() {
            JsonObject u = user();
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    private BackendServer(int port) throws IOException {
        store = Store.load(dataFile());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        Api.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    private static Path dataFile() {
        Path p = Path.of("stubs", "backend", "data.json");
        if (Files.exists(p)) return p;
        String prop = System.getProperty("backend.data");
        if (prop != null && !prop.isEmpty()) return Path.of(prop);
        throw new IllegalStateException("backend data not found: " + p.toAbsolutePath() + " (set -Dbackend.data)");
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** Changes one key of the app config returned by /api/config. */
    public void setConfig(String key, Object value) {
        synchronized (store) {
            store.config.add(key, Store.tree(value));
        }
    }

    /** The last verification code sent to that phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Adds count copies of the book with that id under new ids, as more of its kind come out. */
    public void addBooks(long likeId, int count) {
        synchronized (store) {
            JsonObject like = store.book(likeId);
            long id = Store.maxId(store.books);
            for (int n = 0; n < count; n++) {
                JsonObject b = like.deepCopy();
                b.addProperty("id", ++id);
                store.books.add(b);
            }
        }
    }

    /** The last chapter error report received, as JSON, or null. */
    public String lastChapterError() {
        synchronized (store) {
            return store.chapterErrors.isEmpty() ? null : store.chapterErrors.get(store.chapterErrors.size() - 1).toString();
        }
    }

    /** The port actually bound (useful with port 0). */
    public int port() {
        return http.getAddress().getPort();
    }

    void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            if (method.equals("GET") && path.startsWith("/cover/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", store.cover);
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                boolean otherMethod = routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
                send(ex, otherMethod ? 405 : 404, "text/plain; charset=utf-8",
                        (otherMethod ? "Method Not Allowed" : "Not Found").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (method.equals("POST")) parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            if (token != null) {
                token = token.trim();
                if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
            }
            Req req = new Req(params, token, store);
            JsonObject out = new JsonObject();
            String body;
            synchronized (store) {
                try {
                    Object data = route.handle(req);
                    out.addProperty("code", 0);
                    out.addProperty("msg", "ok");
                    out.add("data", Store.tree(data));
                } catch (ApiError e) {
                    out.addProperty("code", e.code);
                    out.addProperty("msg", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out.addProperty("code", 500);
                    out.addProperty("msg", "服务器错误");
                }
                body = Store.GSON.toJson(out);   // serialized under the lock: the payload shares live objects
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {   // malformed %-escape: keep the raw text
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
