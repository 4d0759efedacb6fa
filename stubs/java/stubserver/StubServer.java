// Stand-in for the app's servers: HTTP on 127.0.0.1:80 and HTTPS on :443 answer each host+path with the body a test or the seed gives (else 404) and record every request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One request as received: form parameters come from the query string and a url-encoded body. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> params;
        /** The raw request body (e.g. a multipart upload). */
        public final byte[] body;
        /** Whether it came over TLS. */
        public final boolean secure;

        Request(String method, String host, String path, Map<String, String> params, byte[] body, boolean secure) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
            this.secure = secure;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    private static final Map<String, String> types = new ConcurrentHashMap<String, String>();
    private static final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
    private static final List<Request> requests = new CopyOnWriteArrayList<Request>();
    private static HttpServer http;
    private static HttpsServer https;

    private StubServer() {
    }

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            InetAddress local = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private static void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        http = null;
        https = null;
    }

    /** Sets the whole JSON (or text) body answered for host+path, e.g. answer("app.example", "/Home/Index/getVersion", "{...}");
     *  a path ending in "?name=value" answers only requests with that form parameter, e.g. "/Home/X/list?page=2". */
    public static void answer(String host, String path, String json) {
        answer(host, path, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public static void answer(String host, String path, byte[] body, String contentType) {
        types.put(host + path, contentType);
        bodies.put(host + path, body);
    }

    /** Forgets every answer and every recorded request. */
    public static void clear() {
        types.clear();
        bodies.clear();
        requests.clear();
    }

    public static List<Request> requests() {
        return new ArrayList<Request>(requests);
    }

    /** The latest request for path on any host, or null. */
    public static Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Loads answers from a JSON object whose keys are "host/path" and whose values are the bodies. */
    public static void loadSeed(String file) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                int slash = e.getKey().indexOf('/');
                answer(e.getKey().substring(0, slash), e.getKey().substring(slash), e.getValue().toString());
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed not read: " + file, e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(exchange.getRequestMethod(), host, path, params, body, exchange instanceof HttpsExchange));
        String key = host + path;
        for (Map.Entry<String, String> p : params.entrySet()) { // an answer for host+path?name=value wins
            if (bodies.containsKey(host + path + "?" + p.getKey() + "=" + p.getValue())) {
                key = host + path + "?" + p.getKey() + "=" + p.getValue();
            }
        }
        byte[] answer = bodies.get(key);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", types.get(key));
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance(new File(store), password);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
