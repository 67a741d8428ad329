/*
 * Stand-in for the app's own backend (app.ads.ApiService: accounts, sign-in, tasks and rewards,
 * lucky wheels, withdrawal, quiz, configs, categories, books, mini-game rewards, ad reports) and for
 * the news feed API (app.ads.FeedApi). A small HTTP server on 127.0.0.1 that keeps its state in
 * memory and computes every reply from the request and that state. Quiz questions, feed articles
 * and books come from the small files in stubs/server/data.
 */
package com.app.quba.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * serve strips leading slashes from the path, looks up the route and parses the query and body
 * into one parameter map. Then, holding this server's monitor, it resolves the user (a session
 * token, else a guest per device id) and runs the route, so no two routes run at once. Routes
 * answer in one of three envelopes: ok or fail with code 1 or 0, bookReply with code 0, or the
 * feed's errno object. Daily limits rest on User.count, whose counters clear on the first read of
 * a new day, and waits of an hour or ten minutes rest on lastClaim timestamps. A reward that waits
 * for an ad is kept as a ticket in the user's map, and the route that pays it removes it, so it
 * pays once.
 */
public class BackendServer {

    /**
     * Turns a parsed request into the JSON reply; serve sends whatever comes back with HTTP 200,
     * so a failure shows only in the body's code.
     */
    interface Route {
        JsonObject handle(Req req);
    }

    /** One request: its parameters (query, form or JSON body) and the user it belongs to. */
    static class Req {
        /**
         * parse fills the query first and the body second, so a body key replaces the same query
         * key.
         */
        final Map<String, String> params = new HashMap<>();
        String token;
        User user;

        /**
         * A missing parameter reads as the empty string, never null, so routes can call equals or
         * isEmpty on any name.
         */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /**
         * A missing, blank, non-numeric or out-of-range value gives 0; for example " 3 " gives 3
         * after trim, and "abc" gives 0.
         */
        int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * All state of one account or guest, held in memory. Of it, only the counters in dailyCounts
     * clear by themselves; every other field changes only through the routes.
     */
    static class User {
        String id;
        String nickname;
        String phone = "";
        String wxOpenId = "";
        String headImgUrl = "";
        boolean guest;
        long coin;
        int cashCents;
        int signedDays;
        /**
         * Null until the first sign-in; LocalDate.equals(null) is false, so such a user counts as
         * not signed today and not signed yesterday.
         */
        LocalDate lastSign;
        /**
         * The date the counters in dailyCounts belong to; count compares it with today.
         */
        LocalDate day = LocalDate.now();
        final Map<String, Integer> dailyCounts = new HashMap<>();
        final Set<String> completedTasks = new HashSet<>();
        final Map<String, Long> lastClaim = new HashMap<>();
        final Map<String, Integer> tickets = new HashMap<>();
        /**
         * Turn table claims left, decreased by each claim of any sector kind.
         */
        int turnRemain = 10;
        int openBoxCount;
        final Set<Integer> openedBoxes = new HashSet<>();
        /**
         * Coins from turn table coin sectors, from ad prizes paid by claim_ad and from weekly
         * draws; box and level rewards are not added. The rank and marks lists read it.
         */
        long wheelWinnings;
        int weekRemain = 5;
        int weekDraws;
        final Set<Integer> weekLevelsTaken = new HashSet<>();
        /**
         * Taken modulo quiz.size(), so the questions wrap round; the current question's id is that
         * remainder plus 1.
         */
        int quizIndex;
        /**
         * Right answers not yet spent; withdraw/chance with type quiz subtracts quiz.size() from
         * it.
         */
        int quizDone;
        /**
         * Set by a wrong answer and cleared by quiz/ad_reward, which decides whether the same
         * question stays.
         */
        boolean quizFailed;
        int withdrawChances;
        final List<JsonObject> withdrawals = new ArrayList<>();
        /**
         * The last progress reported by task/circle, in milliseconds of the CIRCLE target.
         */
        int circleProgress;
        String gameLoginInfo = "";
        /**
         * Counts api/ad/show calls for this user over its whole life, not per day.
         */
        int adShows;

        /** Counts reset when the day changes. */
        int count(String key) {
            // This check runs on every read, so the first read on a new day clears every key at
            // once; yesterday's egg count of 3, for example, reads as 0.
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                dailyCounts.clear();
            }
            return dailyCounts.getOrDefault(key, 0);
        }

        /**
         * Goes through count, so the day reset runs before the increment; a new key starts at 1.
         */
        void add(String key) {
            dailyCounts.put(key, count(key) + 1);
        }
    }

    /**
     * Coins for days 1 to 7 of a streak; sign pays index (signedDays - 1) % 7, so day 7 pays 100
     * and day 8 pays 10 again.
     */
    static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    /** Task name: {coins, cash cents}; each once a day. */
    static final Map<String, int[]> TASKS = new LinkedHashMap<>();
    /** Turn table sectors: {id, coins, weight, kind 0 coin / 1 ad prize / 2 message}; the app rolls 0-99 against the weights. */
    static final int[][] TURN = {{1, 10, 30, 0}, {2, 20, 25, 0}, {3, 50, 10, 0}, {4, 100, 5, 1}, {5, 0, 28, 2}, {6, 200, 2, 1}};
    /** Turn table boxes: {id, draws needed, coins}. */
    static final int[][] BOXES = {{1, 3, 30}, {2, 6, 60}, {3, 10, 150}};
    /** Weekly wheel: {coins, weight}, and level rewards {needLevel, coins}. */
    static final int[][] WHEEL = {{5, 30}, {10, 30}, {20, 20}, {50, 12}, {100, 6}, {500, 2}};
    /**
     * draw_level looks up an entry by its first value, so only levels 1, 3 and 5 exist; that value
     * is also the weekDraws needed, so level 3 needs three draws this week.
     */
    static final int[][] WEEK_LEVELS = {{1, 50}, {3, 150}, {5, 300}};
    /** Withdraw items: {id, cents, needed login days}. */
    static final int[][] WITHDRAW = {{1, 30, 0}, {2, 500, 3}, {3, 2000, 7}};
    /** Coin withdraw items: {id, cents, coins paid}. */
    static final int[][] COIN_WITHDRAW = {{11, 30, 3000}, {12, 100, 10000}};
    /**
     * egg/info and egg/reward both read the daily "egg" counter against this limit.
     */
    static final int EGGS_PER_DAY = 3;
    /** Daily tasks: {stype, title, count needed, coins, the daily count that measures it}; each pays once a day when done. */
    static final String[][] DAILY = {
            {"watch_ad_video", "看视频领元宝", "3", "60", "video:taskAdVideo"},
            {"daily_circle_article", "阅读资讯", "3", "50", "circle"},
            {"daily_music_task", "猜歌答题", "3", "50", "quiz"},
            {"daily_game", "玩小游戏", "1", "40", "play"}};
    /** Reward videos that the app reports through the bubble reward when watched, and how many pay a day. */
    static final Map<String, Integer> VIDEO_CAPS = Map.of("taskAdVideo", 10, "signed_ad_video", 1);
    /** Mini-games with level tasks; level i needs CG_LEVELS[i][0] plays of that game today and pays [1] coins. */
    static final String[][] CG_GAMES = {{"fengkuangxiaoxingxing", "疯狂消星星"}, {"tiaoyitiao", "跳一跳"}};
    /**
     * Level ids are cg_<game>_<level>, and all three levels of one game read the same
     * "play:<game>" count, so three exits of that game make levels 1, 2 and 3 claimable together.
     */
    static final int[][] CG_LEVELS = {{1, 20}, {2, 40}, {3, 80}};
    /** A reading circle's target: the app fills it in as many milliseconds (30 s a circle). */
    static final int CIRCLE = 30000;
    /** Timed red packets: {seconds after the day's first look at the check-in page that it opens, coins}. */
    static final int[][] RED_PACKETS = {{0, 30}, {600, 50}, {1800, 100}};
    /** The servers that start() started, by base URL. */
    static final Map<String, BackendServer> STARTED = new ConcurrentHashMap<>();

    static {
        // LinkedHashMap keeps this order; red_task reports the map's size of 5 as the total.
        TASKS.put("read_news", new int[]{20, 0});
        TASKS.put("watch_video", new int[]{30, 0});
        TASKS.put("share", new int[]{50, 0});
        TASKS.put("play_game", new int[]{40, 0});
        // The only entry that pays cash: 30 cents, shown as 0.3 yuan of balance.
        TASKS.put("new_user", new int[]{0, 30});
    }

