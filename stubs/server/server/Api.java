/*
 * Part of the web API stand-in (stubs/server), a small replacement for the store's server; not a
 * part of the app. Answers each request type that the app's Java generation posts
 * (com.jalletec.webservice.request), and the account types of its Kotlin generation
 * (domain.model.request), keeping accounts, devices, favorites, wishes, comments, purchases and
 * download files in memory.
 */
package server;

import com.garsalio.patogh.common.security.CryptoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.jalletec.webservice.util.cipher.Cryptor;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import server.Catalog.Account;
import server.Catalog.Book;
import server.Catalog.Comment;
import server.Catalog.Option;
import server.Catalog.Person;

/**
 * Request types to replies. A phone is registered when it has signed in (login or auth_code) to
 * the account that its request names, keyed by the request's sui, until it logs out.
 */
class Api {

    /** PatoghCode values: done, wrong input, refused, phone not registered. */
    static final int OK = 100, WRONG_INPUT = 101, REFUSED = 102, UNREGISTERED_PHONE = 503;

    private static final Pattern MOBILE = Pattern.compile("09[0-9]{9}");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9]{4,20}");
    private static final String SIGN_IN = "ابتدا وارد حساب خود شوید";

    /** A reply: PatoghCode, PatoghMessage (null for none) and the JSON body. */
    static class Reply {
        int code = OK;
        String message;
        JsonObject body = new JsonObject();
    }

    private final Catalog data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    /** Device sui to the id of the account signed in on it. */
    private final Map<String, String> devices = new HashMap<>();
    /** Push tokens (gcm_token) by device sui. */
    private final Map<String, String> pushTokens = new HashMap<>();
    /** Download zips by file name, until delete_file. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private int nextUserId = 1001;

    Api(Catalog data) {
        this.data = data;
        data.accounts.forEach(a -> accounts.put(a.user_id, a));
    }

    /** Marks a product bought by the user: the only way a purchase is made (tests call it). */
    synchronized void markPurchased(String userId, String productId) {
        accounts.get(userId).purchases.add(productId);
    }

    /**
     * The activation code that new_register or register sent to the mobile (or recover_password,
     * for the Kotlin generation), or null.
     */
    synchronized String activationCode(String mobile) {
        return accounts.values().stream().filter(a -> a.mobile.equals(mobile) && a.code != null)
                .map(a -> a.code).findFirst().orElse(null);
    }

    /** The push token that gcm_token last stored for the device sui, or null. */
    synchronized String pushToken(String sui) {
        return pushTokens.get(sui);
    }

    /** Answers a request posted to ws/ws.php ("ws"), ws/index.php ("index") or comments/; null for an unknown type. */
    synchronized Reply answer(String path, JsonObject req) {
        String type = s(req, "type");
        if (path.equals("index"))
            return type.equals("get_push_list") ? pushList() : null;
        if (path.equals("comments"))
            return type.equals("set_comment") ? contact(req) : null;
        switch (type) {
            case "new_vitrin": return vitrin(req);
            case "sui_login": return suiLogin(req);
            case "category": return ok(data.tree());
            case "book_list": return bookList(req);
            case "purchased": return userList(req, true);
            case "favorite_list": return userList(req, false);
            case "book_detail": return bookDetail(req);
            case "about_author": return about(req, true);
            case "about_publisher": return about(req, false);
            case "get_comments": return comments(req);
            case "comment": return comment(req);
            case "get_user_comments": return userComments(req);
            case "favorite": return favorite(req);
            case "wish": return wish(req);
            case "download_new": return download(req);
            case "buy_ebook": return buyLink("ebook", req);
            case "buy_physical": return buyLink("physical", req);
            case "delete_file": files.remove(s(req, "file_name")); return ok(null);
            case "login": return kotlin(req) ? ktLogin(req) : login(req);
            case "new_register": return newRegister(req);
            case "register": return kotlin(req) ? ktRegister(req) : register(req);
            case "auth_code": return authCode(req);
            case "recover_password": return kotlin(req) ? ktRecoverPassword(req) : recoverPassword(req);
            case "intro": return intro(req);
            case "active_code": return activeCode(req);
            case "change_password": return changePassword(req);
            case "account": return account(req);
            case "profile": return profile(req);
            case "set_profile": return setProfile(req);
            case "logout": devices.remove(s(req, "sui")); return ok(null);
            case "add_credit": return addCredit(req);
            case "add_voucher": return addVoucher(req);
            case "voucher_list": return voucherList(req);
            case "ratelist": return rateList(req);
            case "news": return news(req);
            case "gcm_token": pushTokens.put(s(req, "sui"), s(req, "token")); return ok(null);
            case "user_books": return userBooks(req);
            case "download": return ktDownload(req);
            case "set_token": pushTokens.put(s(req, "sui"), s(req, "token")); return kt(ok(null));
            default: return null;
        }
    }

    // ---- replies

    private static String s(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 100 with {response}; no response key when null. */
    private static Reply ok(JsonElement response) {
        Reply r = new Reply();
        if (response != null)
            r.body.add("response", response);
        return r;
    }

    private static Reply ok(String message, JsonElement response) {
        Reply r = ok(response);
        r.message = message;
        return r;
    }

    /** A refusal: the code and message in the headers, and the message in the body's "message". */
    private static Reply refuse(int code, String message) {
        Reply r = new Reply();
        r.code = code;
        r.message = message;
        r.body.addProperty("message", message);
        return r;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /** The active account that the request's user_id names, or null. */
    private Account user(JsonObject req) {
        Account a = accounts.get(s(req, "user_id"));
        return a != null && a.active ? a : null;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++)
            b.append(random.nextInt(10));
        return b.toString();
    }

    /** Sends a text to a mobile: the stand-in prints it. */
    private static void sms(String mobile, String text) {
        System.out.println("[server stand-in] SMS to " + mobile + ": " + text);
    }

    // ---- the Kotlin generation's account types

    /** A request of the Kotlin generation: its BaseRequest, unlike the Java one's, has no validate_key. */
    private static boolean kotlin(JsonObject req) {
        return !req.has("validate_key");
    }

    /**
     * A reply in the Kotlin generation's form (its BaseResponse): the code and message in the body,
     * beside the reply's fields. That generation takes any code from 100 to 199 as done, so a
     * refusal goes as 400 (wrong input) or 403.
     */
    private static Reply kt(Reply r) {
        r.body.addProperty("code", r.code == OK ? OK : r.code == WRONG_INPUT ? 400 : 403);
        if (r.message != null)
            r.body.addProperty("message", r.message);
        return r;
    }

    private static Reply kt(String message, JsonObject fields) {
        Reply r = ok(message, null);
        fields.entrySet().forEach(e -> r.body.add(e.getKey(), e.getValue()));
        return kt(r);
    }

    /** Signs the account in on a new session, whose token the Kotlin generation then sends as sui. */
    private JsonObject session(Account a) {
        String token = "s" + digits(16);
        devices.put(token, a.user_id);
        JsonObject r = obj("user_id", a.user_id, "firstname", a.first_name, "lastname", a.last_name, "token", token);
        r.add("store_url", intro(a).get("store_url"));
        r.add("profile_url", intro(a).get("profile_url"));
        return r;
    }

    /** The account whose session token the request sends as sui, or null. */
    private Account signedIn(JsonObject req) {
        return accounts.get(devices.get(s(req, "sui")));
    }

    /** The addresses that intro gives: the stand-in's own store, profile and league pages. */
    private JsonObject intro(Account a) {
        return obj("store_url", data.base + "store", "profile_url", data.base + "profile?user_id=" + a.user_id,
                "league_url", data.base + "league");
    }

    private Reply intro(JsonObject req) {
        Account a = signedIn(req);
        if (a == null)
            return kt(refuse(REFUSED, SIGN_IN));
        return kt(null, intro(a));
    }

    private Reply ktLogin(JsonObject req) {
        Account a = named(s(req, "username").trim());
        if (a == null || !a.password.equals(s(req, "password")))
            return kt(refuse(REFUSED, "نام کاربری یا رمز عبور درست نیست"));
        if (!a.active)
            return kt(refuse(REFUSED, "حساب شما هنوز فعال نشده است"));
        return kt("خوش آمدید", session(a));
    }

    private Reply ktRegister(JsonObject req) {
        String mobile = s(req, "mobile"), first = s(req, "firstname").trim(), last = s(req, "lastname").trim();
        if (!MOBILE.matcher(mobile).matches())
            return kt(refuse(WRONG_INPUT, "شمارهٔ موبایل درست نیست"));
        if (first.isEmpty() || last.isEmpty())
            return kt(refuse(WRONG_INPUT, "نام و نام خانوادگی را بنویسید"));
        if (s(req, "password").length() < 4)
            return kt(refuse(WRONG_INPUT, "رمز عبور دست‌کم ۴ حرف باشد"));
        Account a = signUp(mobile, "", "", s(req, "password"));
        if (a == null)
            return kt(refuse(REFUSED, "این شماره پیش‌تر ثبت شده است"));
        a.first_name = first;
        a.last_name = last;
        return kt("کد فعال‌سازی برای شما فرستاده شد", obj("user_id", a.user_id));
    }

    /** Sends a code to the account's mobile, which active_code then takes to sign in. */
    private Reply ktRecoverPassword(JsonObject req) {
        Account a = named(s(req, "mobile").trim());
        if (a == null || !a.active)
            return kt(refuse(REFUSED, "حسابی با این شماره نیست"));
        a.code = digits(5);
        sms(a.mobile, "activation code " + a.code);
        return kt("کد تأیید برای شما فرستاده شد", new JsonObject());
    }

    /** The code sent to a mobile: the Kotlin generation sends the mobile as user_id. */
    private Reply activeCode(JsonObject req) {
        Account a = named(s(req, "user_id").trim());
        if (a == null || a.code == null || !a.code.equals(s(req, "code").trim()))
            return kt(refuse(WRONG_INPUT, "کد فعال‌سازی درست نیست"));
        a.active = true;
        a.code = null;
        return kt("حساب شما فعال شد", session(a));
    }

    // ---- home and lists

    private JsonObject loginDetails(JsonObject req) {
        Account a = signedIn(req);
        if (a == null)
            return obj("login_status", "0");
        return obj("login_status", "1", "user_id", a.user_id, "first_name", a.first_name, "last_name", a.last_name);
    }

    private Reply suiLogin(JsonObject req) {
        JsonObject r = new JsonObject();
        r.add("login_details", loginDetails(req));
        r.addProperty("android_going_to", data.android_going_to);
        return ok(r);
    }

    private Reply vitrin(JsonObject req) {
        Account user = user(req);
        JsonObject r = suiLogin(req).body.getAsJsonObject("response");
        JsonArray banners = new JsonArray(), vitrins = new JsonArray(), inline = new JsonArray(), authors = new JsonArray(),
                cats = new JsonArray();
        data.banners.forEach(b -> banners.add(data.banner(b)));
        data.inline_banners.forEach(b -> inline.add(data.banner(b)));
        for (Catalog.Vitrin v : data.vitrins) {
            JsonObject o = obj("vitrin_id", v.vitrin_id, "title", v.title, "place", v.place);
            o.add("items", data.items(data.books(v.books), user));
            vitrins.add(o);
        }
        for (String id : data.author_row.authors) {
            Person p = data.author(id);
            authors.add(obj("title", p.name, "note", data.listed("author-" + id).size() + " کتاب",
                    "image", data.image(p.color), "link", "author-" + id));
        }
        for (String id : data.home_cats) {
            JsonObject c = data.cat(data.category(id));
            c.addProperty("link", "");
            cats.add(c);
        }
        r.add("banners", banners);
        r.add("vitrins", vitrins);
        r.add("inline_banners", inline);
        JsonObject author = obj("place", data.author_row.place);
        author.add("items", authors);
        r.add("author", author);
        JsonObject catRow = new JsonObject();
        catRow.add("items", cats);
        r.add("cats", catRow);
        return ok(r);
    }

    /** A search (referer "search": request is part of the title) or a list that request names. */
    private Reply bookList(JsonObject req) {
        List<Book> list;
        if (s(req, "referer").equals("search")) {
            String q = s(req, "request").trim().toLowerCase();
            list = data.books.stream().filter(b -> b.title.toLowerCase().contains(q)).collect(Collectors.toList());
        } else {
            list = data.listed(s(req, "request"));
            if (list == null)
                list = new ArrayList<>();
        }
        list = Catalog.sort(Catalog.filter(list, s(req, "format"), s(req, "price")), s(req, "sorttype"));
        return ok(data.page(list, s(req, "page"), s(req, "row_per_page"), user(req)));
    }

    /** The user's purchased books, or favorite books. */
    private Reply userList(JsonObject req, boolean purchased) {
        Account user = user(req);
        List<Book> list = new ArrayList<>();
        if (user != null && purchased)
            list = user.purchases.stream().map(data::bookOf).distinct().collect(Collectors.toList());
        else if (user != null)
            list = data.books(new ArrayList<>(user.favorites));
        list = Catalog.filter(list, s(req, "format"), s(req, "price"));
        return ok(data.page(list, s(req, "page"), s(req, "row_per_page"), user));
    }

    private List<Comment> commentsOn(String bookId) {
        return data.comments.stream().filter(c -> c.book_id.equals(bookId)).collect(Collectors.toList());
    }

    private Reply bookDetail(JsonObject req) {
        Book b = data.book(s(req, "book_id"));
        if (b == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        Account user = user(req);
        b.views++;
        List<Comment> comments = commentsOn(b.book_id);
        Person author = data.author(b.author_id), publisher = data.publisher(b.publisher_id);
        JsonObject r = obj("book_id", b.book_id, "title", b.title, "image", data.image(b.color),
                "author", author.name, "author_id", author.id, "publisher", publisher.name, "publisher_id", publisher.id,
                "rate", BigDecimal.valueOf(comments.stream().mapToInt(c -> c.rate).average().orElse(0))
                        .setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
                "rate_count", String.valueOf(comments.size()),
                "user_rate", comments.stream().filter(c -> user != null && c.user_id.equals(user.user_id))
                        .reduce((first, last) -> last).map(c -> String.valueOf(c.rate)).orElse("0"),
                "is_favorite", Catalog.flag(user != null && user.favorites.contains(b.book_id)),
                "download_count", String.valueOf(b.downloads), "view_count", String.valueOf(b.views),
                "share_link", data.base + "book/" + b.book_id, "sms_package_url", "");
        JsonArray options = new JsonArray();
        for (Option o : b.options) {
            options.add(obj("product_id", o.product_id, "format", o.format, "readable_format", Catalog.readable(o.format),
                    "price", o.price, "off_price", o.off_price, "available", o.available,
                    "is_purchased", Catalog.flag(user != null && user.purchases.contains(o.product_id)),
                    "is_wish", Catalog.flag(user != null && user.wishes.contains(o.product_id))));
        }
        r.add("buy_options", options);
        r.add("about_book", data.about(b.about, data.related(b), "related-" + b.book_id, "1", "10", user));
        r.add("about_author", data.about(author.about, data.listed("author-" + author.id), "author-" + author.id,
                "1", "10", user));
        r.add("about_publisher", data.about(publisher.about, data.listed("publisher-" + publisher.id),
                "publisher-" + publisher.id, "1", "10", user));
        return ok(r);
    }

    private Reply about(JsonObject req, boolean author) {
        String kind = author ? "author" : "publisher";
        Person p = author ? data.author(s(req, "author_id")) : data.publisher(s(req, "publisher_id"));
        if (p == null)
            return refuse(REFUSED, author ? "نویسنده پیدا نشد" : "ناشر پیدا نشد");
        JsonObject r = new JsonObject();
        r.add("about_" + kind, data.about(p.about, data.listed(kind + "-" + p.id), kind + "-" + p.id,
                s(req, "page"), s(req, "row_per_page"), user(req)));
        return ok(r);
    }

    // ---- comments, favorites, wishes

    private static JsonObject commentItems(List<Comment> list) {
        JsonArray items = new JsonArray();
        list.forEach(c -> items.add(obj("author", c.author, "content", c.content, "user_rate", String.valueOf(c.rate))));
        JsonObject r = new JsonObject();
        r.add("items", items);
        return r;
    }

    private Reply comments(JsonObject req) {
        return ok(commentItems(Catalog.slice(commentsOn(s(req, "book_id")), s(req, "page"), s(req, "row_per_page"))));
    }

    private Reply userComments(JsonObject req) {
        Account user = user(req);
        return ok(commentItems(data.comments.stream().filter(c -> user != null && c.user_id.equals(user.user_id))
                .collect(Collectors.toList())));
    }

    private Reply comment(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        if (data.book(s(req, "book_id")) == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        if (s(req, "content").trim().isEmpty())
            return refuse(WRONG_INPUT, "متن نظر را بنویسید");
        int rate;
        try {
            rate = Math.round(Float.parseFloat(s(req, "user_rate")));
        } catch (NumberFormatException e) {
            rate = -1;
        }
        if (rate < 0 || rate > 5)
            return refuse(WRONG_INPUT, "امتیاز باید از ۰ تا ۵ باشد");
        Comment c = new Comment();
        c.book_id = s(req, "book_id");
        c.user_id = user.user_id;
        c.author = (user.first_name + " " + user.last_name).trim();
        c.content = s(req, "content");
        c.rate = rate;
        data.comments.add(c);
        return ok(null);
    }

    private Reply favorite(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        if (data.book(s(req, "book_id")) == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        return addOrDelete(user.favorites, s(req, "book_id"), s(req, "action"));
    }

    private Reply wish(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        if (data.bookOf(s(req, "product_id")) == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        return addOrDelete(user.wishes, s(req, "product_id"), s(req, "action"));
    }

    private static Reply addOrDelete(Set<String> set, String id, String action) {
        if (action.equals("add"))
            set.add(id);
        else if (action.equals("del"))
            set.remove(id);
        else
            return refuse(WRONG_INPUT, "کار خواسته‌شده شناخته نشد");
        return ok(null);
    }

    // ---- downloads and payments

    /**
     * A free or purchased e-book gets a fresh zip (its file, its cover) and the password of its
     * PDF. The user must be signed in on this phone (503 otherwise).
     */
    private Reply download(JsonObject req) {
        Account user = user(req);
        if (user == null || !user.user_id.equals(devices.get(s(req, "sui"))))
            return refuse(UNREGISTERED_PHONE, "این گوشی برای حساب شما ثبت نشده است؛ دوباره وارد حساب خود شوید");
        Book b = data.bookOf(s(req, "product_id"));
        if (b == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        Option o = Catalog.option(b, s(req, "product_id"));
        if (o.format.equals("physical"))
            return refuse(REFUSED, "کتاب چاپی دانلود نمی‌شود");
        if (!o.free() && !user.purchases.contains(o.product_id))
            return refuse(REFUSED, "این کتاب را هنوز نخریده‌اید. برای خرید به صفحهٔ کتاب بروید");
        String name = o.product_id + "_" + digits(8);
        String password = digits(12);
        files.put(name, BookFiles.zip(name, b, o, data.author(b.author_id).name, password));
        b.downloads++;
        return ok("دانلود آغاز شد", obj("url", data.base + "download/download.php?filename=" + name, "password", password));
    }

    /** The Kotlin generation's library: the signed-in user's e-book and audio-book purchases. */
    private Reply userBooks(JsonObject req) {
        Account a = signedIn(req);
        if (a == null)
            return kt(refuse(REFUSED, SIGN_IN));
        JsonArray items = new JsonArray();
        for (String productId : a.purchases) {
            Book b = data.bookOf(productId);
            Option o = Catalog.option(b, productId);
            if (o.format.matches("pdf|epub|audio"))
                items.add(obj("purchase_id", productId, "book_id", b.book_id, "title", b.title,
                        "image", data.image(b.color), "format", o.format, "about_url", data.base + "book/" + b.book_id));
        }
        JsonObject r = new JsonObject();
        r.add("items", items);
        return kt(null, r);
    }

    /**
     * The files of a purchase, each served at download/NAME.EXT: a PDF (its password encrypted
     * as the program's CryptoUtils reads it), an EPUB, or an audio book's parts. The same
     * purchase keeps the same files and password.
     */
    private Reply ktDownload(JsonObject req) {
        Account a = signedIn(req);
        String productId = s(req, "purchase_id");
        if (a == null)
            return kt(refuse(REFUSED, SIGN_IN));
        if (!a.purchases.contains(productId))
            return kt(refuse(REFUSED, "این کتاب را هنوز نخریده‌اید"));
        Book b = data.bookOf(productId);
        Option o = Catalog.option(b, productId);
        String name = "k" + productId + "_" + a.user_id;
        JsonArray list = new JsonArray();
        int parts = o.format.equals("audio") ? 2 : 1;
        for (int i = 0; i < parts; i++) {
            String file = name + (parts > 1 ? "_" + (i + 1) : "") + (o.format.equals("audio") ? ".wav" : "." + o.format);
            String password = o.format.equals("pdf") ? passwords.computeIfAbsent(file, k -> digits(12)) : "";
            byte[] bytes = files.computeIfAbsent(file, k -> BookFiles.file(b, o, data.author(b.author_id).name, password));
            JsonObject f = obj("title", parts > 1 ? "بخش " + (i + 1) : b.title, "size", String.valueOf((bytes.length + 1023) / 1024),
                    "type", o.format, "url", data.base + "download/" + file,
                    "password", password.isEmpty() ? "" : new Cryptor().encrypt(password.getBytes(StandardCharsets.UTF_8), CryptoUtils.KEY));
            f.addProperty("id", Long.parseLong(productId) * 10 + i);
            list.add(f);
        }
        JsonObject r = new JsonObject();
        r.add("files", list);
        return kt(null, r);
    }

    /** The stand-in's own buy page for the book ("ebook" or "physical"), which answers unpaid. */
    private Reply buyLink(String kind, JsonObject req) {
        if (data.book(s(req, "book_id")) == null)
            return refuse(REFUSED, "کتاب پیدا نشد");
        String link = data.base + "pay/" + kind + "?book_id=" + s(req, "book_id")
                + (req.has("user_id") ? "&user_id=" + s(req, "user_id") : "");
        return ok(obj("buy_link", link));
    }

    private Reply addCredit(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        Reply r = ok(obj("add_link", data.base + "pay/credit?user_id=" + user.user_id));
        r.body.addProperty("message", "پس از پرداخت، اعتبار شما افزوده می‌شود");
        return r;
    }

    private Reply addVoucher(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        Catalog.Voucher v = data.vouchers.stream().filter(x -> x.code.equalsIgnoreCase(s(req, "voucher").trim()))
                .findFirst().orElse(null);
        if (v == null)
            return refuse(WRONG_INPUT, "این کد درست نیست");
        if (!user.vouchers.add(v.voucher_id))
            return refuse(REFUSED, "این کد را پیش‌تر ثبت کرده‌اید");
        return ok("کد ثبت شد", null);
    }

    private Reply voucherList(JsonObject req) {
        Account user = user(req);
        JsonArray list = new JsonArray();
        data.vouchers.stream().filter(v -> user != null && user.vouchers.contains(v.voucher_id)).forEach(v ->
                list.add(obj("type", v.type, "voucher_id", v.voucher_id, "num", v.num, "voucher", v.code, "date", v.date)));
        JsonObject r = new JsonObject();
        r.add("vouchers", list);
        return ok(r);
    }

    // ---- accounts

    private JsonObject loginResponse(Account a) {
        return obj("user_id", a.user_id, "first_name", a.first_name, "last_name", a.last_name, "avatar_image", "");
    }

    /** The account whose mobile, email or username is name, or null. */
    private Account named(String name) {
        if (name.isEmpty())
            return null;
        return accounts.values().stream().filter(a -> name.equals(a.mobile) || name.equalsIgnoreCase(a.email)
                || name.equalsIgnoreCase(a.username)).findFirst().orElse(null);
    }

    /**
     * A new account, not active yet, with an activation code sent to the mobile (or to the e-mail,
     * with no mobile); an unactivated account with the same mobile, email or username is started
     * over. Null when one is active.
     */
    private Account signUp(String mobile, String email, String username, String password) {
        Account a = null;
        for (String name : new String[]{mobile, email, username}) {
            Account taken = named(name);
            if (taken != null && taken.active)
                return null;
            if (taken != null)
                a = taken;
        }
        if (a == null) {
            a = new Account();
            a.user_id = String.valueOf(nextUserId++);
            accounts.put(a.user_id, a);
        }
        a.mobile = mobile;
        a.email = email;
        a.username = username;
        a.password = password;
        a.code = digits(5);
        sms(mobile.isEmpty() ? email : mobile, "activation code " + a.code);
        return a;
    }

    private Reply signedUp(Account a, String firstName) {
        return ok("کد فعال‌سازی برای شما فرستاده شد", obj("user_id", a.user_id, "first_name", firstName));
    }

    private Reply newRegister(JsonObject req) {
        String mobile = s(req, "mobile"), first = s(req, "first_name").trim(), last = s(req, "last_name").trim();
        if (!MOBILE.matcher(mobile).matches())
            return refuse(WRONG_INPUT, "شمارهٔ موبایل درست نیست");
        if (first.isEmpty() || last.isEmpty())
            return refuse(WRONG_INPUT, "نام و نام خانوادگی را بنویسید");
        if (s(req, "password").length() < 4)
            return refuse(WRONG_INPUT, "رمز عبور دست‌کم ۴ حرف باشد");
        Account a = signUp(mobile, "", "", s(req, "password"));
        if (a == null)
            return refuse(REFUSED, "این شماره پیش‌تر ثبت شده است");
        a.first_name = first;
        a.last_name = last;
        return signedUp(a, first);
    }

    private Reply register(JsonObject req) {
        String username = s(req, "username"), mobile = s(req, "mobile"), email = s(req, "email").trim();
        if (!USERNAME.matcher(username).matches())
            return refuse(WRONG_INPUT, "نام کاربری ۴ تا ۲۰ حرف و رقم انگلیسی باشد");
        // Either a mobile or an e-mail, as the form sends.
        if (!MOBILE.matcher(mobile).matches() && !(mobile.isEmpty() && email.contains("@")))
            return refuse(WRONG_INPUT, "شمارهٔ موبایل درست نیست");
        if (!email.isEmpty() && !email.contains("@"))
            return refuse(WRONG_INPUT, "ایمیل درست نیست");
        if (s(req, "password").length() < 4)
            return refuse(WRONG_INPUT, "رمز عبور دست‌کم ۴ حرف باشد");
        Account a = signUp(mobile, email, username, s(req, "password"));
        if (a == null)
            return refuse(REFUSED, "این نام کاربری، شماره یا ایمیل پیش‌تر ثبت شده است");
        return signedUp(a, username);
    }

    private Reply authCode(JsonObject req) {
        Account a = accounts.get(s(req, "user_id"));
        if (a == null || a.code == null || !a.code.equals(s(req, "code").trim()))
            return refuse(WRONG_INPUT, "کد فعال‌سازی درست نیست");
        a.active = true;
        a.code = null;
        devices.put(s(req, "sui"), a.user_id);
        return ok("حساب شما فعال شد", loginResponse(a));
    }

    private Reply login(JsonObject req) {
        Account a = named(s(req, "username").trim());
        if (a == null || !a.password.equals(s(req, "password")))
            return refuse(REFUSED, "نام کاربری یا رمز عبور درست نیست");
        if (!a.active)
            return refuse(REFUSED, "حساب شما هنوز فعال نشده است");
        devices.put(s(req, "sui"), a.user_id);
        return ok("خوش آمدید", loginResponse(a));
    }

    /** Sends a new password to the account's mobile. */
    private Reply recoverPassword(JsonObject req) {
        String email = s(req, "email").trim(), mobile = s(req, "mobile").trim();
        if (email.isEmpty() && mobile.isEmpty())
            return refuse(WRONG_INPUT, "ایمیل یا شمارهٔ موبایل را بنویسید");
        Account a = named(mobile.isEmpty() ? email : mobile);
        if (a == null || !a.active)
            return refuse(REFUSED, "حسابی با این ایمیل یا شماره نیست");
        a.password = digits(6);
        sms(a.mobile, "new password " + a.password);
        return ok("رمز عبور تازه برای شما فرستاده شد", null);
    }

    private Reply changePassword(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        if (!user.password.equals(s(req, "old_password")))
            return refuse(REFUSED, "رمز عبور کنونی درست نیست");
        if (s(req, "new_password").length() < 4)
            return refuse(WRONG_INPUT, "رمز عبور دست‌کم ۴ حرف باشد");
        user.password = s(req, "new_password");
        return ok("رمز عبور عوض شد", null);
    }

    /** The user's points table: for each rule, unit points per purchase, comment or favorite. */
    private List<JsonObject> rates(Account user) {
        List<JsonObject> rows = new ArrayList<>();
        for (Catalog.RateRule rule : data.rate_rules) {
            long count = rule.of.equals("purchases") ? user.purchases.size()
                    : rule.of.equals("favorites") ? user.favorites.size()
                    : data.comments.stream().filter(c -> c.user_id.equals(user.user_id)).count();
            rows.add(obj("title", rule.title, "unit", rule.unit, "count", String.valueOf(count),
                    "sum", String.valueOf(count * Integer.parseInt(rule.unit))));
        }
        return rows;
    }

    private Reply account(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        int points = rates(user).stream().mapToInt(r -> r.get("sum").getAsInt()).sum();
        return ok(obj("username", user.username.isEmpty() ? user.mobile : user.username,
                "wishes_count", String.valueOf(user.wishes.size()),
                "purchases_count", String.valueOf(user.purchases.size()),
                "favorites_count", String.valueOf(user.favorites.size()),
                "credit", user.credit, "android_going_to", data.android_going_to, "user_rate", String.valueOf(points)));
    }

    private Reply rateList(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        JsonArray items = new JsonArray();
        rates(user).forEach(items::add);
        JsonObject r = new JsonObject();
        r.add("rate_items", items);
        return ok(r);
    }

    private static final String[] PROFILE = {"first_name", "last_name", "gender", "address", "city", "state",
            "national_code", "mobile", "email", "birth_date", "postal_code"};

    private Reply profile(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        String[] v = {user.first_name, user.last_name, user.gender, user.address, user.city, user.state,
                user.national_code, user.mobile, user.email, user.birth_date, user.postal_code};
        JsonObject r = new JsonObject();
        for (int i = 0; i < PROFILE.length; i++)
            r.addProperty(PROFILE[i], v[i]);
        return ok(r);
    }

    /** Saves the keys that the request holds; the mobile must stay a valid one that no other account has. */
    private Reply setProfile(JsonObject req) {
        Account user = user(req);
        if (user == null)
            return refuse(REFUSED, SIGN_IN);
        if (req.has("state") && Catalog.number(s(req, "state"), -2) < -1)
            return refuse(WRONG_INPUT, "استان درست نیست");
        String mobile = s(req, "mobile");
        if (req.has("mobile") && !mobile.equals(user.mobile)) {
            if (!MOBILE.matcher(mobile).matches())
                return refuse(WRONG_INPUT, "شمارهٔ موبایل درست نیست");
            if (named(mobile) != null)
                return refuse(REFUSED, "این شماره پیش‌تر ثبت شده است");
        }
        if (req.has("first_name")) user.first_name = s(req, "first_name");
        if (req.has("last_name")) user.last_name = s(req, "last_name");
        if (req.has("gender")) user.gender = s(req, "gender");
        if (req.has("address")) user.address = s(req, "address");
        if (req.has("city")) user.city = s(req, "city");
        if (req.has("state")) user.state = s(req, "state");
        if (req.has("national_code")) user.national_code = s(req, "national_code");
        if (req.has("mobile")) user.mobile = mobile;
        if (req.has("email")) user.email = s(req, "email");
        if (req.has("birth_date")) user.birth_date = s(req, "birth_date");
        if (req.has("postal_code")) user.postal_code = s(req, "postal_code");
        return ok("نمایه ذخیره شد", null);
    }

    /**
     * The Kotlin generation's profile edit, a form post without a type: the names of the account
     * whose mobile it names, and its national code, which comes in the password field.
     */
    synchronized Reply editProfile(JsonObject form) {
        String mobile = s(form, "mobile");
        Account a = accounts.values().stream().filter(x -> x.active && x.mobile.equals(mobile)).findFirst().orElse(null);
        if (a == null)
            return kt(refuse(REFUSED, "حسابی با این شماره نیست"));
        a.first_name = s(form, "firstname").trim();
        a.last_name = s(form, "lastname").trim();
        a.national_code = s(form, "password").trim();
        return kt("نمایه ذخیره شد", new JsonObject());
    }

    // ---- news, pushes, contact form

    private Reply news(JsonObject req) {
        JsonArray list = new JsonArray();
        for (Catalog.News n : Catalog.slice(data.news, s(req, "page"), s(req, "row_per_page"))) {
            list.add(obj("title", n.title, "content", n.content, "date", n.date, "image", data.image(n.color),
                    "url", data.base + "news/" + (data.news.indexOf(n) + 1)));
        }
        JsonObject r = new JsonObject();
        r.add("news", list);
        return ok(r);
    }

    /** The push list sits at the top level of the body. */
    private Reply pushList() {
        JsonArray list = new JsonArray();
        data.pushes.forEach(p -> list.add(data.banner(p)));
        Reply r = ok(null);
        r.body.add("push_list", list);
        return r;
    }

    /** The contact form goes to the store's staff: the stand-in prints it. */
    private Reply contact(JsonObject req) {
        System.out.println("[server stand-in] message from " + s(req, "name") + " <" + s(req, "email") + ", "
                + s(req, "mobile") + ">: " + s(req, "subject") + ": " + s(req, "content"));
        return ok(null);
    }
}
