/*
 * Part of the web API stand-in (stubs/server), a small replacement for the store's server; not a
 * part of the app. The catalogue and seed data, as read from stubs/server/data.json, with the list
 * queries (filters, sort, pages) and the JSON shapes of the app's com.jalletec.webservice models.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The data file's content. Field names are the file's keys.
 */
class Catalog {

    static class Category {
        String cat_id, parent, title, color;
    }

    /** An author or a publisher. */
    static class Person {
        String id, name, color, about;
    }

    /** One format of a book, sold or given as its own product. */
    static class Option {
        String product_id, format, price, off_price;
        /** "0" for an option that can't be had now (the app offers a wish instead); "1" when absent. */
        String available = "1";

        boolean free() {
            return Integer.parseInt(price) == 0;
        }
    }

    static class Book {
        String book_id, title, author_id, publisher_id, color, date, about;
        List<String> cats;
        int views, downloads;
        List<Option> options;
    }

    /** A header banner, an inline banner (with place) or a push (type and value). */
    static class Banner {
        String title, action, link, color, place, type, value, content, date;
    }

    static class Vitrin {
        String vitrin_id, title, place;
        List<String> books;
    }

    static class AuthorRow {
        String place;
        List<String> authors;
    }

    /** Type "1" lists its books under request "voucher-" + voucher_id. */
    static class Voucher {
        String voucher_id, code, type, num, date;
        List<String> books;
    }

    /** A row of the user's points table: unit points for each of the user's purchases, comments or favorites. */
    static class RateRule {
        String title, unit, of;
    }

    static class Comment {
        String book_id, user_id, author, content;
        int rate;
    }

    /** An account; the sets hold book ids (favorites), product ids (wishes, purchases) and voucher ids. */
    static class Account {
        String user_id, first_name = "", last_name = "", username = "", mobile = "", email = "", password;
        String gender = "", address = "", city = "", state = "-1", national_code = "", birth_date = "",
                postal_code = "", credit = "0";
        boolean active;
        String code;
        Set<String> favorites = new LinkedHashSet<>(), wishes = new LinkedHashSet<>(),
                purchases = new LinkedHashSet<>(), vouchers = new LinkedHashSet<>();
    }

    static class News {
        String title, content, date, color;
    }

    String android_going_to;
    List<Category> categories;
    List<Person> authors, publishers;
    List<Book> books;
    List<Banner> banners, inline_banners, pushes;
    List<Vitrin> vitrins;
    AuthorRow author_row;
    List<String> home_cats;
    List<Voucher> vouchers;
    List<RateRule> rate_rules;
    List<News> news;
    List<Comment> comments;
    List<Account> accounts;

    /** The server's base URL, ending in "/". */
    transient String base;

    /** Reads the data file's text, with {base} replaced by the base URL. */
    static Catalog read(String json, String base) {
        Catalog c = new Gson().fromJson(json.replace("{base}", base), Catalog.class);
        c.base = base;
        return c;
    }

    String image(String color) {
        return base + "image/" + color + ".png";
    }

    Book book(String id) {
        return books.stream().filter(b -> b.book_id.equals(id)).findFirst().orElse(null);
    }

    Book bookOf(String productId) {
        return books.stream().filter(b -> option(b, productId) != null).findFirst().orElse(null);
    }

    static Option option(Book b, String productId) {
        return b.options.stream().filter(o -> o.product_id.equals(productId)).findFirst().orElse(null);
    }

