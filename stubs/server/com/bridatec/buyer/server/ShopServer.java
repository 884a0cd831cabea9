/*
 * Keeps every table in memory, read once from the seed file; nothing is written back, so every
 * change made through the handlers is gone when the process stops, and all requests run one after
 * another on a single thread.
 */
package com.bridatec.buyer.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the shop's server: the API host http://api.shop.example/client/... that every
 * request of the app is POSTed to (utils/HttpRequest.java), the photo host
 * http://photo.shop.example/... that pictures load from, and the SMS gateway.
 * The app reaches it through the JVM settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT;
 * the proxied request carries the absolute URI, and the contexts below match on its path.
 *
 * Structure (each area adds its own file, nothing else changes):
 * - This core owns the in-memory store: the seed JSON file (an object of named tables, each a
 *   JSON array of records, e.g. "users", "areas", "accessories"), read at start. Handlers read and
 *   change the tables through {@link #table(String)}, {@link #find}, {@link #nextId}; {@link #page}
 *   answers one page of a list (pageStartIndex, pageCounts).
 * - Each area has one file, e.g. AccountApi, with a static register(ShopServer) that calls
 *   {@link #on(String, Handler)} once per path ("user/v1/login" for POST /client/user/v1/login),
 *   and one line in {@link #registerAll()}. Its seed data is a table in stubs/server/seed.json.
 * - A {@link Handler} gets a {@link Request}: json() is the JSON object body sent from a map
 *   (empty object when no body), raw() the bare value sent as the whole body, part(name) a file of
 *   a multipart upload. It returns what is written as the reply: {@link #ok(String)} /
 *   {@link #fail(String)} for command replies {"code":1|0,"result":"…"}, a JsonElement (e.g. a
 *   bare JsonArray), a bean object (Gson writes it), a String (as is; one that starts with
 *   "<html" goes out as an HTML page) or null (empty body).
 * - Pictures: {@link #addPicture(String, byte[])} keeps an uploaded file as a record of table
 *   "accessories" {id, path, name}; the photo host serves it at /path+name.
 * - SMS gateway: {@link #sendSmsCode(String)} makes a code, logs it (stdout, and
 *   {@link #lastSmsCode(String)} for a test); {@link #checkSmsCode(String, String)} spends it.
 * Requests are handled one at a time (single thread) on the synchronized store.
 * Start: java ... com.bridatec.buyer.server.ShopServer stubs/server/seed.json [port]
 */
public class ShopServer {

    /** One endpoint. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One file part of a multipart upload. */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] data;
    }

    /** A request as the handlers see it. */
    public static class Request {
        public final String path;
        public final byte[] body;
        public final String contentType;
        private Map<String, Part> parts;

        Request(String path, byte[] body, String contentType) {
            this.path = path;
            this.body = body;
            this.contentType = contentType;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON object body (a map's entries); an empty object when there is none. */
        public JsonObject json() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(t);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The bare value sent as the whole body, e.g. 13800000000 or 42 (quotes dropped). */
        public String raw() {
            String t = text().trim();
            if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) t = t.substring(1, t.length() - 1);
            return t;
        }

        public long rawLong() {
            return Long.parseLong(raw());
        }

        /** The file part of that name of a multipart body, or null. */
        public Part part(String name) {
            return parts().get(name);
        }

        public Map<String, Part> parts() {
            if (parts == null) parts = parseMultipart(body, contentType);
            return parts;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final JsonObject store;
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<String> smsLog = new ArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public ShopServer(File seed) throws IOException {
        Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8);
        try {
            store = JsonParser.parseReader(r).getAsJsonObject();
        } finally {
            r.close();
        }
        registerAll();
    }

    /** The records from pageStartIndex, at most pageCounts of them; all when no paging is sent. */
    public static JsonArray page(Iterable<? extends JsonElement> all, JsonObject q) {
        int start = q.has("pageStartIndex") ? q.get("pageStartIndex").getAsInt() : 0;
        int count = q.has("pageCounts") ? q.get("pageCounts").getAsInt() : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : all) {
            if (i++ >= start && out.size() < count) out.add(e);
        }
        return out;
    }

    /** One line per area file. */
    private void registerAll() {
        AccountApi.register(this);
        WalletApi.register(this);
        OrderApi.register(this);
        MallApi.register(this);
        BrowseApi.register(this);
        AddressApi.register(this);
        CertificationApi.register(this);
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/client/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                api(ex);
            }
        });
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                photo(ex);
            }
        });
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        return http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    // ---- store ----

    /** The named table of the store (created empty when the seed has none). */
    public synchronized JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The first record of the table whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** All records of the table whose field equals the value (compared as text). */
    public synchronized JsonArray findAll(String table, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Deletes the cart line with this id from the cart table; the reply says whether it was there. */
    public synchronized JsonObject deleteCartLine(String table, String id) {
        JsonObject line = find(table, "id", id);
        if (line == null) return fail("购物车中没有该商品");
        table(table).remove(line);
        return ok("删除成功");
    }

    /** One more than the largest "id" of the table. */
    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) max = Math.max(max, o.get("id").getAsLong());
        }
        return max + 1;
    }

    public Gson gson() {
        return gson;
    }

    // ---- replies ----

    public static JsonObject ok(String result) {
        return reply(1, result);
    }

    public static JsonObject fail(String result) {
        return reply(0, result);
    }

    public static JsonObject reply(int code, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("result", result);
        return o;
    }

    // ---- pictures ----

    /** Keeps an uploaded picture as an "accessories" record {id, path, name}, served on the photo host. */
    public synchronized JsonObject addPicture(String fileName, byte[] data) {
        long id = nextId("accessories");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("path", "upload/" + id + "/");
        o.addProperty("name", "picture" + id + ext);
        table("accessories").add(o);
        pictures.put("upload/" + id + "/picture" + id + ext, data);
        return o;
    }

    public synchronized byte[] picture(String relativePath) {
        return pictures.get(relativePath);
    }

    // ---- SMS gateway ----

    /** "Sends" a new 6-digit code to the phone: logs it and keeps it until it is spent. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsLog.add(phone + " " + code);
        // No text message ever reaches the phone, as it would through an SMS gateway: the code is
        // only printed here and kept in smsLog, so a test or user reads it from lastSmsCode or
        // from standard output.
        System.out.println("[SMS] to " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one last sent to the phone; a matching code is spent. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** The last code sent to the phone, or null (what the user would read on the phone). */
    public synchronized String lastSmsCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            String[] s = smsLog.get(i).split(" ");
            if (s[0].equals(phone)) return s[1];
        }
        return null;
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/client/".length());
            byte[] body = readAll(ex.getRequestBody());
            Handler h = handlers.get(path);
            if (h == null) {
                send(ex, 404, "no such path: " + path, "text/plain");
                return;
            }
            Object out;
            synchronized (this) {
                out = h.handle(new Request(path, body, ex.getRequestHeaders().getFirst("Content-Type")));
            }
            String text;
            if (out == null) text = "";
            else if (out instanceof String) text = (String) out;
            else if (out instanceof JsonElement) text = out.toString();
            else text = gson.toJson(out);
            send(ex, 200, text, text.startsWith("<html") ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    private void photo(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] data = picture(path.startsWith("/") ? path.substring(1) : path);
        readAll(ex.getRequestBody());
        if (data == null) {
            send(ex, 404, "no picture", "text/plain");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    private static void send(HttpExchange ex, int status, String text, String type) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body; the boundary is taken from the body's first line. */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        if (!all.startsWith("--")) return parts;
        String boundary = all.substring(0, all.indexOf("\r\n"));
        int pos = 0;
        while (true) {
            int start = all.indexOf(boundary, pos);
            if (start < 0) break;
            start += boundary.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            Part p = new Part();
            p.name = attribute(head, "name");
            p.fileName = attribute(head, "filename");
            p.data = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (p.name != null) parts.put(p.name, p);
            pos = next + 2;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) k = ";" + key + "=\"";
        i = head.indexOf(k);
        if (i < 0) return null;
        int s = i + k.length();
        return head.substring(s, head.indexOf('"', s));
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = new ShopServer(new File(args.length > 0 ? args[0] : "stubs/server/seed.json"));
        int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Shop server on 127.0.0.1:" + port);
    }
}
