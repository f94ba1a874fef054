// Stand-in for the seed server (the seed SDK's app-promotion config), on loopback: answers seed/getSeedConfig
// from seed-data.json for the package asked, and serves the APK (a small generated zip) and the page it names.
package com.zenrivo.stub.seed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SeedServerStub {
    public static final String DATA_FILE = "stubs/com/zenrivo/stub/seed/seed-data.json";
    private static final String[] URL_FIELDS = {"browserUrl", "apkUrl"};

    private final JsonAdapter<Map<String, Object>> json = new Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    private final Map<String, Map<String, Object>> data;
    private HttpServer server;

    @SuppressWarnings("unchecked")
    public SeedServerStub() throws IOException {
        Type type = Types.newParameterizedType(Map.class, String.class, Types.newParameterizedType(Map.class, String.class, Object.class));
        JsonAdapter<Map<String, Map<String, Object>>> adapter = new Moshi.Builder().build().adapter(type);
        data = adapter.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
    }

    /** The configs by asking package, as loaded; tests may change them while the server runs. */
    public Map<String, Map<String, Object>> data() {
        return data;
    }

    /** Starts on the loopback address; port 0 picks a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/seed/getSeedConfig", this::seedConfig);
        server.createContext("/apk/", this::apk);
        server.createContext("/page/", this::page);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL to give the app as the system property seed.api.url. */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    @SuppressWarnings("unchecked")
    private void seedConfig(HttpExchange exchange) throws IOException {
        Map<String, Object> request = json.fromJson(new String(readAll(exchange), StandardCharsets.UTF_8));
        Map<String, Object> param = (Map<String, Object>) request.get("param");
        Map<String, Object> config = param == null ? null : data.get(param.get("packageName"));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("reqId", request.get("reqId"));
        if (config == null) {
            response.put("code", 1);
            response.put("message", "no seed for this package");
        } else {
            Map<String, Object> result = new LinkedHashMap<>(config);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                if (entry.getValue() instanceof Double) {
                    entry.setValue(((Double) entry.getValue()).longValue()); // the data's numbers are ints
                }
            }
            for (String field : URL_FIELDS) {
                Object url = result.get(field);
                if (url instanceof String && !((String) url).contains(":")) {
                    result.put(field, base + url);
                }
            }
            response.put("code", 0);
            response.put("message", "ok");
            response.put("result", result);
        }
        send(exchange, 200, "application/json; charset=UTF-8", json.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        if (!isNamed("apkUrl", "apk/" + name)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The body is a zip holding only README.txt, unlike a real APK, so Android cannot install
        // it despite the APK content type.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Seed-server stand-in APK " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        String html = "<html><body><h1>" + name + "</h1><p>Seed-server stand-in page.</p></body></html>";
        send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private boolean isNamed(String field, String path) {
        for (Map<String, Object> config : data.values()) {
            if (path.equals(config.get(field))) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) >= 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SeedServerStub stub = new SeedServerStub();
        stub.start(Integer.parseInt(args[0]));
        System.out.println("Seed-server stand-in at " + stub.baseUrl() + " (set -Dseed.api.url to it)");
    }
}