    /**
     * Filled once by addRoutes in the constructor; after that serve only reads it.
     */
    final Map<String, Route> routes = new HashMap<>();
    /**
     * Guests and signed-in users alike, keyed by id; findUser skips guests, but the rank and marks
     * lists do not.
     */
    final Map<String, User> users = new HashMap<>();
    /**
     * Token to user; each login adds a new token and leaves the older ones working until logout
     * removes them.
     */
    final Map<String, User> sessions = new HashMap<>();
    /**
     * Device id to guest; requests with the same device_id, or with none, share one guest.
     */
    final Map<String, User> guests = new HashMap<>();
    /**
     * Phone to its latest code; a new send replaces it, and a login or bind that succeeds removes
     * it.
     */
    final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Game account to the id of the user who bound it first.
     */
    final Map<String, String> gameAccounts = new HashMap<>();
    /**
     * Slot id to the highest eCPM accepted so far, shared by all users.
     */
    final Map<String, Integer> bestBids = new HashMap<>();
    /**
     * Keyed by "user_id/name"; the value grows with each page and is taken modulo the channel size
     * when read.
     */
    final Map<String, Integer> feedCursors = new HashMap<>();
    /**
     * Pairs of nickname and text, added by withdrawals and right answers; quiz/danmu shows the
     * last 20.
     */
    final List<String[]> danmu = new ArrayList<>();
    /** The turn table's latest wins, as its rolling tips show them. */
    final List<String> turnWins = new ArrayList<>();
    /**
     * Draws the SMS codes and the weekly wheel picks; routes use it only under the server lock.
     */
    final Random random = new Random();
    /**
     * quiz, feed and books are read once in the constructor and only read afterwards.
     */
    final JsonArray quiz;
    final JsonObject feed;
    final JsonArray books;
    /** The server's own base URL, for the feed's image and video links. */
    String base = "http://127.0.0.1/";
    /**
     * Guests and signed-in users share this sequence, and newUser appends the id to the nickname.
     */
    int nextUserId = 10001;
    /**
     * Ticket ids are unique across users but stored in each user's own map, so an id pays only the
     * user it was issued to.
     */
    int nextTicket = 1;

    /**
     * Throws if a data file is missing or is not the expected shape (quiz and books arrays, feed
     * an object); routes are added only after all three load.
     */
    public BackendServer(File dataDir) throws Exception {
        quiz = readJson(new File(dataDir, "quiz.json")).getAsJsonArray();
        feed = readJson(new File(dataDir, "feed.json")).getAsJsonObject();
        books = readJson(new File(dataDir, "books.json")).getAsJsonArray();
        addRoutes();
    }

