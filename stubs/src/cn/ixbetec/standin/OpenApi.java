/*
 * Part of the stand-in server (see StandInServer): the book SDK's server, cn.ixbetec.open.api.ApiService, under
 * /openpod/. It keeps pod books (pages with their elements), templates and attachments from the seed, and
 * changes the books it keeps: a text edit, a saved pod, a new or removed page come back in the next load.
 * Answers carry the same envelope as the party server (status_code 10000 = success, info, data); field names
 * are the SDK beans' snake_case names (book_width, content_list, element_content, image_url ...).
 */
package cn.ixbetec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static cn.ixbetec.standin.PartyApi.fail;
import static cn.ixbetec.standin.PartyApi.ok;
import static cn.ixbetec.standin.StandInServer.Req;
import static cn.ixbetec.standin.StandInServer.arr;
import static cn.ixbetec.standin.StandInServer.findBy;
import static cn.ixbetec.standin.StandInServer.nextId;
import static cn.ixbetec.standin.StandInServer.obj;
import static cn.ixbetec.standin.StandInServer.text;

final class OpenApi {
    private static final int NOT_FOUND = 10001;

    private final StandInServer s;
    private final JsonObject open;

    OpenApi(StandInServer s) {
        this.s = s;
        this.open = obj(s.db, "open");
    }

    private JsonArray books() {
        return arr(open, "books");
    }

    private JsonObject book(Req r) {
        return findBy(books(), "book_id", r.p("book_id"));
    }

    private static JsonArray pages(JsonObject book) {
        return arr(book, "content_list");
    }

