// Stand-in for the app's backend server (a host, not rebuilt): the API endpoints (books, comments, accounts, circle).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.arr;
import static backend.Store.filter;
import static backend.Store.find;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

/** Registers every endpoint on the server; each handler works on the live {@link Store}. */
final class Api {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Api() {
    }

    static void register(BackendServer s) {
        Store db = s.store;

        // ---- config and store front ----
        s.get("/api/config", r -> db.config);
        s.get("/api/columns", r -> db.columns);
        s.get("/api/bookstore", r -> {
            List<JsonObject> pool = db.byGender(r.integer("column", 0));
            JsonObject o = new JsonObject();
            o.add("banners", arr(db.banners));
            o.add("toDayNovel", arr(top(pool, Store.order("update"), 6)));
            o.add("topRecommendsNovel", arr(top(pool, Store.order("hot"), 6)));
            o.add("recommendsNovel", arr(top(pool, Store.order("score"), 6)));
            return o;
        });
        s.get("/api/shelf/recommend", r -> arr(top(db.books, Store.order("score"), 3)));
        s.get("/api/heat_tags", r -> arr(db.heatTags));
        s.get("/api/themes", r -> arr(db.themes));
        s.get("/api/areas", r -> arr(db.areas));
        s.get("/api/circle/topics", r -> arr(db.topics));
        s.get("/api/chapter/error_tags", r -> arr(db.errorTags));
        s.get("/api/classify", r -> {
            JsonObject o = new JsonObject();
            o.add("categoryTags", arr(db.categories));
            o.add("rankingMenus", arr(db.rankingMenus));
            o.add("areas", arr(db.areas));
            o.add("heatTags", arr(db.heatTags));
            return o;
        });

        // ---- book lists ----
        s.get("/api/novels", r -> {
            JsonObject o = new JsonObject();
            o.add("list", arr(slice(db.books, r)));
            o.addProperty("hasMore", (long) r.page() * r.size() < db.books.size());
            return o;
        });
        s.get("/api/novels/column", r -> pageEnd(top(db.byGender(r.integer("column", 0)), Store.order("update"), -1), r));
        s.get("/api/novels/search", r -> {
            String key = r.str("key").trim().toLowerCase();
            return pageEnd(filter(db.books, b -> key.isEmpty() || db.matches(b, key)), r);
        });
        s.get("/api/novels/category", r -> {
            long cat = r.lng("categoryId", 0);
            List<JsonObject> all = top(filter(db.books, b -> cat == 0 || l(b, "categoryId") == cat), Store.order(r.str("order")), -1);
            JsonObject o = new JsonObject();
            o.add("novels", arr(slice(all, r)));
            o.addProperty("total", all.size());
            return o;
        });
        s.get("/api/novels/tag", r -> {
            long tag = r.lng("tagId", -1);
            return pageEnd(filter(db.books, b -> Store.ids(b, "heatTagIds").contains(tag)), r);
        });
        s.get("/api/novels/area", r -> {
            JsonObject area = find(db.areas, "id", r.lng("areaId", -1));
            String name = area == null ? null : s(area, "name");
            return pageEnd(filter(db.books, b -> s(b, "area").equals(name)), r);
        });
        s.get("/api/ranking", r ->
                pageEnd(top(db.byGender(r.integer("gender", 0)), Store.order(r.str("menuId")), -1), r));
        s.get("/api/author/books", r -> arr(filter(db.books, b -> s(b, "author").equals(r.str("author").trim()))));

        // ---- book detail and reading ----
        s.get("/api/book/detail", r -> {
            JsonObject book = book(db, r.lng("id", -1));
            JsonObject o = book.deepCopy();
            JsonArray chapters = new JsonArray();
            for (JsonObject c : db.chapters.getOrDefault(l(book, "id"), List.of())) {
                JsonObject lite = c.deepCopy();
                lite.remove("content");
                chapters.add(lite);
            }
            o.add("chapters", chapters);
            o.addProperty("commentCount", filter(db.comments, c -> l(c, "bookId") == l(book, "id")).size());
            JsonObject me = r.user();
            JsonObject mine = me == null ? null : myReview(db, l(book, "id"), l(me, "id"));
            if (mine != null) o.add("myComment", commentView(db, mine, me));
            return o;
        });
        s.get("/api/book/recommend", r -> {
            JsonObject book = book(db, r.lng("id", -1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.books)
                if (b != book && i(b, "categoryId") == i(book, "categoryId")) out.add(b);
            for (JsonObject b : db.books)
                if (b != book && !out.contains(b) && i(b, "gender") == i(book, "gender")) out.add(b);
            for (JsonObject b : db.books)
                if (b != book && !out.contains(b)) out.add(b);
            // Content version v: six books from the v-th six on, going round the list.
            List<JsonObject> next = new ArrayList<>();
            for (long k = 0; k < Math.min(6, out.size()); k++)
                next.add(out.get((int) Math.floorMod(r.lng("version", 0) * 6 + k, (long) out.size())));
            return arr(next);
        });
        s.get("/api/chapter", r -> {
            long bookId = r.lng("bookId", -1), chapterId = r.lng("chapterId", -1);
            JsonObject c = find(db.chapters.getOrDefault(bookId, List.of()), "id", chapterId);
            if (c == null) throw new ApiError(404, "章节不存在");
            return c;
        });
        s.post("/api/chapter/error", r -> {
            JsonObject tag = find(db.errorTags, "id", r.lng("tagId", -1));
            if (tag == null) throw new ApiError(1, "错误类型不存在");
            JsonObject report = new JsonObject();
            report.addProperty("bookId", r.lng("bookId", 0));
            report.addProperty("chapterId", r.lng("chapterId", 0));
            report.addProperty("tagId", l(tag, "id"));
            report.addProperty("tagName", s(tag, "name"));
            report.addProperty("time", now());
            db.chapterErrors.add(report);
            return null;
        });

        // ---- comments ----
        s.get("/api/comments", r -> {
            long bookId = r.lng("bookId", -1);
            Comparator<JsonObject> byTime = Comparator.<JsonObject>comparingLong(c -> l(c, "time")).reversed();
            Comparator<JsonObject> order = "new".equals(r.str("sort")) ? byTime
                    : Comparator.<JsonObject>comparingLong(c -> l(c, "likeCount")).reversed().thenComparing(byTime);
            List<JsonObject> all = top(filter(db.comments, c -> l(c, "bookId") == bookId), order.thenComparing(
                    Comparator.<JsonObject>comparingLong(c -> l(c, "id")).reversed()), -1);
            JsonObject me = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject c : slice(all, r)) list.add(commentView(db, c, me));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", all.size());
            o.addProperty("hasMore", (long) r.page() * r.size() < all.size());
            return o;
        });
        s.post("/api/comment/publish", r -> {
            JsonObject me = r.auth();
            JsonObject book = book(db, r.lng("bookId", -1));
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "内容不能为空");
            double mark = Math.max(1, Math.min(5, r.dbl("mark", 5)));
            JsonObject c = myReview(db, l(book, "id"), l(me, "id"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", db.nextCommentId++);
                c.addProperty("bookId", l(book, "id"));
                c.addProperty("userId", l(me, "id"));
                c.addProperty("userName", s(me, "userName"));
                c.addProperty("likeCount", 0);
                c.add("replies", new JsonArray());
                db.comments.add(c);
            }
            c.addProperty("content", content);
            c.addProperty("mark", mark);
            c.addProperty("time", now());
            return commentView(db, c, me);
        });
        s.post("/api/comment/like", r -> {
            JsonObject me = r.auth();
            JsonObject c = comment(db, r.lng("commentId", -1));
            Set<Long> who = db.likes.computeIfAbsent(l(c, "id"), k -> new HashSet<>());
            boolean like = r.integer("like", 1) != 0;
            boolean changed = like ? who.add(l(me, "id")) : who.remove(l(me, "id"));
            if (changed) c.addProperty("likeCount", Math.max(0, l(c, "likeCount") + (like ? 1 : -1)));
            JsonObject o = new JsonObject();
            o.addProperty("likeCount", l(c, "likeCount"));
            o.addProperty("liked", like);
            return o;
        });
        s.post("/api/comment/delete", r -> {
            JsonObject me = r.auth();
            JsonObject c = comment(db, r.lng("commentId", -1));
            if (l(c, "userId") != l(me, "id")) throw new ApiError(403, "只能删除自己的评论");
            db.comments.remove(c);
            db.likes.remove(l(c, "id"));
            return null;
        });
        s.post("/api/comment/reply", r -> {
            JsonObject me = r.auth();
            JsonObject c = comment(db, r.lng("commentId", -1));
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "内容不能为空");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", db.nextReplyId++);
            reply.addProperty("userName", s(me, "userName"));
            reply.addProperty("content", content);
            reply.addProperty("time", now());
            c.getAsJsonArray("replies").add(reply);
            return reply;
        });

