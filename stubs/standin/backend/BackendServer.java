// Stand-in for the app's own HTTP server (which can't be had): keeps what the app sends in memory and answers from it.
package standin.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One small HTTP server on this machine for every path the app calls, under /api/. Answers are the envelope
 * HttpData reads: code (1 = success), message, data, and for pages total and current_page. The user is known by
 * the token header issued at login. Uploads are kept and served back under /uploads/, the articles' pages under
 * /api/article/view/{id}. Beside it runs the chat-match socket (MatchSocket) on the port the login answer names.
 */
public final class BackendServer {

    /** A handled request: the user (null before login) and the posted parameters. */
    public static final class Call {
        public final Map<String, Object> user;
        public final Map<String, String> params;
        final Map<String, byte[]> files;

        Call(Map<String, Object> user, Map<String, String> params, Map<String, byte[]> files) {
            this.user = user;
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Refuses a request with the message the app shows (code 0). */
    public static final class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    public interface Route {
        Object answer(Call call);
    }

    private final Gson mGson = new Gson();
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, Boolean> mOpenRoutes = new HashMap<>();
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    private final Random mRandom = new Random();
    private HttpServer mServer;

    /** Users by id; each user is the JSON object the app reads, stored under the keys it reads. */
    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    /** The last SMS code sent to each phone number (the stand-in for the SMS gateway). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Map<String, String>> launches = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> mTables = new HashMap<>();
    /** Ids go on across restarts: the chat server, which knows accounts by id, lives as long as the process. */
    private static int sNextId = 10001;
    /** The port of the chat-match socket stand-in handed out at login (0 while none runs). */
    public int socketPort;
    MatchSocket matchSocket;

    public BackendServer() {
        AccountRoutes.install(this);
        ChatRoutes.install(this);
        CallRoutes.install(this);
        PeopleRoutes.install(this);
        MomentRoutes.install(this);
        MoneyRoutes.install(this);
        ProfileRoutes.install(this);
        SettingRoutes.install(this);
        RewardRoutes.install(this);
    }

    /** A named list of records (moments, comments, orders ...) shared by the routes of every area. */
    public synchronized List<Map<String, Object>> table(String name) {
        return mTables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** A new id for a record of any table. */
    public synchronized int nextId() {
        return sNextId++;
    }

    /** Registers a path that needs a logged-in user. */
    public void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    /** The route an area installed earlier for a path, so that a later area can wrap it. */
    Route existing(String path) {
        Route route = mRoutes.get(path);
        if (route == null) {
            throw new IllegalStateException("no route " + path);
        }
        return route;
    }

    /** Registers a path that answers without a login. */
    public void openRoute(String path, Route route) {
        mRoutes.put(path, route);
        mOpenRoutes.put(path, true);
    }

    public synchronized BackendServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/api/", this::handleApi);
        mServer.createContext("/uploads/", this::handleUpload);
        mServer.createContext("/api/article/view/", this::handleArticle);
        mServer.start();
        matchSocket = new MatchSocket(this);
        socketPort = matchSocket.port();
        return this;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
            matchSocket.close();
        }
    }

    public String getHost() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The base the app's HTTP client is pointed at. */
    public String getBaseUrl() {
        return getHost() + "/api/";
    }

    public synchronized Map<String, Object> newUser(String mobile) {
        int id = sNextId++;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("user_id", id);
        user.put("unique_id", id);
        user.put("mobile", mobile);
        user.put("nickname", "");
        user.put("avatar", "");
        user.put("gender", 0);
        user.put("age", 0);
        user.put("easemob_username", String.valueOf(id));
        user.put("easemob_password", Integer.toHexString(mRandom.nextInt()));
        user.put("money", 0.0);
        user.put("score", 0.0);
        users.put(id, user);
        return user;
    }

    public synchronized String issueToken(Map<String, Object> user) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        tokens.put(token, (Integer) user.get("id"));
        return token;
    }

    public synchronized Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> user : users.values()) {
            if (mobile.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    public String randomCode() {
        return String.valueOf(1000 + mRandom.nextInt(9000));
    }

    /** Keeps an uploaded file and gives back its path relative to the host. */
    String keepUpload(String name, byte[] content) {
        String path = "uploads/" + (mUploads.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        mUploads.put("/" + path, content);
        return path;
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        byte[] content = mUploads.get(exchange.getRequestURI().getPath());
        if (content == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
        exchange.close();
    }

    /** The article (agreement, rule) of table "articles" ({id, type, title, content: HTML}) with that id, or null. */
    public synchronized Map<String, Object> article(String id) {
        for (Map<String, Object> article : table("articles")) {
            if (id.equals(String.valueOf(article.get("id")))) {
                return article;
            }
        }
        return null;
    }

    /** An article's page, as the app's browser screen shows it. */
    private void handleArticle(HttpExchange exchange) throws IOException {
        Map<String, Object> article = article(exchange.getRequestURI().getPath().substring("/api/article/view/".length()));
        byte[] page = (article == null ? "" : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + article.get("title") + "</title></head><body>" + article.get("content") + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(article == null ? 404 : 200, article == null ? -1 : page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
        exchange.close();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("baseImageUrl", getHost() + "/");
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readBody(exchange, params, files);
            Route route = mRoutes.get(path);
            if (route == null) {
                throw new Refusal("接口不存在：" + path);
            }
            Map<String, Object> user;
            synchronized (this) {
                Integer id = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                user = id == null ? null : users.get(id);
            }
            if (user == null && !mOpenRoutes.containsKey(path)) {
                envelope.put("code", 401);
                envelope.put("message", "请先登录");
            } else {
                Object data;
                synchronized (this) {
                    data = route.answer(new Call(user, params, files));
                }
                envelope.put("code", 1);
                envelope.put("message", "操作成功");
                if (data instanceof Page) {
                    envelope.put("total", ((Page) data).total);
                    envelope.put("current_page", ((Page) data).page);
                    data = ((Page) data).list;
                }
                envelope.put("data", data);
            }
        } catch (Refusal refusal) {
            envelope.put("code", 0);
            envelope.put("message", refusal.getMessage());
        }
        byte[] body = mGson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    /** One page of a list: the list goes into data, total and current_page beside it. */
    public static final class Page {
        final List<?> list;
        final int total;
        final int page;

        public Page(List<?> all, int page, int limit) {
            int from = Math.min(all.size(), Math.max(0, (page - 1) * limit));
            this.list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
            this.total = all.size();
            this.page = page;
        }
    }

    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name.group(1), file.group(1));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
