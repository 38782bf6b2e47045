package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.apache.commons.text.similarity.LevenshteinDistance;

/**
 * Stand-in for the app's backend, which cannot be had here. It binds 127.0.0.1 on a free port,
 * keeps its state in memory and answers each endpoint under /vol in the shape the app's request
 * classes read (../shared/backend.md). Start it, then point the app at it with
 * System.setProperty("vol.url", backend.url).
 */
public class Backend {

    /** Reset codes expire this long after they are sent. */
    public static final long RESET_MS = 15 * 60 * 1000L;
    public static final long START_CASH = 1_000_000L;

    /** One user's account. */
    public static class Account {
        public final long id;
        public String name, password, key, first, last, email;
        public long cash = START_CASH;
        public final int[] counts = new int[32];
        public final List<JsonObject> trades = new ArrayList<>();
        public final long start = System.currentTimeMillis();
        /** Net worth over time, as worth, time pairs. */
        public final List<long[]> worths = new ArrayList<>();
        /** The profile picture as PNG, or null. */
        public byte[] picture;
        /** The reset code a real backend would e-mail, and when it expires. */
        public String resetCode;
        public long resetExpires;

        Account(long id) {
            this.id = id;
        }
    }

    public final String url;
    public final List<Account> accounts = new ArrayList<>();
    /** Which user each device is bound to, for push notifications. */
    public final Map<String, Long> devices = new HashMap<>();
    /** The messages sent through /contact. */
    public final List<JsonObject> messages = new ArrayList<>();
    public final Market market = new Market(this);
    public final Season season = new Season(market);
    /** How many requests each path has had. */
    private final Map<String, Integer> hits = new HashMap<>();
    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vol/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/vol";
        routes.put("/login", this::login);
        routes.put("/createLogin", this::createLogin);
        routes.put("/emailPass", this::emailPass);
        routes.put("/resetResend", this::resetResend);
        routes.put("/resetPswd", this::resetPswd);
        routes.put("/offers3", market::offers3);
        routes.put("/accept2", market::accept2);
        routes.put("/user4", market::user4);
        routes.put("/team5", season::team5);
        routes.put("/userSearch4", this::userSearch4);
        routes.put("/fuzzy2", this::fuzzy2);
        routes.put("/leaders", this::leaders);
        routes.put("/getUserInfo", this::getUserInfo);
        routes.put("/changeUserName", this::changeUserName);
        routes.put("/changePass", this::changePass);
        routes.put("/changeUserInfo", this::changeUserInfo);
        routes.put("/hookupDevice", in -> {
            if (in.has("oldDevice")) {
                devices.remove(in.get("oldDevice").getAsString());
            }
            devices.put(in.get("device").getAsString(), in.get("userId").getAsLong());
            return result(0);
        });
        routes.put("/unhookDevice", in -> {
            devices.remove(in.get("device").getAsString());
            return result(0);
        });
        routes.put("/contact", in -> {
            messages.add(in);
            return result(0);
        });
    }

    /** Starts a stand-in and points the app at it. */
    public static Backend startForApp() throws IOException {
        Backend b = new Backend();
        System.setProperty("vol.url", b.url);
        return b;
    }

    /** Answers a request as if it came over the wire. */
    public synchronized JsonObject call(String path, JsonObject in) {
        return routes.get(path).apply(in);
    }

    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/vol".length());
        if (path.equals("/profPic")) {
            profPic(ex);
            return;
        }
        if (path.equals("/setProfPic")) {
            setProfPic(ex);
            return;
        }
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
            hits.merge(path, 1, Integer::sum);
            out = route.apply(in);
        }
        reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    public synchronized Account byName(String name, boolean ignoreCase) {
        for (Account a : accounts) {
            if (ignoreCase ? a.name.equalsIgnoreCase(name) : a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byId(long id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The account with this user name, else the one with this email, ignoring case; or null. */
    Account byNameOrEmail(String query) {
        Account a = byName(query, true);
        for (int i = 0; a == null && i < accounts.size(); i++) {
            if (query.equalsIgnoreCase(accounts.get(i).email)) {
                a = accounts.get(i);
            }
        }
        return a;
    }

    /** The account whose id and key match, or null. */
    Account keyed(JsonObject in) {
        Account a = byId(in.get("userId").getAsLong());
        return a != null && a.key.equals(in.get("userKey").getAsString()) ? a : null;
    }

    /** Makes an account as /createLogin does; tests use it to set one up. */
    public synchronized Account create(String name, String password, String first, String last, String email) {
        Account a = new Account(accounts.size() + 1);
        a.name = name;
        a.password = password;
        a.key = UUID.randomUUID().toString();
        a.first = first;
        a.last = last;
        a.email = email;
        a.worths.add(new long[] {a.cash, a.start});
        accounts.add(a);
        return a;
    }

    JsonObject login(JsonObject in) {
        boolean ignoreCase = in.has("ignoreCase") && in.get("ignoreCase").getAsBoolean();
        Account a = byName(in.get("user").getAsString(), ignoreCase);
        if (a == null) {
            return result(2);
        }
        if (!a.password.equals(in.get("password").getAsString())) {
            return result(1);
        }
        JsonObject out = result(0);
        out.addProperty("userId", a.id);
        out.addProperty("userKey", a.key);
        out.addProperty("userName", a.name);
        return out;
    }

    JsonObject createLogin(JsonObject in) {
        String name = in.get("user").getAsString();
        if (byName(name, true) != null) {
            return result(1);
        }
        Account a = create(name, in.get("password").getAsString(), in.get("first").getAsString(),
                in.get("last").getAsString(), in.get("email").getAsString());
        JsonObject out = result(0);
        out.addProperty("userId", a.id);
        out.addProperty("userKey", a.key);
        return out;
    }

    JsonObject emailPass(JsonObject in) {
        Account a = byNameOrEmail(in.get("query").getAsString());
        if (a == null) {
            return result(1);
        }
        if (a.email == null || !a.email.contains("@")) {
            return result(2);
        }
        sendResetCode(a);
        JsonObject out = result(0);
        out.addProperty("userId", a.id);
        out.addProperty("email", a.email);
        return out;
    }

    void sendResetCode(Account a) {
        a.resetCode = String.valueOf(100000 + (int) (Math.random() * 900000));
        a.resetExpires = System.currentTimeMillis() + RESET_MS;
    }

    JsonObject resetResend(JsonObject in) {
        Account a = byId(in.get("userId").getAsLong());
        if (a == null || a.resetCode == null) {
            return result(1);
        }
        sendResetCode(a);
        return result(0);
    }

    JsonObject resetPswd(JsonObject in) {
        Account a = byId(in.get("userId").getAsLong());
        if (a == null || a.resetCode == null || !a.resetCode.equals(in.get("token").getAsString())) {
            return result(1);
        }
        if (System.currentTimeMillis() > a.resetExpires) {
            return result(2);
        }
        a.password = in.get("newP").getAsString();
        a.key = UUID.randomUUID().toString();
        a.resetCode = null;
        JsonObject out = result(0);
        out.addProperty("userKey", a.key);
        out.addProperty("userName", a.name);
        return out;
    }

    JsonObject userSearch4(JsonObject in) {
        Account a = byNameOrEmail(in.get("query").getAsString());
        if (a == null) {
            return result(1);
        }
        JsonObject out = market.userFields(a);
        out.addProperty("userId", a.id);
        out.addProperty("name", a.name);
        return out;
    }

    /** A word resembles the query when it holds it, or is at most a third of its letters away. */
    static boolean resembles(String word, String query) {
        if (word == null || word.isEmpty()) {
            return false;
        }
        String w = word.toLowerCase(), q = query.toLowerCase();
        return w.contains(q) || 3 * LevenshteinDistance.getDefaultInstance().apply(w, q) <= Math.max(w.length(), q.length());
    }

    JsonObject fuzzy2(JsonObject in) {
        String query = in.get("query").getAsString();
        boolean withEmails = in.get("withEmails").getAsBoolean();
        JsonArray names = new JsonArray(), ids = new JsonArray(), firsts = new JsonArray(),
                lasts = new JsonArray(), pics = new JsonArray(), emails = new JsonArray();
        for (Account a : accounts) {
            if (resembles(a.name, query) || resembles(a.first, query) || resembles(a.last, query)) {
                names.add(a.name);
                ids.add(a.id);
                firsts.add(a.first);
                lasts.add(a.last);
                pics.add(a.picture != null);
                emails.add(a.email);
            }
        }
        JsonObject out = result(0);
        if (in.get("withUsers").getAsBoolean()) {
            JsonObject users = new JsonObject();
            users.add("names", names);
            users.add("userIds", ids);
            users.add("firsts", firsts);
            users.add("lasts", lasts);
            users.add("hasProfPics", pics);
            if (withEmails) {
                users.add("emails", emails);
            }
            out.add("users", users);
        }
        return out;
    }

    JsonObject leaders(JsonObject in) {
        JsonArray list = new JsonArray();
        for (Account a : accounts) {
            JsonObject js = new JsonObject();
            js.addProperty("name", a.name);
            js.addProperty("firstLast", (a.first + " " + a.last).trim());
            js.addProperty("hasProfPic", a.picture != null);
            js.addProperty("userId", a.id);
            js.addProperty("price", market.worth(a));
            list.add(js);
        }
        JsonObject out = result(0);
        out.add("list", list);
        return out;
    }

    JsonObject getUserInfo(JsonObject in) {
        Account a = byId(in.get("userId").getAsLong());
        if (a == null) {
            return result(1);
        }
        JsonObject out = result(0);
        out.addProperty("first", a.first);
        out.addProperty("last", a.last);
        out.addProperty("email", a.email);
        out.addProperty("userName", a.name);
        out.addProperty("correctKey", a.key.equals(in.get("userKey").getAsString()));
        return out;
    }

    JsonObject changeUserName(JsonObject in) {
        Account a = keyed(in);
        if (a == null) {
            return result(2);
        }
        String name = in.get("newName").getAsString();
        Account other = byName(name, true);
        if (other != null && other != a) {
            return result(1);
        }
        a.name = name;
        return result(0);
    }

    JsonObject changePass(JsonObject in) {
        Account a = keyed(in);
        if (a == null) {
            return result(2);
        }
        if (!a.password.equals(in.get("oldPass").getAsString())) {
            return result(1);
        }
        a.password = in.get("newPass").getAsString();
        a.key = UUID.randomUUID().toString();
        JsonObject out = result(0);
        out.addProperty("newUserKey", a.key);
        return out;
    }

    JsonObject changeUserInfo(JsonObject in) {
        Account a = keyed(in);
        if (a == null) {
            return result(1);
        }
        if (in.has("first")) {
            a.first = in.get("first").getAsString();
        }
        if (in.has("last")) {
            a.last = in.get("last").getAsString();
        }
        if (in.has("email")) {
            a.email = in.get("email").getAsString();
        }
        return result(0);
    }

    /** GET ?userId=ID&size=PX: the stored picture as PNG, scaled to PX unless PX is 0. */
    void profPic(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String kv : ex.getRequestURI().getQuery().split("&")) {
            String[] parts = kv.split("=", 2);
            q.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        byte[] png;
        synchronized (this) {
            hits.merge("/profPic", 1, Integer::sum);
            Account a = byId(Long.parseLong(q.get("userId")));
            png = a == null ? null : a.picture;
        }
        if (png == null) {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int size = Integer.parseInt(q.getOrDefault("size", "0"));
        if (size > 0) {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
            BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(img, 0, 0, size, size, null);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, "png", bytes);
            png = bytes.toByteArray();
        }
        reply(ex, 200, "image/png", png);
    }

    /** POST multipart/form-data: part "json" {userId, userKey}, part "image" a PNG. */
    void setProfPic(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            at = next;
        }
        JsonObject out;
        synchronized (this) {
            hits.merge("/setProfPic", 1, Integer::sum);
            Account a = keyed(JsonParser.parseString(new String(parts.get("json"), StandardCharsets.UTF_8)).getAsJsonObject());
            if (a == null || ImageIO.read(new ByteArrayInputStream(parts.get("image"))) == null) {
                out = result(1);
            } else {
                a.picture = parts.get("image");
                out = result(0);
            }
        }
        reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static int indexOf(byte[] data, byte[] seek, int from) {
        for (int i = from; i <= data.length - seek.length; i++) {
            int j = 0;
            while (j < seek.length && data[i + j] == seek[j]) {
                j++;
            }
            if (j == seek.length) {
                return i;
            }
        }
        return -1;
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