        // ---- accounts ----
        s.post("/api/user/login", r -> {
            JsonObject a = db.userByName(r.str("userName").trim());
            if (a == null || !s(a, "password").equals(r.str("password"))) throw new ApiError(1001, "用户名或密码错误");
            return userView(a, db.login(a));
        });
        s.post("/api/user/register", r -> {
            String name = r.str("userName").trim(), password = r.str("password");
            if (name.isEmpty() || password.isEmpty()) throw new ApiError(1, "用户名和密码不能为空");
            if (db.userByName(name) != null) throw new ApiError(1002, "用户名已存在");
            JsonObject a = new JsonObject();
            a.addProperty("id", db.nextUserId++);
            a.addProperty("userName", name);
            a.addProperty("password", password);
            a.addProperty("email", r.str("email").trim());
            a.addProperty("phone", "");
            db.accounts.add(a);
            return userView(a, db.login(a));
        });
        s.post("/api/user/password", r -> {
            JsonObject a = db.userByName(r.str("userName").trim());
            String email = r.str("email").trim();
            if (a == null || email.isEmpty() || !s(a, "email").equalsIgnoreCase(email))
                throw new ApiError(1003, "用户名与邮箱不匹配");
            if (r.str("password").isEmpty()) throw new ApiError(1, "密码不能为空");
            a.addProperty("password", r.str("password"));
            return null;
        });
        s.post("/api/sms/send", r -> {
            String phone = r.str("phone").trim();
            if (!phone.matches("1\\d{10}")) throw new ApiError(1, "手机号格式错误");
            db.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
            return null;
        });
        s.post("/api/user/bind_phone", r -> {
            JsonObject me = r.auth();
            String phone = r.str("phone").trim();
            String code = db.smsCodes.get(phone);
            if (code == null || !code.equals(r.str("code").trim())) throw new ApiError(1004, "验证码错误");
            me.addProperty("phone", phone);
            return userView(me, r.token);
        });

