// Stand-in for the app's two backends, written for this project: the college portal API (BcaApi) and
// the second API of rooms, news, menus and notifications (BcaTapvolutionApi), both served on 127.0.0.1
// from the data in stubs/backend/seed.json. The portal's endpoints are in Portal.java.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backends {

    /** One request as the handlers see it: path segments (decoded), query, token header and JSON body. */
    static final class Call {
        String method;
        String[] path;
        Map<String, String> query = new HashMap<>();
        String token;
        JsonElement body = JsonNull.INSTANCE;

        String query(String name) {
            return query.get(name);
        }
    }

    /** An HTTP status with its JSON body. */
    static final class Answer {
        final int status;
        final JsonElement json;

        Answer(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    interface Api {
        Answer handle(Call call);
    }

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final Api portal;
    private final Api vendor;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-backend");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer portalServer;
    private HttpServer vendorServer;
    private int portalPort;
    private int vendorPort;

    private Backends(JsonObject data, int portalPort, int vendorPort) throws IOException {
        this.data = data;
        this.portal = new Portal(data);
        this.vendor = this::vendor;
        portalServer = serve(portalPort, portal);
        vendorServer = serve(vendorPort, vendor);
        this.portalPort = portalServer.getAddress().getPort();
        this.vendorPort = vendorServer.getAddress().getPort();
    }

    /** Loads stubs/backend/seed.json relative to the working directory and starts both on free ports. */
    public static Backends start() {
        return start(0, 0);
    }

    static Backends start(int portalPort, int vendorPort) {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new Backends(new JsonParser().parse(reader).getAsJsonObject(), portalPort, vendorPort);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backends", e);
        }
    }

    public String portalUrl() {
        return "http://127.0.0.1:" + portalPort + "/";
    }

    public String vendorUrl() {
        return "http://127.0.0.1:" + vendorPort + "/";
    }

    /** The live state: the seed plus what was stored since. Synchronize on it while reading or changing it. */
    public JsonObject data() {
        return data;
    }

    /** While offline both ports refuse connections, as if nothing listened there. */
    public synchronized void setOffline(boolean offline) {
        if (offline && portalServer != null) {
            portalServer.stop(0);
            vendorServer.stop(0);
            portalServer = null;
            vendorServer = null;
        } else if (!offline && portalServer == null) {
            try {
                portalServer = serve(portalPort, portal);
                vendorServer = serve(vendorPort, vendor);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen again", e);
            }
        }
    }

    public synchronized void stop() {
        setOffline(true);
        executor.shutdownNow();
    }

    /** Starts both on the ports given (portal, then second API; 0 or none = free ports) and prints the URLs. */
    public static void main(String[] args) {
        Backends backends = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("portal API: " + backends.portalUrl());
        System.out.println("second API: " + backends.vendorUrl());
    }

    private HttpServer serve(int port, Api api) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> exchange(exchange, api));
        server.setExecutor(executor);
        server.start();
        return server;
    }

    private void exchange(HttpExchange exchange, Api api) throws IOException {
        Answer answer;
        byte[] bytes;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            List<String> segments = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) segments.add(decode(segment));
            }
            call.path = segments.toArray(new String[0]);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) call.query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
            call.token = exchange.getRequestHeaders().getFirst("authorization-token");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) received.write(buffer, 0, read);
                String body = new String(received.toByteArray(), StandardCharsets.UTF_8);
                if (!body.trim().isEmpty()) call.body = new JsonParser().parse(body);
            }
            synchronized (data) {
                answer = api.handle(call);
                bytes = GSON.toJson(answer.json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            answer = error(500, String.valueOf(e));
            bytes = GSON.toJson(answer.json).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Answer ok(JsonElement json) {
        return new Answer(200, json);
    }

    static Answer error(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("Success", false);
        json.addProperty("ErrorMessage", message);
        return new Answer(status, json);
    }

    static boolean matches(Call call, String method, String... path) {
        if (!call.method.equalsIgnoreCase(method) || call.path.length != path.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (!path[i].equals("*") && !path[i].equalsIgnoreCase(call.path[i])) return false;
        }
        return true;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- second API (BcaTapvolutionApi)

    private Answer vendor(Call call) {
        if (matches(call, "GET", "Rooms", "All")) {
            return ok(data.getAsJsonArray("rooms"));
        }
        if (matches(call, "GET", "Articles", "Latest", "*")) {
            List<JsonObject> articles = articles(number(call.path[2], -1), -1);
            int count = Math.min(articles.size(), data.get("latestArticlesCount").getAsInt());
            return ok(array(articles.subList(0, count)));
        }
        if (matches(call, "GET", "Articles", "List", "*", "*")) {
            List<JsonObject> articles = articles(number(call.path[2], -1), number(call.path[3], -1));
            int page = Math.max(1, number(call.query("page"), 1));
            int pageSize = Math.max(1, number(call.query("pageSize"), 10));
            int from = Math.min(articles.size(), (page - 1) * pageSize);
            int to = Math.min(articles.size(), from + pageSize);
            JsonObject paging = new JsonObject();
            paging.addProperty("pageNumber", page);
            paging.addProperty("pageSize", pageSize);
            paging.addProperty("totalPages", (articles.size() + pageSize - 1) / pageSize);
            paging.addProperty("totalCount", articles.size());
            JsonObject json = new JsonObject();
            json.add("paging", paging);
            json.add("articles", array(articles.subList(from, to)));
            return ok(json);
        }
        if (matches(call, "GET", "Menus", "Get", "*", "BurgerMenu")) {
            JsonElement menu = data.getAsJsonObject("burgerMenu").get(String.valueOf(number(call.path[2], -1)));
            return ok(menu != null ? menu : new JsonArray());
        }
        if (matches(call, "GET", "Notifications", "Sent")) {
            return ok(data.getAsJsonArray("notifications"));
        }
        if (matches(call, "GET", "Notifications", "Sent", "*")) {
            JsonArray found = new JsonArray();
            for (JsonElement notification : data.getAsJsonArray("notifications")) {
                if (notification.getAsJsonObject().get("id").getAsInt() == number(call.path[2], Integer.MIN_VALUE)) {
                    found.add(notification);
                }
            }
            return ok(found);
        }
        if (matches(call, "POST", "Notifications", "RegisterUser")) {
            if (!call.body.isJsonObject()) return error(400, "registration expected");
            data.getAsJsonArray("deviceRegistrations").add(call.body);
            JsonObject json = new JsonObject();
            json.addProperty("Success", true);
            return ok(json);
        }
        return error(404, "no such endpoint");
    }

    /** Articles of the language (and category unless -1), newest first. */
    private List<JsonObject> articles(int language, int category) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("language").getAsInt() == language
                    && (category == -1 || article.get("category").getAsInt() == category)) {
                articles.add(article);
            }
        }
        articles.sort((a, b) -> b.get("publicationDate").getAsString().compareTo(a.get("publicationDate").getAsString()));
        return articles;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }
}
