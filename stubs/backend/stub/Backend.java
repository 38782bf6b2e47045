package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's backend, which cannot be had here. It binds 127.0.0.1 on a free port,
 * keeps its state in memory and answers each endpoint under /vol in the shape the app's request
 * classes read (../shared/backend.md). Start it, then point the app at it with
 * System.setProperty("vol.url", backend.url).
 */
public class Backend {

    public final String url;
    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vol/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/vol";
    }

    /** Starts a stand-in and points the app at it. */
    public static Backend startForApp() throws IOException {
        Backend b = new Backend();
        System.setProperty("vol.url", b.url);
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/vol".length());
        Function<JsonObject, JsonObject> route = routes.get(path);
        if (route == null) {
            reply(ex, 404, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Volley sends a form content type: the body is read as JSON whatever the header says.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject out;
        synchronized (this) {
            out = route.apply(in);
        }
        reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static JsonObject result(int code) {
        JsonObject js = new JsonObject();
        js.addProperty("result", code);
        return js;
    }
}