    /**
     * Reads the whole file as UTF-8 text before parsing.
     */
    static JsonElement readJson(File file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one) and returns its base URL. */
    public static String start(int port) {
        try {
            // The data folder comes from the backend.data system property, else this relative
            // path, which resolves against the working directory of the JVM.
            String dir = System.getProperty("backend.data", "stubs/server/data");
            BackendServer backend = new BackendServer(new File(dir));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            // One context for every path; routing happens by map lookup in serve. With no executor
            // set, HttpServer's default handles exchanges on the thread that start creates.
            server.createContext("/", backend::serve);
            server.start();
            // Read back from the bound socket, so with port 0 the base holds the port actually
            // chosen.
            backend.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Registered under its base so that sentSmsCode can find this instance.
            STARTED.put(backend.base, backend);
            return backend.base;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The last SMS code that the server at that base URL sent to the phone (null if none): the phone's part. */
    public static String sentSmsCode(String base, String phone) {
        // With no server started under that base, backend is null and the synchronized block
        // throws NullPointerException.
        BackendServer backend = STARTED.get(base);
        // Takes the same monitor that serve holds around each route, so the read never overlaps a
        // running route.
        synchronized (backend) {
            return backend.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        // The port comes from the first argument, else 8080; a non-numeric argument makes parseInt
        // throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("backend stand-in at " + start(port));
    }

    // ---- HTTP plumbing

    void serve(HttpExchange exchange) throws java.io.IOException {
        byte[] reply;
        int status = 200;
        try {
            // Leading slashes are stripped, so "/api/sign" and "api/sign" match the same key;
            // getPath never includes the query string.
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Route route = routes.get(path);
            // An unknown path answers 404 without reading the body or creating a guest.
            if (route == null) {
                status = 404;
                reply = ("{\"code\":404,\"message\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                // Parsing happens outside the lock; only user lookup and the route run inside it.
                Req req = parse(exchange);
                JsonObject out;
                // One monitor per server: routes change shared maps and the Random with no guards
                // of their own.
                synchronized (this) {
                    req.user = userOf(req);
                    out = route.handle(req);
                }
                reply = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed JSON body, a data entry with a missing field or a
            // null reply from a route, answers 500 with the exception's toString as the message.
            status = 500;
            reply = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        // The length is the byte count of the UTF-8 reply, which for Chinese text is larger than
        // its char count.
        exchange.sendResponseHeaders(status, reply.length);
        // Closing the body stream completes the exchange.
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }

    static Req parse(HttpExchange exchange) throws java.io.IOException {
        Req req = new Req();
        // Query pairs go in first, so body values with the same name replace them.
        putPairs(req.params, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buf);
        }
        String body = buf.toString(StandardCharsets.UTF_8).trim();
        // A body that starts with "{" is read as a JSON object: primitives are stored as plain
        // strings and other values as their JSON text, so {"id":3,"tags":[1]} gives id "3" and
        // tags "[1]".
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            // Any other body is read as form pairs; an empty body adds nothing.
            putPairs(req.params, body);
        }
        // The raw header value is the token; it matches only when it equals a token that session
        // issued.
        req.token = exchange.getRequestHeaders().getFirst("Authorization");
        return req;
    }

    static void putPairs(Map<String, String> params, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // A pair without "=" gives its key with an empty value, and a later duplicate key replaces
        // the earlier one.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters.
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The signed-in user of the token, else a guest kept per device id. */
    User userOf(Req req) {
        // A token that logout removed, or that was never issued, falls through to the guest path
        // with no error.
        if (req.token != null && sessions.containsKey(req.token)) {
            return sessions.get(req.token);
        }
        // A missing device_id reads as the empty string, which still works as a key.
        String device = req.get("device_id");
        User guest = guests.get(device);
        if (guest == null) {
            guest = newUser("游客");
            // The flag makes findUser skip this user and makes the login-only routes refuse it.
            guest.guest = true;
            guests.put(device, guest);
        }
        return guest;
    }

    User newUser(String nickname) {
        User user = new User();
        // The id is taken before the increment, so the first user gets 10001 and the nickname
        // becomes the prefix followed by the id.
        user.id = String.valueOf(nextUserId++);
        user.nickname = nickname + user.id;
        users.put(user.id, user);
        return user;
    }

    /**
     * data can be a JsonObject, a List or a plain String (red_task); Gson turns each into a JSON
     * tree.
     */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        // Code 1 marks success; fail answers code 0 and carries no data field.
        o.addProperty("code", 1);
        o.addProperty("message", "success");
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(Object... kv) {
        // Arguments alternate key and value; a key that is not a String fails the cast, and an odd
        // count throws on the last key. Gson turns arrays and Lists into JSON arrays.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static double yuan(int cents) {
        // 30 cents gives 0.3.
        return cents / 100.0;
    }

    JsonObject userJson(User u) {
        // One level per thousand coins: 2350 coins gives level 3, and exp 2350 % 1000 = 350.
        int level = 1 + (int) (u.coin / 1000);
        // isSign is 1 only when lastSign is today; signReward is read from SIGN_REWARDS at
        // signedDays % 7.
        return obj("id", u.id, "nickname", u.nickname, "name", u.nickname, "sex", 0, "phoneNumber", u.phone,
                "headimgurl", u.headImgUrl, "thumbnail", u.headImgUrl, "balance", yuan(u.cashCents), "coin", u.coin,
                "gameBalance", 0, "statusMsg", "", "gameLoginInfo", u.gameLoginInfo, "masterId", "",
                "isSign", LocalDate.now().equals(u.lastSign) ? 1 : 0, "signReward", SIGN_REWARDS[u.signedDays % 7],
                "signedDays", u.signedDays, "inviteCode", "Q" + u.id, "apprenticeIds", new JsonArray(),
                "levelConfig", obj("level", level, "exp", u.coin % 1000, "needExp", 1000));
    }

    JsonObject session(User u, boolean isNew) {
        // Every call makes a fresh random token; earlier tokens of the same user stay valid.
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        return ok(obj("token", token, "isNew", isNew, "user", userJson(u)));
    }

    User findUser(java.util.function.Predicate<User> test) {
        // Scans every user in HashMap order and returns the first non-guest that matches.
        for (User u : users.values()) {
            if (!u.guest && test.test(u)) {
                return u;
            }
        }
        return null;
    }

    /** Takes the code issued to that phone; each code works once. */
    boolean takeSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        // A wrong code leaves the issued code in place, so the phone can still use it.
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /**
     * Adds both amounts and answers with the amounts paid plus the new totals; extra pairs are
     * added as in obj and replace base keys of the same name. For example, pay(u, 30, 0) on 100
     * coins answers coin 30 and totalCoin 130.
     */
    JsonObject pay(User u, int coin, int cents, Object... extra) {
        u.coin += coin;
        u.cashCents += cents;
        JsonObject data = obj("coin", coin, "cash", cents, "reward", coin, "totalCoin", u.coin, "balance", yuan(u.cashCents));
        for (int i = 0; i < extra.length; i += 2) {
            data.add((String) extra[i], new Gson().toJsonTree(extra[i + 1]));
        }
        return ok(data);
    }

    /**
     * The id, as a string, keys the coins in the user's tickets; coin_reward and claim_ad both
     * remove from that map, so a ticket pays once through whichever route redeems it.
     */
    int issueTicket(User u, int coins) {
        int id = nextTicket++;
        u.tickets.put(String.valueOf(id), coins);
        return id;
    }

    /** A task today as {done, needed, coins, status 0 to do / 1 claimable / 2 claimed}; null if there is no such task. */
    static int[] taskState(User u, String id) {
        // Daily tasks are checked first: column 4 names the counter, and the needed count and the
        // coins are parsed from their strings.
        for (String[] t : DAILY) {
            if (t[0].equals(id)) {
                return taskState(u, id, u.count(t[4]), Integer.parseInt(t[2]), Integer.parseInt(t[3]));
            }
        }
        // Mini-game level ids are matched by building every cg_<game>_<level> name and comparing
        // it.
        for (String[] g : CG_GAMES) {
            for (int i = 0; i < CG_LEVELS.length; i++) {
                if (id.equals("cg_" + g[0] + "_" + (i + 1))) {
                    return taskState(u, id, u.count("play:" + g[0]), CG_LEVELS[i][0], CG_LEVELS[i][1]);
                }
            }
        }
        // Any other id, such as "backApp", gives null, and bubble_reward then tries its other
        // kinds.
        return null;
    }

    static int[] taskState(User u, String id, int done, int need, int coins) {
        // Claimed comes first, so a claimed task stays 2 however far its count goes on; for
        // example 3 of 3 quiz answers not yet claimed gives {3, 3, 50, 1}.
        return new int[]{done, need, coins, u.count("claim:" + id) > 0 ? 2 : done >= need ? 1 : 0};
    }

    /** Seconds until red packet i may be opened; its clock starts at the day's first look. */
    static long redPacketWait(User u, int i) {
        // The clock is stored once per date under a key that holds the date, so each day starts a
        // fresh clock at its first read.
        long base = u.lastClaim.computeIfAbsent("red_base:" + LocalDate.now(), k -> System.currentTimeMillis());
        // Rounds up to whole seconds and never goes below 0: 1.2 s left gives 2, and packet 1,
        // with offset 0, gives 0 at once.
        return Math.max(0, (base + RED_PACKETS[i][0] * 1000L - System.currentTimeMillis() + 999) / 1000);
    }

    // ---- routes

    void addRoutes() {
        // Accounts
        routes.put("api/sms/send", r -> {
            // Requires exactly 11 digits beginning with 1.
            if (!r.get("phone").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            // Four digits with leading zeros, from 0000 to 9999.
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(r.get("phone"), code);
            // Nothing is sent; the code only goes to standard output and to smsCodes, where
            // sentSmsCode reads it.
            System.out.println("backend stand-in: SMS code for " + r.get("phone") + " is " + code);
            return ok(obj("phone", r.get("phone")));
        });
        routes.put("api/user/wx_login", r -> {
            // The code parameter serves directly as the WeChat open id, so the same code always
            // finds the same account.
            String openId = r.get("code");
            if (openId.isEmpty()) {
                return fail("微信授权失败");
            }
            User u = findUser(x -> openId.equals(x.wxOpenId));
            boolean isNew = u == null;
            if (isNew) {
                u = newUser("微信用户");
                u.wxOpenId = openId;
            }
            return session(u, isNew);
        });
        routes.put("api/user/sms_login", r -> {
            String phone = r.get("phone");
            // The code is used up before the account lookup; a wrong code creates no user.
            if (!takeSmsCode(phone, r.get("sms_code"))) {
                return fail("验证码错误");
            }
            User u = findUser(x -> phone.equals(x.phone));
            boolean isNew = u == null;
            if (isNew) {
                u = newUser("手机用户");
                u.phone = phone;
            }
            return session(u, isNew);
        });
        routes.put("api/user/bind_phone", r -> {
            User u = r.user;
            String phone = r.get("phone");
            // Checked before takeSmsCode, so a guest's attempt does not use up the code.
            if (u.guest) {
                return fail("请先登录");
            }
            if (!takeSmsCode(phone, r.get("sms_code"))) {
                return fail("验证码错误");
            }
            // The code is already used up here, so a phone held by another account still costs it.
            if (findUser(x -> x != u && phone.equals(x.phone)) != null) {
                return fail("该手机号已绑定其他账号");
            }
            u.phone = phone;
            // Answers with the caller's own token; no new session is made.
            return ok(obj("token", r.token, "user", userJson(u)));
        });
        routes.put("api/user/logout", r -> {
            // A token parameter wins over the Authorization header.
            String token = r.get("token").isEmpty() ? r.token : r.get("token");
            return sessions.remove(token) == null ? fail("未登录") : ok(obj());
        });
        // Guests get a failure here, not their guest data.
        routes.put("api/user/info", r -> r.user.guest ? fail("请先登录") : ok(userJson(r.user)));
        routes.put("api/user/profile", r -> {
            if (r.user.guest) {
                return fail("请先登录");
            }
            // An empty value leaves a field unchanged, so a nickname or head URL cannot be cleared
            // through this route.
            if (!r.get("nickname").isEmpty()) {
                r.user.nickname = r.get("nickname");
            }
            if (!r.get("head_url").isEmpty()) {
                r.user.headImgUrl = r.get("head_url");
            }
            return ok(userJson(r.user));
        });

        // Sign-in, tasks and rewards
        routes.put("api/sign", r -> {
            // Guests can sign too; their streak lives on the guest user.
            User u = r.user;
            LocalDate today = LocalDate.now();
            if (today.equals(u.lastSign)) {
                return fail("今天已经签到过了");
            }
            // The streak grows only when the last sign was yesterday, otherwise it restarts at 1:
            // sign Monday and Tuesday, skip Wednesday, and Thursday gives 1.
            u.signedDays = today.minusDays(1).equals(u.lastSign) ? u.signedDays + 1 : 1;
            u.lastSign = today;
            // Day 7 pays SIGN_REWARDS[6] = 100, and day 8 wraps to index 0.
            int reward = SIGN_REWARDS[(u.signedDays - 1) % 7];
            u.coin += reward;
            return ok(obj("rewardTitle", "签到成功 +" + reward + " 元宝", "rewardFlash", reward,
                    "nextRewardInfo", "明天签到可得 " + SIGN_REWARDS[u.signedDays % 7] + " 元宝",
                    "buttonDesc", "看视频翻倍", "canWatchTV", true, "adType", 1, "videoAdType", 1,
                    "signedDays", u.signedDays));
        });
        routes.put("api/task/reward", r -> {
            // Unknown task names fail before any counter is touched.
            int[] task = TASKS.get(r.get("task"));
            if (task == null) {
                return fail("没有这个任务");
            }
            // Each task pays once a day, counted under "task:<name>".
            if (r.user.count("task:" + r.get("task")) > 0) {
                return fail("今天已经领过了");
            }
            r.user.add("task:" + r.get("task"));
            r.user.lastClaim.put(r.get("task"), System.currentTimeMillis());
            // rewardType reads "cash" only for a task that pays cents, which is new_user.
            return pay(r.user, task[0], task[1], "desc", "任务奖励", "rewardType", task[1] > 0 ? "cash" : "coin");
        });
        routes.put("api/task/complete", r -> {
            if (r.get("action").isEmpty()) {
                return fail("缺少任务");
            }
            // completedTasks is a set, so repeating an action does not raise the count, and
            // nothing clears it daily.
            r.user.completedTasks.add(r.get("action"));
            return ok(obj("action", r.get("action"), "completed", r.user.completedTasks.size()));
        });
        // The data is a plain string; any action name counts, so the done figure can pass
        // TASKS.size().
        routes.put("api/task/red_task", r -> ok("已完成 " + r.user.completedTasks.size() + "/" + TASKS.size() + " 个任务"));
        routes.put("api/task/next_reward", r -> {
            // Ad-watch rewards shrink with each watch of the day: 50, 40, ... down to 10.
            int n = r.user.count("ad:" + r.get("action"));
            // Ten watches a day per action; the eleventh fails.
            if (n >= 10) {
                return fail("今天的视频奖励已领完");
            }
            r.user.add("ad:" + r.get("action"));
            // n = 0 pays 50, n = 2 pays 30, and n of 4 or more pays 10; nextReward applies the
            // same formula to n + 1.
            int reward = Math.max(10, 50 - 10 * n);
            return pay(r.user, reward, 0, "desc", "看视频奖励", "nextReward", Math.max(10, 50 - 10 * (n + 1)));
        });
        routes.put("api/task/bubble_reward", r -> {
            // The kinds are tried in order: daily and mini-game tasks, the back-to-app ticket, the
            // capped reward videos, then the hourly bubble for any other action.
            int[] task = taskState(r.user, r.get("action"));
            if (task != null) {
                // Only the task kind refuses guests; the kinds after it pay guests as well.
                if (r.user.guest) {
                    return fail("请先登录");
                }
                if (task[3] != 1) {
                    return fail(task[3] == 0 ? "任务还没有完成" : "今天已经领过了");
                }
                // Marks the task claimed today, which taskState reports as status 2.
                r.user.add("claim:" + r.get("action"));
                return pay(r.user, task[2], 0);
            }
            if ("backApp".equals(r.get("action")) || "backCashOnly".equals(r.get("action"))) {
                // backApp and backCashOnly share the one ticket that reward/dialog stores; the
                // first to come takes it, and backApp pays double, so 12 minutes away offers 12
                // coins or 24.
                Integer away = r.user.tickets.remove("backApp");
                return away == null ? fail("奖励已领取") : pay(r.user, "backApp".equals(r.get("action")) ? 2 * away : away, 0);
            }
            // taskAdVideo pays 10 times a day and signed_ad_video once, 30 coins each; their
            // counts also feed watch_ad_video's progress and the check-in's adWard.
            Integer cap = VIDEO_CAPS.get(r.get("action"));
            if (cap != null) {
                if (r.user.count("video:" + r.get("action")) >= cap) {
                    return fail("今天的视频奖励已领完");
                }
                r.user.add("video:" + r.get("action"));
                return pay(r.user, 30, 0);
            }
            // One bubble per action and hour.
            String key = "bubble:" + r.get("action");
            // An action never claimed defaults to 0, so its first bubble is always ripe.
            long last = r.user.lastClaim.getOrDefault(key, 0L);
            if (System.currentTimeMillis() - last < 3600_000L) {
                return fail("气泡还没有成熟");
            }
            r.user.lastClaim.put(key, System.currentTimeMillis());
            // An action whose name contains "cash" pays 10 cents; any other pays 30 coins.
            return r.get("action").contains("cash") ? pay(r.user, 0, 10) : pay(r.user, 30, 0);
        });
        routes.put("api/task/coin_reward", r -> {
            // Pays a ticket once (a quiz double or a wheel ad prize); action is the ticket id.
            Integer coins = r.user.tickets.remove(r.get("action"));
            // did is only echoed back as type.
            return coins == null ? fail("奖励已领取") : pay(r.user, coins, 0, "type", r.get("did"));
        });
        routes.put("api/reward/dialog", r -> {
            long away = 0;
            try {
                // leave_time is in milliseconds; a missing or non-numeric value means 0, and 0
                // offers nothing.
                away = Long.parseLong(r.get("leave_time").trim());
            } catch (NumberFormatException ignored) {
            }
            // withdrawTips appears only when the balance reaches the first cash item's 30 cents.
            JsonObject data = obj("homeTips", "看视频赚元宝", "songTips", "答题赢现金", "withdrawTips",
                    r.user.cashCents >= WITHDRAW[0][1] ? "可提现 " + yuan(r.user.cashCents) + " 元" : "");
            // Time away earns one coin a minute, up to 60, once a day: the back-to-app dialog offers
            // it, and the bubble reward pays it (doubled after the video of "backApp").
            int coins = (int) Math.min(60, away / 60_000L);
            // The day's "away" count is spent when the offer is made, not when it is paid, so a
            // second dialog that day offers nothing even if the first was never claimed.
            if (coins > 0 && r.user.count("away") == 0) {
                r.user.add("away");
                // Replaces any unclaimed ticket left from an earlier day.
                r.user.tickets.put("backApp", coins);
                data.addProperty("rewardType", "backApp");
                data.addProperty("bottomType", "backCashOnly");
                data.add("rewardInfo", obj("type", "away", "rewardNum", coins, "title", "离开期间收益",
                        "btnText", "看视频领双倍", "bottomText", "直接领取", "desc", "离开 " + away / 60_000L + " 分钟",
                        "reward", String.valueOf(coins), "rewardType", "coin"));
            }
            return ok(data);
        });
        // Never negative, since egg/reward stops at EGGS_PER_DAY.
        routes.put("api/egg/info", r -> ok(obj("count", EGGS_PER_DAY - r.user.count("egg"))));
        routes.put("api/egg/reward", r -> {
            int used = r.user.count("egg");
            if (used >= EGGS_PER_DAY) {
                return fail("今天的彩蛋已领完");
            }
            r.user.add("egg");
            // used counts the eggs taken before this one, so the eggs pay 20, 30 and then 40.
            int coins = 20 + 10 * used;
            r.user.coin += coins;
            // count is the number of eggs left after this one.
            return ok(obj("count", EGGS_PER_DAY - used - 1, "rewardAmount", coins, "rewardDesc", "阅读彩蛋", "rewardType", "coin"));
        });
        routes.put("api/task/ladder", r -> {
            // The ladder's video pays through the bubble reward of the task id, once an hour: the
            // countdown runs until that bubble may pay again.
            long last = r.user.lastClaim.getOrDefault("bubble:" + r.get("task_id"), 0L);
            // Seconds left, rounded down: claimed 59 min 30 s ago gives 30.
            long left = Math.max(0, (last + 3600_000L - System.currentTimeMillis()) / 1000);
            return ok(obj("countdown", left, "btn_desc", left > 0 ? "稍后再来" : "领取奖励",
                    "is_show_video_ad", left == 0, "canWatchTV", left == 0));
        });
        routes.put("api/task/qipao", r -> {
            // The home bubble ripens ten minutes after it was last taken and then pays 30 coins at
            // once; the app shows a reply with a message as a toast, one without as the reward.
            if (r.user.guest) {
                return fail("请先登录");
            }
            // Defaults to 0 for a bubble never taken, so the first one is ripe at once.
            long wait = r.user.lastClaim.getOrDefault("qipao", 0L) + 600_000L - System.currentTimeMillis();
            if (wait > 0) {
                // Minutes are shown as the whole minutes plus one: 90 s left shows 2, and exactly
                // 60 s also shows 2.
                JsonObject early = fail("气泡还没有成熟，" + (wait / 60_000 + 1) + " 分钟后再来");
                // The fail message stays, but the code is switched to success; a success code with
                // a message is what marks this reply as early.
                early.addProperty("code", 1);
                return early;
            }
            r.user.lastClaim.put("qipao", System.currentTimeMillis());
            JsonObject paid = pay(r.user, 30, 0, "rewardType", "homeBubble", "rewardInfo",
                    obj("reward", "30", "title", "气泡奖励", "btnText", "知道了", "rewardType", "coin"));
            // Clears pay's "success" message, so the reply carries no message.
            paid.addProperty("message", "");
            return paid;
        });
        routes.put("api/task/daily", r -> {
            // Indexed by the task status: 0 to do, 1 claimable, 2 claimed.
            String[] buttons = {"去完成", "领取", "已领取"};
            // Seconds to the next midnight, shown as countdown only on claimed tasks.
            long toMidnight = java.time.Duration.between(java.time.LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
            JsonArray tasks = new JsonArray();
            for (String[] t : DAILY) {
                // Never null here, since every id comes from DAILY itself.
                int[] s = taskState(r.user, t[0]);
                tasks.add(obj("stype", t[0], "title", t[1], "level", s[0], "needLevel", s[1], "reward", String.valueOf(s[2]),
                        "rewardType", "coin", "status", s[3], "button_text", buttons[s[3]], "countdown", s[3] == 2 ? toMidnight : 0));
            }
            return ok(List.of(obj("title", "每日任务", "description", "完成任务领元宝，每天0点刷新", "taskList", tasks)));
        });
        routes.put("api/task/checkin", r -> {
            User u = r.user;
            boolean today = LocalDate.now().equals(u.lastSign);
            // The streak still runs when the user signed today or yesterday; otherwise rank is 0.
            boolean running = today || LocalDate.now().minusDays(1).equals(u.lastSign);
            // rank: the days of this seven-day round already signed (today included once signed)
            int rank = !running ? 0 : today ? (u.signedDays - 1) % 7 + 1 : u.signedDays % 7;
            JsonArray rewards = new JsonArray();
            for (int c : SIGN_REWARDS) {
                rewards.add(obj("coin", c));
            }
            JsonArray packets = new JsonArray();
            for (int i = 0; i < RED_PACKETS.length; i++) {
                // -1 marks a packet already opened today; otherwise it is the wait in seconds. The
                // day's first call here also starts the red packet clock.
                long wait = u.count("red_open:" + (i + 1)) > 0 ? -1 : redPacketWait(u, i);
                packets.add(obj("id", i + 1, "countdown", wait, "interval", RED_PACKETS[i][0]));
            }
            int ads = u.count("video:taskAdVideo");
            JsonArray tasks = new JsonArray();
            // Status is 1 once signed today; canWatchTV follows it.
            tasks.add(obj("showType", "daily_checkin", "name", "七天签到", "status", today ? 1 : 0, "rank", rank,
                    "adWard", u.count("video:signed_ad_video") > 0 ? 1 : 0, "canWatchTV", today, "rewardList", rewards));
            tasks.add(obj("showType", "daily_redpacket", "redPacketList", packets));
            tasks.add(obj("showType", "daily_continous_task", "stype", "turntable", "title", "幸运转盘", "desc", "每天10次抽奖机会",
                    "onstating", "剩" + u.turnRemain + "次", "button_text", "去抽奖", "status", u.turnRemain > 0 ? 0 : 1));
            tasks.add(obj("showType", "daily_continous_task", "stype", "watch_ad_video", "title", "看视频领元宝", "desc", "每天最多10次",
                    "onstating", ads + "/10", "button_text", "去观看", "status", ads < 10 ? 0 : 1));
            // novel_third opens the novel channel (its book list); the visit pays as an hourly bubble
            tasks.add(obj("showType", "daily_continous_task", "stype", "novel_third", "title", "看小说", "desc", "读书领元宝",
                    "onstating", "", "button_text", "去阅读", "status", 0));
            // withdraw: 3 opens the withdraw page, 2 sends the user to earn first
            tasks.add(obj("showType", "daily_continous_task", "stype", "withdraw", "title", "提现", "desc", "满" + yuan(WITHDRAW[0][1]) + "元可提现",
                    "onstating", yuan(u.cashCents) + "元", "button_text", "去提现", "status", u.cashCents >= WITHDRAW[0][1] ? 3 : 2));
            JsonArray games = new JsonArray();
            for (String[] g : CG_GAMES) {
                JsonArray levels = new JsonArray();
                for (int i = 0; i < CG_LEVELS.length; i++) {
                    // The app's state order differs from taskState's, so {1, 0, 2} maps to do to
                    // 1, claimable to 0 and claimed to 2; labelType "1" flags a claimable level.
                    String id = "cg_" + g[0] + "_" + (i + 1);
                    int[] s = taskState(r.user, id);
                    // state 0 claimable, 1 playing, 2 claimed
                    levels.add(obj("taskId", id, "labelType", s[3] == 1 ? "1" : "", "title", "第" + (i + 1) + "关 玩" + s[1] + "局",
                            "reward", String.valueOf(s[2]), "progress", s[0], "total", s[1], "rewardType", 1, "state", new int[]{1, 0, 2}[s[3]]));
                }
                games.add(obj("gameId", g[0], "name", g[1], "iconUrl", "", "levelCount", CG_LEVELS.length, "subTasks", levels));
            }
            return ok(obj("tasks", tasks, "games", games));
        });
        routes.put("api/red_packet/open", r -> {
            User u = r.user;
            // Ids are 1-based; a missing id reads 0 and becomes -1, which fails the range check.
            int i = r.getInt("id") - 1;
            if (u.guest) {
                return fail("请先登录");
            }
            if (i < 0 || i >= RED_PACKETS.length) {
                return fail("没有这个红包");
            }
            if (u.count("red_open:" + (i + 1)) > 0) {
                return fail("红包已领取");
            }
            // If the check-in page was not viewed today, this call starts the clock, so packet 2
            // then needs 600 s from now.
            long wait = redPacketWait(u, i);
            if (wait > 0) {
                return fail("红包还没到时间，还要" + wait + "秒");
            }
            u.add("red_open:" + (i + 1));
            u.coin += RED_PACKETS[i][1];
            return ok(obj("title", "恭喜获得红包", "coin", RED_PACKETS[i][1], "desc", "+" + RED_PACKETS[i][1] + " 元宝",
                    "signSuccess", LocalDate.now().equals(u.lastSign), "withdraw", false, "withdrawCount", 0, "redType", i));
        });
        routes.put("api/red_packet/fetch", r -> {
            int n = r.user.count("red_packet");
            // Five fetches a day.
            if (n >= 5) {
                return fail("今天的红包已领完");
            }
            r.user.add("red_packet");
            // invite_btn 1 pays 20 cents and anything else 10; each fetch also pays 10 coins.
            int cents = r.getInt("invite_btn") == 1 ? 20 : 10;
            r.user.cashCents += cents;
            r.user.coin += 10;
            // left counts the fetches remaining after this one: the first fetch of the day (n = 0)
            // answers 4.
            return ok(obj("rewardCash", cents, "rewardCoin", 10, "left", 4 - n));
        });
        routes.put("api/task/circle", r -> {
            // The reading circle: the app reports its progress; a "reading" report at the target
            // pays 10 coins (20 circles a day) and starts the next circle.
            User u = r.user;
            int coins = 0;
            // The reported value replaces the stored progress rather than adding to it, and a
            // negative value clamps to 0.
            u.circleProgress = Math.max(0, r.getInt("progress"));
            // Only a "reading" report at 30000 ms or more completes a circle; progress resets to 0
            // even once the 20 paid circles are used up.
            if ("reading".equals(r.get("behavior")) && u.circleProgress >= CIRCLE) {
                u.circleProgress = 0;
                if (u.count("circle") < 20) {
                    u.add("circle");
                    coins = 10;
                    u.coin += coins;
                }
            }
            // done is the count of paid circles today; the fifth paid circle gives 5 % 5 == 0 and
            // so an extra.
            int done = u.count("circle");
            // Every fifth paid circle also pays a 0.20 yuan red packet, shown in the extra reward
            // dialog (hasMore holds the circle until it closes); its video offers one more (the red
            // packet fetch).
            boolean extra = coins > 0 && done % 5 == 0;
            JsonObject data = obj("taskId", "circle_" + r.get("type"), "progress", u.circleProgress, "target", CIRCLE,
                    "current", done, "max", 20, "coin", coins, "readLimit", 5, "hasMore", extra,
                    "hasDelay", false, "delay", 0, "tips", coins > 0 ? "+" + coins + " 元宝" : "继续阅读领元宝",
                    "showDialogAd", false, "showInsertAd", false);
            // The 20 cents are added after data is built, so the reply shows them only in
            // extraReward.
            if (extra) {
                u.cashCents += 20;
                data.add("extraReward", obj("cash", 20, "normalCash", 20, "coin", 0, "btnText", "收下红包",
                        "bottomTip", "看视频再领一个红包", "normalReward", "0.20元"));
            }
            return ok(data);
        });

        // Withdrawal
        routes.put("api/withdraw/config", r -> {
            // A cash item's requirement is the login days it needs, or the balance (in yuan x 10000)
            // when it needs none; the first one is the quiz's withdraw-chance item.
            JsonArray items = new JsonArray();
            for (int[] w : WITHDRAW) {
                // Item 1 (30 cents, no days) needs money 3000; items 2 and 3 need 3 and 7 login
                // days.
                JsonObject need = w[2] > 0 ? obj("type", "loginDay", "need", w[2]) : obj("type", "money", "need", w[1] * 100);
                items.add(obj("id", w[0], "money", w[1], "desc", yuan(w[1]) + "元", "btnText", "提现",
                        "withdrawType", "wechat", "tips", List.of("连续登录 " + w[2] + " 天可提", "余额 " + yuan(r.user.cashCents) + " 元"),
                        "condition", need, "countdown", 0, "eventKey", w[0] == 1 ? "withdrawChance" : "withdraw_" + w[0],
                        "chanceText", "答题领提现机会"));
            }
            JsonArray coinItems = new JsonArray();
            for (int[] w : COIN_WITHDRAW) {
                coinItems.add(obj("id", w[0], "money", w[1], "desc", yuan(w[1]) + "元", "tips", List.of(w[2] + " 元宝兑换 " + yuan(w[1]) + " 元"),
                        "condition", obj("type", "coin", "need", w[2])));
            }
            // loginDay is signedDays, which keeps its value after a broken streak until the next
            // sign-in.
            return ok(obj("balance", yuan(r.user.cashCents), "coin", r.user.coin, "level", 1 + r.user.coin / 1000,
                    "loginDay", r.user.signedDays, "musicProcess", r.user.quizDone, "explains", "每天可提现一次",
                    "withdrawChances", r.user.withdrawChances,
                    "normalWithdraw", obj("type", "normal", "code", "normal", "desc", "现金提现", "list", items),
                    "coinWithdraw", obj("type", "coin", "code", "coin", "desc", "元宝提现", "list", coinItems)));
        });
        routes.put("api/withdraw/chance", r -> {
            if ("quiz".equals(r.get("type"))) {
                // The quiz type needs quizDone to reach quiz.size() and then spends that many
                // answers; the other types pay once a day each.
                if (r.user.quizDone < quiz.size()) {
                    return fail("还差 " + (quiz.size() - r.user.quizDone) + " 题");
                }
                r.user.quizDone -= quiz.size();
            } else if (r.user.count("chance:" + r.get("type")) > 0) {
                return fail("今天已经领过了");
            }
            // For the quiz type this count is recorded but never checked, so quiz chances have no
            // daily limit.
            r.user.add("chance:" + r.get("type"));
            r.user.withdrawChances++;
            // reward holds the total number of chances held, not the one just added.
            return ok(obj("reward_type", "withdraw", "reward", String.valueOf(r.user.withdrawChances),
                    "reward_desc", "获得 1 次提现机会", "btn_Text", "去提现"));
        });
        routes.put("api/withdraw", r -> {
            // code "coin" selects the coin table; any other code selects the cash table.
            boolean coin = "coin".equals(r.get("code"));
            int[] item = null;
            // The last matching id wins; the ids are unique within each table.
            for (int[] w : coin ? COIN_WITHDRAW : WITHDRAW) {
                if (w[0] == r.getInt("id")) {
                    item = w;
                }
            }
            if (item == null) {
                return fail("没有这个提现档位");
            }
            if (r.user.guest) {
                return fail("请先登录");
            }
            // item[2] is the coins paid for a coin item and the login days for a cash item, so
            // cash item 2 needs signedDays of 3 or more.
            if (coin ? r.user.coin < item[2] : r.user.signedDays < item[2]) {
                return fail(coin ? "元宝不足" : "连续登录 " + item[2] + " 天才能提现");
            }
            // Coin withdrawals skip the balance check and leave the cash balance alone.
            if (!coin && r.user.cashCents < item[1]) {
                return fail("余额不足");
            }
            // The day's first withdrawal is free, and each later one that day spends a chance:
            // with one chance, the second withdrawal works and the third fails.
            if (r.user.count("withdraw") > 0 && r.user.withdrawChances == 0) {
                return fail("今天已经提现过了");
            }
            if (r.user.count("withdraw") > 0) {
                r.user.withdrawChances--;
            }
            r.user.add("withdraw");
            if (coin) {
                r.user.coin -= item[2];
            } else {
                r.user.cashCents -= item[1];
            }
            // Newest first; the id is the earlier count plus one, so ids run 1, 2, 3 in the order
            // made.
            r.user.withdrawals.add(0, obj("id", r.user.withdrawals.size() + 1, "money", item[1], "desc", "提现" + yuan(item[1]) + "元",
                    "status", "提现成功", "createdAt", LocalDate.now().toString()));
            danmu.add(new String[]{r.user.nickname, "提现" + yuan(item[1]) + "元"});
            return ok(obj("money", item[1], "desc", yuan(item[1]) + "元", "balance", yuan(r.user.cashCents), "coin", r.user.coin));
        });
        routes.put("api/withdraw/records", r -> ok(obj("count", r.user.withdrawals.size(), "list", r.user.withdrawals)));

        // Turn table (the first lucky wheel)
        routes.put("api/turntable", r -> ok(turnTable(r.user)));
        routes.put("api/turntable/claim", r -> {
            User u = r.user;
            // The app sends the sector it rolled; the server draws nothing and only checks that
            // the id exists before paying by kind.
            int[] sector = sector(r.getInt("id"));
            if (sector == null) {
                return fail("没有这个奖项");
            }
            if (u.turnRemain <= 0) {
                return fail("今天的次数已用完");
            }
            // Every claim of any kind counts toward the boxes.
            u.turnRemain--;
            u.openBoxCount++;
            // canWatchTV is true only for an ad prize.
            JsonObject data = obj("remain", String.valueOf(u.turnRemain), "adType", 1, "videoAdType", 1, "canWatchTV", sector[3] == 1);
            if (sector[3] == 0) {
                u.coin += sector[1];
                u.wheelWinnings += sector[1];
                // The newest win goes first; turnTable shows at most the first 10.
                turnWins.add(0, u.nickname + " 抽中 " + sector[1] + "元宝");
                data = merge(data, obj("reward_title", "恭喜获得", "coin", sector[1], "button_desc", "继续抽奖", "needWatchAD", false));
            } else if (sector[3] == 1) {
                // An ad prize is paid by claim_ad with this random number once the ad was watched.
                data = merge(data, obj("reward_title", "看视频领大奖", "coin", sector[1], "button_desc", "看视频领取",
                        "needWatchAD", true, "randomNo", String.valueOf(issueTicket(u, sector[1]))));
            } else {
                // A message sector pays nothing but still uses a draw.
                data = merge(data, obj("reward_info", "谢谢参与", "coin", 0));
            }
            return ok(data);
        });
        routes.put("api/turntable/claim_ad", r -> {
            // random_no is the ticket id, taken from the same map that coin_reward uses.
            Integer coins = r.user.tickets.remove(r.get("random_no"));
            if (coins == null) {
                return fail("奖励已领取");
            }
            r.user.coin += coins;
            r.user.wheelWinnings += coins;
            return ok(obj("reward_title", "恭喜获得", "coin", coins, "button_desc", "继续抽奖", "canWatchTV", false,
                    "needWatchAD", false, "adType", 1, "videoAdType", 1, "remain", String.valueOf(r.user.turnRemain)));
        });
        routes.put("api/turntable/box", r -> {
            for (int[] box : BOXES) {
                if (box[0] == r.getInt("id")) {
                    if (r.user.openedBoxes.contains(box[0])) {
                        return fail("宝箱已打开");
                    }
                    // openBoxCount counts claims: box 2 needs 6, so after 4 claims it answers that
                    // 2 more are needed.
                    if (r.user.openBoxCount < box[1]) {
                        return fail("再抽 " + (box[1] - r.user.openBoxCount) + " 次可开");
                    }
                    r.user.openedBoxes.add(box[0]);
                    r.user.coin += box[2];
                    return ok(obj("reward_title", "宝箱奖励", "button_desc", "知道了", "coin", box[2]));
                }
            }
            return fail("没有这个宝箱");
        });
        routes.put("api/turntable/rank", r -> {
            // Guests are included; the day rank and the total rank are the same list.
            List<User> ranked = new ArrayList<>();
            for (User u : users.values()) {
                if (u.wheelWinnings > 0) {
                    ranked.add(u);
                }
            }
            // Sorted by winnings, highest first; only the top 10 are sent.
            ranked.sort((a, b) -> Long.compare(b.wheelWinnings, a.wheelWinnings));
            JsonArray rank = new JsonArray();
            for (int i = 0; i < Math.min(10, ranked.size()); i++) {
                rank.add(obj("nickname", ranked.get(i).nickname, "totalcoin", String.valueOf(ranked.get(i).wheelWinnings), "rankNum", i + 1));
            }
            return ok(obj("dayRank", rank, "totalRank", rank));
        });

        // Weekly lucky wheel (the new one)
        routes.put("api/wheel/info", r -> ok(wheelData(r.user)));
        routes.put("api/wheel/draw", r -> {
            User u = r.user;
            if (u.weekRemain <= 0) {
                return fail("本周的抽奖次数已用完");
            }
            // The WHEEL weights add up to 100.
            int total = 0;
            for (int[] w : WHEEL) {
                total += w[1];
            }
            // A weighted pick: subtract each weight until pick falls below one. For pick 65: 65 -
            // 30 = 35, then 35 - 30 = 5, and 5 < 20 stops at pos 2, which pays 20 coins.
            int pick = random.nextInt(total);
            int pos = 0;
            while (pick >= WHEEL[pos][1]) {
                pick -= WHEEL[pos][1];
                pos++;
            }
            u.weekRemain--;
            // weekDraws is what draw_level compares against.
            u.weekDraws++;
            u.coin += WHEEL[pos][0];
            u.wheelWinnings += WHEEL[pos][0];
            return ok(obj("pos", pos, "reward_type", "coin", "reward", WHEEL[pos][0], "desc", WHEEL[pos][0] + " 元宝", "week_remain", u.weekRemain));
        });
        routes.put("api/wheel/draw_level", r -> {
            for (int i = 0; i < WEEK_LEVELS.length; i++) {
                int[] level = WEEK_LEVELS[i];
                if (level[0] == r.getInt("level")) {
                    if (r.user.weekDraws < level[0]) {
                        return fail("再抽 " + (level[0] - r.user.weekDraws) + " 次可领");
                    }
                    // Set.add returns false for a level already taken, so the check and the mark
                    // are one step.
                    if (!r.user.weekLevelsTaken.add(level[0])) {
                        return fail("已经领过了");
                    }
                    r.user.coin += level[1];
                    return ok(obj("pos", i, "reward_type", "coin", "reward", level[1], "desc", level[1] + " 元宝", "week_remain", r.user.weekRemain));
                }
            }
            return fail("没有这个档位");
        });

        // Quiz
        routes.put("api/quiz/danmu", r -> {
            // Only the last 20 entries are sent, oldest first.
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, danmu.size() - 20); i < danmu.size(); i++) {
                list.add(obj("nick", danmu.get(i)[0], "msg", danmu.get(i)[1], "img", ""));
            }
            return ok(list);
        });
        routes.put("api/quiz/ad_reward", r -> {
            User u = r.user;
            // is_relive 1 revives the failed question given; anything else moves on after a failure.
            boolean revive = "1".equals(r.get("is_relive")) && u.quizFailed
                    && r.get("question_id").equals(String.valueOf(u.quizIndex % quiz.size() + 1));
            // The index moves on only after a failure; without one, ad_reward returns the current
            // question again.
            if (u.quizFailed && !revive) {
                u.quizIndex++;
            }
            u.quizFailed = false;
            return ok(question(u));
        });
        routes.put("api/quiz/answer", r -> {
            User u = r.user;
            int id = u.quizIndex % quiz.size() + 1;
            // An answer to any question but the current one fails.
            if (!r.get("question_id").equals(String.valueOf(id))) {
                return fail("题目已过期");
            }
            JsonObject q = quiz.get(id - 1).getAsJsonObject();
            // Answer ids are "<question id>_<answer index>", as question builds them; with right =
            // 1, question 3 expects "3_1".
            boolean right = r.get("answer_id").equals(id + "_" + q.get("right").getAsInt());
            // The index stays, so the same question remains until ad_reward decides.
            if (!right) {
                u.quizFailed = true;
                return ok(obj("type", 0, "rewardType", "coin", "amount", 0, "refreshDanmu", false,
                        "info", obj("title", "回答错误", "desc", "看视频复活，重答本题", "buttonText", "复活")));
            }
            u.quizIndex++;
            u.quizDone++;
            // Feeds the daily_music_task progress.
            u.add("quiz");
            int coins = 20;
            u.coin += coins;
            danmu.add(new String[]{u.nickname, "答对第 " + u.quizDone + " 题"});
            // The double is a ticket of the same size, paid by the task coin reward.
            int ticket = issueTicket(u, coins);
            // claimInfo's taskId is the ticket id that coin_reward takes as its action.
            return ok(obj("type", 1, "rewardType", "coin", "amount", coins, "refreshDanmu", true, "action", 1,
                    "buttonText", "看视频翻倍", "info", obj("title", "回答正确", "desc", "+" + coins + " 元宝", "buttonText", "看视频翻倍"),
                    "claimInfo", obj("taskId", String.valueOf(ticket), "taskType", "answer_double")));
        });

        // Configs and content
        routes.put("api/config/common", r -> ok(obj("draw_ad_duration", 15, "draw_ad_internal", 1, "gdt_weight", 0,
                "isCheck", false, "isContent", true, "shouldClearGame", false, "cartoonUrl", "",
                "isNotShowVideoBannerAd", false, "duokaiList", new JsonArray(), "filesDirList", new JsonArray())));
        routes.put("api/config/ad", r -> {
            // Fewer preloaded ads once the device has seen many today.
            int seen = r.getInt("ad_count");
            // Every slot the app requests (splash, reward videos, draw, express, full-screen) comes
            // from the Pangle network under a code id named after the slot.
            JsonArray slots = new JsonArray();
            // Seven slots, each with a single source "tt" whose slot id is "tt" plus the number.
            for (int sid : new int[] {11100, 12100, 12102, 13100, 14100, 15100, 16100}) {
                JsonArray sources = new JsonArray();
                sources.add(obj("id", "tt", "weight", 1, "adslotid", "tt" + sid));
                slots.add(obj("sid", sid, "adSources", sources));
            }
            // Preloads 1 ad once ad_count passes 50, otherwise 3.
            return ok(obj("enable", obj("mainSwitch", true, "logoSwitch", true), "adCount", seen,
                    "preloadCount", seen > 50 ? 1 : 3, "slots", slots));
        });
        // One handler serves both category paths and builds the same reply for each.
        Route categories = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : feed.getAsJsonArray("channels")) {
                JsonObject ch = c.getAsJsonObject();
                list.add(obj("categoryId", ch.get("id").getAsString(), "label", ch.get("name").getAsString(),
                        "desc", ch.get("name").getAsString(), "imageUrl", "", "type", 0, "path", ""));
            }
            return ok(obj("categoryList", list, "gameActivity", feed.get("gameActivity")));
        };
        routes.put("api/category/list", categories);
        routes.put("api/category/feed", categories);
        routes.put("api/book/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement b : books) {
                JsonObject book = b.getAsJsonObject();
                list.add(obj("id", book.get("id").getAsString(), "title", book.get("title").getAsString(),
                        "author", book.get("author").getAsString()));
            }
            // Answers with code 0 through bookReply, unlike the ok envelope.
            return bookReply(list);
        });
        routes.put("api/book/chapters", r -> {
            // Chapter ids are the 1-based positions in the book's chapters array, sent as strings.
            JsonObject book = book(r.get("book_id"));
            if (book == null) {
                return fail("没有这本书");
            }
            JsonArray list = new JsonArray();
            JsonArray chapters = book.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                list.add(obj("chapter_id", String.valueOf(i + 1), "title", chapters.get(i).getAsJsonObject().get("title").getAsString()));
            }
            return bookReply(list);
        });
        routes.put("api/book/chapter", r -> {
            JsonObject book = book(r.get("book_id"));
            // A non-numeric chapter_id reads 0, becomes index -1 and fails.
            int index = r.getInt("chapter_id") - 1;
            if (book == null || index < 0 || index >= book.getAsJsonArray("chapters").size()) {
                return fail("没有这一章");
            }
            JsonObject ch = book.getAsJsonArray("chapters").get(index).getAsJsonObject();
            return bookReply(obj("book_id", r.get("book_id"), "chapter_id", String.valueOf(index + 1),
                    "title", ch.get("title").getAsString(), "content", ch.get("content").getAsString()));
        });

        // Mini-games
        routes.put("api/game/login_info", r -> {
            // Stored as given; an empty value clears it.
            r.user.gameLoginInfo = r.get("login_info");
            return ok(obj("gameLoginInfo", r.user.gameLoginInfo));
        });
        routes.put("api/game/bind", r -> {
            String account = r.get("login_info");
            String owner = gameAccounts.get(account);
            // The first user to bind an account owns it; the same user can bind it again.
            if (owner != null && !owner.equals(r.user.id)) {
                return fail("游戏账号已绑定其他用户");
            }
            gameAccounts.put(account, r.user.id);
            return ok(obj("gameAccount", account, "userId", r.user.id));
        });
        routes.put("api/game/exit", r -> {
            // One coin a minute played, up to 30, once a game a day.
            int seconds = 0;
            try {
                // play_time is in milliseconds; a missing or bad value gives 0 seconds.
                seconds = (int) (Long.parseLong(r.get("play_time").trim()) / 1000);
            } catch (NumberFormatException ignored) {
            }
            String key = "game:" + r.get("game_id");
            // Plays are counted before the reward check, so even a short session advances
            // daily_game and the level tasks.
            r.user.add("play");
            r.user.add("play:" + r.get("game_id"));
            // 150000 ms gives 150 s and 2 coins; the cap is 30.
            int coins = Math.min(30, seconds / 60);
            // A second exit of the same game on the same day pays nothing.
            if (coins == 0 || r.user.count(key) > 0) {
                return fail("再玩一会儿可领奖励");
            }
            r.user.add(key);
            r.user.coin += coins;
            return ok(obj("coin", coins, "cash", 0, "rewardType", "coin", "title", r.get("game_name"),
                    "desc", "游戏时长奖励", "btnDesc", "领取奖励", "forceVideoAd", false, "tips", ""));
        });

        // Ads and device reports
        routes.put("api/ad/show", r -> {
            // Counted for the user, including guests, and printed to standard output with the raw
            // data.
            r.user.adShows++;
            System.out.println("backend stand-in: ad show " + r.user.adShows + ": " + r.get("data"));
            return ok(obj("count", r.user.adShows));
        });
        routes.put("api/ad/bidding", r -> {
            // An ad wins when its eCPM is at least the best seen for that slot.
            String slot = r.get("slot_id");
            int ecpm = r.getInt("ecpm");
            // Bids are shared by all users; best starts at 0, so the first bid of 0 or more wins,
            // and a loss reports the standing best as winPrice.
            int best = bestBids.getOrDefault(slot, 0);
            boolean win = ecpm >= best;
            if (win) {
                bestBids.put(slot, ecpm);
            }
            return ok(obj("isSuccess", win, "winPrice", win ? ecpm : best));
        });
        routes.put("api/device/status", r -> {
            int risk = 0;
            // Sums each flag's integer value, with a missing or non-numeric flag counting 0; root
            // plus emulator gives 2, which asks for verification.
            for (String flag : new String[]{"is_root", "is_emulator", "is_virtual_app", "is_xposed", "is_hook", "is_adb"}) {
                risk += r.getInt(flag);
            }
            System.out.println("backend stand-in: device report from " + r.get("device_id") + ", risk " + risk);
            return ok(obj("risk", risk, "showVerify", risk >= 2));
        });

        // News feed API: errno envelope
        routes.put("app_labels", r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement c : feed.getAsJsonArray("channels")) {
                labels.add(obj("id", c.getAsJsonObject().get("id").getAsString(), "channel", c.getAsJsonObject().get("name").getAsString()));
            }
            return feedReply(labels);
        });
        routes.put("rec3", r -> {
            // A missing or unknown channel name falls back to all articles.
            List<JsonObject> channel = articles(r.get("name"), null);
            if (channel.isEmpty()) {
                channel = articles(null, null);
            }
            // Pages follow each other per user and channel, wrapping round.
            String key = r.get("user_id") + "/" + r.get("name");
            int from = feedCursors.getOrDefault(key, 0);
            // A size below 1 becomes 1.
            int size = Math.max(1, r.getInt("size"));
            JsonArray items = new JsonArray();
            for (int i = 0; i < size; i++) {
                // With 5 articles, cursor 4 and size 3, the page holds articles 4, 0 and 1.
                items.add(item(channel.get((from + i) % channel.size())));
            }
            // The cursor keeps growing; only the read wraps it.
            feedCursors.put(key, from + items.size());
            return feedReply(obj("items", items));
        });
        routes.put("feed_article/rel", r -> {
            // An unknown id gives every article, because none of them is left out.
            JsonObject article = article(r.get("id"));
            JsonArray items = new JsonArray();
            for (JsonObject a : articles(article == null ? null : article.get("channel").getAsString(), r.get("id"))) {
                // Takes the first articles up to size, at least 1, and skips the rest.
                if (items.size() < Math.max(1, r.getInt("size"))) {
                    items.add(item(a));
                }
            }
            return feedReply(items);
        });
        routes.put("feed_article/get_news_detail", r -> {
            JsonObject a = article(r.get("id"));
            // A missing article answers errno 1 with no data.
            if (a == null) {
                return obj("errno", 1, "errmsg", "文章不存在");
            }
            // The list's publish_time is in seconds, the detail's create_time in milliseconds (formatted as a date).
            return obj("errno", 0, "errmsg", "", "id", a.get("id").getAsString(), "news_title", a.get("title").getAsString(),
                    "author", a.get("author").getAsString(), "news_source", a.get("source").getAsString(),
                    "cagetory", a.get("channel").getAsString(), "create_time", publishTime(a) * 1000, "org_url", "",
                    "type", 0, "content", content(a));
        });
    }

    // ---- helpers of the routes

    static JsonObject merge(JsonObject a, JsonObject b) {
        // b's keys overwrite a's; a is changed in place and returned.
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        return a;
    }

    /**
     * Null for an id that is in no sector.
     */
    static int[] sector(int id) {
        for (int[] s : TURN) {
            if (s[0] == id) {
                return s;
            }
        }
        return null;
    }

    JsonObject turnTable(User u) {
        JsonArray turnList = new JsonArray();
        for (int[] s : TURN) {
            // Indexed by the sector's kind column.
            String[] kinds = {"coin", "ad", "message"};
            turnList.add(obj("id", s[0], "name", s[3] == 2 ? "谢谢参与" : s[1] + "元宝", "label", s[1] + "元宝",
                    "coin", s[1], "weight", s[2], "type", kinds[s[3]]));
        }
        JsonArray boxes = new JsonArray();
        for (int[] b : BOXES) {
            // Status 1 marks a box already opened.
            boxes.add(obj("id", b[0], "count", b[1], "coin", b[2], "status", u.openedBoxes.contains(b[0]) ? 1 : 0));
        }
        // rewardCount and openBoxCount both hold the claim count; tipsBeanList holds at most the
        // 10 newest wins.
        return obj("remain", u.turnRemain, "rewardCount", u.openBoxCount, "totalReward", u.wheelWinnings,
                "openBoxCount", u.openBoxCount, "turnList", turnList, "boxLevelInfoBeanList", boxes,
                "rules", List.of("每天可抽 10 次", "抽满次数可开宝箱"), "tipsBeanList", turnWins.subList(0, Math.min(10, turnWins.size())));
    }

    JsonObject wheelData(User u) {
        JsonArray turns = new JsonArray();
        for (int[] w : WHEEL) {
            turns.add(obj("desc", w[0] + " 元宝", "reward_type", "coin", "reward", w[0], "icon_desc", "元宝"));
        }
        JsonArray levels = new JsonArray();
        for (int i = 0; i < WEEK_LEVELS.length; i++) {
            int[] l = WEEK_LEVELS[i];
            levels.add(obj("id", i + 1, "needLevel", l[0], "reward", l[1], "rewardType", "coin",
                    "rewardDesc", l[1] + " 元宝", "extraDesc", "", "hasGetReward", u.weekLevelsTaken.contains(l[0]),
                    "hasExtraReward", false, "hasGetExtraReward", false));
        }
        JsonArray marks = new JsonArray();
        // The first 10 users with winnings in HashMap order, not sorted.
        for (User other : users.values()) {
            if (other.wheelWinnings > 0 && marks.size() < 10) {
                marks.add(obj("nickname", other.nickname, "reward_text", "抽中元宝", "maxcoin", String.valueOf(other.wheelWinnings), "avator", ""));
            }
        }
        return obj("turnList", turns, "rules", List.of("每周可抽 5 次", "累计次数可领额外奖励"), "week_reward", levels,
                "week_remain", u.weekRemain, "cur_reward_count", u.weekDraws, "marks", marks,
                "every_monday_tip", "每周一重置次数", "current_total_count_tip", "本周已抽 " + u.weekDraws + " 次",
                "wheel_reward_desc", obj("title", "幸运大转盘", "subTitle", "每周抽大奖", "rewardTitle", "累计奖励",
                        "rewardTips", "已获得 <b>" + u.wheelWinnings + "</b> 元宝", "btnStr", "去答题",
                        "rewards", new JsonArray(), "rewardHistory", ""));
    }

    JsonObject question(User u) {
        // Wraps, so the question after the last one is the first.
        int index = u.quizIndex % quiz.size();
        JsonObject q = quiz.get(index).getAsJsonObject();
        JsonArray answers = new JsonArray();
        JsonArray texts = q.getAsJsonArray("answers");
        for (int i = 0; i < texts.size(); i++) {
            // Answer ids pair the 1-based question id with the 0-based answer index.
            answers.add(obj("id", (index + 1) + "_" + i, "title", texts.get(i).getAsString()));
        }
        // done is capped at quiz.size() even when more right answers are saved up.
        JsonObject question = obj("id", index + 1, "questionKey", "q" + (index + 1), "title", q.get("title").getAsString(),
                "imageUrl", "", "answers", answers, "total", quiz.size(), "done", Math.min(u.quizDone, quiz.size()),
                "coin", u.coin, "amount", yuan(u.cashCents), "tips", "答对得 20 元宝");
        // Every quiz.size() right answers earn a withdraw chance.
        if (u.quizDone >= quiz.size()) {
            // Offered whenever quizDone has reached a full round; withdraw/chance with type quiz
            // spends it.
            question.add("withdrawInfo", obj("type", "quiz", "title", "获得提现机会", "desc", "已答对 " + u.quizDone + " 题",
                    "bnt_text", "领取"));
        }
        return question;
    }

    JsonObject book(String id) {
        // Linear scan comparing the string ids.
        for (JsonElement b : books) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** The book API answers with code 0 on success. */
    static JsonObject bookReply(Object data) {
        // Overwrites ok's code 1 with 0.
        JsonObject o = ok(data);
        o.addProperty("code", 0);
        return o;
    }

    /**
     * errno 0 marks success; the detail route builds its own object with errno 1 on failure.
     */
    static JsonObject feedReply(Object data) {
        return obj("errno", 0, "errmsg", "", "data", data);
    }

    List<JsonObject> articles(String channel, String exceptId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : feed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            // A null channel means any channel; a null exceptId leaves out nothing, since
            // equals(null) is false.
            if ((channel == null || channel.equals(a.get("channel").getAsString())) && !a.get("id").getAsString().equals(exceptId)) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * Searches all articles by string id; null when none matches.
     */
    JsonObject article(String id) {
        for (JsonObject a : articles(null, null)) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Articles are dated an hour apart, the first one an hour ago. */
    long publishTime(JsonObject a) {
        // The position in the full list sets the age: the third article is dated now minus 3
        // hours, in seconds.
        int index = articles(null, null).indexOf(a);
        return System.currentTimeMillis() / 1000 - 3600L * (index + 1);
    }

    /**
     * Both the list reply and the related reply use this item shape.
     */
    JsonObject item(JsonObject a) {
        String id = a.get("id").getAsString();
        String type = a.get("type").getAsString();
        return obj("id", id, "type", type, "title", a.get("title").getAsString(), "source", a.get("source").getAsString(),
                "publish_time", publishTime(a), "image_urls", images(a), "video_url", videoUrl(a));
    }

    /** The article's images: "images" of them (one when not given). */
    List<String> images(JsonObject a) {
        List<String> urls = new ArrayList<>();
        // A missing "images" field means 1; an "images" of 0 gives an empty list.
        int count = a.has("images") ? a.get("images").getAsInt() : 1;
        for (int i = 0; i < count; i++) {
            urls.add(base + "img/" + a.get("id").getAsString() + "_" + i + ".png");
        }
        return urls;
    }

    /**
     * Only type "news_video" gets a URL; any other type gives an empty string.
     */
    String videoUrl(JsonObject a) {
        return "news_video".equals(a.get("type").getAsString()) ? base + "video/" + a.get("id").getAsString() + ".mp4" : "";
    }

    /** The article body: a video first on video articles, then the text, then the images. */
    JsonArray content(JsonObject a) {
        JsonArray blocks = new JsonArray();
        // Video articles get the video block and no image blocks; other articles get their images
        // after the text.
        if (!videoUrl(a).isEmpty()) {
            blocks.add(obj("type", "video", "data", videoUrl(a)));
        }
        blocks.add(obj("type", "text", "data", a.get("text").getAsString()));
        if (videoUrl(a).isEmpty()) {
            for (String url : images(a)) {
                blocks.add(obj("type", "img", "data", url, "width", 600, "height", 400));
            }
        }
        return blocks;
    }
}
