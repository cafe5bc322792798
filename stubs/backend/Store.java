// Stand-in for the app's backend server (a host, not rebuilt): the in-memory data seeded from data.json, with lookups and JSON helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/** All server state; every access happens while holding this object's monitor. */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject config;
    final JsonObject columns;
    final List<JsonObject> books;
    final Map<Long, List<JsonObject>> chapters = new HashMap<>();
    final List<JsonObject> banners, heatTags, themes, categories, areas, rankingMenus;
    final List<JsonObject> comments, accounts, topics, posts, errorTags;
    final Map<Long, Set<Long>> likes = new HashMap<>();      // comment id -> ids of users who liked it
    final Map<String, Long> tokens = new HashMap<>();         // token -> user id
    final Map<String, String> smsCodes = new HashMap<>();     // phone -> last code sent
    final List<JsonObject> chapterErrors = new ArrayList<>();
    final byte[] cover;
    long nextCommentId, nextReplyId, nextUserId, nextPostId;

    private Store(JsonObject root, byte[] cover) {
        this.cover = cover;
        config = root.getAsJsonObject("config");
        columns = root.getAsJsonObject("columns");
        books = list(root, "books");
        books.sort(Comparator.comparingLong(b -> l(b, "id")));
        for (JsonObject c : list(root, "chapters")) chapters.computeIfAbsent(l(c, "bookId"), k -> new ArrayList<>()).add(c);
        chapters.values().forEach(cs -> cs.sort(Comparator.comparingInt(c -> i(c, "index"))));
        for (JsonObject b : books) {   // chapterCount and lastChapter always follow the chapters
            List<JsonObject> cs = chapters.getOrDefault(l(b, "id"), List.of());
            b.addProperty("chapterCount", cs.size());
            b.addProperty("lastChapter", cs.isEmpty() ? "" : s(cs.get(cs.size() - 1), "title"));
        }
        banners = list(root, "banners");
        heatTags = list(root, "heatTags");
        themes = list(root, "themes");
        categories = list(root, "categories");
        areas = list(root, "areas");
        rankingMenus = list(root, "rankingMenus");
        comments = list(root, "comments");
        accounts = list(root, "accounts");
        topics = list(root, "circleTopics");
        posts = list(root, "circlePosts");
        errorTags = list(root, "errorTags");
        nextCommentId = maxId(comments) + 1;
        nextUserId = Math.max(maxId(accounts) + 1, 1000);   // stay clear of the seeded commenters' ids
        nextPostId = maxId(posts) + 1;
        long r = 0;
        for (JsonObject c : comments) r = Math.max(r, maxId(list(c, "replies")));
        nextReplyId = r + 1;
    }

    static Store load(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Path png = dataFile.toAbsolutePath().getParent().resolve("cover.png");
        return new Store(root, Files.exists(png) ? Files.readAllBytes(png) : new byte[0]);
    }

    // ---- lookups ----

    JsonObject book(long id) { return find(books, "id", id); }

    List<JsonObject> byGender(int gender) {
        return gender == 1 || gender == 2 ? filter(books, b -> i(b, "gender") == gender) : new ArrayList<>(books);
    }

    JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find(accounts, "id", id);
    }

    JsonObject userByName(String name) {
        for (JsonObject a : accounts) if (s(a, "userName").equals(name)) return a;
        return null;
    }

    String login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(account, "id"));
        return token;
    }

    /** Whether the book matches a (lower-cased) search key. */
    boolean matches(JsonObject b, String key) {
        List<String> fields = new ArrayList<>(List.of(s(b, "title"), s(b, "author"), s(b, "category"), s(b, "area")));
        for (JsonElement t : b.getAsJsonArray("tags")) fields.add(t.getAsString());
        for (JsonElement t : b.getAsJsonArray("heatTagIds")) {
            JsonObject tag = find(heatTags, "id", t.getAsLong());
            if (tag != null) fields.add(s(tag, "name"));
        }
        for (String f : fields) if (f.toLowerCase().contains(key)) return true;
        return false;
    }

    /** Book order of the ranking menus and category pages: hot, update or score (unknown = hot); ties by id. */
    static Comparator<JsonObject> order(String menu) {
        Comparator<JsonObject> c = switch (menu == null ? "" : menu) {
            case "update" -> Comparator.comparingLong(b -> l(b, "updateTime"));
            case "score" -> Comparator.comparingDouble(b -> d(b, "score"));
            default -> Comparator.comparingLong(b -> l(b, "readNum"));
        };
        return c.reversed().thenComparingLong(b -> l(b, "id"));
    }

    // ---- JSON helpers ----

    static long l(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }
    static int i(JsonObject o, String k) { return (int) l(o, k); }
    static double d(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }
    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = o.getAsJsonArray(k);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonObject find(List<JsonObject> items, String key, long id) {
        for (JsonObject o : items) if (l(o, key) == id) return o;
        return null;
    }

    static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (p.test(o)) out.add(o);
        return out;
    }

    static Set<Long> ids(JsonObject o, String k) {
        Set<Long> out = new HashSet<>();
        JsonArray a = o.getAsJsonArray(k);
        if (a != null) for (JsonElement e : a) out.add(e.getAsLong());
        return out;
    }

    static long maxId(List<JsonObject> items) {
        long m = 0;
        for (JsonObject o : items) m = Math.max(m, l(o, "id"));
        return m;
    }

    static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        return value instanceof JsonElement e ? e : GSON.toJsonTree(value);
    }
}
