/*
 * Stand-in for the backend server the app calls: the 17 POST endpoints of the app's APIService
 * under league/api/consultant/ (the real server can't be had). It runs on the JDK's
 * com.sun.net.httpserver on 127.0.0.1 and speaks JSON through Gson. Its state lives in memory,
 * seeded at start from seed.json on the class path (consultants, customers, call records), and
 * every answer is computed from that state with the code/description fields the app's models
 * carry ("1" is success). The app reaches it through the system property hec.server.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class BackendServer {

    public static final String PREFIX = "/league/api/consultant/";
    /** The endpoint paths below PREFIX, as APIService names them. */
    static final List<String> PATHS = Arrays.asList("send-msg-code", "login", "reset-pwd",
            "getTodayCall", "getCumulativeCall", "customer/list", "callFromAPP", "customer/get",
            "nim/customer/save", "customer/update", "getTodayRob", "getCumulativeRob",
            "future-customer/list", "future-customer/grab", "home-data", "jpush/bind", "logout");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final String NO_CUSTOMER = "客户不存在";

    /** A consultant: login, profile, projects, IM account and push registration id. */
    public static class Consultant {
        public String userId, mobile, password, fullName, sex, workState, state;
        public String nimAccid, nimToken, nimAppKey, registrationId;
        public List<Project> boroughList = new ArrayList<>();
    }

    public static class Project {
        public String boroughId, boroughName;
    }

    /**
     * A customer. ownerId null means it waits in the pool; robTime is set when a consultant
     * grabbed it from the pool, gettingTime when it became the owner's customer.
     */
    public static class Cust {
        public String customerId, bespeakId, customerName, mobile, boroughId, boroughName, channel;
        public String houseType, visitTime, createTime, gettingTime, robTime, ownerId;
        public String isAppUnlock, appCalloutWay;
    }

    /** One call between a consultant and a customer. */
    public static class Call {
        public String customerId, userId, callTime, duration, conversationType;
    }

    private static class Seed {
        List<Consultant> consultants;
        List<Cust> customers;
        List<Call> calls;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Consultant> consultants;
    private final List<Cust> customers;
    private final List<Call> calls;
    /** Login token to userId. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Mobile to the last SMS code sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastLogin;
    private int nextId;
    private HttpServer server;

    private BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("stub/backend/seed.json is not on the class path");
        }
        Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        consultants = seed.consultants;
        customers = seed.customers;
        calls = seed.calls;
        for (Cust c : customers) {
            c.createTime = when(c.createTime);
            c.gettingTime = when(c.gettingTime);
            c.robTime = when(c.robTime);
            nextId = Math.max(nextId, Integer.parseInt(c.customerId) + 1);
        }
        for (Call c : calls) {
            c.callTime = when(c.callTime);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.server.createContext(PREFIX, backend::handle);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app takes from hec.server, ending in '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Backend stand-in listening on " + backend.getBaseUrl());
    }

    // ---- state for tests ----

    public synchronized Consultant consultant(String mobile) {
        return find(consultants, c -> c.mobile.equals(mobile));
    }

    /** Every customer, pool (ownerId null) and owned alike; the live list. */
    public synchronized List<Cust> customers() {
        return customers;
    }

    /** Every call record; the live list. */
    public synchronized List<Call> calls() {
        return calls;
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized boolean isLoggedIn(String mobile) {
        Consultant c = consultant(mobile);
        return c != null && sessions.containsValue(c.userId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        int status = 200;
        Object out;
        try {
            if (!PATHS.contains(path)) {
                status = 404;
                out = fail("接口不存在");
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
                JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                synchronized (this) {
                    out = answer(path, in, ex.getRequestHeaders().getFirst("token"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器错误");
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject in, String token) {
        switch (path) {
            case "login":
                return login(in);
            case "send-msg-code":
                return sendCode(in);
            case "reset-pwd":
                return resetPwd(in);
        }
        Consultant me = current(in, token);
        if (me == null) {
            return fail(EXPIRED);
        }
        switch (path) {
            case "logout":
                if (token != null && !token.isEmpty()) {
                    sessions.remove(token);
                } else {
                    sessions.values().removeIf(me.userId::equals);
                }
                me.registrationId = null;
                return ok("退出成功");
            case "jpush/bind":
                me.registrationId = str(in, "registrationId");
                return ok("绑定成功");
            case "home-data":
                return homeData(me);
            case "future-customer/list":
                return pool(in, me);
            case "future-customer/grab":
                return grab(in, me);
            case "customer/list":
                return customerList(in, me);
            case "customer/get":
                return customerGet(in, me);
            case "customer/update":
                return customerUpdate(in, me);
            case "callFromAPP":
                return callFromApp(in, me);
            case "getTodayCall":
                return callList(in, me, true, "customerList");
            case "getCumulativeCall":
                return callList(in, me, false, "totalCallList");
            case "getTodayRob":
                return robList(in, me, true, "robList");
            case "getCumulativeRob":
                return robList(in, me, false, "totalRobList");
            default: // nim/customer/save
                return chatMobile(in, me);
        }
    }

    /**
     * The consultant a request speaks for: the one whose login token the "token" header carries
     * when it is sent, else the one the body's "id" names, else the last one who logged in and has
     * not logged out.
     */
    private Consultant current(JsonObject in, String token) {
        if (token != null && !token.isEmpty()) {
            String userId = sessions.get(token);
            return userId == null ? null : find(consultants, c -> c.userId.equals(userId));
        }
        String id = str(in, "id");
        if (id != null && !id.isEmpty()) {
            return find(consultants, c -> c.userId.equals(id));
        }
        if (lastLogin == null || !sessions.containsValue(lastLogin)) {
            return null;
        }
        return find(consultants, c -> c.userId.equals(lastLogin));
    }

    // ---- endpoints ----

    private Map<String, Object> login(JsonObject in) {
        String mobile = str(in, "mobile");
        Consultant c = find(consultants, x -> x.mobile.equals(mobile));
        if (c == null || !c.password.equals(str(in, "password"))) {
            return fail("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, c.userId);
        lastLogin = c.userId;
        String regId = str(in, "registrationId");
        if (regId != null && !regId.isEmpty()) {
            c.registrationId = regId;
        }
        Map<String, Object> out = ok("登录成功");
        out.put("userInfo", row("fullName", c.fullName, "mobile", c.mobile, "sex", c.sex,
                "userId", c.userId, "workState", c.workState, "state", c.state, "token", token,
                "boroughList", c.boroughList, "nimToken", c.nimToken, "nimAppKey", c.nimAppKey,
                "nimAccid", c.nimAccid));
        return out;
    }

    /** Stands for the SMS gateway: the code is kept and printed. */
    private Map<String, Object> sendCode(JsonObject in) {
        String mobile = str(in, "mobile");
        if (find(consultants, c -> c.mobile.equals(mobile)) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码: " + code);
        return ok("验证码已发送");
    }

    private Map<String, Object> resetPwd(JsonObject in) {
        String mobile = str(in, "mobile");
        Consultant c = find(consultants, x -> x.mobile.equals(mobile));
        if (c == null) {
            return fail("该手机号未注册");
        }
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(in, "code"))) {
            return fail("验证码错误");
        }
        c.password = str(in, "password");
        smsCodes.remove(mobile);
        return ok("密码修改成功");
    }

    private Map<String, Object> homeData(Consultant me) {
        String today = LocalDate.now().toString();
        int todayCall = 0, totalCall = 0, mine = 0, todayRob = 0, totalRob = 0;
        for (Call c : calls) {
            if (me.userId.equals(c.userId)) {
                totalCall++;
                if (c.callTime.startsWith(today)) {
                    todayCall++;
                }
            }
        }
        for (Cust c : customers) {
            if (me.userId.equals(c.ownerId)) {
                mine++;
                if (c.robTime != null) {
                    totalRob++;
                    if (c.robTime.startsWith(today)) {
                        todayRob++;
                    }
                }
            }
        }
        Map<String, Object> out = ok("成功");
        out.put("homeData", row("myCustomer", "" + mine, "totalCall", "" + totalCall,
                "totalRob", "" + totalRob, "todayCall", "" + todayCall, "todayRob", "" + todayRob));
        return out;
    }

    /** Pool customers of the consultant's projects, newest first, from pageStart. */
    private Map<String, Object> pool(JsonObject in, Consultant me) {
        List<Cust> list = select(customers, c -> c.ownerId == null
                && find(me.boroughList, p -> p.boroughId.equals(c.boroughId)) != null, c -> c.createTime);
        List<Object> rows = new ArrayList<>();
        for (Cust c : page(list, num(in, "pageStart", 0), num(in, "pageNumber", 10))) {
            rows.add(row("createTime", c.createTime, "customerName", c.customerName, "mobile", c.mobile,
                    "customerId", c.customerId, "bespeakId", c.bespeakId, "boroughName", c.boroughName,
                    "boroughId", c.boroughId));
        }
        Map<String, Object> out = ok("成功");
        out.put("grabPoolList", rows);
        return out;
    }

    private Map<String, Object> grab(JsonObject in, Consultant me) {
        String id = str(in, "customerId");
        Cust c = find(customers, x -> x.customerId.equals(id));
        if (c == null) {
            return fail(NO_CUSTOMER);
        }
        if (c.ownerId != null) {
            return fail("来晚一步，该客户已被抢走");
        }
        c.ownerId = me.userId;
        c.robTime = c.gettingTime = now();
        Map<String, Object> out = ok("抢客成功");
        out.putAll(row("mobile", c.mobile, "appCalloutWay", c.appCalloutWay, "isAppUnlock", c.isAppUnlock,
                "projectName", c.boroughName, "projectId", c.boroughId));
        return out;
    }

    /** The consultant's customers whose mobile contains keyword, newest first; page is 1-based. */
    private Map<String, Object> customerList(JsonObject in, Consultant me) {
        String keyword = str(in, "keyword");
        List<Cust> list = select(customers, c -> me.userId.equals(c.ownerId)
                && (keyword == null || c.mobile.contains(keyword)), c -> c.gettingTime);
        int page = Math.max(1, num(in, "page", 1));
        int size = num(in, "pageNumber", 10);
        List<Object> rows = new ArrayList<>();
        for (Cust c : page(list, (page - 1) * size, size)) {
            rows.add(row("customerName", c.customerName, "mobile", c.mobile, "channel", c.channel,
                    "boroughName", c.boroughName, "customerId", c.customerId, "isAppUnlock", c.isAppUnlock,
                    "appCalloutWay", c.appCalloutWay, "boroughId", c.boroughId));
        }
        Map<String, Object> out = ok("成功");
        out.put("page", page);
        out.put("hasNext", page * size < list.size());
        out.put("list", rows);
        return out;
    }

    private Map<String, Object> customerGet(JsonObject in, Consultant me) {
        Cust c = mine(me, str(in, "customerId"), str(in, "mobile"));
        if (c == null) {
            return fail(NO_CUSTOMER);
        }
        List<Object> talks = new ArrayList<>();
        for (Call call : select(calls, x -> x.customerId.equals(c.customerId), x -> x.callTime)) {
            talks.add(row("answerTime", call.callTime, "duration", call.duration,
                    "conversationType", call.conversationType));
        }
        Map<String, Object> out = ok("成功");
        out.put("customer", row("customerName", c.customerName, "mobile", c.mobile, "houseType", c.houseType,
                "visitTime", c.visitTime, "channel", c.channel, "gettingTime", c.gettingTime,
                "customerId", c.customerId, "boroughName", c.boroughName, "boroughId", c.boroughId));
        out.put("telConversations", talks);
        return out;
    }

    private Map<String, Object> customerUpdate(JsonObject in, Consultant me) {
        Cust c = mine(me, str(in, "customerId"), null);
        if (c == null) {
            return fail(NO_CUSTOMER);
        }
        c.customerName = str(in, "customerName");
        c.houseType = str(in, "houseType");
        c.visitTime = str(in, "visitTime");
        return ok("修改成功");
    }

    /** A server call-out: the call is placed and recorded for the customer. */
    private Map<String, Object> callFromApp(JsonObject in, Consultant me) {
        Cust c = mine(me, str(in, "uniqueId"), str(in, "mobile"));
        if (c == null) {
            return fail(NO_CUSTOMER);
        }
        // Unlike a real call-out, which the reply tells the consultant to expect as an incoming
        // call, this stub places no call. It only appends a record timestamped now, with duration
        // "0秒" and type "呼出", so the call appears in homeData counts and in call lists without
        // anything ringing.
        Call call = new Call();
        call.customerId = c.customerId;
        call.userId = me.userId;
        call.callTime = now();
        call.duration = "0秒";
        call.conversationType = "呼出";
        calls.add(call);
        return ok("已发起外呼，请注意接听来电");
    }

    /** The consultant's call records (today's or all), filtered by mobile, newest first. */
    private Map<String, Object> callList(JsonObject in, Consultant me, boolean today, String key) {
        String day = LocalDate.now().toString();
        String mobile = str(in, "mobile");
        List<Call> list = select(calls, c -> me.userId.equals(c.userId) && (!today || c.callTime.startsWith(day))
                && (mobile == null || customer(c.customerId).mobile.contains(mobile)), c -> c.callTime);
        List<Object> rows = new ArrayList<>();
        for (Call call : page(list, num(in, "pageStart", 0), num(in, "pageNumber", 10))) {
            Cust c = customer(call.customerId);
            rows.add(row("callTime", call.callTime, "custName", c.customerName, "mobile", c.mobile,
                    "uuid", c.customerId, "TalkTime", call.duration, "appCalloutWay", c.appCalloutWay,
                    "isAppUnlock", c.isAppUnlock, "projectName", c.boroughName, "projectId", c.boroughId));
        }
        Map<String, Object> out = ok("成功");
        out.put(key, rows);
        return out;
    }

    /** Customers the consultant grabbed (today or ever), filtered by mobile, newest first. */
    private Map<String, Object> robList(JsonObject in, Consultant me, boolean today, String key) {
        String day = LocalDate.now().toString();
        String mobile = str(in, "mobile");
        List<Cust> list = select(customers, c -> me.userId.equals(c.ownerId) && c.robTime != null
                && (!today || c.robTime.startsWith(day))
                && (mobile == null || c.mobile.contains(mobile)), c -> c.robTime);
        List<Object> rows = new ArrayList<>();
        for (Cust c : page(list, num(in, "pageStart", 0), num(in, "pageNumber", 10))) {
            rows.add(row("custName", c.customerName, "isAppUnlock", c.isAppUnlock, "mobile", c.mobile,
                    "projectName", c.boroughName, "uuid", c.customerId, "appCalloutWay", c.appCalloutWay,
                    "projectId", c.boroughId));
        }
        Map<String, Object> out = ok("成功");
        out.put(key, rows);
        return out;
    }

    /** A mobile a customer left in a chat becomes the consultant's customer unless it is one. */
    private Map<String, Object> chatMobile(JsonObject in, Consultant me) {
        String mobile = str(in, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return fail("手机号不能为空");
        }
        if (mine(me, null, mobile) == null) {
            String boroughId = str(in, "boroughId");
            Project p = find(me.boroughList, x -> x.boroughId.equals(boroughId));
            if (p == null && !me.boroughList.isEmpty()) {
                p = me.boroughList.get(0);
            }
            Cust c = new Cust();
            c.customerId = "" + nextId++;
            c.customerName = "";
            c.mobile = mobile;
            c.boroughId = p == null ? boroughId : p.boroughId;
            c.boroughName = p == null ? "" : p.boroughName;
            c.channel = "在线咨询";
            c.createTime = c.gettingTime = now();
            c.ownerId = me.userId;
            c.isAppUnlock = "0";
            c.appCalloutWay = "1";
            customers.add(c);
        }
        return ok("保存成功");
    }

    // ---- helpers ----

    /** The consultant's customer with this id, else with this mobile. */
    private Cust mine(Consultant me, String customerId, String mobile) {
        Cust c = find(customers, x -> me.userId.equals(x.ownerId) && x.customerId.equals(customerId));
        return c != null ? c : find(customers, x -> me.userId.equals(x.ownerId) && x.mobile.equals(mobile));
    }

    private Cust customer(String customerId) {
        return find(customers, c -> c.customerId.equals(customerId));
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The matching items, sorted by the given time, newest first. */
    private static <T> List<T> select(List<T> list, Predicate<T> test, Function<T, String> time) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (test.test(t)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing(time, Comparator.nullsLast(Comparator.reverseOrder())));
        return out;
    }

    private static <T> List<T> page(List<T> list, int start, int size) {
        int from = Math.min(Math.max(start, 0), list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(size, 0)));
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number sent as a JSON number or a string; def when absent or not a number. */
    private static int num(JsonObject in, String key, int def) {
        try {
            String s = str(in, key);
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String description) {
        return row("code", "1", "description", description);
    }

    private static Map<String, Object> fail(String description) {
        return row("code", "0", "description", description);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Seed times are written "D-n HH:mm:ss": n days before today at that time. */
    private static String when(String seedTime) {
        if (seedTime == null || !seedTime.startsWith("D-")) {
            return seedTime;
        }
        int space = seedTime.indexOf(' ');
        int days = Integer.parseInt(seedTime.substring(2, space));
        return LocalDate.now().minusDays(days) + seedTime.substring(space);
    }
}
