/*
 * Stand-in for the app's API server, which can't be had here: a small working server on 127.0.0.1.
 * Every call is a form-encoded POST to api/...; it checks the call's sign, finds the user by the
 * token field and answers JSON {result, message, data}: result 1 for success, -100 for an unknown
 * token. Its state lives in memory (Store and the route modules), and every answer is computed from it.
 * Every picture or page address it gives out is its own: static/{name}.png|.jpg is a plain picture made
 * for the name, static/{name}.html a small page.
 * Run: ApiServer [port]   (default 8080)
 */
package com.dorlara.facecoin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {

    /** One endpoint: returns the answer's data, or throws ApiException for a refusal. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A part of the server that adds its endpoints and keeps its own state. */
    public interface Module {
        void register(ApiServer server);
    }

    private static final String SIGN_KEY = "facecoin_sign_key";
    private static final List<String> UNSIGNED = Arrays.asList("sign", "token", "version_name", "version_code");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<Class<?>, Module> modules = new LinkedHashMap<>();
    private final Map<String, HttpHandler> contexts = new LinkedHashMap<>();
    public final Store store = new Store();
    private HttpServer http;

    public ApiServer() {
        for (Module module : Arrays.<Module>asList(
                new AccountRoutes(), new TaskRoutes(), new RankRoutes(), new HomeRoutes(), new WalletRoutes(),
                new QiniuStorage(), new MineRoutes(), new AdTaskRoutes(), new FeedRoutes(), new DiscoverRoutes(),
                new PublishRoutes())) {
            modules.put(module.getClass(), module);
            module.register(this);
        }
        context("/static/", this::serveStatic);
    }

    @SuppressWarnings("unchecked")
    public <T extends Module> T module(Class<T> type) {
        return (T) modules.get(type);
    }

    /** An endpoint that needs a signed-in user. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, true);
    }

    /** An endpoint open before sign-in. */
    public void routePublic(String path, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, false);
    }

    /** A part served as plain HTTP under its own path (e.g. a file store), not as api/... calls. */
    public void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        contexts.forEach(http::createContext);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A stored address (a path on this server, or a whole URL) as a URL the app can load. */
    public String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    /** The user's portrait, or the default one for users without. */
    public String portrait(Store.User user) {
        return url(user.headimgurl.isEmpty() ? "static/portrait_default.png" : user.headimgurl);
    }

    /** GET static/{name}.png|.jpg: a plain picture of a colour of the name's own; static/{name}.html: a page. */
    private void serveStatic(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/static/".length());
        String format = name.replaceFirst(".*\\.", "");
        byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
        String type = "text/plain";
        int status = 200;
        if (format.equals("html")) {
            body = ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + name + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (format.matches("png|jpg")) {
            body = picture(name, format);
            type = format.equals("png") ? "image/png" : "image/jpeg";
        } else {
            status = 404;
        }
        send(exchange, status, type, body);
    }

    /** A plain 240x240 picture of a colour of the name's own, as png or jpg. */
    static byte[] picture(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[240 * 240];
        Arrays.fill(pixels, name.hashCode() & 0xffffff);
        image.setRGB(0, 0, 240, 240, pixels, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Sends the whole answer; a null type leaves the Content-Type header as it is. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> answer;
        int status = 200;
        if (!routes.containsKey(path)) {
            status = 404;
            answer = envelope(0, "not found", null);
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = envelope(0, "POST only", null);
        } else {
            answer = answer(path, parseForm(readBody(exchange.getRequestBody())));
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> answer(String path, Map<String, String> params) {
        if (!sign(params).equals(params.get("sign"))) {
            return envelope(0, "签名错误", null);
        }
        synchronized (this) {
            Store.User user = store.userByToken(params.get("token"));
            if (needsLogin.get(path) && user == null) {
                return envelope(-100, "请重新登录", null);
            }
            try {
                Object data = routes.get(path).handle(new Call(params, user));
                return envelope(1, "success", data);
            } catch (ApiException e) {
                return envelope(e.result, e.getMessage(), null);
            }
        }
    }

    /** The app's signature: fields sorted by name as a=1&b=2&, then key=..., MD5 in hex. */
    static String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!UNSIGNED.contains(entry.getKey())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> envelope(int result, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", result);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + server.url());
    }
}
