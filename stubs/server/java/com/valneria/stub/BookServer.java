/*
 * Stands in for the app's book server (RetrofitManager's http://app3.example/) and the portal host
 * of the hot-word call (http://portal.example/), which cannot be had. A small HTTP server on a
 * loopback port; every answer is computed from the request and catalogue.json beside it.
 */
package com.valneria.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers the reader's book requests on a loopback HTTP port from catalogue.json, which the
 * constructor loads once into the books and tuijian arrays and a search count for each title.
 * handle reads each request body as a JSON object (an empty body gives an empty object) and picks
 * the answer by path: searches and suggestions filter books through find, page slices the matches
 * by offset and size, bookmetainfo and bookchapter build chapter text by joining its lines with
 * <br>, and behaviour reports are kept in events. A search keyword equal to a title raises that
 * title's count, so the hot-word answer, sorted by count, changes with searches; count and
 * hotWords both lock on the server. start opens the port, with port 0 picking a free one, and stop
 * closes it at once.
 */
public class BookServer {
    /** The lowest app version the server accepts; GET rest/version answers it. */
    public volatile String minVersion = "1.0";
    /** The path, under url(), that the version answer names as the APK; only "app.apk" is served. */
    public volatile String apkPath = "app.apk";

    private final HttpServer http;
    private final JsonArray books;
    private final JsonArray tuijian;
    private final Map<String, Integer> searches = new HashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new Gson();

    private BookServer(int port) throws IOException {
        InputStream in = BookServer.class.getResourceAsStream("/catalogue.json");
        JsonObject catalogue = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        books = catalogue.getAsJsonArray("books");
        tuijian = catalogue.getAsJsonArray("tuijian");
        for (JsonElement b : books) {
            searches.put(str(b, "book"), b.getAsJsonObject().get("searches").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "book-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    public static BookServer start(int port) {
        try {
            return new BookServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The behaviour reports received, each as "path body". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Starts the server: java com.valneria.stub.BookServer [port] [minVersion]. */
    public static void main(String[] args) {
        BookServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            server.minVersion = args[1];
        }
        System.out.println("book server at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject req = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        int status = 200;
        Object answer;
        if (path.equals("rest/searchbykeyword")) {
            String keyword = str(req, "keyword");
            count(keyword);
            answer = ok(page(req, find(b -> str(b, "book").contains(keyword) || str(b, "author").contains(keyword))));
        } else if (path.equals("rest/searchbycategory")) {
            answer = ok(page(req, find(b -> str(b, "category").equals(str(req, "category")))));
        } else if (path.equals("rest/searchbysuggest")) {
            JsonArray list = new JsonArray();
            String keyword = str(req, "keyword");
            for (JsonObject found : find(b -> !keyword.isEmpty() && (str(b, "book").contains(keyword) || str(b, "author").contains(keyword)))) {
                JsonObject s = new JsonObject();
                s.addProperty("book", str(found, "book"));
                list.add(s);
            }
            answer = ok(list);
        } else if (path.equals("rest/bookmetainfo")) {
            List<JsonObject> found = find(b -> str(b, "id").equals(str(req, "row")));
            answer = found.isEmpty() ? error("no book " + str(req, "row")) : ok(metaInfo(found.get(0)));
        } else if (path.equals("rest/bookchapter")) {
            answer = chapter(req);
        } else if (path.equals("rest/rank")) {
            JsonObject data = new JsonObject();
            data.add("tuijian", tuijian);
            answer = ok(data);
        } else if (path.equals("rest/version")) {
            JsonObject novel = new JsonObject();
            novel.addProperty("minVersion", minVersion);
            novel.addProperty("apkUrl", url() + apkPath);
            JsonObject o = new JsonObject();
            o.add("novel", novel);
            answer = o;
        } else if (path.equals("e/extend/api/index.php") && "search".equals(query(ex, "c"))) {
            answer = hotWords();
        } else if (path.startsWith("rest/behavior/")) {
            events.add(path + " " + body);
            System.out.println("book server event: " + path + " " + body);
            answer = ok(null);
        } else if (path.equals("app.apk")) {
            // The package served is 64 KiB of the byte pattern 0 to 255 repeated, unlike a real
            // Android package, which is a zip archive, so the app can download it but not install
            // it.
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        } else if (path.startsWith("cover/")) {
            BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, path.hashCode());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        } else {
            status = 404;
            answer = error("no such path " + path);
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private interface Test {
        boolean holds(JsonObject book);
    }

    private List<JsonObject> find(Test test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement b : books) {
            if (test.holds(b.getAsJsonObject())) {
                found.add(b.getAsJsonObject());
            }
        }
        return found;
    }

    /** That page of the books, by "size" and "offset", as the app's Book objects. */
    private JsonArray page(JsonObject req, List<JsonObject> found) {
        int size = req.has("size") ? req.get("size").getAsInt() : 10;
        int offset = req.has("offset") ? req.get("offset").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + size; i++) {
            JsonObject b = found.get(i);
            JsonObject book = new JsonObject();
            for (String key : new String[]{"id", "book", "author", "intro", "source", "status", "category", "update"}) {
                book.addProperty(key, str(b, key));
            }
            JsonArray chapters = b.getAsJsonArray("chapters");
            book.addProperty("image", url() + "cover/" + str(b, "id") + ".png");
            book.addProperty("last_chapter_id", chapters.size());
            book.addProperty("last_chapter_name", str(chapters.get(chapters.size() - 1), "name"));
            list.add(book);
        }
        return list;
    }

    private JsonObject metaInfo(JsonObject b) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"book", "author", "intro", "status", "source", "update"}) {
            m.addProperty("m:" + key, str(b, key));
        }
        JsonArray chapters = b.getAsJsonArray("chapters");
        m.addProperty("m:image", url() + "cover/" + str(b, "id") + ".png");
        m.addProperty("m:last_chapter_id", chapters.size());
        m.addProperty("m:last_chapter_name", str(chapters.get(chapters.size() - 1), "name"));
        for (int i = 1; i <= chapters.size(); i++) {
            m.addProperty("m:c" + i + "n", str(chapters.get(i - 1), "name"));
            m.addProperty("m:c" + i + "c", text(chapters.get(i - 1).getAsJsonObject()).length());
        }
        return m;
    }

