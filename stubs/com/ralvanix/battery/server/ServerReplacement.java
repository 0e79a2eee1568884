// Server replacement (not an SDK stand-in): the four outside services the app calls, run inside the
// test JVM on 127.0.0.1 with the JDK's com.sun.net.httpserver and answered from the data files beside
// this class (config.json, addresses.json, news.json, images/):
//   POST https://config.example/ibb/api/8       TimeRequest -> TimeResponse with this server's clock
//   POST https://config.example/ibb/api/7       ConfigRequest -> ConfigResponse from config.json, serverTime = now
//   GET  http://ipinfo.io/json                  the caller's address looked up in addresses.json
//   GET  https://open.isnssdk.com/v1/stream/timeline?...  news.json items for the query's language/region
//   GET  https://open.isnssdk.com/images/<file> the news images
// The test JVM reaches it through its hosts file (-Djdk.net.hosts.file=hosts, beside this class) and
// trusts its https key through -Djavax.net.ssl.trustStore; both are set in surefire's argLine (pom.xml),
// which also names the key store made by keytool at build time (-Djavax.net.ssl.keyStore).
package com.ralvanix.battery.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.ralvanix.battery.ads.ConfigRequest;
import com.ralvanix.battery.ads.ConfigResponse;
import com.ralvanix.battery.ads.TimeRequest;
import com.ralvanix.battery.ads.TimeResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public final class ServerReplacement implements HttpHandler {
    /** The data files, relative to the project folder (the test JVM's working directory). */
    static final String DATA = "stubs/com/ralvanix/battery/server/";

    /**
     * System property (an object, not a string) holding {class, http server, https server} of the
     * copy that serves now. Robolectric loads this class once per sandbox, so one JVM can hold
     * several copies; each start() makes its own copy the one serving.
     */
    private static final String RUNNING = ServerReplacement.class.getName() + ".running";

    /** Test hook: the last ConfigRequest received, null before the first. */
    public static volatile ConfigRequest lastConfigRequest;
    /** Test hook: whether that request came over https. */
    public static volatile boolean lastConfigSecure;

    /**
     * Starts serving on 127.0.0.1:80 and :443; a second call in the same sandbox does nothing. When
     * another process holds the ports it says so and leaves them to it.
     */
    public static synchronized void start() throws Exception {
        Object[] running = (Object[]) System.getProperties().get(RUNNING);
        if (running != null && running[0] == ServerReplacement.class) {
            return;
        }
        if (running != null) {
            ((HttpServer) running[1]).stop(0);
            ((HttpServer) running[2]).stop(0);
        }
        HttpServer http = null;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            if (http != null) {
                http.stop(0);
            }
            System.err.println("ServerReplacement: 127.0.0.1:80/443 taken by another process (another test JVM"
                    + " serving the same data files?); not started in this JVM");
            return;
        }
        ServerReplacement handler = new ServerReplacement();
        http.createContext("/", handler);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", handler);
        http.start();
        https.start();
        System.getProperties().put(RUNNING, new Object[] {ServerReplacement.class, http, https});
    }

    /** Stops serving, so later tests in the same JVM meet no server. */
    public static synchronized void stop() {
        Object[] running = (Object[]) System.getProperties().remove(RUNNING);
        if (running != null) {
            ((HttpServer) running[1]).stop(0);
            ((HttpServer) running[2]).stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        try {
            if ("config.example".equals(host) && path.equals("/ibb/api/8")) {
                MessageNano.mergeFrom(new TimeRequest(), body(exchange));
                TimeResponse time = new TimeResponse();
                time.serverTime = Instant.now().toEpochMilli();
                reply(exchange, "application/x-protobuf", MessageNano.toByteArray(time));
            } else if ("config.example".equals(host) && path.equals("/ibb/api/7")) {
                lastConfigRequest = MessageNano.mergeFrom(new ConfigRequest(), body(exchange));
                lastConfigSecure = exchange instanceof HttpsExchange;
                ConfigResponse config = new Gson().fromJson(data("config.json"), ConfigResponse.class);
                config.serverTime = Instant.now().toEpochMilli();
                reply(exchange, "application/x-protobuf", MessageNano.toByteArray(config));
            } else if ("ipinfo.io".equals(host) && path.equals("/json")) {
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                JsonObject location = new JsonObject();
                location.addProperty("ip", ip);
                JsonElement known = JsonParser.parseString(data("addresses.json")).getAsJsonObject().get(ip);
                // An address missing from addresses.json gets only "ip", unlike ipinfo.io, which
                // also sends place fields such as city, region and country.
                if (known != null) {
                    for (Map.Entry<String, JsonElement> field : known.getAsJsonObject().entrySet()) {
                        location.add(field.getKey(), field.getValue());
                    }
                }
                reply(exchange, "application/json; charset=utf-8", location.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("open.isnssdk.com".equals(host) && path.equals("/v1/stream/timeline")) {
                reply(exchange, "application/json; charset=utf-8", timeline(exchange).getBytes(StandardCharsets.UTF_8));
            } else if ("open.isnssdk.com".equals(host) && path.matches("/images/[\\w-]+\\.png")) {
                reply(exchange, "image/png", Files.readAllBytes(new File(DATA + path).toPath()));
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
        } finally {
            exchange.close();
        }
    }

    /**
     * The news items; an item that names a language or region is left out when the query asks for
     * another one (the query's "region" is the country).
     */
    private static String timeline(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : JsonParser.parseString(data("news.json")).getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (matches(item, "language", query) && matches(item, "region", query)) {
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply.toString();
    }

    private static boolean matches(JsonObject item, String key, Map<String, String> query) {
        return !item.has(key) || !query.containsKey(key) || item.get(key).getAsString().equalsIgnoreCase(query.get(key));
    }

    private static String data(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA + name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
