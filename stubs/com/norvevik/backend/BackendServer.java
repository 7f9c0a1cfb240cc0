/*
 * Stands in for the app's server, which can't be had. It answers every path of
 * com.norvevik.data.api.RestApi that the app calls, plus /files/ for the images the data points at,
 * on okhttp3 mockwebserver, from an in-memory store seeded from seed.json (this package). Answers
 * are BaseBean JSON: code 1 with data on success, code 0 with msg otherwise. Nothing leaves this
 * machine: SMS codes are only logged (lastSmsCode reads them) and no money moves (an order stays
 * unpaid).
 */
package com.norvevik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {

    private static final Logger LOG = Logger.getLogger(BackendServer.class.getName());

    /** Paths answered without a signed-in user; every other path needs the "token" header. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "/user/send-sms", "/user/check-sms-code", "/user/pass",
            "/user/register", "/user/login", "/user/device", "/user/user-activity", "/user/find-city",
            "/user/case", "/user/user-files", "/user/user-template", "/user/check-version",
            "/user/pack-list", "/lawyer/info", "/user/appointment", "/user/doc-price",
            "/user/get-advice", "/chat/check"));

    /** A day's free half-days as a bit set (1 morning, 2 afternoon) -> its calendar mark. */
    private static final List<String> HALVES = Arrays.asList("AD", "AM", "PM");
    private static final int WHOLE_DAY = 3;

    private final MockWebServer server = new MockWebServer();
    private final JsonObject seed;
    private final Random random = new Random();
    private int nextId = 1;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose SMS code was checked, allowed one password reset. */
    private final Set<String> checkedPhones = new HashSet<>();
    private final Map<Integer, JsonObject> counsels = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** lawyer id -> day -> free half-days; a day not listed is free all day. */
    private final Map<Integer, Map<String, Integer>> freeDays = new HashMap<>();
    /** user id -> lawyers the user changed away from; they are not matched to the user again. */
    private final Map<Integer, Set<Integer>> leftLawyers = new HashMap<>();

    public BackendServer() {
        seed = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            addUser(user.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            Map<String, Integer> days = new TreeMap<>();
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("times")) {
                JsonObject time = t.getAsJsonObject();
                days.put(String.format("%04d-%02d-%02d", num(time, "year"), num(time, "month"), num(time, "day")),
                        HALVES.indexOf(str(time, "time")));
            }
            freeDays.put(num(e.getAsJsonObject(), "id"), days);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return respond(request);
            }
        });
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the stored order (orderNo, userId, lawyerId, type, amount, state, ...), or null. */
    public synchronized JsonObject order(String orderNo) {
        JsonObject order = orders.get(orderNo);
        return order == null ? null : order.deepCopy();
    }

    /** Ends the counsel's chat time now, as its free minutes running out would. False if there is no such counsel. */
    public synchronized boolean endChatTime(int counselId) {
        JsonObject counsel = counsels.get(counselId);
        if (counsel == null) {
            return false;
        }
        counsel.addProperty("openUntil", System.currentTimeMillis() - 1);
        return true;
    }

    private synchronized MockResponse respond(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        Map<String, String> p = params(url, request.getBody().readUtf8());
        String token = request.getHeader("token");
        Integer user = token == null ? null : tokens.get(token);
        JsonObject reply;
        try {
            reply = user == null && !OPEN.contains(path) ? fail("请先登录") : answer(path, p, user, token);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, path + " " + p, e);
            reply = fail("参数错误");
        }
        if (reply == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(absolute(reply, "http://" + request.getHeader("Host")).toString());
    }

    private JsonObject answer(String path, Map<String, String> p, Integer user, String token) {
        switch (path) {
            case "/user/send-sms":
                return sendSms(p.get("user"), num(p, "type"));
            case "/user/check-sms-code":
                return checkSmsCode(p.get("user"), p.get("code"));
            case "/user/register":
                return register(p.get("user"), p.get("pwd"), p.get("code"));
            case "/user/login":
                return login(p.get("user"), p.get("pwd"));
            case "/user/pass":
                return changePassword(p, user);
            case "/user/logout":
                tokens.remove(token);
                return ok(null);
            case "/user/device":
                return device(p.get("no"));
            case "/user/user-activity":
                JsonArray banners = new JsonArray();
                for (JsonElement banner : seed.getAsJsonArray("banners")) {
                    if (num(banner.getAsJsonObject(), "type") == num(p, "type")) {
                        banners.add(banner);
                    }
                }
                return ok(banners);
            case "/user/find-city":
                return ok(seed.get("cities"));
            case "/user/case":
                return ok(seed.get("caseTypes"));
            case "/user/user-files":
                return ok(seed.get("templates"));
            case "/user/user-template":
                JsonObject template = template(num(p, "templateId"));
                return template == null ? fail("没有这个模板") : ok(template);
            case "/user/check-version":
                return checkVersion(num(p, "code"), num(p, "type"));
            case "/user/pack-list":
                return ok(seed.get("combos"));
            case "/lawyer/info":
                return lawyerInfo(num(p, "lawyerId"));
            case "/user/appointment":
                return lawyerTimes(num(p, "lawyerId"));
            case "/user/doc-price":
                JsonObject lawyer = lawyer(num(p, "lawyerId"));
                if (lawyer == null || template(num(p, "documentId")) == null) {
                    return fail("没有这位律师或这个模板");
                }
                return ok(obj("price", lawyer.get("docPrice")));
            case "/user/match-lawyer":
                return matchLawyer(user, num(p, "caseId"), p.get("cityName"), p.get("content"));
            case "/user/match-document-lawyer":
                return matchDocumentLawyer(user, num(p, "documentId"), num(p, "amount"));
            case "/user/user-advice":
                return counselList(user, num(p, "state"));
            case "/user/get-advice":
                return chatInfo(num(p, "lawyerId"), num(p, "userId"));
            case "/chat/check":
                return chatOpen(num(p, "user"), num(p, "lawyer"));
            case "/user/update-lawyer":
                return changeLawyer(user, num(p, "lawyerId"), num(p, "source"));
            case "/user/save-advice":
                return bookMeeting(user, num(p, "lawyerId"), p.get("appointmentTime"), p.get("time"), num(p, "type"));
            case "/user/save-order":
                return saveOrder(user, p);
            case "/user/user-orders":
                return orderList(user, num(p, "state"));
            case "/user/advice-info":
                return orderDetail(user, p.get("id"));
            case "/user/real-order":
                JsonObject order = userOrder(user, p.get("orderId"));
                if (order == null || str(order, "appointmentTime").isEmpty() || num(order, "state") != 2) {
                    return fail("没有未完成的这个订单");
                }
                order.addProperty("state", 1);
                return ok(null);
            case "/user/user-time":
                return retime(user, p.get("orderId"), p.get("appointmentTime"), p.get("time"));
            case "/user/pay":
                return pay(user, p.get("orderId"), num(p, "type"));
            default:
                return null;
        }
    }

    // ------------------------------------------------------------ accounts

    private JsonObject sendSms(String phone, int type) {
        if (phone == null || phone.isEmpty()) {
            return fail("请输入手机号");
        }
        boolean known = userByPhone(phone) != null;
        if (type == 1 && known) {
            return fail("该手机号已注册");
        }
        if (type == 4 && !known) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        LOG.info("SMS code " + code + " for " + phone + " (type " + type + ")");
        return ok(null);
    }

    private JsonObject checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        checkedPhones.add(phone);
        return ok(null);
    }

    /** pwd is kept as the app sends it: the MD5 hash of the password. */
    private JsonObject register(String phone, String pwd, String code) {
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail("请输入密码");
        }
        smsCodes.remove(phone);
        return signIn(ok(null), addUser(obj("phone", phone, "pwd", pwd)));
    }

    private JsonObject login(String phone, String pwd) {
        JsonObject user = userByPhone(phone);
        if (user == null || pwd == null || !pwd.equals(str(user, "pwd"))) {
            return fail("用户名或密码错误");
        }
        return signIn(ok(obj("id", user.get("id"), "logo", user.get("logo"))), num(user, "id"));
    }

    /** type 1: a new password for the phone after its SMS code was checked; type 2: old to new. */
    private JsonObject changePassword(Map<String, String> p, Integer signedIn) {
        String newPwd = p.get("newPwd");
        if (newPwd == null || newPwd.isEmpty()) {
            return fail("请输入新密码");
        }
        JsonObject user;
        if (num(p, "type") == 1) {
            user = userByPhone(p.get("user"));
            if (user == null || !checkedPhones.remove(p.get("user"))) {
                return fail("请先验证手机号");
            }
            smsCodes.remove(p.get("user"));
        } else if (num(p, "type") == 2) {
            user = signedIn == null ? null : users.get(signedIn);
            if (user == null) {
                return fail("请先登录");
            }
            if (!user.has("pwd") || !str(user, "pwd").equals(p.get("oldPwd"))) {
                return fail("原密码错误");
            }
        } else {
            return fail("未知的修改类型");
        }
        user.addProperty("pwd", newPwd);
        return ok(null);
    }

    /** A device gets a user of its own (without phone), the same one on every call. */
    private JsonObject device(String no) {
        if (no == null || no.isEmpty()) {
            return fail("设备号为空");
        }
        for (JsonObject user : users.values()) {
            if (no.equals(str(user, "device"))) {
                return signIn(ok(null), num(user, "id"));
            }
        }
        return signIn(ok(null), addUser(obj("device", no)));
    }

    private int addUser(JsonObject user) {
        int id = nextId++;
        user.addProperty("id", id);
        if (!user.has("logo")) {
            user.add("logo", seed.get("defaultUserLogo"));
        }
        users.put(id, user);
        return id;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Issues a token for the user; later requests send it in the "token" header. */
    private JsonObject signIn(JsonObject reply, int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        reply.addProperty("token", token);
        reply.addProperty("userId", userId);
        return reply;
    }

    // ------------------------------------------------------------ catalogue

    private JsonObject checkVersion(int code, int type) {
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            JsonObject version = e.getAsJsonObject();
            if (num(version, "type") == type && Integer.parseInt(str(version, "version")) > code) {
                return ok(version);
            }
        }
        return fail("已是最新版本");
    }

    private JsonObject lawyerInfo(int lawyerId) {
        JsonObject lawyer = lawyer(lawyerId);
        if (lawyer == null) {
            return fail("没有这位律师");
        }
        JsonArray caseList = new JsonArray();
        for (JsonElement id : lawyer.getAsJsonArray("caseIds")) {
            caseList.add(find(seed.getAsJsonArray("caseTypes"), "id", id.getAsInt()).get("name"));
        }
        return ok(obj("realName", lawyer.get("realName"), "caseList", caseList,
                "maxPrice", lawyer.get("maxPrice"), "workTime", lawyer.get("workTime")));
    }

    private JsonObject lawyerTimes(int lawyerId) {
        JsonObject lawyer = lawyer(lawyerId);
        if (lawyer == null) {
            return fail("没有这位律师");
        }
        JsonArray times = new JsonArray();
        for (Map.Entry<String, Integer> day : freeDays.get(lawyerId).entrySet()) {
            String[] ymd = day.getKey().split("-");
            times.add(obj("year", Integer.parseInt(ymd[0]), "month", Integer.parseInt(ymd[1]),
                    "day", Integer.parseInt(ymd[2]), "time", HALVES.get(day.getValue())));
        }
        return ok(obj("realName", lawyer.get("realName"), "address", lawyer.get("address"), "times", times));
    }

    // ------------------------------------------------------------ counsels

    private JsonObject matchLawyer(int user, int caseId, String cityName, String content) {
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            JsonObject lawyer = e.getAsJsonObject();
            if (!left(user).contains(num(lawyer, "id"))
                    && lawyer.getAsJsonArray("cities").contains(new JsonPrimitive(cityName))
                    && lawyer.getAsJsonArray("caseIds").contains(new JsonPrimitive(caseId))) {
                return openCounsel(user, lawyer, 2, caseId, content);
            }
        }
        return fail("暂无匹配的律师");
    }

    private JsonObject matchDocumentLawyer(int user, int documentId, int amount) {
        JsonObject template = template(documentId);
        if (template == null) {
            return fail("没有这个模板");
        }
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            JsonObject lawyer = e.getAsJsonObject();
            if (!left(user).contains(num(lawyer, "id")) && num(lawyer, "docPrice") <= amount) {
                return openCounsel(user, lawyer, 1, documentId, str(template, "title"));
            }
        }
        return fail("暂无接受该价格的律师");
    }

    /** source 1 = about a document (infoId = template id), 2 = a case (infoId = case type id). */
    private JsonObject openCounsel(int user, JsonObject lawyer, int source, int infoId, String content) {
        int id = nextId++;
        long openUntil = System.currentTimeMillis() + 60000L * seed.get("freeChatMinutes").getAsInt();
        counsels.put(id, obj("id", id, "userId", user, "lawyerId", lawyer.get("id"), "source", source,
                "infoId", infoId, "content", content, "state", 0, "openUntil", openUntil));
        return ok(obj("id", id, "lawyerId", lawyer.get("id"), "realName", lawyer.get("realName")));
    }

    /** state 0 = open, 1 = closed (the user changed the lawyer). */
    private JsonObject counselList(int user, int state) {
        JsonArray list = new JsonArray();
        for (JsonObject counsel : counsels.values()) {
            if (num(counsel, "userId") == user && num(counsel, "state") == state) {
                JsonObject lawyer = lawyer(num(counsel, "lawyerId"));
                list.add(obj("id", counsel.get("id"), "lawyerId", counsel.get("lawyerId"), "infoId", counsel.get("infoId"),
                        "lawyerName", lawyer.get("realName"), "logo", lawyer.get("logo"), "content", counsel.get("content"),
                        "source", obj("code", counsel.get("source"))));
            }
        }
        return ok(list);
    }

    private JsonObject latestCounsel(int userId, int lawyerId) {
        JsonObject latest = null;
        for (JsonObject counsel : counsels.values()) {
            if (num(counsel, "userId") == userId && num(counsel, "lawyerId") == lawyerId) {
                latest = counsel;
            }
        }
        return latest;
    }

    private JsonObject chatInfo(int lawyerId, int userId) {
        JsonObject counsel = latestCounsel(userId, lawyerId);
        if (counsel == null) {
            return fail("没有这条咨询");
        }
        JsonObject lawyer = lawyer(lawyerId);
        JsonObject user = users.get(userId);
        return ok(obj("lawyerName", lawyer.get("realName"), "lawyerLogo", lawyer.get("logo"),
                "userLogo", user != null ? user.get("logo") : seed.get("defaultUserLogo"),
                "infoId", counsel.get("infoId"), "source", obj("code", counsel.get("source"))));
    }

    /** Open while the counsel is, for its freeChatMinutes. */
    private JsonObject chatOpen(int userId, int lawyerId) {
        JsonObject counsel = latestCounsel(userId, lawyerId);
        if (counsel == null || num(counsel, "state") != 0) {
            return fail("没有进行中的咨询");
        }
        if (counsel.get("openUntil").getAsLong() < System.currentTimeMillis()) {
            return fail("咨询时间已用完，请购买套餐");
        }
        return ok(null);
    }

    private JsonObject changeLawyer(int user, int lawyerId, int source) {
        JsonObject counsel = latestCounsel(user, lawyerId);
        if (counsel == null || num(counsel, "state") != 0 || num(counsel, "source") != source) {
            return fail("没有进行中的咨询");
        }
        counsel.addProperty("state", 1);
        left(user).add(lawyerId);
        return ok(new JsonObject());
    }

    private Set<Integer> left(int user) {
        if (!leftLawyers.containsKey(user)) {
            leftLawyers.put(user, new HashSet<Integer>());
        }
        return leftLawyers.get(user);
    }

    // ------------------------------------------------------------ orders

    /** A meeting order for a free half-day (period "AM"/"PM"), which it takes. */
    private JsonObject bookMeeting(int user, int lawyerId, String date, String period, int type) {
        JsonObject lawyer = lawyer(lawyerId);
        String day = day(date);
        int half = HALVES.indexOf(period);
        if (lawyer == null || day == null || half < 1) {
            return fail("请选择律师、日期和时段");
        }
        if (!take(lawyerId, day, half)) {
            return fail("该时段已被预约");
        }
        JsonObject order = newOrder(user, lawyer, type, str(lawyer, "meetPrice"));
        order.addProperty("appointmentTime", day);
        order.addProperty("time", period);
        return sent(order);
    }

    /** type 3 a red packet (amount), 4 a package for a counsel (adviceId, packId), 5 a document. */
    private JsonObject saveOrder(int user, Map<String, String> p) {
        int type = num(p, "type");
        JsonObject lawyer = lawyer(num(p, "lawyerId"));
        if (lawyer == null) {
            return fail("没有这位律师");
        }
        String amount;
        if (type == 3 && num(p, "amount") > 0) {
            amount = String.valueOf(num(p, "amount"));
        } else if (type == 4) {
            JsonObject combo = find(seed.getAsJsonArray("combos"), "id", num(p, "packId"));
            JsonObject counsel = counsels.get(num(p, "adviceId"));
            if (combo == null || counsel == null || num(counsel, "userId") != user) {
                return fail("没有这个套餐或咨询");
            }
            amount = str(combo, "price");
        } else if (type == 5 && template(num(p, "documentId")) != null) {
            amount = str(lawyer, "docPrice");
        } else {
            return fail("订单信息有误");
        }
        JsonObject order = newOrder(user, lawyer, type, amount);
        for (String key : new String[]{"adviceId", "packId", "documentId"}) {
            if (p.containsKey(key)) {
                order.addProperty(key, num(p, key));
            }
        }
        return sent(order);
    }

    private JsonObject newOrder(int user, JsonObject lawyer, int type, String amount) {
        String orderNo = String.format("LU%06d", nextId++);
        JsonObject order = obj("orderNo", orderNo, "userId", user, "lawyerId", lawyer.get("id"), "type", type,
                "amount", amount, "state", 2, "appointmentTime", "", "time", "");
        orders.put(orderNo, order);
        return order;
    }

    private JsonObject sent(JsonObject order) {
        return ok(obj("orderNo", order.get("orderNo"), "amount", order.get("amount"),
                "type", obj("value", seed.getAsJsonObject("orderTypes").get(str(order, "type")))));
    }

    private JsonObject userOrder(int user, String orderNo) {
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        return order != null && num(order, "userId") == user ? order : null;
    }

    /** The user's meeting orders; state 1 = finished (met), 2 = unfinished. */
    private JsonObject orderList(int user, int state) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (num(order, "userId") == user && num(order, "state") == state && !str(order, "appointmentTime").isEmpty()) {
                JsonObject lawyer = lawyer(num(order, "lawyerId"));
                list.add(obj("orderNo", order.get("orderNo"), "lawyerId", order.get("lawyerId"),
                        "lawyerName", lawyer.get("realName"), "lawyerPhone", lawyer.get("phone"),
                        "totalPrice", order.get("amount"), "appointmentTime", order.get("appointmentTime"),
                        "time", order.get("time")));
            }
        }
        return ok(list);
    }

    private JsonObject orderDetail(int user, String orderNo) {
        JsonObject order = userOrder(user, orderNo);
        if (order == null) {
            return fail("没有这个订单");
        }
        JsonObject lawyer = lawyer(num(order, "lawyerId"));
        return ok(obj("orderNo", order.get("orderNo"), "logo", lawyer.get("logo"),
                "appointmentTime", order.get("appointmentTime"), "time", order.get("time"),
                "company", lawyer.get("company"), "code", lawyer.get("code"), "lawyerPhone", lawyer.get("phone"),
                "lawyerName", lawyer.get("realName"), "amount", order.get("amount")));
    }

    /** Moves an unfinished meeting to another free half-day, giving back the old one. */
    private JsonObject retime(int user, String orderNo, String date, String period) {
        JsonObject order = userOrder(user, orderNo);
        String day = day(date);
        int half = HALVES.indexOf(period);
        if (order == null || str(order, "appointmentTime").isEmpty() || num(order, "state") != 2) {
            return fail("没有未完成的这个订单");
        }
        if (day == null || half < 1) {
            return fail("请选择日期和时段");
        }
        int lawyerId = num(order, "lawyerId");
        String oldDay = str(order, "appointmentTime");
        int oldHalf = HALVES.indexOf(str(order, "time"));
        release(lawyerId, oldDay, oldHalf);
        if (!take(lawyerId, day, half)) {
            take(lawyerId, oldDay, oldHalf);
            return fail("该时段已被预约");
        }
        order.addProperty("appointmentTime", day);
        order.addProperty("time", period);
        return ok(null);
    }

    private boolean take(int lawyerId, String day, int half) {
        Map<String, Integer> days = freeDays.get(lawyerId);
        int free = days.containsKey(day) ? days.get(day) : WHOLE_DAY;
        if ((free & half) == 0) {
            return false;
        }
        days.put(day, free & ~half);
        return true;
    }

    private void release(int lawyerId, String day, int half) {
        Map<String, Integer> days = freeDays.get(lawyerId);
        int free = days.get(day) | half;
        if (free == WHOLE_DAY) {
            days.remove(day);
        } else {
            days.put(day, free);
        }
    }

    /** "2030-1-15", "2030年1月15日", ... -> "2030-01-15"; null if there is no date in it. */
    private static String day(String date) {
        Matcher m = date == null ? null : Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(date);
        if (m == null || !m.find()) {
            return null;
        }
        return String.format("%04d-%02d-%02d", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)));
    }

    /** What a payment app needs to pay the order: type 1 Alipay's order string, 2 a WeChat request. */
    private JsonObject pay(int user, String orderNo, int type) {
        JsonObject order = userOrder(user, orderNo);
        if (order == null) {
            return fail("没有这个订单");
        }
        // Neither answer is signed. Alipay's SDK needs sign and sign_type in a real order string,
        // and WeChat's PayReq needs package and sign, so a payment app cannot complete either one.
        JsonObject pay = seed.getAsJsonObject("pay");
        if (type == 1) {
            return ok(new JsonPrimitive("partner=\"" + str(pay, "alipayPartner") + "\"&out_trade_no=\"" + orderNo
                    + "\"&subject=\"" + str(seed.getAsJsonObject("orderTypes"), str(order, "type"))
                    + "\"&total_fee=\"" + str(order, "amount") + "\""));
        }
        if (type == 2) {
            return ok(obj("appid", pay.get("wechatAppId"), "partnerid", pay.get("wechatPartnerId"),
                    "prepayid", "wx" + orderNo, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        return fail("不支持的支付方式");
    }

    // ------------------------------------------------------------ files

    /** Placeholder bytes for the seed's /files/ images: one-colour PNGs. */
    private MockResponse file(String name) {
        if (!name.endsWith(".png")) {
            return new MockResponse().setResponseCode(404);
        }
        Buffer body = new Buffer();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.85f));
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        try {
            ImageIO.write(image, "png", body.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(body);
    }

    // ------------------------------------------------------------ helpers

    private JsonObject lawyer(int id) {
        return find(seed.getAsJsonArray("lawyers"), "id", id);
    }

    private JsonObject template(int id) {
        return find(seed.getAsJsonArray("templates"), "templateId", id);
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) {
            if (num(e.getAsJsonObject(), key) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return obj("code", 1, "msg", "成功", "data", data);
    }

    private static JsonObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }

    /** A JSON object from name, value pairs (JsonElement, Number, Boolean, String or null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? 0 : Integer.parseInt(v.trim());
    }

    /** Query and form fields of a request. */
    private static Map<String, String> params(HttpUrl url, String form) {
        Map<String, String> p = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            p.put(name, url.queryParameter(name));
        }
        try {
            for (String pair : form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    /** The reply with every "/files/..." value turned into a url on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(absolute(item, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }
}
