/*
 * Stand-in for Qiniu's storage server (can't be had here), hosted by the API server stand-in:
 * qiniu_token issues upload tokens in Qiniu's form (ak:sign:policy); POST /qiniu takes Qiniu's form
 * upload (multipart fields token, key, file) and answers {hash, key}; GET /qiniu/<key> serves the file.
 * The app's QiniuManager is pointed here by the system property qiniu.host.
 */
package com.dorlara.facecoin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class QiniuStorage implements ApiServer.Module {

    private final Set<String> tokens = new HashSet<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        ApiServer.Handler token = call -> {
            String policy = "{\"scope\":\"facecoin\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // The middle segment is random, not the HMAC-SHA1 signature of the policy that Qiniu
            // puts there. A token is accepted only if this server issued it.
            String upToken = "facecoin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            synchronized (files) {
                tokens.add(upToken);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", upToken);
            return data;
        };
        server.route("api/main/qiniu_token", token);
        server.route("api/index/qiniu_token", token);
        server.context("/qiniu", this::serve);
    }

    /** The address a stored key is served at. */
    public String url(String key) {
        return server.url() + "qiniu/" + key;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().replaceFirst("^/qiniu/?", "");
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(key);
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        Map<String, byte[]> form = multipart(exchange);
        String token = text(form.get("token"));
        String fileKey = text(form.get("key"));
        int status;
        String answer;
        synchronized (files) {
            // The policy's deadline is never checked here, so an issued token never expires,
            // unlike in Qiniu.
            if (!tokens.contains(token)) {
                status = 401;
                answer = "{\"error\":\"bad token\"}";
            } else if (form.get("file") == null || fileKey.isEmpty()) {
                status = 400;
                answer = "{\"error\":\"file or key missing\"}";
            } else {
                files.put(fileKey, form.get("file"));
                status = 200;
                // Qiniu's hash is the file's content etag. Here it is the hex of Arrays.hashCode.
                answer = "{\"hash\":\"" + Integer.toHexString(Arrays.hashCode(form.get("file"))) + "\",\"key\":\"" + fileKey + "\"}";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, status, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ApiServer.send(exchange, status, null, body);
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps every byte as one char
        String body = new String(readAll(exchange), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            parts.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
