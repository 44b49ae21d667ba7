/*
 * Part of the stand-in server (see StandInServer): the party server's ApiService under /ccp/ and the order
 * server's OrderService at the root, with the order web pages. Every answer carries the envelope the app's
 * BaseResponse reads: status_code (10000 = success, see ResponseCode), info, data. Field names inside data are
 * the ones the app's beans read (getter name minus "get", first letter lower-cased).
 */
package cn.ixbetec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

import static cn.ixbetec.standin.StandInServer.Raw;
import static cn.ixbetec.standin.StandInServer.Req;
import static cn.ixbetec.standin.StandInServer.arr;
import static cn.ixbetec.standin.StandInServer.esc;
import static cn.ixbetec.standin.StandInServer.findBy;
import static cn.ixbetec.standin.StandInServer.nextId;
import static cn.ixbetec.standin.StandInServer.text;

final class PartyApi {
    static final int SUCCESS = 10000, PARAMS_MISSING = 10001, TOKEN_AUTH_FAILED = 10002, USER_NOT_EXIST = 20001,
            PHONE_NOT_REGISTERED = 20009, REFUSED = 20010;

    private final StandInServer s;
    private final JsonObject db;
    private final Random random = new Random();

    PartyApi(StandInServer s) {
        this.s = s;
        this.db = s.db;
    }

    // ---- envelopes ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", SUCCESS);
        o.addProperty("info", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("info", info);
        return o;
    }

    /** One page of a list: {listKey: [...], total_page, total_count, current_page}. */
    static JsonObject page(JsonArray all, Req r, String listKey) {
        int current = Math.max(1, r.i("current_page", 1));
        int size = Math.max(1, r.i("page_size", 20));
        JsonArray slice = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) slice.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add(listKey, slice);
        o.addProperty("total_page", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("total_count", all.size());
        o.addProperty("current_page", current);
        return o;
    }

    private String domain() {
        return s.baseUrl() + "/ccp";
    }

    // ---- users ----

    /** The caller: a user whose token is in any header or query value, else the one signed in last. */
    private JsonObject me(Req r) {
        for (String v : r.headers.values()) {
            JsonObject u = byToken(v.replace("Bearer ", "").trim());
            if (u != null) return u;
        }
        for (String v : r.query.values()) {
            JsonObject u = byToken(v);
            if (u != null) return u;
        }
        return findBy(arr(db, "users"), "user_id", text(db.get("current_user_id")));
    }

    private JsonObject byToken(String token) {
        return token.isEmpty() ? null : findBy(arr(db, "users"), "token", token);
    }

    /** The user as UserObj reads it (no password, no inner keys). */
    private JsonObject userView(JsonObject u) {
        JsonObject v = strip(u);
        v.remove("password");
        JsonObject branch = findBy(arr(db, "branches"), "branch_id", text(u.get("branch_id")));
        if (branch != null) v.addProperty("branch_name", branch.get("branch_name").getAsString());
        return v;
    }

    private JsonObject userModel(JsonObject u) {
        JsonObject d = new JsonObject();
        d.add("user_model", userView(u));
        return d;
    }

    private static JsonObject strip(JsonObject o) {
        JsonObject c = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private static JsonArray list(JsonObject u, String key) {
        return arr(u, key);
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (v.equals(text(e))) return true;
        return false;
    }

    private static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (v.equals(text(a.get(i)))) a.remove(i);
    }

    // ---- contents ----

    private JsonObject contentById(String id) {
        return findBy(arr(db, "contents"), "content_id", id);
    }

    /** A content as ContentObj reads it: every string and list present, and the caller's collection and read state. */
    private JsonObject content(JsonObject c, JsonObject me, boolean withSubs) {
        JsonObject o = strip(c);
        for (String k : new String[]{"content_title", "content_subtitle", "content_author", "content_source", "content_url",
                "content_html", "content_icon", "attachments", "file_name"})
            if (!o.has(k)) o.addProperty(k, "");
        if (!o.has("content_images")) o.add("content_images", new JsonArray());
        JsonArray subs = new JsonArray();
        if (withSubs && c.has("contents"))
            for (JsonElement id : c.getAsJsonArray("contents")) {
                JsonObject sub = contentById(text(id));
                if (sub != null) subs.add(content(sub, me, false));
            }
        o.add("contents", subs);
        String id = text(c.get("content_id"));
        o.addProperty("content_collection", me != null && has(list(me, "_collections"), id) ? 1 : 0);
        if (me != null && has(list(me, "_reads"), id)) o.addProperty("read_status", 1);
        return o;
    }