    private static JsonArray list(JsonElement e) {
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** "a,b,c" or ["a","b"] as a list of ids. */
    private static List<String> ids(Req r, String name) {
        JsonElement j = r.jsonParam(name);
        List<String> out = new ArrayList<>();
        if (j != null && j.isJsonArray()) for (JsonElement e : j.getAsJsonArray()) out.add(text(e));
        else if (r.p(name) != null) for (String id : r.p(name).split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static int indexOfPage(JsonObject book, String contentId) {
        JsonArray p = pages(book);
        for (int i = 0; i < p.size(); i++) if (String.valueOf(contentId).equals(text(p.get(i).getAsJsonObject().get("content_id")))) return i;
        return -1;
    }

    /** The array with e put at index at (at its end when at is past it). */
    private static JsonArray inserted(JsonArray a, int at, JsonElement e) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < a.size(); i++) {
            if (i == at) out.add(e);
            out.add(a.get(i));
        }
        if (at >= a.size()) out.add(e);
        return out;
    }

    private JsonObject newPage(String type) {
        JsonObject page = obj(open, "new_book").getAsJsonObject(type).deepCopy();
        page.addProperty("content_id", "c" + nextId(s.db));
        for (JsonElement e : arr(page, "element_list")) e.getAsJsonObject().addProperty("element_id", nextId(s.db));
        return page;
    }

    private static boolean same(JsonObject a, JsonObject b, String... keys) {
        for (String k : keys) {
            if (!a.has(k) || !b.has(k)) return false;
            JsonElement x = a.get(k), y = b.get(k);
            if (x.isJsonPrimitive() && y.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                if (Math.abs(x.getAsDouble() - y.getAsDouble()) > 0.5) return false;
            } else if (!String.valueOf(text(x)).equals(text(y))) return false;
        }
        return true;
    }

    /**
     * The stored element the app means. The app renumbers element ids when it loads a book, so after the id an
     * element is known by its type, place and size, and by its text.
     */
    private JsonObject findElement(JsonObject book, JsonObject el) {
        String[][] tries = {{"element_id"},
                {"element_type", "element_left", "element_top", "element_width", "element_height", "element_content"},
                {"element_type", "element_left", "element_top", "element_width", "element_height"}};
        for (String[] keys : tries)
            for (JsonElement p : pages(book))
                for (JsonElement e : arr(p.getAsJsonObject(), "element_list"))
                    if (same(e.getAsJsonObject(), el, keys)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject firstText(JsonObject page) {
        for (JsonElement e : arr(page, "element_list"))
            if (e.getAsJsonObject().get("element_type").getAsInt() == 2) return e.getAsJsonObject();
        return null;
    }

    // ---- making books from published works ----

    private static void collect(JsonElement e, String key, List<String> titles, List<String> texts, List<String> images) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collect(x, key, titles, texts, images);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            collect(x.getValue(), x.getKey(), titles, texts, images);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            String k = key.toLowerCase();
            if (v.isEmpty() || k.endsWith("id")) return;
            if (k.contains("url") || v.matches("(?i)https?://.*\\.(png|jpe?g|webp|gif)(\\?.*)?")) images.add(v);
            else if (k.equals("title") || k.endsWith("_title")) titles.add(v);
            else if (k.contains("content") || k.contains("subtitle") || k.contains("text")) texts.add(v);
        }
    }

    /** One content page per published work: its title and text in the text elements, its pictures in the image elements. */
    private JsonArray pagesFrom(JsonElement publish) {
        JsonArray out = new JsonArray();
        for (JsonElement work : list(publish)) {
            List<String> titles = new ArrayList<>(), texts = new ArrayList<>(), images = new ArrayList<>();
            collect(work, "", titles, texts, images);
            JsonObject page = newPage("page");
            String articleId = work.isJsonObject() ? text(work.getAsJsonObject().get("content_id")) : null;
            page.addProperty("re_content_id", articleId == null ? text(page.get("content_id")) : articleId);
            // the article's pages name it and its date, as the SDK's delete of an article needs
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("tb_datestr", LocalDate.now().toString());
            userInfo.add("tb_extend_id", page.get("re_content_id"));
            page.add("user_info", userInfo);
            int t = 0, i = 0;
            for (JsonElement e : arr(page, "element_list")) {
                JsonObject el = e.getAsJsonObject();
                if (el.get("element_type").getAsInt() == 2) {
                    el.addProperty("element_content", t++ == 0 ? (titles.isEmpty() ? "" : titles.get(0)) : String.join("\n", texts));
                } else if (el.get("element_type").getAsInt() == 1 && i < images.size()) {
                    obj(el, "image_content_expand").addProperty("image_url", images.get(i++));
                }
            }
            out.add(page);
        }
        return out;
    }

    private JsonObject createBook(Req r, String bookId) {
        JsonObject b = obj(open, "new_book").deepCopy();
        b.remove("cover");
        b.remove("page");
        b.addProperty("book_id", bookId);
        b.addProperty("book_type", r.l("book_type", b.get("book_type").getAsLong()));
        JsonObject podTypes = obj(open, "pod_types"); // the app's book types that are made as a kind of the SDK's (a time book)
        if (podTypes.has(text(b.get("book_type")))) b.add("pod_type", podTypes.get(text(b.get("book_type"))));
        b.addProperty("book_title", r.p("book_title", "我的作品集"));
        b.addProperty("book_author", r.p("book_author", ""));
        b.addProperty("create_date", System.currentTimeMillis());
        JsonObject cover = newPage("cover");
        JsonElement coverImage = r.jsonParam("cover_image");
        if (coverImage != null) {
            List<String> t = new ArrayList<>(), x = new ArrayList<>(), img = new ArrayList<>();
            collect(coverImage, "", t, x, img);
            if (!img.isEmpty()) b.addProperty("book_cover", img.get(0));
        }
        for (JsonElement e : arr(cover, "element_list")) {
            JsonObject el = e.getAsJsonObject();
            int flag = el.get("element_flag").getAsInt();
            if (flag == 1) el.addProperty("element_content", b.get("book_title").getAsString());
            if (flag == 2) el.addProperty("element_content", b.get("book_author").getAsString());
        }
        pages(b).add(cover);
        pages(b).addAll(pagesFrom(r.jsonParam("content_list")));
        if (b.get("book_type").getAsLong() == 105 && r.jsonParam("content_list") == null) {
            // a notebook: an insert page to design, then a page of its paper
            JsonObject insert = newPage("page");
            insert.addProperty("content_type", 2);
            pages(b).add(insert);
            pages(b).add(newPage("page"));
        }
        b.addProperty("book_total_page", pages(b).size());
        b.addProperty("content_page", pages(b).size() - 1);
        books().add(b);
        return b;
    }

    /** pod/pod2 and the book views: the kept book, or a new one when asked to rebuild or when there is none. */
    private Object pod(Req r) {
        JsonObject b = book(r);
        boolean rebuild = "1".equals(r.p("rebuild"));
        if (b == null && !rebuild) return fail(NOT_FOUND, "book not found: " + r.p("book_id"));
        if (rebuild) {
            // a rebuild of a kept book keeps its id
            if (b != null) books().remove(b);
            b = createBook(r, b == null ? String.valueOf(nextId(s.db)) : b.get("book_id").getAsString());
        }
        return ok(b.deepCopy());
    }

    // ---- edits ----

    private Object editText(Req r, boolean replaceList) {
        JsonObject b = book(r);
        JsonElement el = r.jsonParam("element_model");
        if (b == null || el == null || !el.isJsonObject()) return fail(NOT_FOUND, "book or element not found");
        JsonObject stored = findElement(b, el.getAsJsonObject());
        if (stored == null) return fail(NOT_FOUND, "element not found");
        String textValue = r.p("text", "");
        stored.addProperty("element_content", textValue);
        JsonObject answer = el.getAsJsonObject().deepCopy();
        answer.addProperty("element_content", textValue);
        JsonObject d = new JsonObject();
        if (replaceList) {
            JsonObject rep = new JsonObject();
            rep.addProperty("page_index", 0);
            rep.add("element_model", answer);
            JsonArray a = new JsonArray();
            a.add(rep);
            d.add("replace_list", a);
        } else d.add("element_model", answer);
        return ok(d);
    }

    /**
     * pod/editpodv2 and pod/editpod: each add_content_list entry ({front_content_id, content_list}) puts its pages
     * after the page front_content_id (first in the book when it is empty); then saved pages replace the kept ones by
     * content_id (others are added), and deleted ones go.
     */
    private Object editPod(Req r) {
        JsonObject b = book(r);
        if (b == null) return fail(NOT_FOUND, "book not found");
        for (JsonElement add : list(r.jsonParam("add_content_list"))) {
            int at = indexOfPage(b, text(add.getAsJsonObject().get("front_content_id"))) + 1;
            for (JsonElement p : arr(add.getAsJsonObject(), "content_list")) b.add("content_list", inserted(pages(b), at++, p));
        }
        for (JsonElement p : list(r.jsonParam("content_list"))) {
            int at = indexOfPage(b, text(p.getAsJsonObject().get("content_id")));
            if (at >= 0) pages(b).set(at, p);
            else pages(b).add(p);
        }
        for (String id : ids(r, "delete_content_ids")) {
            int at = indexOfPage(b, id);
            if (at >= 0) pages(b).remove(at);
        }
        b.addProperty("book_total_page", pages(b).size());
        JsonObject d = new JsonObject();
        d.add("book_id", b.get("book_id"));
        JsonArray covers = new JsonArray();
        covers.add(b.has("book_cover") ? b.get("book_cover") : new JsonPrimitive(""));
        d.add("book_cover", covers);
        if (r.p("rel_book_id") != null) {
            JsonObject rel = new JsonObject();
            rel.addProperty("book_id", r.p("rel_book_id"));
            rel.add("bookCover1", covers.get(0));
            rel.add("bookCover4", covers.get(0));
            JsonArray rels = new JsonArray();
            rels.add(rel);
            d.add("rel_book", rels);
        }
        return ok(d);
    }

    private JsonArray applyTemplate(JsonArray pagesIn, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement p : pagesIn) {
            JsonObject page = p.getAsJsonObject().deepCopy();
            if (r.p("template_id") != null) page.addProperty("template_id", r.p("template_id"));
            if (r.p("background_color") != null && !r.p("background_color").isEmpty())
                page.addProperty("page_color", r.p("background_color"));
            for (JsonElement e : arr(page, "element_list")) {
                JsonObject el = e.getAsJsonObject();
                if (el.get("element_type").getAsInt() != 2) continue;
                int flag = el.get("element_flag").getAsInt();
                if (flag == 1 && r.p("book_title") != null) el.addProperty("element_content", r.p("book_title"));
                if (flag == 2 && r.p("book_author") != null) el.addProperty("element_content", r.p("book_author"));
            }
            out.add(page);
        }
        return out;
    }

