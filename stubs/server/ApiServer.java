// Stand-in for the app's API server (ServerConfig's host, not to be had here); see the class comment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server (ServerConfig's host), which can't be had. Serves every endpoint
 * the app calls at http://127.0.0.1:port/api/user/<endpoint> (params from the query and from a form
 * body) in the ResultInfo envelope {"code":1,"message":"","data":...}, plus /uv.json, /pmuplogs.json and
 * solid-colour PNGs at /img/<name>.png. Answers are computed from the catalogue file and from state kept
 * in memory: guest users, follows, likes, views, read chapters, video counts and unlocks. VIP is never
 * granted by an endpoint (billing answers unpaid); only a test's own setVip call grants it.
 */
public class ApiServer {
    public static final int CODE_OK = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_LOCKED = 3002;
    public static final int CODE_VIP_FREE_INVALID = 4100;

    /**
     * A report received at /uv.json or /pmuplogs.json, with its URL-decoded query params.
     */
    public static class Report {
        public final String path;
        public final Map<String, String> params;

        public Report(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    /** The params (query and form) of the last /api/user/ request. */
    public volatile Map<String, String> lastParams;
    /** Endpoints that answer CODE_ERROR, so that tests can see a request fail. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
    private final JsonObject catalogue;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> equipmentUsers = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();   // userid -> book ids
    private final Map<String, Set<String>> likes = new HashMap<>();     // book id -> userids
    private final Map<String, Integer> videos = new HashMap<>();        // userid|book id -> videos seen
    private final Map<String, Integer> views = new HashMap<>();         // book id -> detail views
    private final Map<String, String> lastRead = new HashMap<>();       // userid|book id -> chapter id
    private final Set<String> read = new HashSet<>();                   // userid|chapter id
    private int nextUserId = 10001;
    private HttpServer server;

    public ApiServer(File catalogue) throws IOException {
        try (Reader reader = Files.newBufferedReader(catalogue.toPath(), StandardCharsets.UTF_8)) {
            this.catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement book : this.catalogue.getAsJsonArray("books")) {
            books.put(str(book, "id"), book.getAsJsonObject());
        }
    }

    /**
     * Starts on 127.0.0.1; port 0 takes any free port (see getPort()).
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for ServerConfig.setCustomHost.
     */
    public String host() {
        return "127.0.0.1:" + getPort();
    }

    public synchronized void setVip(String userid, boolean vip) {
        user(userid).addProperty("is_vip", vip ? "1" : "0");
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8090"));
        String file = args.length > 1 ? args[1] : System.getProperty("catalogue", "stubs/server/catalogue.json");
        ApiServer apiServer = new ApiServer(new File(file));
        apiServer.start(port);
        System.out.println("API server at http://" + apiServer.host() + "/api/user/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            Map<String, String> params = params(exchange);
            JsonObject answer = new JsonObject();
            if (path.equals("/uv.json") || path.equals("/pmuplogs.json")) {
                reports.add(new Report(path, params));
                answer.addProperty("code", CODE_OK);
            } else if (path.startsWith("/api/user/")) {
                lastParams = params;
                try {
                    JsonElement data;
                    synchronized (this) {
                        data = full(api(path.substring("/api/user/".length()), params));
                    }
                    answer.addProperty("code", CODE_OK);
                    answer.addProperty("message", "");
                    answer.add("data", data);
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("message", e.getMessage());
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement api(String endpoint, Map<String, String> p) {
        if (failing.contains(endpoint)) {
            throw new ApiError(CODE_ERROR, "接口失败：" + endpoint);
        }
        String type = p.get("type");
        switch (endpoint) {
            case "get_config":
                return catalogue.get("config");
            case "guest_login":
                return guestLogin(p.get("equipment"));
            case "get_user_info":
                return user(p.get("userid"));
            case "index_cover": {
                List<JsonObject> bannerBooks = new ArrayList<>();
                for (JsonElement banner : catalogue.getAsJsonArray("banners")) {
                    bannerBooks.add(book(str(banner, "book_id")));
                }
                return obj("type", catalogue.get("class_tabs"), "banners", items(bannerBooks), "message", catalogue.get("notice"));
            }
            case "index_resource":
                return obj("banners", obj("banners", banners(), "item_category", "7"), "book_list", sections(),
                        "ad_item_config", feedAd());
            case "new_index_list":
                return obj("ad_item_config", feedAd(), "banners", banners(), "item_category", "7",
                        "new_list", items(new ArrayList<>(books.values())), "title_list", sections());
            case "new_book_list":
            case "cartoon_list": {
                List<JsonObject> all = booksOf(type, null);
                int size = Math.max(1, toInt(p.get("size"), 10));
                int from = Math.min(all.size(), (Math.max(1, toInt(p.get("page"), 1)) - 1) * size);
                return obj("count", all.size(), "list", listItems(all.subList(from, Math.min(all.size(), from + size))),
                        "ad_item_config", feedAd());
            }
            case "cartoon_cate":
                return obj("list", listItems(booksOf(type, null)));
            case "cartoon_icon":
                return obj("list", catalogue.get("class_tabs"));
            case "cartoon_blood_list": {
                List<JsonObject> ranked = new ArrayList<>(books.values());
                ranked.sort((a, b) -> toInt(str(b, "hot"), 0) - toInt(str(a, "hot"), 0));
                return obj("list", items(ranked));
            }
            case "cartoon_like": {
                List<JsonObject> others = new ArrayList<>(books.values());
                others.remove(books.get(p.get("book_id")));
                return obj("list", items(others));
            }
            case "cartoon_follow_list": {
                List<JsonObject> followed = new ArrayList<>();
                for (String id : follows(user(p.get("userid")))) {
                    followed.add(books.get(id));
                }
                return obj("list", items(followed));
            }
            case "cartoon_detail":
                return details(viewer(p), book(p.get("book_id")));
            case "cartoon_chapter":
            case "turn_page":
                return chapterInfo(viewer(p), book(p.get("book_id")), p.get("chapter_id"));
            case "cartoon_follow": {
                Set<String> followed = follows(user(p.get("userid")));
                String id = str(book(p.get("book_id")), "id");
                if (!followed.remove(id)) {
                    followed.add(id);
                }
                return new JsonObject();
            }
            case "cartoon_up": {
                String userid = str(user(p.get("userid")), "userid");
                likes.computeIfAbsent(str(book(p.get("book_id")), "id"), k -> new HashSet<>()).add(userid);
                return new JsonObject();
            }
            case "add_video_num":
            case "chapter_more": {
                String userid = str(user(p.get("userid")), "userid");
                JsonObject book = book(p.get("book_id"));
                if ("add_video_num".equals(endpoint) && "3".equals(type)) {
                    videos.merge(userid + "|" + str(book, "id"), 1, Integer::sum);
                }
                return deblockingStatus(userid, book);
            }
            case "check_video_num": {
                JsonObject user = user(p.get("userid"));
                return obj("num", user.get("unlock_num"), "configNum", user.get("unlock_target"), "numCode", user.get("is_super"));
            }
            case "cartoon_adv":
            case "chapter_adv": {
                JsonObject user = user(p.get("userid"));
                // The free super status is earned once: a super-user video from a user who already
                // has it is refused, and not counted.
                if ("super_user".equals(type) && "1".equals(str(user, "is_super"))) {
                    throw new ApiError(CODE_VIP_FREE_INVALID, "免费会员已失效");
                }
                int num = toInt(str(user, "unlock_num"), 0) + 1;
                user.addProperty("unlock_num", String.valueOf(num));
                if (num >= toInt(str(user, "unlock_target"), 0)) {
                    user.addProperty("is_super", "1");
                }
                return new JsonObject();
            }
            case "reward_task": {
                JsonArray tasks = new JsonArray();
                for (JsonElement task : catalogue.getAsJsonArray("reward_tasks")) {
                    if (empty(p.get("num")) || p.get("num").equals(str(task, "num"))) {
                        tasks.add(task);
                    }
                }
                return obj("list", tasks);
            }
            default:
                throw new ApiError(CODE_ERROR, "未知接口：" + endpoint);
        }
    }

    private JsonObject guestLogin(String equipment) {
        String userid = empty(equipment) ? null : equipmentUsers.get(equipment);
        if (userid == null) {
            userid = String.valueOf(nextUserId++);
            users.put(userid, obj("userid", userid, "nickname", "游客" + userid, "avatar", "/img/avatar_" + userid + ".png",
                    "is_vip", "0", "is_super", "0", "unlock_num", "0", "unlock_target", catalogue.get("super_target")));
            if (!empty(equipment)) {
                equipmentUsers.put(equipment, userid);
            }
        }
        return users.get(userid);
    }

    private JsonObject user(String userid) {
        JsonObject user = empty(userid) ? null : users.get(userid);
        if (user == null) {
            throw new ApiError(CODE_ERROR, "用户不存在：" + userid);
        }
        return user;
    }

    /**
     * The userid of a request whose user is optional; a given id must be known.
     */
    private String viewer(Map<String, String> p) {
        return empty(p.get("userid")) ? null : str(user(p.get("userid")), "userid");
    }

    private JsonObject book(String id) {
        JsonObject book = empty(id) ? null : books.get(id);
        if (book == null) {
            throw new ApiError(CODE_ERROR, "漫画不存在：" + id);
        }
        return book;
    }

    private Set<String> follows(JsonObject user) {
        return follows.computeIfAbsent(str(user, "userid"), k -> new LinkedHashSet<>());
    }

    /**
     * The books of the home section of that type, else the books of that category (all for none).
     */
    private List<JsonObject> booksOf(String type, JsonElement section) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement each : catalogue.getAsJsonArray("sections")) {
            if (each == section || section == null && !empty(type) && type.equals(str(each, "type"))) {
                for (JsonElement id : each.getAsJsonObject().getAsJsonArray("books")) {
                    found.add(book(id.getAsString()));
                }
                return found;
            }
        }
        for (JsonObject book : books.values()) {
            if (empty(type) || type.equals(str(book, "type"))) {
                found.add(book);
            }
        }
        return found;
    }

    /**
     * A CartoonItem row of a book.
     */
    private JsonObject item(JsonObject book) {
        JsonObject item = pick(book, "id", "title", "type", "intro", "cover", "coverl", "crosswise_img", "tags",
                "star", "hot", "status", "category");
        JsonArray chapters = book.getAsJsonArray("chapters");
        int free = 0;
        for (JsonElement chapter : chapters) {
            free += "1".equals(str(chapter, "free")) ? 1 : 0;
        }
        return put(item, "chapters", chapters.size(), "free_num", free, "last_volume",
                str(chapters.get(chapters.size() - 1), "chapter_name"), "jump_url", detailsUrl(str(book, "id")), "item_category", "1");
    }

    private JsonArray items(List<JsonObject> books) {
        JsonArray items = new JsonArray();
        for (JsonObject book : books) {
            items.add(item(book));
        }
        return items;
    }

    /**
     * A list page's rows: its books, with one ad row (item_category "3") after the first show_index
     * of them when the config has a feed ad and the page has that many books.
     */
    private JsonArray listItems(List<JsonObject> books) {
        JsonElement ad = feedAd();
        int index = ad == null ? -1 : toInt(str(ad, "show_index"), -1);
        JsonArray list = new JsonArray();
        for (int i = 0; i <= books.size(); i++) {
            if (i == index) {
                list.add(obj("item_category", "3"));
            }
            if (i < books.size()) {
                list.add(item(books.get(i)));
            }
        }
        return list;
    }

    private String detailsUrl(String bookId) {
        return str(catalogue.get("config"), "scheme") + "://jump?type=45&id=" + bookId;
    }

    private JsonArray banners() {
        JsonArray banners = new JsonArray();
        for (JsonElement banner : catalogue.getAsJsonArray("banners")) {
            banners.add(put(pick(banner, "id", "title", "cover"), "jump_url", detailsUrl(str(banner, "book_id"))));
        }
        return banners;
    }

    /**
     * The home sections as CartoonIndex rows.
     */
    private JsonArray sections() {
        JsonArray sections = new JsonArray();
        for (JsonElement section : catalogue.getAsJsonArray("sections")) {
            sections.add(put(pick(section, "item_category", "title", "type", "is_more"),
                    "list", items(booksOf(str(section, "type"), section))));
        }
        return sections;
    }

    /**
     * The feed ad of the config, used for ad rows.
     */
    private JsonElement feedAd() {
        for (JsonElement ad : catalogue.getAsJsonObject("config").getAsJsonArray("ad_code_config")) {
            if ("feed".equals(str(ad, "ad_type"))) {
                return ad;
            }
        }
        return null;
    }

    private JsonObject details(String userid, JsonObject book) {
        String id = str(book, "id");
        JsonObject details = item(book);
        JsonArray chapters = new JsonArray();
        int order = 0;
        for (JsonElement element : book.getAsJsonArray("chapters")) {
            chapters.add(put(pick(element, "id", "chapter_name", "free"), "book_id", id, "chapterorder", ++order,
                    "chaptercover", str(element.getAsJsonObject().getAsJsonArray("pages").get(0), "img_path"),
                    "is_read", read.contains(userid + "|" + str(element, "id")) ? "1" : "0"));
        }
        Set<String> likers = likes.getOrDefault(id, Collections.<String>emptySet());
        return put(details, "chapters", chapters, "comment", book.get("comment"),
                "follow", userid != null && follows(user(userid)).contains(id) ? "1" : "0",
                "up_num", toInt(str(book, "up_num"), 0) + likers.size(), "user_up", likers.contains(userid) ? "1" : "0",
                "view_num", views.merge(id, 1, Integer::sum), "record_id", lastRead.getOrDefault(userid + "|" + id, ""));
    }

    private JsonObject chapterInfo(String userid, JsonObject book, String chapterId) {
        JsonArray chapters = book.getAsJsonArray("chapters");
        int index = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (str(chapters.get(i), "id").equals(chapterId)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new ApiError(CODE_ERROR, "章节不存在：" + chapterId);
        }
        JsonObject chapter = chapters.get(index).getAsJsonObject();
        if ("0".equals(str(chapter, "free")) && !unlocked(userid, book)) {
            throw new ApiError(CODE_LOCKED, "本章节需要解锁后阅读");
        }
        if (userid != null) {
            read.add(userid + "|" + chapterId);
            lastRead.put(userid + "|" + str(book, "id"), chapterId);
        }
        // The pages, then one ad row (item_category "1") with the feed ad.
        JsonArray list = chapter.getAsJsonArray("pages").deepCopy();
        list.add(obj("item_category", "1", "ad_config", feedAd()));
        boolean last = index == chapters.size() - 1;
        return obj("list", list, "ad_item_config", feedAd(), "now_chapter_id", chapterId,
                "next_chapter_id", last ? "" : str(chapters.get(index + 1), "id"),
                "next_chapter_title", last ? "" : str(chapters.get(index + 1), "chapter_name"));
    }

    private boolean unlocked(String userid, JsonObject book) {
        if (userid == null) {
            return false;
        }
        JsonObject user = user(userid);
        return "1".equals(str(deblockingStatus(userid, book), "numCode"))
                || "1".equals(str(user, "is_super")) || "1".equals(str(user, "is_vip"));
    }

    private JsonObject deblockingStatus(String userid, JsonObject book) {
        int num = videos.getOrDefault(userid + "|" + str(book, "id"), 0);
        int target = toInt(str(book, "unlock_num"), 0);
        return obj("num", num, "configNum", target, "numCode", num >= target ? "1" : "0");
    }

    /**
     * A copy of the answer with every "/img/..." path made a full URL of this server.
     */
    private JsonElement full(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), full(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement child : element.getAsJsonArray()) {
                copy.add(full(child));
            }
            return copy;
        }
        String text = element.getAsString();
        return text.startsWith("/img/") ? new JsonPrimitive("http://" + host() + text) : element;
    }

    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[16 * 16];
        Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, 16, 16, pixels, 0, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String query : Arrays.asList(exchange.getRequestURI().getRawQuery(), body)) {
            if (empty(query)) {
                continue;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A new object of key/value pairs; values that are not JSON become text.
     */
    private static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private static JsonObject put(JsonObject object, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value == null || value instanceof JsonElement ? (JsonElement) value
                    : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }

    private static JsonObject pick(JsonElement source, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, source.getAsJsonObject().get(key));
        }
        return picked;
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