    Person author(String id) {
        return authors.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Person publisher(String id) {
        return publishers.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Category category(String id) {
        return categories.stream().filter(c -> c.cat_id.equals(id)).findFirst().orElse(null);
    }

    List<Book> books(List<String> ids) {
        return ids.stream().map(this::book).collect(Collectors.toList());
    }

    /** The category and every category under it. */
    Set<String> catAndBelow(String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (Category c : categories)
            if (c.parent.equals(id))
                ids.addAll(catAndBelow(c.cat_id));
        return ids;
    }

    List<Book> inCategory(String id) {
        Set<String> ids = catAndBelow(id);
        return books.stream().filter(b -> b.cats.stream().anyMatch(ids::contains)).collect(Collectors.toList());
    }

    /**
     * What a list request names: "author-", "publisher-", "voucher-" or "related-" and an id, a
     * vitrin id, or a category id. Null when it names nothing.
     */
    List<Book> listed(String request) {
        String[] p = request.split("-", 2);
        if (p.length == 2) {
            switch (p[0]) {
                case "author":
                    return books.stream().filter(b -> b.author_id.equals(p[1])).collect(Collectors.toList());
                case "publisher":
                    return books.stream().filter(b -> b.publisher_id.equals(p[1])).collect(Collectors.toList());
                case "voucher":
                    return vouchers.stream().filter(v -> v.voucher_id.equals(p[1])).findFirst()
                            .map(v -> books(v.books)).orElse(null);
                case "related":
                    Book b = book(p[1]);
                    return b == null ? null : related(b);
            }
        }
        for (Vitrin v : vitrins)
            if (v.vitrin_id.equals(request))
                return books(v.books);
        return category(request) == null ? null : inCategory(request);
    }

    /** Books that share a category with b. */
    List<Book> related(Book b) {
        return books.stream().filter(o -> o != b && o.cats.stream().anyMatch(b.cats::contains))
                .collect(Collectors.toList());
    }

    static Set<String> split(String list) {
        Set<String> s = new LinkedHashSet<>();
        if (list != null)
            for (String v : list.split(","))
                if (!v.trim().isEmpty())
                    s.add(v.trim());
        return s;
    }

    /**
     * Keeps the books with an option in one of the formats and prices ("free", "paid"), both
     * comma-joined; empty keeps all. With no format asked for, demo options don't count.
     */
    static List<Book> filter(List<Book> from, String formats, String prices) {
        Set<String> f = split(formats), p = split(prices);
        return from.stream().filter(b -> b.options.stream().anyMatch(o ->
                (f.isEmpty() ? !o.format.equals("demo") : f.contains(o.format))
                        && (p.isEmpty() || p.contains(o.free() ? "free" : "paid"))))
                .collect(Collectors.toList());
    }

    /** Sorts by the first of the comma-joined "new", "sell", "view"; anything else keeps the order. */
    static List<Book> sort(List<Book> list, String sorttype) {
        List<Book> sorted = new ArrayList<>(list);
        String by = split(sorttype).stream().findFirst().orElse("");
        if (by.equals("new"))
            sorted.sort(Comparator.comparing((Book b) -> b.date).reversed());
        else if (by.equals("sell"))
            sorted.sort(Comparator.comparingInt((Book b) -> b.downloads).reversed());
        else if (by.equals("view"))
            sorted.sort(Comparator.comparingInt((Book b) -> b.views).reversed());
        return sorted;
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int rows(String rowPerPage) {
        return Math.max(1, number(rowPerPage, 10));
    }

    static int pageNo(String page) {
        return Math.max(1, number(page, 1));
    }

    /** One page (from 1) of the list; row_per_page is 10 when it isn't a number. */
    static <T> List<T> slice(List<T> list, String page, String rowPerPage) {
        int from = Math.min((pageNo(page) - 1) * rows(rowPerPage), list.size());
        return list.subList(from, Math.min(from + rows(rowPerPage), list.size()));
    }

    /** One page of books: {items, last_page}. */
    JsonObject page(List<Book> list, String page, String rowPerPage, Account user) {
        JsonObject o = new JsonObject();
        o.add("items", items(slice(list, page, rowPerPage), user));
        o.addProperty("last_page", pageNo(page) * rows(rowPerPage) >= list.size());
        return o;
    }

    JsonArray items(List<Book> list, Account user) {
        JsonArray a = new JsonArray();
        list.forEach(b -> a.add(item(b, user)));
        return a;
    }

    static String readable(String format) {
        switch (format) {
            case "pdf": return "PDF";
            case "epub": return "EPUB";
            case "demo": return "نمونه";
            case "physical": return "کتاب چاپی";
            default: return format;
        }
    }

    /** A book in a list (the app's Item); its price is that of its first option that isn't a demo. */
    JsonObject item(Book b, Account user) {
        Option shown = b.options.stream().filter(o -> !o.format.equals("demo")).findFirst().orElse(b.options.get(0));
        JsonObject o = new JsonObject();
        o.addProperty("book_id", b.book_id);
        o.addProperty("title", b.title);
        o.addProperty("image", image(b.color));
        o.addProperty("author", author(b.author_id).name);
        o.addProperty("authors", author(b.author_id).name);
        o.addProperty("publisher", publisher(b.publisher_id).name);
        o.addProperty("formats", b.options.stream().map(x -> readable(x.format)).collect(Collectors.joining("، ")));
        o.addProperty("price", shown.price);
        o.addProperty("off_price", shown.off_price);
        o.addProperty("is_favorite", flag(user != null && user.favorites.contains(b.book_id)));
        o.addProperty("status", flag(user != null && b.options.stream().anyMatch(x -> user.wishes.contains(x.product_id))));
        return o;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A category with its children, as the category tree and the home screen give it. */
    JsonObject cat(Category c) {
        JsonObject o = new JsonObject();
        o.addProperty("cat_id", c.cat_id);
        o.addProperty("title", c.title);
        o.addProperty("image", image(c.color));
        o.addProperty("item_count", String.valueOf(inCategory(c.cat_id).size()));
        o.add("items", children(c.cat_id));
        return o;
    }

    JsonArray children(String id) {
        JsonArray a = new JsonArray();
        categories.stream().filter(c -> c.parent.equals(id)).forEach(c -> a.add(cat(c)));
        return a;
    }

    /** The category tree: "0" and each category with children map to {items}. */
    JsonObject tree() {
        JsonObject t = new JsonObject();
        for (String id : parents()) {
            JsonObject e = new JsonObject();
            e.add("items", children(id));
            t.add(id, e);
        }
        return t;
    }

    private Set<String> parents() {
        return categories.stream().map(c -> c.parent).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** An about object: a description with the first page of related books and their list request. */
    JsonObject about(String description, List<Book> related, String request, String page, String rowPerPage,
                     Account user) {
        JsonObject o = new JsonObject();
        o.addProperty("description", description);
        o.add("related", page(related, page, rowPerPage, user).get("items"));
        o.addProperty("related_num", String.valueOf(related.size()));
        o.addProperty("related_referer", "category");
        o.addProperty("related_request", request);
        return o;
    }

    /** A header banner, inline banner or push, with its image URL in place of its colour. */
    JsonObject banner(Banner b) {
        JsonObject o = new Gson().toJsonTree(b).getAsJsonObject();
        o.remove("color");
        o.addProperty("image", image(b.color));
        return o;
    }
}
