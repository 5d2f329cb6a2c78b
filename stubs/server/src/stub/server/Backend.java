/*
 * Backend stand-in (not the real service): a small working replacement of the app's two servers, the REST API
 * under /v1 and the older PHP API under /exchange/index.php/home/, plus the web pages and the update APK the app
 * opens. JDK HttpServer and Gson; state in memory, seeded from seed.json; every answer is computed from the
 * request and that state.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    /** The app's server setting: the stand-in's root, e.g. http://127.0.0.1:8080 */
    public static final String PROPERTY = "beltatia.server";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A handler's answer: a bean or map sent as JSON, a {@link Page}, a {@link Bytes}, or bytes. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An HTML page. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** Bytes of a given content type (an image, the update package). */
    static final class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    /**
     * Test hook POST /stub/outage (path, times, optional with=name=value): the next requests whose path starts so,
     * and that carry that parameter, are answered 500.
     */
    private final Map<String, Integer> outages = new HashMap<>();
    private HttpServer server;

    Backend(Store store) {
        this.store = store;
        AccountApi.register(this);
        FundApi.register(this);
        InfoApi.register(this);
        TradeApi.register(this);
        IncomeApi.register(this);
        MessageApi.register(this);
        PhpApi.register(this);
        WebApi.register(this);
        on("POST", "/stub/outage", r -> {
            outages.put(r.param("path") + "?" + r.param("with"), (int) r.number("times", "请输入次数"));
            return J.obj("path", r.param("path"));
        });
    }

    /** Adds a route; {name} in the pattern matches one path segment, read with {@link Req#path}. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /**
     * Starts the stand-in on 127.0.0.1 once per JVM and points the app at it through the server setting;
     * returns its root. A later call (from any class loader) returns the running one.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(PROPERTY);
        if (running != null) {
            return running;
        }
        Backend backend = new Backend(Store.seeded());
        String root = backend.listen(0);
        System.setProperty(PROPERTY, root);
        return root;
    }

    String listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String root = new Backend(Store.seeded()).listen(port);
        System.out.println("backend stand-in at " + root + " (the app's setting: -D" + PROPERTY + "=" + root + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Req req = read(ex);
            body = dispatch(req);
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Fail.msg("服务器错误");
        }
        byte[] bytes;
        String type;
        if (body instanceof Bytes) {
            bytes = ((Bytes) body).data;
            type = ((Bytes) body).type;
        } else if (body instanceof byte[]) {
            bytes = (byte[]) body;
            type = "application/octet-stream";
        } else if (body instanceof Page) {
            bytes = ((Page) body).html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestURI().getPath().startsWith("/exchange/")) {
            // the PHP host's callers (loopj over the legacy Apache client) get a fresh connection each time: a pooled
            // one was seen shut down under a later request
            ex.getResponseHeaders().set("Connection", "close");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Req req) throws Exception {
        String[] parts = req.path.split("/");
        boolean pathMatched = false;
        synchronized (store) {
            for (Map.Entry<String, Integer> outage : outages.entrySet()) {
                String[] key = outage.getKey().split("\\?", 2);
                String name = key[1].split("=", 2)[0];
                if (req.path.startsWith(key[0]) && (key[1].isEmpty() || key[1].equals(name + "=" + req.param(name)))
                        && outage.getValue() > 0) {
                    outage.setValue(outage.getValue() - 1);
                    throw new Fail(500, "服务器错误");
                }
            }
        }
        for (Route route : routes) {
            Map<String, String> vars = match(route.parts, parts);
            if (vars == null) {
                continue;
            }
            pathMatched = true;
            if (route.method.equals(req.method)) {
                req.vars = vars;
                synchronized (store) {
                    return route.handler.handle(req);
                }
            }
        }
        throw new Fail(pathMatched ? 405 : 404, pathMatched ? "不支持的请求" : "没有这个接口");
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) {
            return null;
        }
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    private Req read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return new Req(this, ex.getRequestMethod(), URLDecoder.decode(path, "UTF-8"), params,
                ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Host"));
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
