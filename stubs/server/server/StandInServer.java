/*
 * The web API stand-in (stubs/server): a small replacement for the store's server, which can't be
 * had; not a part of the app. It answers the requests of the app's Java generation (and the account
 * requests of its Kotlin generation) with its own
 * data (stubs/server/data.json), at the address of the app's base_url string resource.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain HTTP/1.1 server: one request per connection, request bodies by Content-Length. (The
 * JDK's com.sun.net.httpserver would send PatoghCode as "Patoghcode", and the app matches header
 * names case-sensitively.) Paths, relative to the base URL: ws/ws.php, ws/index.php and comments/
 * (the API); image/RRGGBB.png, download/NAME.zip, pay/..., news/N and book/ID (its own files and
 * pages). Files are read relative to the working directory, the repository root.
 */
public class StandInServer {

    private static final String DATA = "stubs/server/data.json";
    private static final String STRINGS = "src/main/res/values/strings.xml";

    private static ServerSocket socket;
    private static volatile Api api;
    private static volatile Catalog data;
    private static String root;
    private static String base;
    private static final ThreadPoolExecutor connections = (ThreadPoolExecutor) Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "server stand-in");
        t.setDaemon(true);
        return t;
    });

    /** Starts the stand-in by hand; it prints its address and the texts it "sends". */
    public static void main(String[] args) throws Exception {
        startHere();
        Thread.currentThread().join();
    }

    // Robolectric loads the test classes, and this one, anew in each sandbox, so each entry below
    // runs on the class as the JVM's own class loader holds it: one server per JVM, whichever
    // sandbox asks.

    /** Starts the stand-in unless it runs already in this JVM. */
    public static void start() {
        shared("startHere");
    }

    /** Marks a product (one format of a book) bought by the user: tests only, no request does it. */
    public static void markPurchased(String userId, String productId) {
        shared("markPurchasedHere", userId, productId);
    }

    /** The activation code last sent to the mobile by new_register or register, or null. */
    public static String activationCode(String mobile) {
        return (String) shared("activationCodeHere", mobile);
    }

    /** The push token that gcm_token last stored for the device sui, or null. */
    public static String pushToken(String sui) {
        return (String) shared("pushTokenHere", sui);
    }

    /** Tests only, a slow network: each download zip stops after its first half until releaseDownloads. */
    public static void holdDownloads() {
        shared("holdHere", "true");
    }

    /** Sends the rest of the held download zips, and later ones whole. */
    public static void releaseDownloads() {
        shared("holdHere", "false");
    }

    /** Tests only: whether no request is being answered. */
    public static boolean idle() {
        return (Boolean) shared("idleHere");
    }

    private static boolean idleHere() {
        return connections.getActiveCount() == 0;
    }

    /** Tests only: forgets what requests stored (accounts, sign-ins, comments, purchases), back to its data. */
    public static void reset() {
        shared("resetHere");
    }

    private static Object shared(String method, String... args) {
        Class<?> c;
        try {
            c = ClassLoader.getSystemClassLoader().loadClass(StandInServer.class.getName());
        } catch (ClassNotFoundException e) {
            c = StandInServer.class;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            Method m = c.getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void markPurchasedHere(String userId, String productId) {
        api.markPurchased(userId, productId);
    }

    private static String activationCodeHere(String mobile) {
        return api.activationCode(mobile);
    }

    private static String pushTokenHere(String sui) {
        return api.pushToken(sui);
    }

    private static synchronized void resetHere() throws IOException {
        if (socket != null) {
            data = Catalog.read(read(DATA), base);
            api = new Api(data);
        }
    }

    private static final Object hold = new Object();
    private static boolean held;

    private static void holdHere(String on) {
        synchronized (hold) {
            held = Boolean.parseBoolean(on);
            hold.notifyAll();
        }
    }

    private static synchronized void startHere() throws IOException {
        if (socket != null)
            return;
        Matcher m = Pattern.compile("<string name=\"base_url\">([^<]+)</string>").matcher(read(STRINGS));
        if (!m.find())
            throw new IllegalStateException("no base_url in " + STRINGS);
        base = m.group(1).trim();
        URI uri = URI.create(base);
        data = Catalog.read(read(DATA), base);
        api = new Api(data);
        root = uri.getPath();
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort()));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket c = socket.accept();
                    connections.execute(() -> connection(c));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "server stand-in");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[server stand-in] listening at " + base);
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    /** A reply: status, content type, extra headers and body. */
    private static class Out {
        int status = 200;
        boolean download;
        String type;
        Map<String, String> headers = new HashMap<>();
        byte[] body;

        Out(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static void connection(Socket c) {
        try (Socket s = c) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] head = new String(readHead(in), StandardCharsets.ISO_8859_1).split("\r\n");
            int length = 0;
            for (int i = 1; i < head.length; i++) {
                String[] h = head[i].split(":", 2);
                if (h.length == 2 && h[0].trim().equalsIgnoreCase("Content-Length"))
                    length = Integer.parseInt(h[1].trim());
            }
            byte[] body = in.readNBytes(length);
            String target = head[0].split(" ")[1];
            Out out;
            try {
                out = route(target, new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = text(500, "server stand-in: " + e);
            }
            write(s.getOutputStream(), out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The request line and headers, up to the blank line. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0, b;
        while ((b = in.read()) != -1) {
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a)
                return Arrays.copyOf(head.toByteArray(), head.size() - 3);
            head.write(b);
        }
        throw new IOException("connection closed before the request's headers ended");
    }

    private static void write(OutputStream o, Out out) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 " + out.status + (out.status == 200 ? " OK" : " Error") + "\r\n");
        h.append("Content-Type: ").append(out.type).append("\r\n");
        h.append("Content-Length: ").append(out.body.length).append("\r\n");
        h.append("Connection: close\r\n");
        out.headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        h.append("\r\n");
        o.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        int half = out.download ? out.body.length / 2 : out.body.length;
        o.write(out.body, 0, half);
        o.flush();
        synchronized (hold) {
            while (out.download && held) {
                try {
                    hold.wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        o.write(out.body, half, out.body.length - half);
        o.flush();
    }

    private static Out text(int status, String text) {
        Out out = new Out("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        out.status = status;
        return out;
    }

    private static Out route(String target, String body) {
        String path = target.split("\\?", 2)[0];
        Map<String, String> query = new HashMap<>();
        if (target.contains("?"))
            for (String p : target.split("\\?", 2)[1].split("&")) {
                String[] kv = p.split("=", 2);
                query.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        if (!path.startsWith(root))
            return text(404, "not found");
        String rel = path.substring(root.length());
        switch (rel) {
            case "ws/ws.php": return api("ws", body);
            case "ws/index.php": return api("index", body);
            case "comments/": return api("comments", body);
        }
        String[] p = rel.split("/", 2);
        String name = p.length == 2 ? p[1] : "";
        switch (p[0]) {
            case "image":
                if (name.matches("[0-9a-fA-F]{6}\\.png"))
                    return new Out("image/png", BookFiles.image(name.substring(0, 6), "png"));
                break;
            case "download":
                byte[] zip = name.endsWith(".zip") ? file(name.substring(0, name.length() - 4)) : file(name);
                if (zip != null) {
                    Out out = new Out(name.endsWith(".zip") ? "application/zip" : "application/octet-stream", zip);
                    out.download = true;
                    return out;
                }
                break;
            case "pay":
                Catalog.Book bought = data.book(query.getOrDefault("book_id", ""));
                return page("پرداخت انجام نشد", bought == null ? "افزایش اعتبار" : "خرید «" + bought.title + "»",
                        "این صفحه جانشین درگاه پرداخت فروشگاه است و پرداختی نمی‌پذیرد: unpaid");
            case "news":
                int n = Catalog.number(name, 0);
                if (n >= 1 && n <= data.news.size())
                    return page(data.news.get(n - 1).title, data.news.get(n - 1).content, data.news.get(n - 1).date);
                break;
            case "store":
            case "profile":
            case "league":
            case "cart":
            case "policy":
                // the Kotlin generation's web pages (intro's addresses, sign-up's terms)
                return page(switch (p[0]) {
                    case "store" -> "فروشگاه";
                    case "profile" -> "حساب کاربری";
                    case "league" -> "لیگ کتاب‌خوانی";
                    case "cart" -> "سبد خرید";
                    default -> "قوانین و مقررات";
                }, "این صفحه جانشین صفحه‌ای از فروشگاه است.");
            case "book":
                Catalog.Book b = data.book(name);
                if (b != null)
                    return page(b.title, data.author(b.author_id).name, b.about);
                break;
        }
        return text(404, "not found");
    }

    private static byte[] file(String name) {
        synchronized (api) {
            return api.files.get(name);
        }
    }

    /**
     * The reply to a request type, with its PatoghCode and (Base64 of UTF-8) PatoghMessage. A form
     * post to ws/ws.php, which has no type, is the Kotlin generation's profile edit.
     */
    private static Out api(String path, String body) {
        JsonObject req, fields = null;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            fields = path.equals("ws") ? form(body) : null;
            if (fields == null)
                return text(400, "the body is not a JSON object");
            req = fields;
        }
        Api.Reply r = fields != null ? api.editProfile(fields) : api.answer(path, req);
        if (r == null)
            return text(404, "no request type " + req.get("type") + " at this path");
        Out out = new Out("application/json; charset=utf-8", r.body.toString().getBytes(StandardCharsets.UTF_8));
        out.headers.put("PatoghCode", String.valueOf(r.code));
        if (r.message != null)
            out.headers.put("PatoghMessage", Base64.getEncoder().encodeToString(r.message.getBytes(StandardCharsets.UTF_8)));
        return out;
    }

    /** The fields of a form body (name=value&...), or null when it is none. */
    private static JsonObject form(String body) {
        if (!body.contains("="))
            return null;
        JsonObject fields = new JsonObject();
        for (String p : body.split("&")) {
            String[] kv = p.split("=", 2);
            fields.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** A small right-to-left HTML page. */
    private static Out page(String title, String... paragraphs) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>")
                .append(BookFiles.xml(title)).append("</title></head><body><h1>").append(BookFiles.xml(title)).append("</h1>");
        for (String p : paragraphs)
            h.append("<p>").append(BookFiles.xml(p)).append("</p>");
        h.append("</body></html>");
        return new Out("text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }
}