    private JsonArray contents(JsonArray ids, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = contentById(text(id));
            if (c != null) out.add(content(c, me, true));
        }
        return out;
    }

    private JsonArray contentsWhere(JsonObject me, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "contents")) {
            JsonObject c = e.getAsJsonObject();
            if (value == null || value.equals(text(c.get(key)))) out.add(content(c, me, true));
        }
        return out;
    }

    private JsonArray grid(JsonArray rows, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) out.add(contents(row.getAsJsonArray(), me));
        return out;
    }

    /** A topic as HomeTopicDataObj reads it. */
    private JsonObject topic(JsonObject t, JsonObject me) {
        JsonObject o = new JsonObject();
        o.add("topic_id", t.get("topic_id"));
        o.add("topic_title", t.get("topic_title"));
        o.add("banner_list", contents(arr(t, "banner_list"), me));
        o.add("data_list", grid(arr(t, "data_list"), me));
        return o;
    }

    private JsonObject home(JsonObject h, JsonObject me) {
        JsonObject o = new JsonObject();
        o.add("title", h.get("title"));
        JsonArray topics = new JsonArray();
        for (JsonElement t : arr(h, "topic_list")) topics.add(topic(t.getAsJsonObject(), me));
        o.add("topic_list", topics);
        return o;
    }

    private boolean matches(JsonObject c, String keyword, String... keys) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String k : keys) if (c.has(k) && text(c.get(k)).contains(keyword)) return true;
        return false;
    }

    // ---- the routes ----

    void register() {
        String c = "/ccp/";
        s.route("POST", c + "login", this::login);
        s.route("POST", c + "login/logout", r -> {
            JsonObject me = me(r);
            if (me != null) me.remove("token");
            db.remove("current_user_id");
            return ok(null);
        });
        s.route("POST", c + "login/qrcode", r -> me(r) == null ? fail(TOKEN_AUTH_FAILED, "请先登录") : ok(null));
        s.route("GET", c + "verificationcode", this::verificationCode);
        s.route("GET", c + "domain/show", r -> {
            JsonObject o = ok(null);
            o.addProperty("domain", domain());
            return o;
        });

        s.route("GET", c + "user/collections", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement id : list(me, "_collections")) {
                String key = text(id);
                if (key.endsWith("-1")) {
                    JsonObject rec = findBy(arr(db, "meeting_records"), "recordId", key.substring(0, key.length() - 2));
                    if (rec != null) out.add(recordAsContent(rec, me));
                } else {
                    JsonObject cont = contentById(key);
                    if (cont != null) out.add(content(cont, me, true));
                }
            }
            return ok(page(out, r, "data_list"));
        });
        s.route("POST", c + "user/collections/{content_id}", r -> collect(r, true));
        s.route("DELETE", c + "user/collections/{content_id}", r -> collect(r, false));
        s.route("GET", c + "user/time", r -> {
            JsonObject me = me(r);
            return me == null ? fail(TOKEN_AUTH_FAILED, "请先登录")
                    : ok(page(times(me, text(me.get("user_id")), null), r, "data_list"));
        });
        s.route("GET", c + "user/{id}", r -> {
            JsonObject u = findBy(arr(db, "users"), "user_id", r.vars.get("id"));
            return u == null ? fail(USER_NOT_EXIST, "用户不存在") : ok(userModel(u));
        });
        s.route("PUT", c + "user/{id}", r -> {
            JsonObject u = findBy(arr(db, "users"), "user_id", r.vars.get("id"));
            if (u == null) return fail(USER_NOT_EXIST, "用户不存在");
            String pass = r.like("pass", "pwd");
            String avatar = r.like("avatar");
            if (pass != null) u.addProperty("password", pass);
            if (avatar != null) u.addProperty("user_avatar", avatar);
            return ok(userModel(u));
        });

        s.route("GET", c + "newhome", r -> {
            JsonObject h = db.getAsJsonObject("newhome");
            JsonObject o = new JsonObject();
            o.add("title", h.get("title"));
            o.add("content_list", contents(arr(h, "content_list"), me(r)));
            return ok(o);
        });
        s.route("GET", c + "home", r -> ok(home(db.getAsJsonObject("home"), me(r))));
        s.route("GET", c + "home/{content_id}", r -> {
            JsonObject sp = StandInServer.obj(db, "special_homes");
            String id = r.vars.get("content_id");
            if (!sp.has(id)) return fail(PARAMS_MISSING, "没有这个专题");
            return ok(home(sp.getAsJsonObject(id), me(r)));
        });
        s.route("GET", c + "content/pick", r ->
                ok(page(contentsWhere(me(r), "content_category", r.p("type")), r, "data_list")));
        s.route("GET", c + "content/{content_id}", r -> {
            JsonObject me = me(r);
            JsonObject cont = contentById(r.vars.get("content_id"));
            if (cont == null) return fail(PARAMS_MISSING, "内容不存在");
            if ("3".equals(r.p("content_type"))) return ok(content(cont, me, true));
            return ok(page(contents(arr(cont, "_children"), me), r, "data_list"));
        });
        s.route("GET", c + "more/{content_id}", r -> {
            JsonObject cont = contentById(r.vars.get("content_id"));
            if (cont == null) return fail(PARAMS_MISSING, "内容不存在");
            JsonArray all = contents(arr(cont, "_children"), me(r));
            JsonObject o = page(all, r, "data_list");
            o.addProperty("total_count", all.size());
            return ok(o);
        });
        s.route("POST", c + "content/startRead/{content_id}", r -> startRead(r, r.vars.get("content_id")));
        s.route("POST", c + "content/endRead/{content_id}-{readId}", this::endRead);

        s.route("GET", c + "messages", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            JsonArray mine = new JsonArray();
            int unread = 0;
            for (JsonElement e : arr(db, "messages"))
                if (text(me.get("user_id")).equals(text(e.getAsJsonObject().get("_user_id")))) {
                    mine.add(strip(e.getAsJsonObject()));
                    if (e.getAsJsonObject().get("message_status").getAsInt() == 0) unread++;
                }
            JsonObject o = page(mine, r, "data_list");
            o.addProperty("unread_count", unread);
            return ok(o);
        });
        s.route("PUT", c + "messages/readall", r -> {
            JsonObject me = me(r);
            for (JsonElement e : arr(db, "messages"))
                if (me != null && text(me.get("user_id")).equals(text(e.getAsJsonObject().get("_user_id"))))
                    e.getAsJsonObject().addProperty("message_status", 1);
            return ok(null);
        });
        s.route("PUT", c + "messages/{message_id}", r -> {
            JsonObject m = findBy(arr(db, "messages"), "message_id", r.vars.get("message_id"));
            if (m == null) return fail(PARAMS_MISSING, "消息不存在");
            m.addProperty("message_status", 1);
            return ok(null);
        });

        s.route("GET", c + "partybranch/activities/{branch_id}", r ->
                ok(page(contentsWhere(me(r), "_branch_id", r.vars.get("branch_id")), r, "data_list")));
        s.route("GET", c + "partybranch/members/{branch_id}", r -> ok(page(members(r.vars.get("branch_id"), null), r, "data_list")));
        s.route("GET", c + "partybranch/{branch_id}", r -> branchHome(r, r.vars.get("branch_id")));
        s.route("GET", c + "partybranch", r -> branchHome(r, r.p("branch_id")));
        s.route("GET", c + "activities/{theme_id}", r -> {
            JsonObject theme = contentById(r.vars.get("theme_id"));
            JsonArray all = theme != null && theme.has("_children") ? contents(theme.getAsJsonArray("_children"), me(r))
                    : contentsWhere(me(r), "content_type", "7");
            return ok(page(all, r, "data_list"));
        });
        s.route("GET", c + "rank", this::rank);
        s.route("GET", c + "rank/{branch_id}", this::rank);

        s.route("POST", c + "comment", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            String contentId = r.p("lesson_id", "content_id");
            if (contentId == null) contentId = r.like("id");
            String html = r.p("content_html");
            if (html == null) html = r.like("html", "comment", "content");
            if (contentId == null || html == null || html.isEmpty()) return fail(PARAMS_MISSING, "评论不能为空");
            JsonObject cm = new JsonObject();
            cm.addProperty("comment_id", nextId(db));
            cm.addProperty("content_id", Long.parseLong(contentId));
            cm.add("user_id", me.get("user_id"));
            cm.add("user_name", me.get("user_name"));
            cm.add("user_avatar", me.get("user_avatar"));
            cm.addProperty("content_html", html);
            cm.addProperty("comment_time", System.currentTimeMillis());
            arr(db, "comments").add(cm);
            return ok(cm);
        });
        s.route("DELETE", c + "comment/{id}", r -> {
            JsonObject cm = findBy(arr(db, "comments"), "comment_id", r.vars.get("id"));
            if (cm == null) return fail(PARAMS_MISSING, "评论不存在");
            arr(db, "comments").remove(cm);
            return ok(null);
        });
        s.route("GET", c + "comment/{content_id}", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(db, "comments"))
                if (r.vars.get("content_id").equals(text(e.getAsJsonObject().get("content_id")))) out.add(e.deepCopy());
            return ok(page(out, r, "data_list"));
        });

        s.route("POST", c + "threeMeeting/meetIngInfo", this::meetingInfo);
        s.route("POST", c + "threeMeeting/meetingList", this::meetingList);
        s.route("POST", c + "threeMeeting/movedMeetRecord", this::meetingRecord);
        s.route("POST", c + "threeMeeting/signInOrLeave", this::signInOrLeave);

        s.route("GET", c + "searchbook", r -> { // recommended books, as the 推荐 page lists them
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(db, "books"))
                if (e.getAsJsonObject().get("book_status").getAsInt() == 3
                        && matches(e.getAsJsonObject(), r.p("keyword"), "book_title", "book_author")) out.add(strip(e.getAsJsonObject()));
            return ok(page(out, r, "book_list"));
        });
        s.route("GET", c + "search", this::search);

        s.route("GET", c + "dues/show", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(db, "dues"))
                if (text(me.get("user_id")).equals(text(e.getAsJsonObject().get("_user_id")))) out.add(strip(e.getAsJsonObject()));
            return ok(page(out, r, "data_list"));
        });
        s.route("POST", c + "dues/payType", r -> {
            JsonObject o = ok(null);
            JsonObject ids = StandInServer.obj(db, "pay_app_ids");
            String type = r.p("type", "0");
            o.addProperty("appId", ids.has(type) ? ids.get(type).getAsString() : "");
            return o;
        });
        s.route("POST", c + "dues/save", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            String feeId = r.p("partyFeeId");
            if (feeId == null) feeId = r.like("fee");
            JsonObject due = findBy(arr(db, "dues"), "id", feeId);
            if (due == null) return fail(PARAMS_MISSING, "党费不存在");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "DO" + nextId(db));
            order.addProperty("partyFeeId", feeId);
            order.addProperty("payType", r.p("payType", "0"));
            order.add("money", due.get("fee"));
            order.add("user_id", me.get("user_id"));
            order.addProperty("paid", false);
            arr(db, "dues_orders").add(order);
            JsonObject d = new JsonObject();
            d.add("orderId", order.get("orderId"));
            return ok(d);
        });
        s.route("POST", c + "dues/alipay", r -> unpaid(r.p("orderId"), true));
        s.route("POST", c + "wXPay/ccpPrepay", r -> unpaid(r.p("orderId"), false));

        s.route("GET", c + "organizations/show", r -> ok(arr(db, "organizations").deepCopy()));

        s.route("GET", c + "books", this::books);
        s.route("POST", c + "books", this::saveBook);
        s.route("GET", c + "books/{id}", r -> {
            JsonObject b = findBy(arr(db, "books"), "book_id", r.vars.get("id"));
            return b == null ? fail(PARAMS_MISSING, "书不存在") : ok(strip(b));
        });
        s.route("PUT", c + "books/{id}", r -> {
            JsonObject b = findBy(arr(db, "books"), "book_id", r.vars.get("id"));
            if (b == null) return fail(PARAMS_MISSING, "书不存在");
            if (r.raw.length > 0) return saveBook(r); // updateBook sends a SaveBookRequest, even an empty one
            // no body: apply for, or withdraw from, the recommended list
            int st = b.get("book_status").getAsInt();
            b.addProperty("book_status", st == 3 ? 0 : 1);
            return ok(strip(b));
        });
        s.route("DELETE", c + "books/{id}", r -> {
            JsonObject b = findBy(arr(db, "books"), "book_id", r.vars.get("id"));
            if (b == null) return fail(PARAMS_MISSING, "书不存在");
            arr(db, "books").remove(b);
            return ok(null);
        });
        s.route("GET", c + "openBook/delete", r -> {
            JsonObject b = findBy(arr(db, "books"), "book_id", r.p("id"));
            if (b != null) arr(db, "books").remove(b);
            return ok(null);
        });

        s.route("GET", c + "time", r -> ok(page(times(me(r), null, r.p("parent_id")), r, "data_list")));
        s.route("POST", c + "time", r -> {
            JsonObject me = me(r);
            if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
            JsonObject t = new JsonObject();
            t.addProperty("content_id", nextId(db));
            t.addProperty("content_type", 4);
            t.addProperty("content_title", r.like("title") == null ? "" : r.like("title"));
            t.addProperty("content_html", r.p("content_html", ""));
            t.add("content_author", me.get("user_name"));
            t.addProperty("content_time", System.currentTimeMillis());
            t.add("_user_id", me.get("user_id"));
            String parent = r.like("parent");
            t.addProperty("_parent_id", parent == null ? text(me.get("branch_id")) : parent);
            arr(db, "contents").add(t);
            return ok(content(t, me, false));
        });
        s.route("PUT", c + "time/{id}", r -> {
            JsonObject t = contentById(r.vars.get("id"));
            if (t == null) return fail(PARAMS_MISSING, "事迹不存在");
            if (r.like("title") != null) t.addProperty("content_title", r.like("title"));
            if (r.p("content_html") != null) t.addProperty("content_html", r.p("content_html"));
            return ok(null);
        });
        s.route("DELETE", c + "time/{id}", r -> {
            JsonObject t = contentById(r.vars.get("id"));
            if (t == null) return fail(PARAMS_MISSING, "事迹不存在");
            arr(db, "contents").remove(t);
            return ok(null);
        });

        registerOrders();
        s.route("GET", "/pages/record/{id}", r -> {
            JsonObject rec = findBy(arr(db, "meeting_records"), "recordId", r.vars.get("id"));
            return rec == null ? new Raw(404, "text/plain", new byte[0])
                    : Raw.html(rec.get("title").getAsString(), "<p>" + esc(rec.get("content").getAsString()) + "</p>");
        });
    }

    // ---- sign-in ----

    private Object login(Req r) {
        String phone = r.p("phone", "phone_no", "mobile");
        if (phone == null) phone = r.like("phone", "mobile");
        String pass = r.p("password", "pass", "psw");
        if (pass == null) pass = r.like("pass", "pwd", "psw");
        String code = r.p("code", "verification_code", "verify_code", "sms_code");
        if (code == null) code = r.like("code");
        if (phone == null || phone.isEmpty()) return fail(PARAMS_MISSING, "请输入手机号");
        JsonObject u = findBy(arr(db, "users"), "phone", phone.trim());
        boolean right;
        if (pass != null && !pass.isEmpty()) right = u != null && pass.equals(u.get("password").getAsString());
        else right = u != null && code != null && !code.isEmpty() && code.equals(s.smsCode(phone.trim()));
        if (!right) return fail(USER_NOT_EXIST, "手机号或密码错误");
        if (code != null && !code.isEmpty()) StandInServer.obj(db, "sms_codes").remove(phone.trim());
        u.addProperty("token", "tk-" + Long.toHexString(random.nextLong()));
        db.add("current_user_id", u.get("user_id"));
        return ok(userModel(u));
    }

    private Object verificationCode(Req r) {
        String phone = r.p("phone", "");
        if (phone.isEmpty()) return fail(PARAMS_MISSING, "请输入手机号");
        if (findBy(arr(db, "users"), "phone", phone.trim()) == null) return fail(PHONE_NOT_REGISTERED, "该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        StandInServer.obj(db, "sms_codes").addProperty(phone.trim(), code);
        JsonObject o = fail(SUCCESS, "验证码已发送");
        o.addProperty("domain", domain());
        return o;
    }

    // ---- collections and reading ----

    private Object collect(Req r, boolean add) {
        JsonObject me = me(r);
        if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
        String id = r.vars.get("content_id");
        JsonArray mine = list(me, "_collections");
        if (add && !has(mine, id)) mine.add(id);
        if (!add) remove(mine, id);
        return ok(null);
    }

    private Object startRead(Req r, String contentId) {
        JsonObject me = me(r);
        if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
        JsonObject rec = new JsonObject();
        long readId = nextId(db);
        rec.addProperty("read_id", readId);
        rec.addProperty("content_id", contentId);
        rec.add("user_id", me.get("user_id"));
        rec.addProperty("start", System.currentTimeMillis());
        arr(db, "read_records").add(rec);
        if (!has(list(me, "_reads"), contentId)) list(me, "_reads").add(contentId);
        return ok(new com.google.gson.JsonPrimitive(readId));
    }

    /** Reports a reading: the seconds since its start or its previous report go to the reader's study time; it stays open. */
    private Object endRead(Req r) {
        JsonObject rec = findBy(arr(db, "read_records"), "read_id", r.vars.get("readId"));
        if (rec == null) return fail(PARAMS_MISSING, "阅读记录不存在");
        JsonObject u = findBy(arr(db, "users"), "user_id", text(rec.get("user_id")));
        long now = System.currentTimeMillis();
        long seconds = Math.max(1, (now - rec.get(rec.has("reported") ? "reported" : "start").getAsLong()) / 1000);
        rec.addProperty("reported", now);
        u.addProperty("study_time", u.get("study_time").getAsLong() + seconds);
        JsonObject cont = contentById(r.vars.get("content_id"));
        if (cont != null) cont.addProperty("read_time", (cont.has("read_time") ? cont.get("read_time").getAsLong() : 0) + seconds);
        JsonObject mr = findBy(arr(db, "meeting_records"), "recordId", r.vars.get("content_id"));
        if (mr != null) obj(mr, "_readtime").addProperty(text(u.get("user_id")),
                (obj(mr, "_readtime").has(text(u.get("user_id"))) ? obj(mr, "_readtime").get(text(u.get("user_id"))).getAsLong() : 0) + seconds);
        return ok(rec.get("read_id"));
    }

    private static JsonObject obj(JsonObject o, String k) {
        return StandInServer.obj(o, k);
    }

    private Object rank(Req r) {
        String branch = r.vars.get("branch_id");
        JsonArray users = new JsonArray();
        for (JsonElement e : arr(db, "users"))
            if (branch == null || branch.isEmpty() || branch.equals(text(e.getAsJsonObject().get("branch_id")))) users.add(e);
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        for (JsonElement e : users) sorted.add(e.getAsJsonObject());
        sorted.sort((a, b) -> Long.compare(b.get("study_time").getAsLong(), a.get("study_time").getAsLong()));
        JsonArray ranks = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject u = sorted.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("rank", i + 1);
            o.add("user_id", u.get("user_id"));
            o.add("user_name", u.get("user_name"));
            o.add("user_avatar", u.get("user_avatar"));
            o.add("branch_name", userView(u).get("branch_name"));
            o.add("study_time", u.get("study_time"));
            ranks.add(o);
            if (text(u.get("user_id")).equals(r.p("user_id"))) mine = o;
        }
        if (r.p("user_id") != null) return mine == null ? fail(USER_NOT_EXIST, "用户不存在") : ok(mine);
        return ok(page(ranks, r, "data_list"));
    }

    // ---- branches ----

    private Object branchHome(Req r, String branchId) {
        JsonObject b = findBy(arr(db, "branches"), "branch_id", branchId);
        if (b == null) return fail(PARAMS_MISSING, "支部不存在");
        JsonObject me = me(r);
        JsonObject o = new JsonObject();
        o.add("topic_id", b.get("branch_id"));
        o.add("topic_title", b.get("branch_name"));
        o.add("banner_list", contents(arr(b, "banner_list"), me));
        o.add("data_list", grid(arr(b, "data_list"), me));
        return ok(o);
    }

    private JsonArray members(String branchId, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "users")) {
            JsonObject u = e.getAsJsonObject();
            if ((branchId == null || branchId.equals(text(u.get("branch_id")))) && matches(u, keyword, "user_name", "phone")) {
                JsonObject v = userView(u);
                v.remove("token");
                out.add(v);
            }
        }
        return out;
    }

    private JsonArray times(JsonObject me, String userId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("content_type").getAsInt() != 4) continue;
            if (userId != null && !userId.equals(text(c.get("_user_id")))) continue;
            if (parentId != null && !parentId.isEmpty() && !parentId.equals(text(c.get("_parent_id")))) continue;
            out.add(content(c, me, false));
        }
        return out;
    }

    private Object search(Req r) {
        String type = r.p("type", "0");
        String kw = r.p("keyword");
        if ("1".equals(type)) return ok(page(members(null, kw), r, "data_list"));
        JsonArray out = new JsonArray();
        JsonObject me = me(r);
        for (JsonElement e : arr(db, "contents")) {
            JsonObject c = e.getAsJsonObject();
            int t = c.get("content_type").getAsInt();
            boolean kind = "2".equals(type) ? t == 3 : t == 3 || t == 4 || t == 7;
            if (kind && matches(c, kw, "content_title", "content_subtitle", "content_html")) out.add(content(c, me, false));
        }
        return ok(page(out, r, "data_list"));
    }

    // ---- meetings ----

    private JsonObject meeting(Req r) {
        String id = r.p("meetIngId", "meetingId", "meeting_id", "id");
        if (id == null) id = r.like("meet");
        return findBy(arr(db, "meetings"), "meetIngId", id);
    }

    /** The member's state: 0 none yet, 1 signed in, 2 on leave, 3 the meeting is over; -1 not a member. */
    private int state(JsonObject m, JsonObject me) {
        JsonObject members = obj(m, "_members");
        String uid = me == null ? "" : text(me.get("user_id"));
        if (!members.has(uid)) return -1;
        int st = members.get(uid).getAsInt();
        return st == 0 && m.has("_over") && m.get("_over").getAsBoolean() ? 3 : st;
    }

    private JsonObject people(JsonObject u, JsonObject m) {
        JsonObject p = new JsonObject();
        p.add("user_id", u.get("user_id"));
        p.add("name", u.get("user_name"));
        p.add("avatar", u.get("user_avatar"));
        JsonObject reasons = obj(m, "_reasons");
        if (reasons.has(text(u.get("user_id")))) p.add("reason", reasons.get(text(u.get("user_id"))));
        return p;
    }

    private JsonObject meetInfo(JsonObject m, JsonObject me) {
        JsonObject info = strip(m);
        int st = state(m, me);
        info.addProperty("memberState", Math.max(st, 0));
        info.addProperty("isJoin", st >= 0 ? 1 : 0);
        JsonObject rec = findBy(arr(db, "meeting_records"), "meetIngId", text(m.get("meetIngId")));
        info.addProperty("recordId", rec == null ? -1 : rec.get("recordId").getAsLong());
        info.addProperty("recordTitle", rec == null ? "" : rec.get("title").getAsString());
        if (!info.has("fileList")) info.add("fileList", new JsonArray());
        return info;
    }

    private Object meetingInfo(Req r) {
        JsonObject m = meeting(r);
        if (m == null) return fail(PARAMS_MISSING, "会议不存在");
        JsonObject me = me(r);
        JsonObject d = new JsonObject();
        d.add("meetInfo", meetInfo(m, me));
        JsonArray sign = new JsonArray(), leave = new JsonArray(), other = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> e : obj(m, "_members").entrySet()) {
            JsonObject u = findBy(arr(db, "users"), "user_id", e.getKey());
            if (u == null) continue;
            int st = e.getValue().getAsInt();
            (st == 1 ? sign : st == 2 ? leave : other).add(people(u, m));
        }
        d.add("signInPeopleInfo", sign);
        d.add("leavePeopleInfo", leave);
        d.add("otherPeopleInfo", other);
        return ok(d);
    }

    private Object meetingList(Req r) {
        JsonObject me = me(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "meetings")) {
            JsonObject m = e.getAsJsonObject();
            if (me == null || text(me.get("branch_id")).equals(text(m.get("_branch_id")))) out.add(meetInfo(m, me));
        }
        return ok(page(out, r, "data_list"));
    }

    private Object signInOrLeave(Req r) {
        JsonObject m = meeting(r);
        if (m == null) return fail(PARAMS_MISSING, "会议不存在");
        JsonObject me = me(r);
        if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
        String status = r.p("status", "type", "state", "flag");
        if (status == null) status = r.like("status", "type", "state");
        String reason = r.p("reason", "content", "remark", "cause");
        if (reason == null) reason = r.like("reason", "content", "remark", "cause", "leave");
        JsonObject d = new JsonObject();
        d.add("name", me.get("user_name"));
        int st = state(m, me);
        String name = me.get("user_name").getAsString();
        if (st != 0) {
            d.addProperty("code", String.valueOf(REFUSED));
            d.addProperty("msg", st < 0 ? "您不是本次会议的参会人员" : st == 1 ? "您已签到" : st == 2 ? "您已请假" : "会议已结束");
            return ok(d);
        }
        d.addProperty("code", String.valueOf(SUCCESS));
        if ("1".equals(status)) {
            obj(m, "_members").addProperty(text(me.get("user_id")), 1);
            d.addProperty("msg", name + "签到成功");
        } else if (reason == null || reason.isEmpty()) {
            d.addProperty("msg", "可以请假");
        } else {
            try {
                reason = java.net.URLDecoder.decode(reason, "UTF-8");
            } catch (Exception ignored) {
            }
            obj(m, "_members").addProperty(text(me.get("user_id")), 2);
            obj(m, "_reasons").addProperty(text(me.get("user_id")), reason);
            d.addProperty("msg", name + "请假成功");
        }
        return ok(d);
    }

    private Object meetingRecord(Req r) {
        String id = r.p("record_id", "recordId");
        JsonObject rec = findBy(arr(db, "meeting_records"), "recordId", id);
        if (rec == null) return fail(PARAMS_MISSING, "会议记录不存在");
        JsonObject me = me(r);
        JsonObject d = strip(rec);
        d.addProperty("url", "{base}/pages/record/" + id);
        String uid = me == null ? "" : text(me.get("user_id"));
        d.addProperty("readtime", obj(rec, "_readtime").has(uid) ? obj(rec, "_readtime").get(uid).getAsLong() : 0);
        d.addProperty("isCollection", me != null && has(list(me, "_collections"), id + "-1") ? 1 : 0);
        return ok(d);
    }

    private JsonObject recordAsContent(JsonObject rec, JsonObject me) {
        JsonObject c = new JsonObject();
        c.add("content_id", rec.get("recordId"));
        c.addProperty("content_type", 10);
        c.add("lesson_id", rec.get("meetIngId"));
        c.add("content_title", rec.get("title"));
        JsonObject meeting = findBy(arr(db, "meetings"), "meetIngId", text(rec.get("meetIngId")));
        if (meeting != null) c.addProperty("content_time", java.time.LocalDateTime.parse(text(meeting.get("time")).replace(' ', 'T'))
                .atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()); // the record's time is its meeting's
        c.addProperty("content_collection", 1);
        return content(c, me, false);
    }

    // ---- books ----

    private Object books(Req r) {
        JsonObject me = me(r);
        String type = r.p("request_type", "1");
        if ("1".equals(type) && r.p("current_page") != null) { // the study page: content lists with contents under them
            JsonArray lists = new JsonArray();
            for (JsonElement e : arr(db, "contents")) {
                JsonObject c = e.getAsJsonObject();
                if ("1".equals(text(c.get("content_type"))) && arr(c, "_children").size() > 0) lists.add(content(c, me, true));
            }
            return ok(page(lists, r, "data_list"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(db, "books")) {
            JsonObject b = e.getAsJsonObject();
            boolean mine = me != null && text(me.get("user_id")).equals(text(b.get("_user_id")));
            int st = b.get("book_status").getAsInt();
            if ("3".equals(type) ? mine : "1".equals(type) ? true : st == 3) out.add(strip(b));
        }
        return ok(page(out, r, "book_list"));
    }

    /** createBook / saveBook / updateBook: a book id that is known updates that book, else a new one is made. */
    private Object saveBook(Req r) {
        JsonObject me = me(r);
        if (me == null) return fail(TOKEN_AUTH_FAILED, "请先登录");
        String id = r.vars.containsKey("id") ? r.vars.get("id") : r.p("book_id", "bookId", "id");
        JsonObject b = findBy(arr(db, "books"), "book_id", id);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("book_id", id == null || id.isEmpty() ? nextId(db) : Long.parseLong(id));
            b.addProperty("book_status", 0);
            b.addProperty("extra", "");
            b.addProperty("book_create_time", System.currentTimeMillis());
            b.add("_user_id", me.get("user_id"));
            arr(db, "books").add(b);
        }
        String[][] fields = {{"book_title", "title"}, {"book_author", "author_name", "author"}, {"book_cover", "cover"},
                {"book_type", "type"}, {"book_summary", "summary"}};
        for (String[] f : fields) {
            String v = r.p(f[0]);
            for (int i = 1; v == null && i < f.length; i++) v = r.like(f[i]);
            if (v != null && !v.isEmpty()) {
                if (f[0].equals("book_type")) b.addProperty(f[0], Long.parseLong(v));
                else b.addProperty(f[0], v);
            }
        }
        JsonObject d = new JsonObject();
        d.add("id", b.get("book_id"));
        return ok(d);
    }

    // ---- payments and the order server ----

    /**
     * A payment answer: always unpaid here; only StandInServer.setPaid marks an order paid. Alipay answers carry the
     * order string in data (AliPayResponse), WeChat answers the prepay fields (WxPrepayResponse.PrepayObj).
     */
    private JsonObject unpaid(String orderId, boolean alipay) {
        JsonObject o;
        // The Alipay answer is a fixed text with the order id appended, not the signed order
        // string a real Alipay payment request carries, so it holds no merchant data and no
        // signature.
        if (alipay) o = ok(new com.google.gson.JsonPrimitive("standin-unpaid&out_trade_no=" + orderId));
        else {
            JsonObject d = new JsonObject();
            // These WeChat prepay fields are fixed placeholders. In WeChat Pay's APP flow, the
            // appid and partnerid come from the merchant account, and prepayid is issued by
            // WeChat's unified order. The noncestr is random, and sign is computed over the other
            // fields. Here only package, which WeChat fixes as Sign=WXPay, and timestamp, the
            // current time in seconds, follow that form.
            d.addProperty("appid", "wx-standin");
            d.addProperty("partnerid", "standin");
            d.addProperty("prepayid", "standin-prepay-" + orderId);
            d.addProperty("noncestr", "standin");
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("sign", "standin");
            o = ok(d);
        }
        o.addProperty("info", "待支付");
        return o;
    }

    private double price(Req r) {
        JsonObject p = db.getAsJsonObject("open").getAsJsonObject("print_info");
        double unit = db.get("print_base_price").getAsDouble();
        for (String part : new String[]{"size", "color", "paper", "bind"}) {
            String v = r.like(part, part.equals("bind") ? "pack" : part);
            JsonObject opt = findBy(arr(p, part), "id", v);
            if (opt != null && opt.has("price")) unit += opt.get("price").getAsDouble();
        }
        String count = r.like("count", "num");
        return Math.round(unit * Math.max(1, count == null ? 1 : (int) Double.parseDouble(count)) * 100) / 100.0;
    }

    private void registerOrders() {
        s.route("POST", "/tf/order/calculateprice", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("total_price", price(r));
            return ok(d);
        });
        s.route("POST", "/tf/order/h5create", r -> {
            JsonObject me = me(r);
            String bookId = r.like("book_id", "bookid");
            JsonObject book = findBy(arr(db, "books"), "book_id", bookId);
            JsonObject o = new JsonObject();
            o.addProperty("ouid", "PO" + nextId(db));
            o.addProperty("book_id", bookId);
            String count = r.like("count", "num");
            o.addProperty("count", count == null ? 1 : (int) Double.parseDouble(count));
            o.addProperty("total_price", price(r));
            o.addProperty("author", book == null ? "" : book.get("book_author").getAsString());
            o.addProperty("descri", book == null ? "" : book.get("book_title").getAsString());
            o.addProperty("cover", book == null ? "" : book.get("book_cover").getAsString());
            o.addProperty("book_type", book == null ? 0 : book.get("book_type").getAsInt());
            JsonObject pod = s.podBook(bookId);
            o.addProperty("pagenum", pod == null ? 0 : pod.getAsJsonArray("content_list").size());
            for (String[] f : new String[][]{{"paper", "paper"}, {"binding", "bind"}, {"color", "color"}, {"book_size", "size"}}) {
                String v = r.like(f[1]);
                o.addProperty(f[0], v == null ? 0 : (int) Double.parseDouble(v));
            }
            o.addProperty("member_id", me == null ? "" : text(me.get("user_id")));
            o.addProperty("paid", false);
            arr(db, "orders").add(o);
            return ok(o);
        });
        s.route("POST", "/tfmobile/pod/ccpPrepay", r -> unpaid(r.p("orderId"), false));
        s.route("POST", "/tfmobile/pod/alipay", r -> unpaid(r.p("orderId"), true));
        s.route("GET", "/orderService/{uid}/confirm_order/{orderId}", r -> {
            JsonObject o = findBy(arr(db, "orders"), "ouid", r.vars.get("orderId"));
            if (o == null) return Raw.html("确认订单", "<p>订单不存在</p>");
            String back = "{base}/orderService/" + r.vars.get("uid") + "/pay_result/" + o.get("ouid").getAsString();
            JsonObject pay = new JsonObject();
            pay.add("orderId", o.get("ouid"));
            pay.addProperty("successUrl", back + "?result=success");
            pay.addProperty("failUrl", back + "?result=fail");
            return Raw.html("确认订单", orderRow(o) + "<button id=\"pay\" onclick=\"pay()\">立即支付</button><script>"
                    + "function pay(){var d='" + pay.toString().replace("'", "\\'") + "';"
                    + "if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler('payActivityXD',d,function(){});}}"
                    + "function goBack(){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler('goBackResult','true',function(){});}}"
                    + "</script>");
        });
        s.route("GET", "/orderService/{uid}/orderList", r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : arr(db, "orders"))
                if (r.vars.get("uid").equals(text(e.getAsJsonObject().get("member_id")))) sb.append(orderRow(e.getAsJsonObject()));
            return Raw.html("我的订单", sb.length() == 0 ? "<p>暂无订单</p>" : sb.toString());
        });
        s.route("GET", "/orderService/{uid}/pay_result/{orderId}", r -> {
            JsonObject o = findBy(arr(db, "orders"), "ouid", r.vars.get("orderId"));
            return Raw.html("支付结果", o == null ? "<p>订单不存在</p>" : orderRow(o));
        });
    }

    private static String orderRow(JsonObject o) {
        return "<div class=\"order\"><p>订单号：" + esc(text(o.get("ouid"))) + "</p><p>" + esc(text(o.get("descri")))
                + " × " + esc(text(o.get("count"))) + "</p><p>合计：¥" + esc(text(o.get("total_price"))) + "</p><p class=\"status\">"
                + (o.get("paid").getAsBoolean() ? "已支付" : "待支付") + "</p></div>";
    }
}