        // ---- comic circle ----
        s.get("/api/circle/posts", r -> {
            Comparator<JsonObject> order = switch (r.integer("kind", 0)) {
                case 1 -> Comparator.comparingLong(p -> l(p, "id"));
                case 2 -> Comparator.<JsonObject>comparingLong(p -> l(p, "likeCount")).thenComparingLong(p -> l(p, "id"));
                default -> Comparator.<JsonObject>comparingLong(p -> l(p, "time")).thenComparingLong(p -> l(p, "id"));
            };
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : top(db.posts, order.reversed(), -1)) all.add(postView(db, p));
            return pageEnd(all, r);
        });
        s.post("/api/circle/publish", r -> {
            JsonObject me = r.auth();
            long comicId = r.lng("comicId", 0);
            if (comicId != 0) book(db, comicId);
            String content = r.str("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "内容不能为空");
            JsonObject topic = find(db.topics, "id", r.lng("tagId", -1));
            if (topic == null) throw new ApiError(1, "话题不存在");
            JsonObject p = new JsonObject();
            p.addProperty("id", db.nextPostId++);
            p.addProperty("userName", s(me, "userName"));
            p.addProperty("content", content);
            p.addProperty("topicId", l(topic, "id"));
            p.addProperty("topicName", s(topic, "name"));
            p.addProperty("comicId", comicId);
            p.addProperty("time", now());
            p.addProperty("likeCount", 0);
            db.posts.add(p);
            return postView(db, p);
        });
    }

    // ---- helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Sorted copy, cut to at most n items (n < 0: all). */
    private static List<JsonObject> top(List<JsonObject> items, Comparator<JsonObject> order, int n) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(order);
        return n < 0 || out.size() <= n ? out : out.subList(0, n);
    }

    private static List<JsonObject> slice(List<JsonObject> all, Req r) {
        long from = Math.min((long) (r.page() - 1) * r.size(), all.size());
        long to = Math.min(from + r.size(), all.size());
        return all.subList((int) from, (int) to);
    }

    /** {list, page, end}: end is true when this page is the last one. */
    private static JsonObject pageEnd(List<JsonObject> all, Req r) {
        JsonObject o = new JsonObject();
        o.add("list", arr(slice(all, r)));
        o.addProperty("page", r.page());
        o.addProperty("end", (long) r.page() * r.size() >= all.size());
        return o;
    }

    private static JsonObject book(Store db, long id) {
        JsonObject b = db.book(id);
        if (b == null) throw new ApiError(404, "书籍不存在");
        return b;
    }

    private static JsonObject comment(Store db, long id) {
        JsonObject c = find(db.comments, "id", id);
        if (c == null) throw new ApiError(404, "评论不存在");
        return c;
    }

    private static JsonObject myReview(Store db, long bookId, long userId) {
        for (JsonObject c : db.comments) if (l(c, "bookId") == bookId && l(c, "userId") == userId) return c;
        return null;
    }

    /** A comment as the caller sees it: with its replies and whether the caller liked it. */
    private static JsonObject commentView(Store db, JsonObject c, JsonObject me) {
        JsonObject o = c.deepCopy();
        Set<Long> who = db.likes.get(l(c, "id"));
        o.addProperty("liked", me != null && who != null && who.contains(l(me, "id")));
        if (!o.has("replies")) o.add("replies", new JsonArray());
        return o;
    }

    private static JsonObject postView(Store db, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject b = db.book(l(p, "comicId"));
        o.addProperty("comicTitle", b == null ? "" : s(b, "title"));
        o.addProperty("comicCover", b == null ? "" : s(b, "cover"));
        return o;
    }

    private static JsonObject userView(JsonObject a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(a, "id"));
        o.addProperty("userName", s(a, "userName"));
        o.addProperty("token", token);
        o.addProperty("phone", s(a, "phone"));
        o.addProperty("email", s(a, "email"));
        return o;
    }
}