    /** The text of chapter number "chapter" (from 1) of the book named by book and author. */
    private JsonObject chapter(JsonObject req) {
        List<JsonObject> found = find(b -> str(b, "book").equals(str(req, "book")) && str(b, "author").equals(str(req, "author")));
        if (found.isEmpty()) {
            return error("no book " + str(req, "book"));
        }
        JsonArray chapters = found.get(0).getAsJsonArray("chapters");
        int number;
        try {
            number = Integer.parseInt(str(req, "chapter"));
        } catch (NumberFormatException e) {
            return error("bad chapter " + str(req, "chapter"));
        }
        if (number < 1 || number > chapters.size()) {
            return error("no chapter " + number);
        }
        return ok(text(chapters.get(number - 1).getAsJsonObject()));
    }

    private static String text(JsonObject chapter) {
        StringBuilder text = new StringBuilder();
        for (JsonElement line : chapter.getAsJsonArray("lines")) {
            text.append(text.length() == 0 ? "" : "<br>").append(line.getAsString());
        }
        return text.toString();
    }

    private synchronized void count(String keyword) {
        if (searches.containsKey(keyword)) {
            searches.put(keyword, searches.get(keyword) + 1);
        }
    }

    /** The portal's hot words: the book names, most searched first. */
    private synchronized JsonObject hotWords() {
        List<String> names = new ArrayList<>(searches.keySet());
        names.sort((a, b) -> searches.get(b) - searches.get(a));
        JsonArray data = new JsonArray();
        for (String name : names) {
            JsonObject word = new JsonObject();
            word.addProperty("lname", name);
            data.add(word);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
