// Stand-in for the app's novel server (its own is not available): its API on loopback, over in-memory data from novels.json.
package com.zenrivo.stub.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenrivo.stub.server.Catalogue.Chapter;
import com.zenrivo.stub.server.Catalogue.Novel;
import com.zenrivo.stub.server.Catalogue.User;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.zenrivo.stub.server.Catalogue.num;

/**
 * POST {@code RequestBean} JSON in ({timestamp, reqId, param}), {@code ResponseBean} out ({reqId echoed, code, message,
 * result}); business errors as ResultEnum codes; HTTP 401 where a user is needed and X-Auth-Token is missing or unknown.
 * GET serves chapter texts and images. Tests: {@code start(0)}, {@code reset()}, {@code stop()}.
 */
public final class NovelServer {

    public static final String DATA = "stubs/com/zenrivo/stub/server/novels.json";

    private final Path dataFile;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private HttpServer http;
    private ExecutorService threads;
    private Catalogue data;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    /** Data from the file named by system property {@code novel.stub.data}, else {@link #DATA} under the working directory. */
    public NovelServer() {
        this(Paths.get(System.getProperty("novel.stub.data", DATA)));
    }

    public NovelServer(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    /** Usage: NovelServer [port [data file]]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        NovelServer server = args.length > 1 ? new NovelServer(Paths.get(args[1])) : new NovelServer();
        System.out.println("Novel server stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Binds a loopback port (0: any free one); returns the base URL, e.g. {@code http://127.0.0.1:8080/}. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(threads = Executors.newCachedThreadPool());
        http.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        threads.shutdownNow();
        http = null;
    }

    /** Back to the data file's state: accounts, shelves, tokens, uploads, events and searches. */
    public synchronized void reset() {
        try (InputStream in = Files.exists(dataFile) ? Files.newInputStream(dataFile) : NovelServer.class.getResourceAsStream("novels.json")) {
            if (in == null) throw new IOException("no such file");
            data = new Catalogue(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        tokens.clear();
        uploads.clear();
        events.clear();
        searches.clear();
    }

    /** A fresh token, as a login with X-Social-Type {@code type} ("google": sub, "facebook": userId) gives it. */
    public synchronized String signIn(String type, String subject) {
        return session(type + ":" + subject, null);
    }

    /** The ids on the shelf of the token's user, newest activity first. */
    public synchronized List<Long> shelf(String token) {
        List<Long> ids = new ArrayList<>(data.users.get(tokens.get(token)).shelf.keySet());
        Collections.reverse(ids);
        return ids;
    }

    /** The token's user as user/getUserInfo gives it: id, name, portrait, gender. */
    public synchronized Map<String, Object> user(String token) {
        return userVo(new Call(null, null, token, baseUrl()), data.users.get(tokens.get(token)));
    }

    // ---- HTTP ----

    /** A ResultEnum code, or (401, 404) an HTTP status. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static final Fail PARAM = new Fail(1, "param error"), OFF_SHELF = new Fail(100, "the novel is off shelf"),
            IN_SHELF = new Fail(101, "novel is already in shelf"), NO_NOVEL = new Fail(102, "novel is not exist"),
            DUPLICATE_NAME = new Fail(109, "duplicate name"), NO_CHAPTER = new Fail(112, "chapter not available"),
            UNAUTHORIZED = new Fail(401, "sign in first"), NOT_FOUND = new Fail(404, "not found");

    /** One request: its body, its token and the base URL it reached us by. */
    private final class Call {
        final HttpExchange ex;
        final Map<String, Object> body;
        final String token, base;

        Call(HttpExchange ex, Map<String, Object> body, String token, String base) {
            this.ex = ex;
            this.body = body;
            this.token = token;
            this.base = base;
        }

        Object param() { // RequestBean's payload
            return body.get("param");
        }

        /** The payload as an object: a PagerQuery {page, size, param}, SortPagerQuery (+ sort) or a bean. */
        @SuppressWarnings("unchecked")
        Map<String, Object> query() {
            Object p = param();
            if (p != null && !(p instanceof Map)) throw PARAM;
            return p == null ? new HashMap<String, Object>() : (Map<String, Object>) p;
        }

        User userOrNull() {
            Long id = token == null ? null : tokens.get(token);
            return id == null ? null : data.users.get(id);
        }

        User user() {
            User u = userOrNull();
            if (u == null) throw UNAUTHORIZED;
            return u;
        }

        /** The query's 1-based page of all; its size, else defaultSize. */
        <T> List<T> page(List<T> all, int defaultSize) {
            Map<String, Object> q = query();
            long size = num(q.get("size")) > 0 ? num(q.get("size")) : defaultSize, from = (Math.max(1, num(q.get("page"))) - 1) * size;
            return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host"), type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] in = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    get(ex, path);
                }
                return;
            }
            Map<String, Object> body = new HashMap<>();
            if (type != null && type.startsWith("multipart/")) { // no RequestBean: reqId from a header or part
                body.putAll(Media.multipart(type, in));
                if (ex.getRequestHeaders().containsKey("X-Req-Id")) body.put("reqId", ex.getRequestHeaders().getFirst("X-Req-Id"));
            } else if (in.length > 0) {
                try {
                    Object parsed = Catalogue.longs(json.fromJson(new String(in, StandardCharsets.UTF_8)));
                    body = parsed instanceof Map ? (Map<String, Object>) parsed : null;
                } catch (IOException | RuntimeException e) {
                    body = null;
                }
            }
            out.put("reqId", body == null ? null : body.get("reqId"));
            if (body == null) throw PARAM;
            synchronized (this) {
                Object result = api(new Call(ex, body, ex.getRequestHeaders().getFirst("X-Auth-Token"),
                        host != null ? "http://" + host + "/" : baseUrl()), path);
                out.put("code", 0);
                out.put("message", "ok");
                out.put("result", result);
            }
        } catch (Fail f) {
            out.put("code", f.code == 401 ? 1 : f.code);
            out.put("message", f.getMessage());
            status = f.code == 401 || f.code == 404 ? f.code : 200;
        } catch (RuntimeException e) {
            out.put("code", 999);
            out.put("message", String.valueOf(e));
            status = 500;
        }
        send(ex, status, "application/json; charset=UTF-8", json.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET: chapter texts, placeholder images and uploaded avatars. */
    private void get(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        long id = num(p[p.length - 1].replaceFirst("\\..*", ""));
        if (p.length == 2 && p[0].equals("text") && data.chapters.containsKey(id)) {
            send(ex, 200, "text/plain; charset=UTF-8", data.chapters.get(id).text.getBytes(StandardCharsets.UTF_8));
        } else if (p.length == 3 && p[0].equals("img") && (p[1].equals("cover") && data.novels.containsKey(id)
                || p[1].equals("avatar") && data.users.containsKey(id) || p[1].equals("banner") && banner(id) != null)) {
            boolean wide = p[1].equals("banner"), cover = p[1].equals("cover");
            send(ex, 200, "image/png", Media.png(wide ? 320 : cover ? 60 : 48, wide ? 128 : cover ? 80 : 48, data.color(id)));
        } else if (p.length == 2 && p[0].equals("avatar") && uploads.containsKey(p[1])) {
            send(ex, 200, p[1].endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(p[1]));
        } else {
            throw NOT_FOUND;
        }
    }

    // ---- API ----

    private Object api(Call c, String path) {
        switch (path) {
            case "appUser/login":
                return login(c);
            case "appUser/logout":
                if (c.token != null) tokens.remove(c.token);
                return null;
            case "user/getUserInfo":
                return userVo(c, c.user());
            case "user/modifyUserInfo":
                return modifyUser(c);
            case "novel/getNovelById":
                return novelVo(c, shown(novel(c.param())));
            case "novel/getChapterList": {
                List<Chapter> list = new ArrayList<>(shown(novel(c.query().get("param"))).chapters);
                if ("DESC".equalsIgnoreCase(String.valueOf(c.query().get("sort")))) Collections.reverse(list);
                List<Object> out = new ArrayList<>();
                for (Chapter ch : c.page(list, 30)) out.add(chapterVo(c, ch));
                return out;
            }
            case "novel/getChapterById": {
                Chapter ch = data.chapters.get(num(c.param()));
                if (ch == null) throw NO_CHAPTER;
                shown(data.novels.get(ch.novelId));
                return chapterVo(c, ch);
            }
            case "novel/getNovelTypeList": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<Long, String> t : data.types.entrySet()) out.add(map("id", t.getKey(), "name", t.getValue()));
                return out;
            }
            case "novel/getAll": { // by type; none (or 0) for all
                long type = num(c.query().get("param"));
                List<Novel> list = new ArrayList<>();
                for (Novel n : data.novels.values()) if (!n.offShelf && (type == 0 || n.typeId == type)) list.add(n);
                return novelVos(c, c.page(list, 30));
            }
            case "novel/getAllByKey":
            case "search/getSearchResult":
                return search(c);
            case "search/getRecommendKey": // the keyword searched most (with results), else the data's
                return searches.isEmpty() ? (data.hotKey == null ? "" : data.hotKey)
                        : Collections.max(searches.entrySet(), Map.Entry.comparingByValue()).getKey();
            case "banner/getBanners": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> b : data.banners) {
                    Novel n = data.novels.get(num(b.get("novelId")));
                    if (n != null && !n.offShelf) {
                        out.add(map("id", b.get("id"), "picUrl", c.base + "img/banner/" + b.get("id") + ".png", "link", c.base + "book?novelId=" + n.id));
                    }
                }
                return out;
            }
            case "floor/getFloorInfo": { // pages of 4; the first 3 (type 1, 2) or 6 (type 3) novels of each
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> f : c.page(data.floors, 4)) {
                    List<Map<String, Object>> items = floorNovels(c, f);
                    out.add(map("id", f.get("id"), "name", f.get("name"), "type", f.get("type"),
                            "recommendList", items.subList(0, Math.min(items.size(), num(f.get("type")) == 3 ? 6 : 3))));
                }
                return out;
            }
            case "floor/getNovelInFloor":
                for (Map<String, Object> f : data.floors) {
                    if (num(f.get("id")) == num(c.query().get("param"))) return c.page(floorNovels(c, f), 30);
                }
                throw PARAM;
            case "app/getInitialInfo":
                return map("adverInfoList", data.adverts);
            case "app/checkUpdate": // the newer version, or no result when the client's versionCode is not below it
                return num(c.query().get("versionCode")) < num(data.version.get("versionCode")) ? data.version : null;
            case "data/actionEvent": {
                Map<String, Object> q = c.query();
                if (text(q.get("action")).trim().isEmpty()) throw PARAM;
                User u = c.userOrNull();
                events.add(map("action", q.get("action"), "associatedId", q.get("associatedId"), "value", q.get("value"),
                        "number", q.get("number"), "userId", u == null ? null : u.id, "time", System.currentTimeMillis() / 1000));
                return null;
            }
            case "bookshelf/addBook": {
                User u = c.user();
                Novel n = novel(c.param());
                if (n.offShelf) throw OFF_SHELF;
                if (u.shelf.containsKey(n.id)) throw IN_SHELF;
                u.shelf.put(n.id, System.currentTimeMillis() / 1000);
                return null;
            }
            case "bookshelf/removeBook": {
                User u = c.user();
                if (!(c.param() instanceof List)) throw PARAM;
                for (Object id : (List<?>) c.param()) u.shelf.remove(num(id));
                return null;
            }
            case "bookshelf/getMyBookshelf": { // all on page 1 unless a size is given
                List<Novel> list = new ArrayList<>();
                for (Long id : c.user().shelf.keySet()) list.add(0, data.novels.get(id));
                return novelVos(c, c.page(list, Integer.MAX_VALUE));
            }
            case "bookshelf/openBookshelf": { // opened now: to the front, not updated
                User u = c.user();
                Novel n = novel(c.param());
                if (u.shelf.remove(n.id) != null) u.shelf.put(n.id, System.currentTimeMillis() / 1000);
                return null;
            }
            default:
                throw NOT_FOUND;
        }
    }

    /** X-Social-Type google {token} or facebook {userId, accessToken}: finds or makes the user; a fresh X-Auth-Token. */
    @SuppressWarnings("unchecked")
    private Object login(Call c) {
        String type = String.valueOf(c.ex.getRequestHeaders().getFirst("X-Social-Type")).toLowerCase();
        Map<String, Object> p = c.query();
        String social, name = null;
        if (type.equals("google")) {
            String token = text(p.get("token"));
            String[] jwt = token.split("\\.");
            if (jwt.length == 3) { // an ID token: its subject, unless expired (its signature can't be checked offline)
                Map<String, Object> claims;
                try {
                    claims = (Map<String, Object>) json.fromJson(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8));
                } catch (IOException | RuntimeException e) {
                    throw PARAM;
                }
                if (claims.get("exp") != null && num(claims.get("exp")) < System.currentTimeMillis() / 1000) throw PARAM;
                token = text(claims.get("sub"));
                name = claims.get("name") instanceof String ? (String) claims.get("name") : null;
            }
            if (token.isEmpty()) throw PARAM;
            social = "google:" + token;
        } else if (type.equals("facebook")) {
            if (text(p.get("userId")).isEmpty() || text(p.get("accessToken")).isEmpty()) throw PARAM;
            social = "facebook:" + p.get("userId");
        } else {
            throw PARAM;
        }
        c.ex.getResponseHeaders().set("X-Auth-Token", session(social, name));
        return null;
    }

    private String session(String social, String name) {
        User u = data.userBySocial(social);
        if (u == null) u = data.newUser(social, name);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Multipart: name (empty: unchanged; another user's: 109), format, and an image file part of any name. */
    private Object modifyUser(Call c) {
        User u = c.user();
        String name = text(c.body.get("name")).trim();
        if (!name.isEmpty() && !name.equals(u.name)) {
            for (User other : data.users.values()) if (other != u && name.equalsIgnoreCase(other.name)) throw DUPLICATE_NAME;
            u.name = name;
        }
        for (Object part : c.body.values()) {
            if (part instanceof byte[] && ((byte[]) part).length > 0) {
                String format = text(c.body.get("format")).trim();
                String file = u.id + "-" + (uploads.size() + 1) + "." + (format.isEmpty() ? "jpg" : format);
                uploads.put(file, (byte[]) part);
                u.portrait = "avatar/" + file;
            }
        }
        return userVo(c, u);
    }

    /** Novels whose name, author or brief holds the keyword (any case); a keyword with results counts for getRecommendKey. */
    private List<Object> search(Call c) {
        String key = text(c.query().get("param")).trim().toLowerCase();
        List<Novel> found = new ArrayList<>();
        for (Novel n : data.novels.values()) {
            if (!key.isEmpty() && !n.offShelf && (n.name + "\n" + n.author + "\n" + n.brief).toLowerCase().contains(key)) found.add(n);
        }
        if (!found.isEmpty()) searches.put(key, searches.containsKey(key) ? searches.get(key) + 1 : 1);
        return novelVos(c, c.page(found, 30));
    }

    private Novel novel(Object id) {
        Novel n = data.novels.get(num(id));
        if (n == null) throw NO_NOVEL;
        return n;
    }

    private static Novel shown(Novel n) {
        if (n.offShelf) throw OFF_SHELF;
        return n;
    }

    private Map<String, Object> banner(long id) {
        for (Map<String, Object> b : data.banners) if (num(b.get("id")) == id) return b;
        return null;
    }

    /** The floor's novels on shelf as RecommendVo: a NovelVo with a recommendId. */
    private List<Map<String, Object>> floorNovels(Call c, Map<String, Object> floor) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<?>) floor.get("novels")) {
            Novel n = data.novels.get(num(id));
            if (n == null || n.offShelf) continue;
            Map<String, Object> vo = novelVo(c, n);
            vo.put("recommendId", num(floor.get("id")) * 1000 + n.id);
            out.add(vo);
        }
        return out;
    }

    private List<Object> novelVos(Call c, List<Novel> novels) {
        List<Object> out = new ArrayList<>();
        for (Novel n : novels) out.add(novelVo(c, n));
        return out;
    }

    private Map<String, Object> novelVo(Call c, Novel n) {
        Map<String, Object> m = map("id", n.id, "name", n.name, "authorName", n.author, "typeId", n.typeId,
                "typeName", data.types.get(n.typeId), "brief", n.brief, "coverUrl", c.base + "img/cover/" + n.id + ".png",
                "completed", n.completed, "wordCount", n.wordCount, "lastUpdateTime", n.last);
        User u = c.userOrNull();
        Long added = u == null ? null : u.shelf.get(n.id);
        m.put("shelved", added != null);
        if (added != null) m.put("updated", n.last > added); // chapters came after the last add or open
        return m;
    }

    private Map<String, Object> chapterVo(Call c, Chapter ch) {
        List<Chapter> all = data.novels.get(ch.novelId).chapters;
        int i = (int) ch.sort - 1;
        return map("id", ch.id, "novelId", ch.novelId, "name", ch.name, "sort", ch.sort, "wordCount", (long) ch.text.length(),
                "preTotalWordCount", ch.preTotal, "preId", i > 0 ? all.get(i - 1).id : null,
                "nextId", i + 1 < all.size() ? all.get(i + 1).id : null, "contentUrl", c.base + "text/" + ch.id + ".txt");
    }

    private Map<String, Object> userVo(Call c, User u) {
        return map("id", u.id, "name", u.name, "portrait", c.base + u.portrait, "gender", u.gender == null ? "" : u.gender);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String text(Object o) {
        return o instanceof String ? (String) o : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