    private void save(JsonObject b, JsonArray changed) {
        for (JsonElement p : changed) {
            int at = indexOfPage(b, text(p.getAsJsonObject().get("content_id")));
            if (at >= 0) pages(b).set(at, p.deepCopy());
        }
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return d;
    }

    private JsonObject summary(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"book_id", "book_type", "pod_type", "book_title", "book_author", "book_cover", "book_total_page", "create_date"})
            if (b.has(k)) o.add(k, b.get(k));
        return o;
    }

    // ---- time books ----

    private JsonArray articles(JsonObject b) {
        return arr(b, "_articles");
    }

    private Object article(Req r) {
        JsonObject b = book(r);
        if (b == null) return fail(NOT_FOUND, "book not found");
        int flag = r.i("flag", 4);
        JsonElement content = r.jsonParam("content");
        List<String> wanted = new ArrayList<>();
        if (content != null && content.isJsonObject() && content.getAsJsonObject().has("article_ids"))
            wanted.addAll(Arrays.asList(text(content.getAsJsonObject().get("article_ids")).split(",")));
        if (flag == 1) {
            // {extend_id, content_list}: the works go before the article extend_id (at the end when there is none)
            JsonObject c = content != null && content.isJsonObject() ? content.getAsJsonObject() : new JsonObject();
            String before = text(c.get("extend_id"));
            int at = pages(b).size(), articleAt = articles(b).size();
            for (int i = pages(b).size() - 1; i >= 0; i--)
                if (before != null && before.equals(text(pages(b).get(i).getAsJsonObject().get("re_content_id")))) at = i;
            for (int i = 0; i < articles(b).size(); i++)
                if (before != null && before.equals(text(articles(b).get(i).getAsJsonObject().get("article_id")))) articleAt = i;
            for (JsonElement p : pagesFrom(c.has("content_list") ? c.get("content_list") : content)) {
                b.add("content_list", inserted(pages(b), at++, p));
                JsonObject a = new JsonObject();
                a.add("article_id", p.getAsJsonObject().get("re_content_id"));
                JsonObject first = firstText(p.getAsJsonObject());
                a.addProperty("title", first == null ? "" : first.get("element_content").getAsString());
                b.add("_articles", inserted(articles(b), articleAt++, a));
            }
            JsonObject d = new JsonObject();
            d.add("book_id", b.get("book_id"));
            d.addProperty("article_count", String.valueOf(articles(b).size()));
            return ok(d);
        }
        JsonArray out = new JsonArray();
        for (int i = articles(b).size() - 1; i >= 0; i--) {
            JsonObject a = articles(b).get(i).getAsJsonObject();
            if (!wanted.isEmpty() && !wanted.contains(text(a.get("article_id")))) continue;
            out.add(a.deepCopy());
            if (flag == 2) {
                articles(b).remove(i);
                for (int p = pages(b).size() - 1; p >= 0; p--)
                    if (text(a.get("article_id")).equals(text(pages(b).get(p).getAsJsonObject().get("re_content_id")))) pages(b).remove(p);
            }
        }
        return ok(out);
    }

    private JsonObject page(JsonObject b, String contentId) {
        int at = b == null ? -1 : indexOfPage(b, contentId);
        return at < 0 ? null : pages(b).get(at).getAsJsonObject();
    }

    // ---- the routes ----

    void register() {
        String o = "/openpod/";
        s.route("POST", o + "api/authorize", r -> {
            String app = r.p("app_id", "");
            JsonObject known = findBy(arr(open, "apps"), "app_id", app);
            if (app.isEmpty() || known != null && !known.get("app_secret").getAsString().equals(r.p("app_secret")))
                return fail(10002, "app_id or app_secret wrong");
            JsonObject a = new JsonObject();
            a.addProperty("access_token", "sdk-" + Long.toHexString(nextId(s.db) * 7919L));
            a.addProperty("unionid", "u-" + Integer.toHexString(String.valueOf(r.p("user_object")).hashCode()));
            a.addProperty("expires_in", 7200);
            return ok(a);
        });
        for (String path : new String[]{"pod/pod2", "pod/viewSplitBook", "pod/viewShelvesBook"}) s.route("POST", o + path, this::pod);
        s.route("POST", o + "pod/getSplitBookInfo", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonObject d = new JsonObject();
            d.addProperty("album_id", 0);
            d.addProperty("bind_id", r.l("bind_id", 0));
            d.add("childBookInfo", new JsonArray());
            d.addProperty("content_page", pages(b).size() - 1);
            d.add("cover", b.get("book_cover"));
            d.add("coverback", b.get("book_cover"));
            d.addProperty("inner_page", pages(b).size() - 1);
            d.add("name", b.get("book_title"));
            d.addProperty("total_page", pages(b).size());
            return ok(d);
        });
        s.route("POST", o + "pod/edittext", r -> editText(r, "3".equals(r.p("flag"))));
        s.route("POST", o + "pod/edittextlist", r -> {
            JsonElement els = r.jsonParam("element_list");
            for (JsonElement e : list(els))
                for (JsonElement b : books()) {
                    JsonObject stored = findElement(b.getAsJsonObject(), e.getAsJsonObject());
                    if (stored != null && e.getAsJsonObject().has("element_content")) {
                        stored.add("element_content", e.getAsJsonObject().get("element_content"));
                        break;
                    }
                }
            return ok(data("element_list", els == null ? new JsonArray() : list(els)));
        });
        s.route("POST", o + "pod/editInsetText", r -> {
            JsonElement page = r.jsonParam("page_model");
            if (page == null || !page.isJsonObject()) return fail(NOT_FOUND, "page_model missing");
            JsonObject first = firstText(page.getAsJsonObject());
            if (first != null) first.addProperty("element_content", r.p("text", ""));
            save(book(r) == null ? new JsonObject() : book(r), list(page));
            return ok(data("page_model", page));
        });
        s.route("POST", o + "pod/editremark", r -> {
            JsonElement el = r.jsonParam("element_parent_model");
            return el == null ? fail(NOT_FOUND, "element missing") : ok(el);
        });
        s.route("POST", o + "pod/editpodv2", this::editPod);
        s.route("POST", o + "pod/editpod", this::editPod);
        s.route("POST", o + "api/reformatv2", r -> {
            JsonArray changed = applyTemplate(list(r.jsonParam("content_list")), r);
            JsonObject b = book(r);
            if (b != null && r.i("is_save", 0) == 1) save(b, changed);
            JsonObject d = data("content_list", changed);
            d.add("add_content_list", new JsonArray());
            return ok(d);
        });
        s.route("POST", o + "api/newpage", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonArray added = new JsonArray();
            added.add(newPage("page"));
            added.add(newPage("page"));
            if (r.i("is_save", 0) == 1) {
                int at = indexOfPage(b, r.p("front_content_id"));
                for (int i = 0; i < added.size(); i++) {
                    List<JsonElement> l = new ArrayList<>();
                    for (JsonElement p : pages(b)) l.add(p);
                    l.add(at < 0 ? l.size() : at + 1 + i, added.get(i).deepCopy());
                    JsonArray rebuilt = new JsonArray();
                    for (JsonElement p : l) rebuilt.add(p);
                    b.add("content_list", rebuilt);
                }
                b.addProperty("book_total_page", pages(b).size());
            }
            return ok(data("content_list", added));
        });
        s.route("POST", o + "api/removepage", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            for (String id : ids(r, "content_ids")) {
                int at = indexOfPage(b, id);
                if (at >= 0) pages(b).remove(at);
            }
            return ok(new JsonPrimitive("ok"));
        });
        s.route("POST", o + "api/removebook", r -> {
            JsonObject b = book(r);
            if (b != null) books().remove(b);
            return b == null ? fail(NOT_FOUND, "book not found") : ok(new JsonObject());
        });
        s.route("GET", o + "api/templatelist", r -> ok(arr(open, "templates").deepCopy()));
        s.route("POST", o + "api/templateinfo", r -> {
            JsonObject b = book(r);
            JsonArray in = list(r.jsonParam("content_list"));
            if (in.size() == 0 && b != null && pages(b).size() > 0) in.add(pages(b).get(0));
            return ok(data("content_list", applyTemplate(in, r)));
        });
        s.route("POST", o + "api/editbookcover", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            if (r.p("book_title") != null) b.addProperty("book_title", r.p("book_title"));
            if (r.p("book_auth") != null) b.addProperty("book_author", r.p("book_auth"));
            save(b, applyTemplate(list(r.jsonParam("content_list")), r));
            return ok(summary(b));
        });
        s.route("GET", o + "api/pagetemplate", r -> ok(arr(open, "page_templates").deepCopy()));
        s.route("GET", o + "api/attachlist", r -> {
            String type = r.p("request_type", "2");
            return ok(arr(open, "1".equals(type) ? "backgrounds" : "3".equals(type) ? "colors" : "pendants").deepCopy());
        });
        s.route("GET", o + "order/printinfo", r -> ok(open.get("print_info").deepCopy()));
        s.route("GET", o + "order/querySupportBindPaperSizeByBookType", r -> ok(open.get("print_info").deepCopy()));
        s.route("GET", o + "api/booktypelist", r -> ok(arr(open, "book_types").deepCopy()));
        s.route("GET", o + "api/booktypeinfo", r -> {
            JsonObject t = findBy(arr(open, "book_types"), "bookType", r.p("book_type"));
            if (t == null) return fail(NOT_FOUND, "book type not found");
            JsonObject d = new JsonObject();
            JsonArray thumbs = new JsonArray();
            thumbs.add(t.get("templatePic"));
            d.add("thumbnail", thumbs);
            d.add("pod_type", t.get("bookType"));
            return ok(d);
        });
        s.route("GET", o + "api/bookInfo", r -> book(r) == null ? fail(NOT_FOUND, "book not found") : ok(summary(book(r))));
        s.route("POST", o + "api/bookcover", r -> book(r) == null ? fail(NOT_FOUND, "book not found") : ok(summary(book(r))));
        s.route("GET", o + "api/podtaglist", r -> ok(data("tags", arr(open, "tags").deepCopy())));
        s.route("GET", o + "api/booklist", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : books()) out.add(summary(b.getAsJsonObject()));
            return ok(PartyApi.page(out, r, "book_list"));
        });
        s.route("GET", o + "api/getPodBookCount", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonObject d = new JsonObject();
            d.addProperty("inner_page_count", 0);
            d.addProperty("content_page", pages(b).size() - 1);
            d.addProperty("book_total_page", pages(b).size());
            return ok(d);
        });
        s.route("GET", o + "api/getFontList", r -> ok(arr(open, "fonts").deepCopy()));
        s.route("GET", o + "api/getStyleTpList", r -> ok(arr(open, "styles").deepCopy()));
        s.route("GET", o + "pod/getChaYeByBookType", r -> {
            // two insert page templates: a notebook's pages are chosen among them
            JsonArray out = new JsonArray();
            for (String color : new String[]{"#FDF2E9", "#EAF2F8"}) {
                JsonObject ins = new JsonObject();
                JsonObject page = newPage("page");
                page.addProperty("page_color", color);
                ins.add("PAGE", page);
                ins.addProperty("SUO_LV_TU", "{base}/img/insert-page.png");
                out.add(ins);
            }
            return ok(out);
        });
        s.route("GET", o + "pod/getTpListByBookType", r -> {
            JsonArray out = new JsonArray();
            out.add(newPage("page"));
            return ok(out);
        });
        s.route("POST", o + "api/drawImageByPage", r -> ok(new JsonPrimitive("{base}/img/page-" + nextId(s.db) + ".png")));
        s.route("POST", o + "pod/pdf", r -> ok(new JsonPrimitive("{base}/files/book-" + r.p("book_id", "0") + ".pdf")));
        s.route("POST", o + "api/changeBookStyle", r -> {
            JsonArray out = new JsonArray();
            out.add(new JsonArray());
            return ok(out);
        });

        // time books
        s.route("POST", o + "timeBook/edit", r -> book(r) == null ? fail(NOT_FOUND, "book not found") : ok(new JsonPrimitive("ok")));
        s.route("POST", o + "timeBook/article", this::article);
        s.route("POST", o + "timeBook/articleList", r -> {
            JsonObject b = book(r);
            return b == null ? fail(NOT_FOUND, "book not found") : ok(articles(b).deepCopy());
        });
        s.route("POST", o + "timeBook/sortArticle", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonArray sorted = new JsonArray();
            for (String id : ids(r, "article_id")) {
                JsonObject a = findBy(articles(b), "article_id", id);
                if (a != null) sorted.add(a);
            }
            for (JsonElement a : articles(b)) if (!sorted.contains(a)) sorted.add(a);
            b.add("_articles", sorted);
            return ok(data("book_id", b.get("book_id")));
        });
        s.route("POST", o + "timeBook/positionInfo", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonArray out = new JsonArray();
            for (JsonElement p : pages(b)) {
                JsonObject page = p.getAsJsonObject();
                // pages of no article (the covers) are no place to insert at
                if (text(page.get("re_content_id")) == null || text(page.get("re_content_id")).isEmpty()) continue;
                JsonObject pos = new JsonObject();
                pos.add("article_id", page.get("re_content_id"));
                pos.add("content_id", page.get("content_id"));
                JsonObject first = firstText(page);
                pos.addProperty("text_tip", first == null ? "" : first.get("element_content").getAsString());
                out.add(pos);
            }
            return ok(out);
        });
        s.route("POST", o + "timeBook/editText", r -> {
            JsonObject page = page(book(r), r.p("content_id"));
            if (page == null) return fail(NOT_FOUND, "page not found");
            JsonObject target = null;
            for (JsonElement e : arr(page, "element_list"))
                if (r.p("articlenode_id") != null && r.p("articlenode_id").equals(text(e.getAsJsonObject().get("re_sub_content_id"))))
                    target = e.getAsJsonObject();
            if (target == null) target = firstText(page);
            if (target != null) target.addProperty("element_content", r.p("text", ""));
            return ok(data("content_list", list(page.deepCopy())));
        });
        s.route("POST", o + "timeBook/editImage", r -> {
            JsonObject page = page(book(r), r.p("content_id"));
            JsonElement info = r.jsonParam("image_info");
            if (page == null || info == null) return fail(NOT_FOUND, "page or image_info not found");
            List<String> t = new ArrayList<>(), x = new ArrayList<>(), urls = new ArrayList<>();
            collect(info, "", t, x, urls);
            String imageId = null;
            if (info.isJsonObject())
                for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("image_id"))
                        imageId = text(e.getValue().getAsJsonObject().get("image_id"));
            for (JsonElement e : arr(page, "element_list")) {
                JsonObject img = obj(e.getAsJsonObject(), "image_content_expand");
                if (imageId != null && imageId.equals(text(img.get("image_id"))))
                    img.addProperty("image_url", urls.isEmpty() ? "" : urls.get(0));
            }
            return ok(data("content_list", list(page.deepCopy())));
        });
        s.route("POST", o + "timeBook/updateTemplate", r -> {
            JsonObject b = book(r);
            JsonObject page = page(b, r.p("content_id"));
            if (page == null) return fail(NOT_FOUND, "page not found");
            page.addProperty("template_id", r.p("template_id"));
            // the answer's content_list is the article's pages, which take its old pages' place
            JsonObject out = b.deepCopy();
            JsonArray article = new JsonArray();
            for (JsonElement p : pages(b))
                if (r.p("article_id", "").equals(text(p.getAsJsonObject().get("re_content_id")))) article.add(p.deepCopy());
            out.add("content_list", article);
            return ok(out);
        });
        s.route("POST", o + "timeBook/editSpecialText", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            b.addProperty(r.i("type", 1) == 2 ? "book_author" : "book_title", r.p("text", ""));
            return ok(new JsonObject());
        });
        // pageInfo names no book: each page it sends replaces the kept page with its content_id
        s.route("POST", o + "timeBook/pageInfo", r -> {
            JsonArray in = list(r.jsonParam("content_list"));
            for (JsonElement b : books()) save(b.getAsJsonObject(), in);
            return ok(in);
        });
        // bookStyle answers both its callers: each entry is a content page that also names its template
        s.route("POST", o + "timeBook/bookStyle", r -> {
            JsonObject b = book(r);
            if (b == null) return fail(NOT_FOUND, "book not found");
            JsonArray out = new JsonArray();
            JsonArray templates = arr(open, "templates");
            for (int i = 0; i < pages(b).size(); i++) {
                JsonObject p = pages(b).get(i).getAsJsonObject().deepCopy();
                JsonObject t = templates.get(i % templates.size()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : t.entrySet()) if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue());
                out.add(p);
            }
            return ok(out);
        });
        s.route("POST", o + "timeBook/viewTemplates", r -> ok(arr(open, "templates").deepCopy()));
        s.route("POST", o + "timeBook/viewPodArticle", r -> ok(pagesFrom(r.jsonParam("content"))));
    }
}
