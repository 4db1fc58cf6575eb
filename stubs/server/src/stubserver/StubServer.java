// Stand-in for the firm's server (stubs/server): its HTTP side and the replies it computes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A small stand-in for the app's server on 127.0.0.1: the JSON interface, code lists, uploads, the
 * law database GET paths and a few pages, over records loaded from seed.json and kept in memory.
 *
 * <pre>StubServer s = StubServer.start(0); s.baseUrl(); ... s.stop();</pre>
 */
public final class StubServer {

    private static final String COOKIE = "SessionId";
    private static final String NO_SESSION = "nosession";
    private static final String NEED_SMS = "need to sms authentication";

    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject seed;
    private final Store store;
    /** kind -> how each field of its first seed record is named from an id (see fill) */
    private final Map<String, Map<String, String[]>> namedBy = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    /** session id -> userKey ("" until someone logs in on it) */
    private final Map<String, String> sessions = new HashMap<>();
    /** sms id -> {userID, code} */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** kind -> the type (collect_type) its records are kept as among the favourites and the flag (*iscollect) telling the caller keeps one */
    private static final Map<String, String[]> KEPT_AS = Map.of("news", new String[]{"bulletin", "blt_iscollect"},
            "notice", new String[]{"bulletin", "blt_iscollect"}, "client", new String[]{"client", "cl_iscollect"},
            "case", new String[]{"case", "ca_iscollect"}, "paper", new String[]{"document", "do_iscollect"}, "doc", new String[]{"document", "do_iscollect"});

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        // the seed's records stay as they are, the patterns of what a record of their kind carries
        this.store = new Store(seed.getAsJsonObject("records").deepCopy());
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // a seed document that carries its text (do_content) is served as a file at its address
        for (JsonObject d : store.of("doc")) {
            JsonElement text = d.remove("do_content");
            if (text == null) continue;
            files.put(Store.str(d, "do_doc_id"), text.getAsString().getBytes(StandardCharsets.UTF_8));
            d.addProperty("do_url", baseUrl + "files/" + Store.str(d, "do_doc_id"));
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Start on the port (0 = a free one) with the seed data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, loadSeed());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code the last sendsmsverification issued for this user (what the SMS would carry). */
    public synchronized String smsCode(String userID) {
        String code = null;
        for (String[] c : smsCodes.values()) if (c[0].equals(userID)) code = c[1];
        return code;
    }

    /** A copy of the stored record of this kind (as in seed.json: "case", "paper" ...) with this id, or null. */
    public synchronized JsonObject record(String kind, String id) {
        JsonObject r = store.byId(kind, id);
        return r == null ? null : r.deepCopy();
    }

    /** A copy of the seed user with this userID (password, profile ...), or null. */
    public synchronized JsonObject user(String userID) {
        for (JsonObject u : users) if (userID.equals(Store.str(u, "userID"))) return u.deepCopy();
        return null;
    }

    /** Stores a record of this kind as an add does, and returns it with its id. */
    public synchronized JsonObject save(String kind, JsonObject record) {
        return store.save(kind, record);
    }

    /** Copies of all stored records of this kind. */
    public synchronized List<JsonObject> records(String kind) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject r : store.of(kind)) copies.add(r.deepCopy());
        return copies;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("stubserver.seed");
        InputStream in = path != null ? Files.newInputStream(Path.of(path))
                : StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/data/seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String lower = path.toLowerCase(Locale.ROOT);
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            // the app's second address (ApiClient.getServerUrl) posts to the base URL itself
            if (lower.equals("mobile/mobileinterface_new.ashx") || lower.equals("mobile/mobileinterface.ashx")
                    || lower.equals("common/generalcode.ashx") || (lower.isEmpty() && post)) {
                interfaceCall(ex, new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("mobile/mobileuploadfile")) {
                upload(ex, body);
            } else if (lower.startsWith("db/")) {
                lawDatabase(ex, lower.substring(3), query(ex.getRequestURI().getRawQuery()));
            } else if (lower.equals("zsglmobile/lawrule_view.htm")) {
                lawPage(ex, query(ex.getRequestURI().getRawQuery()));
            } else if (lower.startsWith("files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(6));
                }
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data, null);
            } else if (lower.startsWith("icons/") && StubServer.class.getResource("/" + path) != null) {
                try (InputStream in = StubServer.class.getResourceAsStream("/" + path)) {
                    send(ex, 200, "image/png", in.readAllBytes(), null);
                }
            } else if (lower.startsWith("pages/") && seed.getAsJsonObject("pages").has(path.substring(6))) {
                JsonObject p = seed.getAsJsonObject("pages").getAsJsonObject(path.substring(6));
                page(ex, Store.str(p, "title"), "<p>" + esc(Store.str(p, "text")) + "</p>");
            } else if (lower.equals("homepage.htm") || lower.isEmpty()) {
                page(ex, Store.str(seed, "firmName"), "<p>" + esc(Store.str(seed, "firmIntro")) + "</p>");
            } else {
                send(ex, 404, "text/plain", "未找到".getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) ex.getResponseHeaders().set("Set-Cookie", COOKIE + "=" + setCookie + "; path=/; HttpOnly");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject reply, String setCookie) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private static void page(HttpExchange ex, String title, String html) throws IOException {
        String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + html + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k.toLowerCase(Locale.ROOT), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private String cookieSession(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                String id = p.substring(COOKIE.length() + 1);
                return sessions.containsKey(id) ? id : null;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---- the JSON interface ----

    private static JsonObject reply(boolean ok, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("mgid", ok ? "true" : "false");
        r.addProperty("msg", msg == null ? "" : msg);
        r.addProperty("returnID", "");
        r.addProperty("fileID", "");
        r.addProperty("recordCount", "0");
        r.addProperty("pageCount", "0");
        r.addProperty("responsetime", now());
        return r;
    }

    private static int intOf(JsonObject o, String name, int def) {
        try {
            String s = Store.str(o, name);
            return Store.empty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void interfaceCall(HttpExchange ex, String body) throws IOException {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(ex, reply(false, "请求内容有误"), null);
            return;
        }
        String key = Store.str(req, "requestKey");
        JsonObject fields = req.has("fields") && req.get("fields").isJsonObject() ? req.getAsJsonObject("fields") : new JsonObject();
        List<JsonObject> items = new ArrayList<>();
        items.add(fields);
        for (JsonElement list : new JsonElement[]{fields.get("fields_list"), req.get("fields_list"),
                req.has("fields") && req.get("fields").isJsonArray() ? req.get("fields") : null}) {
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) if (e.isJsonObject()) items.add(e.getAsJsonObject());
            }
        }
        Ops.Op op = Ops.find(key);
        String[] setCookie = new String[1];
        JsonObject out;
        synchronized (this) {
            String session = cookieSession(ex);
            if (op == null) {
                out = reply(false, "未知的请求：" + key);
            } else {
                boolean open = switch (op.act()) {
                    case LOGIN, SMS, SESSION, CODES, HOMEPAGE -> true;
                    default -> "buglog".equals(op.kind());
                };
                JsonObject user = session == null ? null : userBy("userKey", sessions.get(session));
                if (!open && user == null) {
                    out = reply(false, NO_SESSION);
                } else {
                    out = run(op, key, req, fields, items, user, session, setCookie);
                }
            }
        }
        System.out.println("stubserver: " + key + " -> " + Store.str(out, "mgid") + " " + Store.str(out, "msg"));
        sendJson(ex, out, setCookie[0]);
    }

    private JsonObject userBy(String field, String value) {
        if (Store.empty(value)) return null;
        for (JsonObject u : users) if (value.equals(Store.str(u, field))) return u;
        return null;
    }

    /** Bind the user to the caller's session, or open a new one (its id goes out in Set-Cookie). */
    private void bind(String session, JsonObject user, String[] setCookie) {
        if (session == null) {
            session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            setCookie[0] = session;
        }
        sessions.put(session, user == null ? "" : Store.str(user, "userKey"));
    }

    private JsonObject run(Ops.Op op, String key, JsonObject req, JsonObject fields, List<JsonObject> items,
                           JsonObject user, String session, String[] setCookie) {
        // a search (no regulation named) is kept in the search history, a regulation read in the browse history
        String kind = "lawrulehistoryadd".equalsIgnoreCase(key) && Store.empty(Store.str(fields, "lr_prov_id")) ? "searchhistory" : op.kind();
        int pageSize = intOf(req, "pageSize", intOf(fields, "pageSize", 0));
        int currentPage = intOf(req, "currentPage", intOf(fields, "currentPage", 1));
        JsonObject out = reply(true, "");
        switch (op.act()) {
            case LOGIN -> {
                JsonObject u = userBy("userID", Store.str(fields, "userID"));
                if (u == null || !Store.str(u, "password").equals(Store.str(fields, "password"))) {
                    return reply(false, "用户名或密码错误");
                }
                if (u.has("needSms") && u.get("needSms").getAsBoolean()) {
                    String[] sms = smsCodes.get(Store.str(fields, "userSMSID"));
                    if (sms == null || !sms[0].equals(Store.str(u, "userID"))) {
                        return reply(false, NEED_SMS);
                    }
                    // a code was sent for this user: another code is a wrong one
                    if (!sms[1].equals(Store.str(fields, "userSMSCode"))) return reply(false, "验证码错误");
                }
                bind(session, u, setCookie);
                JsonObject rec = u.getAsJsonObject("record").deepCopy();
                rec.addProperty("userKey", Store.str(u, "userKey"));
                rec.addProperty("userOffice", Store.str(u, "userOffice"));
                rec.addProperty("userName", Store.str(u, "name"));
                rec.addProperty("userUrl", baseUrl);
                out.add("record", rec);
            }
            case SMS -> {
                JsonObject u = userBy("userID", Store.str(fields, "userID"));
                if (u == null || !Store.str(u, "password").equals(Store.str(fields, "password"))) {
                    return reply(false, "用户名或密码错误");
                }
                String smsId = store.newId();
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
                smsCodes.put(smsId, new String[]{Store.str(u, "userID"), code});
                System.out.println("stubserver: SMS code for " + Store.str(u, "userID") + " is " + code);
                out.addProperty("msg", smsId);
            }
            case SESSION -> {
                JsonObject u = userBy("userKey", Store.str(fields, "userKey"));
                if (u == null || !Store.str(u, "userOffice").equals(Store.str(fields, "userOffice"))) {
                    return reply(false, "用户不存在");
                }
                bind(session, u, setCookie);
            }
            case FUNC -> {
                JsonArray can = user.getAsJsonArray("funcs");
                JsonArray list = new JsonArray();
                JsonElement asked = fields.get("func_list");
                List<String> ids = new ArrayList<>();
                if (asked != null && asked.isJsonArray()) {
                    for (JsonElement f : asked.getAsJsonArray()) {
                        ids.add(f.isJsonObject() ? Store.str(f.getAsJsonObject(), "func_id") : f.getAsString());
                    }
                } else {
                    for (JsonElement f : can) ids.add(f.getAsString());
                }
                for (String id : ids) {
                    JsonObject item = new JsonObject();
                    item.addProperty("func_id", id);
                    // "1" may use, "0" may not (the app stores "0" as false, anything else as true)
                    item.addProperty("func_can_use", can.contains(new JsonPrimitive(id))
                            || can.contains(new JsonPrimitive("*")) ? "1" : "0");
                    list.add(item);
                }
                out.add("record_list", list);
            }
            case CODES -> {
                String group = Store.str(fields, "gc_code_group");
                JsonArray list = new JsonArray();
                if ("AUTOMATIC".equals(group)) {
                    // the newest version the firm offers, with the address (under files/) its package is served at
                    JsonObject v = store.of("version").get(0).deepCopy();
                    String url = String.valueOf(Store.str(v, "do_url"));
                    JsonElement pkg = v.remove("do_content");
                    if (pkg != null && url.startsWith("files/")) files.put(url.substring(6), pkg.getAsString().getBytes(StandardCharsets.UTF_8));
                    v.addProperty("do_url", baseUrl + url);
                    list.add(v);
                } else if ("SYSEMPL".equals(group)) {
                    for (JsonObject u : users) list.add(person(u));
                } else if (group != null && seed.getAsJsonObject("codes").has(folders(group))) {
                    for (JsonElement c : seed.getAsJsonObject("codes").getAsJsonArray(folders(group))) {
                        JsonObject code = c.getAsJsonObject().deepCopy();
                        code.addProperty("gc_code_group", group);
                        list.add(code);
                    }
                }
                out.add("record_list", list);
                out.addProperty("recordCount", String.valueOf(list.size()));
            }
            case MODULES -> {
                // the quick-create list ("+" on the home page) has its own items
                // the home page's server cells (mainuicustommodule) are the firm's web functions, served as pages
                JsonArray all = seed.getAsJsonArray("customaddlist".equalsIgnoreCase(key) ? "createItems"
                        : "mainuicustommodule".equalsIgnoreCase(key) ? "webFunctions" : "modules");
                if ("mainuicustommodule".equalsIgnoreCase(key)) all = served(all, "fc_url");
                JsonArray top = new JsonArray(), rest = new JsonArray();
                for (JsonElement m : all) ("1".equals(Store.str(m.getAsJsonObject(), "amp_is_top")) ? top : rest).add(m);
                out.add("record_list", all);
                out.add("main1_list", top);
                out.add("main2_list", rest);
                out.addProperty("recordCount", String.valueOf(all.size()));
            }
            case HOMEPAGE -> out.addProperty("homepage", baseUrl + "homepage.htm");
            case COUNTS -> {
                JsonObject c = new JsonObject();
                c.addProperty("msgattcnt", notificationsOf(user).stream().filter(n -> "N".equals(Store.str(n, "un_status"))).count());
                // the review cell's badge: all that the review centre's categories list as waiting for the caller
                int waiting = 0;
                for (JsonElement a : seed.getAsJsonArray("auditCategories")) waiting += audits(a.getAsJsonObject(), false, user);
                c.addProperty("checkattcnt", waiting);
                c.addProperty("workattcnt", store.of("schedule").stream().filter(r -> onSchedule(r, null, user) && "N".equals(answerOf(r, user))).count());
                c.addProperty("processreplycnt", unreadSegments(user).size());
                c.addProperty("warningcnt", warnings(store.of("warn"), user).stream().mapToInt(w -> Integer.parseInt(Store.str(w, "audit_cnt"))).sum());
                // the news cell's badge: the unread items of both its tabs, notices (公告) and news
                c.addProperty("newsattcnt", store.of("notice").stream().filter(n -> !read(n, user)).count()
                        + store.of("news").stream().filter(n -> !read(n, user)).count());
                out.add("record", c);
                JsonArray list = new JsonArray();
                list.add(c);
                out.add("record_list", list);
            }
            case PERSONS -> {
                List<JsonObject> people = new ArrayList<>();
                // a segment's group picker (caseprocessgroupmember with caseID) and the hourly fee's lawyers (GetContractLawyerList with caseID) are the case's own people, as 我的案件 reckons them
                String caseId = "caseprocessgroupmember".equalsIgnoreCase(key) || "GetContractLawyerList".equalsIgnoreCase(key) ? Store.str(fields, "caseID") : null;
                for (JsonObject u : users) if (Store.matches(person(u), fields) && (Store.empty(caseId) || onCase(caseId, u))) people.add(person(u));
                people = filtered(people, key, fields, user);
                if ("scheduleempllist".equalsIgnoreCase(key)) out.add("record_list", staffGroups(people, Store.str(fields, "sc_case_id")));
                else out.add("record_list", Store.page(people, pageSize, currentPage, out));
            }
            case CASE_FUNCTIONS -> out.add("record_list", served(seed.getAsJsonArray("caseFunctions"), "fn_func_url"));
            case CLIENT_CONTACTS -> {
                // the address book's customers: one record per client with its contacts
                Map<String, JsonObject> clients = new LinkedHashMap<>();
                for (JsonObject l : store.query(kind, fields)) {
                    String id = String.valueOf(Store.str(l, "clr_client_id"));
                    JsonObject c = clients.get(id);
                    if (c == null) {
                        JsonObject client = store.byId("client", id);
                        c = new JsonObject();
                        c.addProperty("clr_client_id", id);
                        c.addProperty("clr_client_name", client == null ? "" : Store.str(client, "cl_client_name"));
                        c.add("contact_list", new JsonArray());
                        clients.put(id, c);
                    }
                    JsonObject contact = l.deepCopy();
                    contact.addProperty("clr_client_name", Store.str(c, "clr_client_name"));
                    c.getAsJsonArray("contact_list").add(contact);
                    c.addProperty("clr_contactCnt", String.valueOf(c.getAsJsonArray("contact_list").size()));
                }
                out.add("record_list", Store.page(new ArrayList<>(clients.values()), pageSize, currentPage, out));
            }
            case PROFILE -> {
                JsonObject p = profile(user);
                out.add("record", p);
            }
            case SPECIALTY_SAVE -> {
                // the specialties chosen (emp_zy: their ids joined by commas) are the caller's own, kept in their profile
                user.getAsJsonObject("profile").addProperty("emp_zy", String.valueOf(Store.str(fields, "emp_zy")));
            }
            case PROFILE_SAVE -> {
                JsonObject p = user.getAsJsonObject("profile");
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !e.getKey().startsWith("user")) p.add(e.getKey(), e.getValue());
                }
                // the languages (their ids joined by commas) by name
                if (fields.has("emp_language")) {
                    List<String> languages = new ArrayList<>();
                    for (String id : String.valueOf(Store.str(fields, "emp_language")).split(",")) if (!id.isBlank()) languages.add(codeName("CAYY", id.trim()));
                    p.addProperty("emp_language_name", String.join(",", languages));
                }
                out.add("record", profile(user));
            }
            case PASSWORD -> {
                String pass = Store.str(fields, "us_password");
                if (!Store.str(user, "password").equals(Store.str(fields, "us_old_password"))) return reply(false, "原密码错误");
                if (Store.empty(pass)) return reply(false, "新密码不能为空");
                user.addProperty("password", pass);
            }
            case LAWRULE_BASE -> {
                JsonArray list = new JsonArray();
                JsonObject base = new JsonObject();
                base.addProperty("lrif_provider", "pkulaw");
                base.addProperty("lrif_address", baseUrl);
                list.add(base);
                out.add("record_list", list);
            }
            case RESUME -> {
                // the profile of the employee a post or a follower names (rdi_resume_id)
                JsonObject who = null;
                for (JsonObject u : users) {
                    String id = Store.str(fields, "rdi_resume_id");
                    if (String.valueOf(Store.str(u, "userKey")).equals(id) || String.valueOf(Store.str(u, "emplId")).equals(id)) who = u;
                }
                if (who == null) return reply(false, "查无此人");
                JsonObject p = profile(who), r = new JsonObject();
                r.addProperty("rdi_resume_id", Store.str(who, "emplId"));
                r.addProperty("rdi_resume_name", Store.str(p, "emp_name"));
                r.addProperty("rdi_resume_office", Store.str(p, "emp_office_name"));
                r.addProperty("rdi_resume_category", Store.str(p, "emp_category_name"));
                r.addProperty("rdi_resume_area", Store.str(p, "emp_area_name"));
                r.addProperty("rdi_resume_language", Store.str(p, "emp_language_name"));
                r.addProperty("rdi_resume_photo", Store.str(p, "emp_photo_url"));
                // the projects of the employee's profile (projectexp)
                StringBuilder projects = new StringBuilder();
                for (JsonObject e : store.of("projectexp")) {
                    if (String.valueOf(Store.str(who, "emplId")).equals(Store.str(e, "epe_empl_id"))) projects.append(projects.length() == 0 ? "" : "；").append(Store.str(e, "gc_name"));
                }
                r.addProperty("rdi_resume_project", projects.toString());
                JsonArray zy = new JsonArray();
                JsonObject z = new JsonObject();
                z.addProperty("zy_name", Store.str(p, "emp_zy_name"));
                zy.add(z);
                r.add("zy_list", zy);
                out.add("record", r);
            }
            case RECEIVE_INFO -> {
                // the invoices of the case a payment with no case is to be put on (there are no bills here)
                JsonArray ivs = new JsonArray();
                String caseId = Store.str(fields, "pay_case_id");
                for (JsonObject iv : store.of("invoice")) {
                    // the receipts issued (billed, B, or received, C); an application not billed has no receipt yet
                    if (caseId == null || !caseId.equals(Store.str(iv, "iv_case_id")) || !List.of("B", "C").contains(String.valueOf(Store.str(iv, "iv_app_status")))) continue;
                    JsonObject i = new JsonObject();
                    i.addProperty("pay_iv_id", Store.str(iv, "iv_id"));
                    i.addProperty("pay_iv_date", Store.str(iv, "iv_create_date"));
                    i.addProperty("pay_iv_amount", Store.str(iv, "iv_amount"));
                    // received (收入): the payments naming the receipt; not yet received (未收金额): the rest
                    double received = 0;
                    for (JsonObject r : store.of("receive")) if (Store.str(iv, "iv_id").equals(Store.str(r, "pay_iv_id"))) received += Double.parseDouble(String.valueOf(Store.str(r, "pay_amount")));
                    i.addProperty("pay_iv_total", money(received));
                    i.addProperty("pay_iv_amount_noyet", money(Double.parseDouble(String.valueOf(Store.str(iv, "iv_amount"))) - received));
                    i.addProperty("pay_iv_currency", "RMB");
                    i.addProperty("pay_iv_status", Store.str(iv, "iv_status"));
                    i.addProperty("pay_iv_status_name", Store.str(iv, "iv_status_name"));
                    ivs.add(i);
                }
                out.add("iv_list", ivs);
                out.add("bill_list", new JsonArray());
            }
            case RELATED_CONTRACT -> {
                // the fee terms of the case's contract: fixed fees (pay style 1) and risk fees (2)
                String caseId = String.valueOf(Store.str(fields, "iv_case_id"));
                JsonArray quota = new JsonArray(), risk = new JsonArray();
                for (JsonObject p : store.of(kind)) {
                    if (!caseId.equals(Store.str(p, "ca_case_id"))) continue;
                    String style = String.valueOf(Store.str(p, "cpr_pay_style"));
                    if (!"1".equals(style) && !"2".equals(style)) continue;
                    JsonObject c = new JsonObject();
                    c.addProperty("cpr_id", Store.str(p, "cpr_line"));
                    c.addProperty("cpr_case_amount", Store.str(p, "cpr_pay_amount"));
                    c.addProperty("cpr_memo", Store.str(p, "cpr_memo"));
                    // whether it is billed, in words, as the picker and the form show it
                    c.addProperty("cpr_use_bill", "1".equals(Store.str(p, "cpr_use_bill")) ? "是" : "否");
                    termStatus(c, Store.str(p, "cpr_line"));
                    if ("1".equals(style)) {
                        c.addProperty("cpr_pay_date", Store.str(p, "cpr_pay_date"));
                        quota.add(c);
                    } else {
                        c.addProperty("cpr_case_amount1", Store.str(p, "cpr_case_amount"));
                        c.addProperty("cpr_is_finish", Store.str(p, "cpr_is_finish"));
                        risk.add(c);
                    }
                }
                JsonObject rec = new JsonObject();
                rec.add("record_list1", quota);
                rec.add("record_list2", risk);
                out.add("record", rec);
            }
            case ANNUAL -> out.add("record", annualLeave(user));
            case CALC -> {
                // the calculator beans go as the request body itself or as its fields
                JsonObject in = req.deepCopy();
                in.remove("fields");
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) in.add(e.getKey(), e.getValue());
                try {
                    out.add("record_list", new Calc(seed.getAsJsonObject("calculators")).compute(key, in));
                } catch (IllegalArgumentException e) {
                    return reply(false, e.getMessage());
                }
            }
            case AUDITS -> {
                // the review centre's categories: how many records wait ("N") or were reviewed ("Y")
                boolean done = "Y".equalsIgnoreCase(Store.str(fields, "audit_status"));
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("auditCategories")) {
                    JsonObject cat = c.getAsJsonObject();
                    int n = audits(cat, done, user);
                    JsonObject item = new JsonObject();
                    item.addProperty("audit_id", Store.str(cat, "audit_id"));
                    item.addProperty("audit_name", Store.str(cat, "audit_name"));
                    item.addProperty("audit_cnt", String.valueOf(n));
                    item.addProperty("audit_url", "");
                    list.add(item);
                }
                out.add("record_list", list);
                out.addProperty("recordCount", String.valueOf(list.size()));
            }
            case CONFLICT_QUERY -> {
                // other cases whose name or client names hold one of the search keys
                String self = Store.str(fields, "ca_case_id");
                List<String> keys = new ArrayList<>();
                JsonElement asked = fields.get("record_list");
                if (asked != null && asked.isJsonArray()) {
                    for (JsonElement k : asked.getAsJsonArray()) {
                        for (String f : new String[]{"ca_searchkey_ch", "ca_searchkey_en"}) {
                            String v = k.isJsonObject() ? Store.str(k.getAsJsonObject(), f) : null;
                            if (!Store.empty(v) && !v.isBlank()) keys.add(v.trim());
                        }
                    }
                }
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject c : store.of("case")) {
                    if (Store.str(c, "ca_case_id").equals(self)) continue;
                    for (String k : keys) {
                        String where = null;
                        if (contains(Store.str(c, "ca_case_name"), k)) where = "案件名称：";
                        else if (contains(Store.str(c, "cl_client_name"), k) || contains(clientEnglishName(c), k)) where = "委托人：";
                        if (where == null) continue;
                        JsonObject h = new JsonObject();
                        h.addProperty("csd_case_id", Store.str(c, "ca_case_id"));
                        h.addProperty("csd_case_name", Store.str(c, "ca_case_name"));
                        h.addProperty("csd_client_id", Store.str(c, "cl_client_id"));
                        h.addProperty("csd_client_name", Store.str(c, "cl_client_name"));
                        h.addProperty("csd_manager", Store.str(c, "ca_manager_name"));
                        h.addProperty("csd_to_search", k);
                        h.addProperty("csd_to_search_title", where);
                        h.addProperty("csd_ca_status", Store.str(c, "ca_status_name"));
                        h.addProperty("csd_is_end", "Z".equals(Store.str(c, "ca_format_status")) ? "已结案" : "未结案");
                        h.addProperty("csd_end_status", "");
                        hits.add(h);
                        break;
                    }
                }
                out.add("record_list", Store.page(hits, pageSize, currentPage, out));
            }
            case CONFLICT_SEND -> {
                // the case, sent, waits for the conflict check ("1", as its request, named 待检索 as the conflict list's filter names it) and goes on the conflict list
                int n = 0;
                for (JsonObject item : items) {
                    for (JsonObject c : store.pointed(kind, item)) {
                        c.addProperty("ca_conflict_status", "1");
                        JsonObject request = c.deepCopy();
                        request.addProperty("ca_conflict_status", "1");
                        request.addProperty("ca_conflict_status_desc", "待检索");
                        request.addProperty("ca_requestor", Store.str(user, "name"));
                        // 主办律师 of the conflict list: the case's lead lawyer, not the sender
                        request.addProperty("ca_empl_name", Store.str(c, "ca_manager_name"));
                        // the request carries the client and the parties saved with the case, as its detail lists them
                        request.add("ccri_list", conflictDetail(c).get("ccri_list"));
                        store.save("conflict", request);
                        n++;
                    }
                }
                if (n == 0) return reply(false, "记录不存在");
                out.addProperty("recordCount", String.valueOf(n));
            }
            case STATEMENT -> {
                // the receipts of the cases the lawyer named (userID, else the caller) leads: of the month of
                // searchDate, of its year and of the periods before
                JsonObject lawyer = userBy("userID", Store.str(fields, "userID"));
                if (lawyer == null) lawyer = user;
                String[] ymd = String.valueOf(Store.str(fields, "searchDate")).split("-");
                if (ymd.length < 2) return reply(false, "未指定月份");
                int y = Integer.parseInt(ymd[0].trim()), m = Integer.parseInt(ymd[1].trim());
                double month = 0, lastMonth = 0, nextMonth = 0, year = 0, lastYear = 0, lastYearMonth = 0, earlier = 0;
                JsonArray cases = new JsonArray();
                for (JsonObject r : store.of("receive")) {
                    String d = Store.str(r, "pay_date");
                    JsonObject paid = store.byId("case", String.valueOf(Store.str(r, "pay_case_id")));
                    if (d == null || d.length() < 7 || paid == null || !Store.str(lawyer, "emplId").equals(Store.str(paid, "ca_manager"))) continue;
                    int ry = Integer.parseInt(d.substring(0, 4)), rm = Integer.parseInt(d.substring(5, 7));
                    double amount = Double.parseDouble(String.valueOf(Store.str(r, "pay_amount")));
                    int months = (ry * 12 + rm) - (y * 12 + m);
                    if (months == 0) {
                        month += amount;
                        JsonObject c = new JsonObject();
                        c.addProperty("ca_case_id", Store.str(r, "pay_case_id"));
                        c.addProperty("ca_case_name", Store.str(r, "pay_case_name"));
                        c.addProperty("ca_client_id", Store.str(r, "pay_client_id"));
                        c.addProperty("ca_client_name", Store.str(r, "pay_client_name"));
                        c.addProperty("ca_pay_amount", Store.str(r, "pay_amount"));
                        c.addProperty("ca_pay_date", d);
                        cases.add(c);
                    }
                    if (months == -1) lastMonth += amount;
                    if (months < 0) earlier += amount;
                    if (months == 1) nextMonth += amount;
                    if (months == -12) lastYearMonth += amount;
                    if (ry == y && rm <= m) year += amount;
                    if (ry == y - 1) lastYear += amount;
                }
                // the lawyer's share of the fees, by the charge ratio of the profile
                double ratio = Double.parseDouble(String.valueOf(Store.str(lawyer.getAsJsonObject("profile"), "emp_charge_ratio")));
                JsonObject share = new JsonObject();
                share.addProperty("amount_name", "律师提成");
                share.addProperty("amount_ratio", String.valueOf(ratio));
                // the balance carried from last month is what all earlier months left
                share.addProperty("lastmonth_balance", money(earlier * ratio));
                share.addProperty("current_deposit", money(month * ratio));
                share.addProperty("current_withdrawal", money(0));
                share.addProperty("current_surplus", money((earlier + month) * ratio));
                JsonArray amounts = new JsonArray();
                amounts.add(share);
                JsonObject rec = new JsonObject();
                rec.addProperty("current_revenue", money(month));
                rec.addProperty("lastmonth_revenue", money(lastMonth));
                rec.addProperty("nextmonth_revenue", money(nextMonth));
                rec.addProperty("year_revenue", money(year));
                rec.addProperty("lastyear_revenue", money(lastYear));
                rec.addProperty("ly_month_revenue", money(lastYearMonth));
                rec.add("amount_list", amounts);
                rec.add("case_list", cases);
                out.add("record", rec);
            }
            case PROCESS_VIEW -> {
                // a case's segments with their reply counts, under the case's own fields
                JsonObject c = store.byId("case", String.valueOf(Store.str(fields, "caseID")));
                if (c == null) return reply(false, "案件不存在");
                for (String f : new String[]{"ca_case_date", "ca_case_id", "ca_case_name", "ca_category", "cl_client_id", "cl_client_name"}) {
                    out.addProperty(f, Store.str(c, f));
                }
                out.addProperty("ca_manager", Store.str(c, "ca_manager_name"));
                // in their order (ywcp_sort_order), those with none (made one by one) after them as they were made (the store keeps the newest first)
                List<JsonObject> all = new ArrayList<>(listed(kind, key, fields, user));
                java.util.Collections.reverse(all);
                sortBy(all, "ywcp_sort_order");
                for (JsonObject r : all) decorateProcess(r, user);
                out.add("record_list", Store.page(all, pageSize, currentPage, out));
            }
            case PROCESS_UNREAD -> out.add("record_list", Store.page(unreadSegments(user), pageSize, currentPage, out));
            case PROCESS_FILES -> {
                // the files uploaded to a case's segments and replies, with the folders to copy them to
                String caseId = Store.str(fields, "caseID");
                JsonArray folders = new JsonArray();
                for (JsonObject f : store.of("folder")) if (!othersPersonal(f, user)) folders.add(f);
                List<JsonObject> files = new ArrayList<>();
                for (JsonObject f : processFiles(caseId, null)) {
                    f.add("class_list", folders);
                    files.add(f);
                }
                out.add("record_list", Store.page(files, pageSize, currentPage, out));
            }
            case PAPER_APPLY -> {
                // one paper waiting for review per document of the application, under its uploaded file's id
                JsonElement list = fields.get("do_list");
                if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) return reply(false, "未选择文件");
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject(), file = store.byId("file", String.valueOf(Store.str(d, "do_doc_id")));
                    // the app names the case in each document
                    String caseId = Store.empty(Store.str(d, "do_relate_case")) ? Store.str(fields, "do_relate_case") : Store.str(d, "do_relate_case");
                    JsonObject c = store.byId("case", String.valueOf(caseId));
                    JsonObject p = new JsonObject();
                    p.addProperty("do_doc_id", Store.str(d, "do_doc_id"));
                    p.addProperty("do_title", Store.str(d, "do_title"));
                    p.addProperty("do_category", Store.str(d, "do_categoryName"));
                    p.addProperty("do_category_id", Store.str(d, "do_category"));
                    p.addProperty("do_zangtype", Store.str(d, "do_zangtype"));
                    p.addProperty("do_seal_count", Store.str(d, "do_lng"));
                    p.addProperty("do_is_letter", Store.str(d, "do_is_letter"));
                    p.addProperty("do_case_id", caseId);
                    for (String[] f : new String[][]{{"do_case_name", "ca_case_name"}, {"do_client_name", "cl_client_name"}, {"do_client_id", "cl_client_id"}, {"do_ca_manager", "ca_manager_name"}}) {
                        p.addProperty(f[0], Store.str(c, f[1]));
                    }
                    p.addProperty("do_file_type", Store.str(file, "do_file_type"));
                    p.addProperty("do_url", Store.str(file, "do_url"));
                    // the auditor picked (do_checkor, a person's id) by name
                    JsonObject auditor = userBy("emplId", Store.str(fields, "do_checkor"));
                    p.addProperty("do_documentCheckor", auditor == null ? Store.str(fields, "do_checkor") : Store.str(auditor, "name"));
                    p.addProperty("do_checkor", Store.str(fields, "do_checkor"));
                    p.addProperty("do_creator", Store.str(user, "emplId"));
                    p.addProperty("do_creator_name", Store.str(user, "name"));
                    p.addProperty("do_create_date", now());
                    p.addProperty("do_create_date_full", now());
                    p.addProperty("do_status", "W");
                    p.addProperty("do_status_name", "待审核");
                    p.addProperty("do_iscollect", 0);
                    store.save("paper", p);
                }
                out.addProperty("recordCount", String.valueOf(list.getAsJsonArray().size()));
            }
            case PDF_CONVERT -> {
                // the chosen uploaded files made into one PDF file of the case
                java.io.ByteArrayOutputStream pdf = new java.io.ByteArrayOutputStream();
                JsonElement list = fields.get("do_doc_list");
                for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                    byte[] part = files.get(String.valueOf(Store.str(e.getAsJsonObject(), "do_fileID")));
                    if (part != null) pdf.writeBytes(part);
                }
                if (pdf.size() == 0) return reply(false, "没有可转换的文件");
                String id = store.newId(), title = Store.str(fields, "do_title") + ".pdf";
                files.put(id, pdf.toByteArray());
                JsonObject rec = new JsonObject();
                rec.addProperty("do_doc_id", id);
                rec.addProperty("fileID", id);
                rec.addProperty("do_title", title);
                rec.addProperty("do_file_type", ".pdf");
                rec.addProperty("do_file_length", String.valueOf(pdf.size()));
                rec.addProperty("do_case_id", Store.str(fields, "caseID"));
                rec.addProperty("do_create_date", now());
                rec.addProperty("do_url", baseUrl + "files/" + id);
                store.of("file").add(0, rec);
                out.addProperty("returnID", id);
                out.addProperty("returnName", title);
                out.addProperty("returnURL", baseUrl + "files/" + id);
            }
            case ATTACH_TRANSMIT -> {
                JsonObject file = store.byId("file", String.valueOf(Store.str(fields, "cpa_id")));
                if (file == null) return reply(false, "附件不存在");
                String dir = Store.str(fields, "target_dir");
                JsonObject doc = new JsonObject();
                for (String f : new String[]{"do_title", "do_file_type", "do_file_length", "do_url"}) doc.add(f, file.get(f));
                doc.addProperty("do_doc_class", Store.empty(dir) ? "0" : dir);
                doc.addProperty("do_create_date", now());
                doc.addProperty("do_creator", Store.str(user, "emplId"));
                doc.addProperty("do_creatorName", Store.str(user, "name"));
                doc = store.save("doc", doc);
                out.addProperty("returnID", Store.str(doc, "do_doc_id"));
            }
            case DOCS -> {
                String cls = Store.str(fields, "classID");
                String parent = Store.empty(cls) ? "0" : cls;
                // the search area: the folder open (current) or every folder (all)
                boolean everywhere = "all".equalsIgnoreCase(String.valueOf(Store.str(fields, "do_search_area")).trim());
                JsonObject filter = fields.deepCopy();
                filter.remove("classID");
                List<JsonObject> folders = new ArrayList<>();
                for (JsonObject f : store.query("folder", filter)) {
                    String sup = Store.str(f, "dc_super_class"), id = Store.str(f, "dc_doc_class");
                    if (!parent.equals(Store.empty(sup) ? "0" : sup) || othersPersonal(f, user)) continue;
                    // a folder row counts the files and the folders in it (the caller's own in 我的个人文档)
                    JsonObject row = f.deepCopy();
                    row.addProperty("docCount", String.valueOf(count("doc", "do_doc_class", id, d -> !othersPersonal(d, user))));
                    row.addProperty("folderCount", String.valueOf(count("folder", "dc_super_class", id, d -> !othersPersonal(d, user))));
                    folders.add(row);
                }
                List<JsonObject> docs = new ArrayList<>();
                for (JsonObject d : store.query("doc", filter)) {
                    String in = Store.str(d, "do_doc_class");
                    if (!(everywhere || parent.equals(Store.empty(in) ? "0" : in)) || othersPersonal(d, user)) continue;
                    // a file's location is the name of its folder ("" at the top), as the seed's files carry it; a file in no folder (a customer's) keeps its own
                    JsonObject row = d.deepCopy(), folder = store.byId("folder", String.valueOf(in));
                    if (folder != null || Store.empty(in) || "0".equals(in)) row.addProperty("do_location", folder == null ? "" : Store.str(folder, "dc_description"));
                    docs.add(row);
                }
                // the order picked (do_order, the rules), the folders by their own names and dates
                docs = filtered(docs, key, fields, user);
                for (Ops.Rule r : Ops.rules(key)) if (applies(r, fields) && r.then()[0].startsWith("sort=")) sortBy(folders, r.then()[0].substring(5).replace("do_title", "dc_description").replace("do_", "dc_"));
                collectFlags("doc", docs, user);
                JsonArray folderList = new JsonArray();
                folders.forEach(folderList::add);
                out.add("folder_List", folderList);
                out.add("file_list", Store.page(docs, pageSize, currentPage, out));
            }
            case DOC_RENAME -> {
                String id = Store.str(fields, "pd_doc_id"), title = Store.str(fields, "pd_description");
                JsonObject folder = id == null ? null : store.byId("folder", id), doc = id == null ? null : store.byId("doc", id);
                if (Store.empty(title) || (folder == null && doc == null)) return reply(false, "文档不存在");
                if (folder != null) folder.addProperty("dc_description", title);
                else doc.addProperty("do_title", title);
            }
            case DOC_MOVE -> {
                String to = Store.str(fields, "do_super_class");
                if (Store.empty(to)) to = "0";
                int n = 0;
                for (String id : String.valueOf(Store.str(fields, "do_doc_id")).split(",")) {
                    JsonObject d = store.byId("doc", id.trim());
                    if (d != null) { d.addProperty("do_doc_class", to); n++; }
                }
                for (String id : String.valueOf(Store.str(fields, "do_class_id")).split(",")) {
                    JsonObject f = store.byId("folder", id.trim());
                    if (f != null && !id.trim().equals(to)) { f.addProperty("dc_super_class", to); n++; }
                }
                if (n == 0) return reply(false, "文档不存在");
                out.addProperty("recordCount", String.valueOf(n));
            }
            case CONTRACT -> {
                // a case's contract with its fees by type and the documents uploaded for the case
                String caseId = String.valueOf(Store.str(fields, "caseID"));
                JsonObject rec = new JsonObject(), pattern = seed.getAsJsonObject("records").getAsJsonArray(kind).get(0).getAsJsonObject();
                for (JsonObject c : store.of(kind)) {
                    if (caseId.equals(Store.str(c, "ca_case_id")) || caseId.equals(Store.str(c, "caseID"))) rec = c.deepCopy();
                }
                rec.addProperty("ca_case_id", caseId);
                // a case with no contract yet has the currency of the case, else the firm's (that of the seed's contract)
                if (Store.empty(Store.str(rec, "ca_currency"))) {
                    String currency = Store.str(store.byId("case", caseId), "ca_currency");
                    rec.addProperty("ca_currency", Store.empty(currency) ? Store.str(pattern, "ca_currency") : currency);
                }
                // the fields of a contract not yet filled in (all of them, for a case with no contract yet) are blank
                for (Map.Entry<String, JsonElement> e : pattern.entrySet()) {
                    if (e.getValue().isJsonPrimitive() && !rec.has(e.getKey())) rec.addProperty(e.getKey(), "");
                }
                JsonArray normal = new JsonArray(), risk = new JsonArray(), docs = new JsonArray();
                JsonObject hour = new JsonObject();
                for (JsonObject p : store.of("pay")) {
                    if (!caseId.equals(Store.str(p, "ca_case_id"))) continue;
                    String style = String.valueOf(Store.str(p, "cpr_pay_style"));
                    String prefix = "1".equals(style) ? "de_" : "fx_";
                    if ("3".equals(style)) {
                        for (String f : new String[]{"ca_limit_fee", "ca_limit_time", "ca_pay_Period"}) hour.add(f, p.get(f));
                        // the rate's code and its name (HOUR_RATE)
                        hour.addProperty("ca_pay_detail3_id", Store.str(p, "ca_pay_detail3"));
                        hour.addProperty("ca_pay_detail3", codeName("HOUR_RATE", Store.str(p, "ca_pay_detail3")));
                        JsonArray lawyers = new JsonArray();
                        JsonElement given = p.get("lawer_list");
                        for (JsonElement l : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
                            JsonObject who = userBy("emplId", Store.str(l.getAsJsonObject(), "cld_empl_id"));
                            JsonObject lawyer = new JsonObject();
                            lawyer.addProperty("ca_lawyer_id", Store.str(l.getAsJsonObject(), "cld_empl_id"));
                            lawyer.addProperty("ca_lawyer_name", who == null ? "" : Store.str(who, "name"));
                            lawyer.addProperty("ca_charge_ratio", Store.str(l.getAsJsonObject(), "cld_charge_ratio"));
                            lawyers.add(lawyer);
                        }
                        hour.add("lawyer_list", lawyers);
                        continue;
                    }
                    JsonObject fee = new JsonObject();
                    fee.addProperty(prefix + "cpr_line", Store.str(p, "cp_pay_id"));
                    for (String f : new String[]{"cpr_pay_amount", "cpr_pay_date", "cpr_memo", "cpr_use_bill", "cpr_case_amount", "cpr_is_finish"}) {
                        fee.addProperty(prefix + f, Store.empty(Store.str(p, f)) ? "" : Store.str(p, f));
                    }
                    // a fixed fee names the contract's way of fixed charging (定额收费方式)
                    if ("1".equals(style)) fee.addProperty("ca_pay_detail1", Store.str(rec, "ca_pay_detail1"));
                    ("1".equals(style) ? normal : risk).add(fee);
                }
                for (JsonObject d : store.of("doc")) if (caseId.equals(Store.str(d, "do_relate_case"))) docs.add(d);
                rec.add("normalpay_list", normal);
                rec.add("riskpay_list", risk);
                rec.add("hourpay_list", hour);
                rec.add("doc_list", docs);
                if ("caseGetContractInfo".equalsIgnoreCase(key)) {
                    // the formal case's contract detail: the category by name (the case's, where the contract has none), the hourly fee's terms on the contract and its lawyers (with their task on the case) as hourpay_list
                    String category = Store.empty(Store.str(rec, "ca_category")) ? Store.str(store.byId("case", caseId), "ca_category") : Store.str(rec, "ca_category");
                    if (Store.empty(Store.str(rec, "ca_category_name"))) rec.addProperty("ca_category_name", codeName("CACT", category));
                    for (String f : new String[]{"ca_limit_fee", "ca_limit_time", "ca_pay_Period"}) if (hour.has(f)) rec.add(f, hour.get(f));
                    JsonArray lawyers = new JsonArray();
                    for (JsonElement l : hour.has("lawyer_list") ? hour.getAsJsonArray("lawyer_list") : new JsonArray()) {
                        JsonObject row = l.getAsJsonObject().deepCopy();
                        for (JsonObject m : store.of("caselawyer")) {
                            if (caseId.equals(Store.str(m, "ca_case_id")) && String.valueOf(Store.str(row, "ca_lawyer_id")).equals(Store.str(m, "cld_empl_id"))) row.addProperty("ca_lawyer_task", codeName("CACBT", Store.str(m, "cld_task_name")));
                        }
                        lawyers.add(row);
                    }
                    rec.add("hourpay_list", lawyers);
                }
                out.add("record", rec);
            }
            case CASE_MEMBERS -> {
                // the members of a case by task, in place of those it had
                String caseId = Store.str(fields, "cld_case_id");
                if (Store.empty(caseId)) return reply(false, "未指定案件");
                List<JsonObject> old = new ArrayList<>();
                for (JsonObject m : store.of(kind)) if (caseId.equals(Store.str(m, "ca_case_id"))) old.add(m);
                store.remove(kind, old);
                JsonElement given = fields.get("record_list");
                for (JsonElement e : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject who = userBy("emplId", Store.str(item, "cld_empl_id"));
                    JsonObject m = new JsonObject();
                    m.addProperty("ca_case_id", caseId);
                    m.addProperty("cld_empl_id", Store.str(item, "cld_empl_id"));
                    m.addProperty("emp_name", who == null ? "" : Store.str(who, "name"));
                    m.addProperty("cld_task_name", Store.str(item, "cld_task_type"));
                    m.addProperty("ca_lawyer_photo", "");
                    store.save(kind, m);
                }
                out.addProperty("recordCount", String.valueOf(old.size()));
            }
            case ALLOC -> {
                // a case's allocation: its style and base, and each member of the case with the share given to them
                String caseId = String.valueOf(Store.str(fields, "caseID"));
                JsonObject rec = new JsonObject();
                for (JsonObject a : store.of(kind)) {
                    if (caseId.equals(Store.str(a, "ca_case_id"))) { rec = a.deepCopy(); break; }
                }
                // a save sends the style and the limit flag under other names than the reply's
                for (String[] f : new String[][]{{"ca_alloc_style_id", "ca_alloc_style"}, {"ca_is_base_alloc", "ca_is_limit"}}) {
                    if (rec.has(f[1])) rec.add(f[0], rec.get(f[1]));
                }
                // the style by its name (CAAP, the codes of the style picker)
                rec.addProperty("ca_alloc_style_name", codeName("CAAP", Store.str(rec, "ca_alloc_style_id")));
                JsonElement shares = rec.get("lawalloc_list");
                JsonArray members = new JsonArray();
                for (JsonObject m : store.of("caselawyer")) {
                    if (!caseId.equals(Store.str(m, "ca_case_id"))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("cld_emp_id", Store.str(m, "cld_empl_id"));
                    row.addProperty("cld_emp_name", Store.str(m, "emp_name"));
                    row.addProperty("cld_task_type_name", codeName("CACBT", Store.str(m, "cld_task_name")));
                    for (JsonElement g : shares != null && shares.isJsonArray() ? shares.getAsJsonArray() : new JsonArray()) {
                        if (!String.valueOf(Store.str(m, "cld_empl_id")).equals(Store.str(g.getAsJsonObject(), "cld_empl_id"))) continue;
                        // the share a member was given, as the edit screen sends it (cld_alloc_ratio) or as an amount
                        String amount = Store.str(g.getAsJsonObject(), "cld_alloc_amt");
                        row.addProperty("cld_percent", Store.empty(amount) ? Store.str(g.getAsJsonObject(), "cld_alloc_ratio") : amount);
                    }
                    members.add(row);
                }
                rec.addProperty("ca_case_id", caseId);
                rec.add("lawalloc_list", members);
                out.add("record", rec);
            }
            case LINES_SAVE -> {
                // each item by its line within the case: a known line is updated, line 0 is added as the next line
                String p = Ops.LINES.get(kind);
                String caseId = Store.str(fields, p + "_case_id");
                if (Store.empty(caseId)) return reply(false, "未指定案件");
                JsonElement given = fields.get("record_list");
                int n = 0;
                for (JsonElement e : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    int line = intOf(item, p + "_line", 0), last = 0;
                    JsonObject rec = null;
                    for (JsonObject r : store.of(kind)) {
                        if (!caseId.equals(Store.str(r, p + "_case_id"))) continue;
                        last = Math.max(last, intOf(r, p + "_line", 0));
                        if (line > 0 && line == intOf(r, p + "_line", 0)) rec = r;
                    }
                    item.addProperty(p + "_case_id", caseId);
                    if (rec == null) item.addProperty(p + "_line", String.valueOf(last + 1));
                    else item.addProperty(Ops.ID.get(kind), Store.str(rec, Ops.ID.get(kind)));
                    if (!Store.empty(Store.str(item, p + "_type"))) item.addProperty(p + "_type_name", codeName("CACL", Store.str(item, p + "_type")));
                    store.save(kind, item);
                    n++;
                }
                out.addProperty("recordCount", String.valueOf(n));
            }
            case LINES_DELETE -> {
                // the lines (comma separated) of a case
                String p = Ops.LINES.get(kind);
                String caseId = Store.str(fields, p + "_case_id");
                List<String> lines = List.of(String.valueOf(Store.str(fields, p + "_line")).split(","));
                List<JsonObject> gone = new ArrayList<>();
                for (JsonObject r : store.of(kind)) {
                    if (caseId != null && caseId.equals(Store.str(r, p + "_case_id")) && lines.contains(String.valueOf(Store.str(r, p + "_line")))) gone.add(r);
                }
                if (gone.isEmpty()) return reply(false, "记录不存在");
                out.addProperty("recordCount", String.valueOf(store.remove(kind, gone)));
            }
            case PAY_DELETE -> {
                // a fee of a case by its type and line; a case has one hourly fee at most
                String caseId = Store.str(fields, "cpr_case_id"), style = Store.str(fields, "cpr_pay_style");
                List<JsonObject> gone = new ArrayList<>();
                for (JsonObject p : store.of(kind)) {
                    if (caseId == null || style == null || !caseId.equals(Store.str(p, "ca_case_id")) || !style.equals(Store.str(p, "cpr_pay_style"))) continue;
                    if ("3".equals(style) || String.valueOf(Store.str(fields, "cpr_line")).equals(Store.str(p, "cp_pay_id"))) gone.add(p);
                }
                if (gone.isEmpty()) return reply(false, "费用不存在");
                out.addProperty("recordCount", String.valueOf(store.remove(kind, gone)));
            }
            case SAVE -> {
                // a progress made from a template (cptc_id, no segment named): the template's steps, in order, become the case's segments
                JsonObject template = "process".equals(kind) && Store.explicitId(kind, fields) == null ? store.byId("template", String.valueOf(Store.str(fields, "cptc_id"))) : null;
                if (template != null) {
                    JsonObject last = out;
                    for (JsonElement s : template.getAsJsonArray("item_list")) {
                        JsonObject step = fields.deepCopy();
                        step.remove("cptc_id");
                        for (String[] f : new String[][]{{"ywcp_title", "cpt_title"}, {"ywcp_detail", "cpt_description"}, {"ywcp_sort_order", "cpt_order"}}) step.addProperty(f[0], Store.str(s.getAsJsonObject(), f[1]));
                        last = run(op, key, req, step, List.of(step), user, session, setCookie);
                    }
                    return last;
                }
                // a case has one contract and one hourly fee (the app sends the case's id, no contract id or fee line): saving again updates it
                boolean hourly = "createHourPay".equalsIgnoreCase(key);
                if (hourly || "createCaseHeTongInfo".equalsIgnoreCase(key)) {
                    for (JsonObject p : store.of(kind)) {
                        if ((!hourly || "3".equals(Store.str(p, "cpr_pay_style"))) && String.valueOf(Store.str(p, "ca_case_id")).equals(Store.str(fields, "ca_case_id"))) {
                            fields.addProperty(Ops.ID.get(kind), Store.str(p, Ops.ID.get(kind)));
                        }
                    }
                }
                // a record kept again is the caller's one favourite of it
                if ("collection".equals(kind)) store.remove(kind, kept(Store.str(fields, "collect_type"), Store.str(fields, "collect_key_id"), user));
                String given = Store.explicitId(kind, fields);
                boolean created = given == null || store.byId(kind, given) == null;
                // a new leave keeps the employee's annual leave as it stood when it was applied for
                JsonObject annual = created && "leave".equals(kind) ? annualLeave(user) : null;
                JsonObject rec = store.save(kind, withoutContext(fields));
                if (annual != null) for (String f : new String[]{"hrvaa_al_used_day", "hrvaa_al_unused_day"}) rec.add(f, annual.get(f));
                if ("schedule".equals(kind)) decorateSchedule(rec);
                if ("invoice".equals(kind)) {
                    // an application names its case; the lists show the case's client
                    JsonObject c = store.byId("case", String.valueOf(Store.str(rec, "iv_case_id")));
                    for (String f : new String[]{"ca_case_id", "ca_case_name", "cl_client_id", "cl_client_name"}) {
                        if (c != null && Store.str(c, f) != null) rec.addProperty(f, Store.str(c, f));
                    }
                }
                if ("court".equals(kind)) {
                    // a hearing names its case (cac_case_id); its detail shows the case's client, category and date
                    JsonObject c = store.byId("case", String.valueOf(Store.str(rec, "cac_case_id")));
                    for (String f : new String[]{"ca_case_id", "ca_case_date", "ca_category", "cl_client_id", "cl_client_name"}) {
                        if (c != null && Store.str(c, f) != null) rec.addProperty(f, Store.str(c, f));
                    }
                }
                if ("collection".equals(kind)) {
                    // a favourite lists the record it keeps: its id as ec_key_id and that record's own fields
                    String id = String.valueOf(Store.str(rec, "collect_key_id"));
                    String type = String.valueOf(Store.str(rec, "collect_type"));
                    rec.addProperty("ec_key_id", id);
                    // a kept document is a paper (the review's writ, do_doc_id)
                    for (String k : "bulletin".equals(type) ? new String[]{"news", "notice"} : "document".equals(type) ? new String[]{"paper"} : new String[]{type}) {
                        JsonObject kept = Ops.ID.containsKey(k) ? store.byId(k, id) : null;
                        if (kept == null) continue;
                        for (Map.Entry<String, JsonElement> e : kept.entrySet()) if (!rec.has(e.getKey())) rec.add(e.getKey(), e.getValue().deepCopy());
                        // a bulletin's type is its name and its date its day, which the favourites' news list reads as blt_type_name and blt_create_date
                        if (kept.has("blt_type")) rec.add("blt_type_name", kept.get("blt_type").deepCopy());
                        if (kept.has("blt_date")) rec.add("blt_create_date", kept.get("blt_date").deepCopy());
                        // a kept case's category by its name, which the favourites' case list reads as ca_category_name
                        if ("case".equals(k)) rec.addProperty("ca_category_name", codeName("CACT", Store.str(kept, "ca_category")));
                    }
                }
                // a post's deadline as the day with its time too, which the detail counts down to
                String deadline = "cooperation".equals(kind) ? Store.str(rec, "rdi_deadline") : null;
                if (deadline != null && deadline.length() >= 10) rec.addProperty("rdi_deadline_full", deadline.substring(0, 10) + " 00:00:00");
                if ("worklog".equals(kind) && Store.str(fields, "start_time") != null && String.valueOf(Store.str(fields, "wl_start_date")).length() >= 10) {
                    // a day and two times as the seed's records have them: the day with each time, times with seconds
                    for (String[] f : new String[][]{{"wl_start_date", "start_time"}, {"wl_end_date", "end_time"}}) {
                        String time = String.valueOf(Store.str(rec, f[1]));
                        if (time.length() == 5) time += ":00";
                        rec.addProperty(f[0], Store.str(fields, "wl_start_date").substring(0, 10) + " " + time);
                        rec.addProperty(f[1], time);
                    }
                }
                // a work log made from a schedule item turns that item into a converted one
                JsonObject converted = "worklog".equals(kind) ? store.byId("schedule", String.valueOf(Store.str(fields, "wl_schedule_id"))) : null;
                if (converted != null) converted.addProperty("sc_isConvert", 1);
                String[] who = Ops.CREATOR.get(kind);
                if (created && who != null && user != null) {
                    // who made a new record and when, under the names the kind's list items read
                    if (who[0] != null && !rec.has(who[0])) rec.addProperty(who[0], Store.str(user, "emplId"));
                    if (who[1] != null && !rec.has(who[1])) rec.addProperty(who[1], Store.str(user, "name"));
                    if (who[2] != null && !rec.has(who[2])) rec.addProperty(who[2], now());
                }
                // a receipt application saved again (a draft sent) takes the status of its operation type as a new one does
                applyRules(key, rec, fields, user, created || "invoice".equals(kind));
                // an item that names colleagues (sc_empl_list) waits for their answer, as the seed's item a colleague set up
                String named = "addSchedule".equalsIgnoreCase(key) ? Store.str(fields, "sc_empl_list") : null;
                if (!Store.empty(named) && !named.trim().equals(Store.str(user, "emplId"))) rec.addProperty("sc_status", "N");
                fill(kind, rec, fields);
                out.addProperty("returnID", Store.str(rec, Ops.ID.get(kind)));
                out.add("record", rec);
            }
            case LIST -> {
                if ("cooperation".equals(kind)) store.of(kind).forEach(p -> cooperationFlags(p, user));
                if ("news".equals(kind) || "notice".equals(kind)) store.of(kind).forEach(n -> read(n, user));
                // the interest conflict search looks for its keyword in the parties of a case too (caseRows)
                String keyword = "caseConflictPreflight".equalsIgnoreCase(key) ? Store.str(fields, "checkKeyWord") : null;
                JsonObject query = fields.deepCopy();
                if (keyword != null) query.remove("checkKeyWord");
                List<JsonObject> all = listed(kind, key, query, user);
                collectFlags(kind, all, user);
                // the board's 我评论的: the posts the caller has a comment on (one not deleted)
                if ("cooperationlist".equalsIgnoreCase(key) && "reply".equals(Store.str(fields, "rdi_request_area"))) {
                    all.removeIf(p -> store.of("reply").stream().noneMatch(r -> String.valueOf(Store.str(p, "rdi_id")).equals(Store.str(r, "rdi_id"))
                            && String.valueOf(Store.str(user, "userKey")).equals(Store.str(r, "rdr_creator")) && !"delete".equals(Store.str(r, "rdr_last_action"))));
                }
                if ("case".equals(kind) || "conflict".equals(kind)) all = caseRows(all);
                if (!Store.empty(keyword)) all.removeIf(r -> !contains(r.toString(), keyword.trim()));
                // a reply may be deleted (cpr_canset) by the one who wrote it
                if ("cpreply".equals(kind)) all.forEach(r -> r.addProperty("cpr_canset", String.valueOf(Store.str(user, "emplId")).equals(Store.str(r, "cpr_creator")) ? "1" : "0"));
                // and is read (cpr_isread) by the one who wrote it and those who have seen it
                if ("cpreply".equals(kind)) all.forEach(r -> r.addProperty("cpr_isread", readBy(r, "cpr_read", user) || "1".equals(Store.str(r, "cpr_canset")) ? "1" : "0"));
                // a comment on a post is read (rdr_is_read) by the one who wrote it and those who have seen it
                if ("reply".equals(kind)) all.forEach(r -> r.addProperty("rdr_is_read", readBy(r, "rdr_read", user)
                        || String.valueOf(Store.str(user, "userKey")).equals(Store.str(r, "rdr_creator")) ? "1" : "0"));
                // the list of cases to make formal names the lead lawyer in ca_manager
                if ("caseformatlist".equalsIgnoreCase(key)) all.forEach(r -> r.addProperty("ca_manager", Store.str(r, "ca_manager_name")));
                // a customer's contacts answer the telephone (clr_telephone as saved) in clr_phone and the mobile in clr_combined, as that screen reads them
                if ("clientgetDetailLinker".equalsIgnoreCase(key)) all = all.stream().map(r -> { JsonObject c = r.deepCopy(); c.add("clr_combined", r.get("clr_phone")); c.add("clr_phone", r.get("clr_telephone")); return c; }).toList();
                if ("invoice".equals(kind)) all = invoiceRows(all);
                // the work-log list and the logs to review by case (previewType "case"): a row per case holding its logs in worklog_list
                if (("workLoggetList".equalsIgnoreCase(key) || "workLoggetCheckList".equalsIgnoreCase(key)) && "case".equals(Store.str(fields, "previewType"))) all = logsByCase(all);
                // the logs to review by employee (previewType "person"): a row per employee holding their logs in worklog_list
                if ("workLoggetCheckList".equalsIgnoreCase(key) && "person".equals(Store.str(fields, "previewType"))) all = byCase(all, "wl_empl_id", "worklog_list", log -> {
                    JsonObject e = new JsonObject();
                    for (String f : new String[]{"wl_empl_id", "wl_empl_name"}) e.addProperty(f, Store.str(log, f));
                    return e;
                });
                // the hearings by case (cac_preview_type "caseline"): a row per case holding its hearings in court_list
                if ("casecourtlist".equalsIgnoreCase(key) && "caseline".equals(Store.str(fields, "cac_preview_type"))) all = courtsByCase(all);
                if ("notifytype".equals(kind)) all = categoryRows(all, user);
                // the specialties the caller chose (emp_zy of their profile) are marked selected, the others not; a group lists its specialties under kind_list
                List<String> chosen = List.of(String.valueOf(Store.str(user.getAsJsonObject("profile"), "emp_zy")).split(","));
                if ("specialty".equals(kind)) all = all.stream().map(g -> {
                    JsonObject c = g.deepCopy();
                    c.addProperty("gc_select", chosen.contains(Store.str(g, "gc_id")) ? "1" : "0");
                    for (JsonElement k : c.getAsJsonArray("kind_list")) k.getAsJsonObject().addProperty("gc_select", chosen.contains(Store.str(k.getAsJsonObject(), "gc_id")) ? "1" : "0");
                    return c;
                }).toList();
                if ("notification".equals(kind)) all = notificationRows(all);
                if ("warn".equals(kind)) all = warnings(all, user);
                out.add("record_list", Store.page(all, pageSize, currentPage, out));
                if ("casefilelist".equalsIgnoreCase(key)) {
                    // the groups the other-files screen reads: generated case materials and contract files (none here), and the files of the case's applications
                    JsonObject groups = new JsonObject();
                    groups.add("file_list_1", new JsonArray());
                    groups.add("file_list_2", new JsonArray());
                    JsonArray papers = new JsonArray();
                    for (JsonObject paper : all) {
                        // its status as that screen's numbers (1 waiting, 2 approved, 3 returned), its address as do_doc_url
                        JsonObject f = paper.deepCopy();
                        f.addProperty("do_status", switch (String.valueOf(Store.str(paper, "do_status"))) { case "W" -> "1"; case "A" -> "2"; case "R" -> "3"; default -> ""; });
                        f.addProperty("do_doc_url", String.valueOf(Store.empty(Store.str(paper, "do_url")) ? "" : Store.str(paper, "do_url")));
                        papers.add(f);
                    }
                    groups.add("file_list_3", papers);
                    out.add("record", groups);
                }
            }
            case DETAIL -> {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject item : items) {
                    for (JsonObject r : store.pointed(kind, item)) if (!found.contains(r)) found.add(r);
                }
                if (found.isEmpty()) return reply(false, "记录不存在");
                if ("process".equals(kind)) decorateProcess(found.get(0), user);
                if ("schedule".equals(kind)) decorateSchedule(found.get(0));
                // a work log's detail names its day alone (the lists read it with the time)
                if ("worklog".equals(kind) && String.valueOf(Store.str(found.get(0), "wl_start_date")).length() > 10) {
                    found.set(0, found.get(0).deepCopy());
                    found.get(0).addProperty("wl_start_date", Store.str(found.get(0), "wl_start_date").substring(0, 10));
                }
                if ("conflict".equals(kind)) found.set(0, conflictDetail(found.get(0)));
                if ("invoice".equals(kind)) found.set(0, invoiceDetail(found.get(0)));
                // a news item or notice opened is read by the caller: their list greys it and their notice cell's badge counts it no more
                if ("news".equals(kind) || "notice".equals(kind)) {
                    markRead(found.get(0), "blt_read", user);
                    read(found.get(0), user);
                }
                // a case's category is its code (CACT) with its name beside it
                String category = "case".equals(kind) ? codeName("CACT", Store.str(found.get(0), "ca_category")) : "";
                if (!category.isEmpty()) found.get(0).addProperty("ca_categoryname", category);
                if ("case".equals(kind)) found.set(0, caseDetail(found.get(0)));
                collectFlags(kind, found, user);
                if ("cooperation".equals(kind)) {
                    // a post opened is read by the caller alone (their employee id in rdi_read_list): their board greys it
                    markRead(found.get(0), "rdi_read", user);
                    cooperationFiles(found.get(0));
                    cooperationFlags(found.get(0), user);
                }
                out.add("record", found.get(0));
                JsonArray list = new JsonArray();
                found.forEach(list::add);
                out.add("record_list", list);
                out.addProperty("recordCount", String.valueOf(found.size()));
            }
            case DELETE -> {
                int n = 0;
                for (String k : kind.split("\\|")) {
                    for (JsonObject item : items) n += store.remove(k, store.pointed(k, item));
                }
                if (n == 0) return reply(false, "记录不存在");
                out.addProperty("recordCount", String.valueOf(n));
            }
            case DELETE_MATCH -> {
                String want = op.value().startsWith("=") ? Store.str(fields, op.value().substring(1)) : op.value();
                List<JsonObject> gone = new ArrayList<>();
                for (JsonObject r : store.of(kind)) if (want != null && want.equals(Store.str(r, op.field()))) gone.add(r);
                gone = filtered(gone, key, fields, user);
                out.addProperty("recordCount", String.valueOf(store.remove(kind, gone)));
            }
            case STATUS -> {
                int n = 0;
                for (JsonObject item : items) {
                    for (JsonObject r : store.pointed(kind, item)) {
                        // a notification is marked read by its addressee only
                        if ("notification".equals(kind) && !notificationsOf(user).contains(r)) continue;
                        // a progress reply, or a comment on a post, is read by the caller alone (their employee id in cpr_read_list, rdr_read_list)
                        if ("cpreply".equals(kind) || "cooperationreplyread".equalsIgnoreCase(key)) {
                            markRead(r, "reply".equals(kind) ? "rdr_read" : "cpr_read", user);
                            n++;
                            continue;
                        }
                        String v = op.value();
                        if (v.startsWith("=")) {
                            String from = v.substring(1);
                            v = Store.empty(Store.str(item, from)) ? Store.str(fields, from) : Store.str(item, from);
                        }
                        // a colleague's answer to a schedule item is theirs alone (below), the item's own status stays
                        boolean answer = "scheduleconfirm".equalsIgnoreCase(key);
                        if (answer) decorateSchedule(r);
                        else r.addProperty(op.field(), Store.empty(v) ? "A" : v);
                        // a list item's own fields (a review's hours and comment) come before the request's
                        JsonObject given = fields.deepCopy();
                        if (item != fields) item.entrySet().forEach(f -> given.add(f.getKey(), f.getValue()));
                        // a conflict request sent to a partner keeps its lead lawyer and requestor (the partner is its checker, ca_checkor)
                        if ("casesendcheck".equalsIgnoreCase(key)) for (String f : new String[]{"ca_empl_name", "ca_requestor"}) given.addProperty(f, Store.str(r, f));
                        applyRules(key, r, given, user, true);
                        // a payment the lead lawyer refuses (back) is unclaimed again: off the case, waiting to be claimed (receivenocase)
                        if ("myreceiveoper".equalsIgnoreCase(key) && "back".equals(Store.str(given, "pay_state"))) {
                            for (String f : new String[]{"pay_case_id", "pay_case_name", "pay_client_id", "pay_client_name"}) r.remove(f);
                            r.addProperty("pay_iv_id", "");
                        }
                        // a payment put on a case (pay_case_id) is the case's client's
                        JsonObject paid = "receive".equals(kind) ? store.byId("case", String.valueOf(Store.str(r, "pay_case_id"))) : null;
                        if (paid != null) r.addProperty("pay_client_id", Store.str(paid, "cl_client_id"));
                        // a colleague's answer to a schedule item is theirs among its colleagues (sc_empl_list), as its detail lists them
                        if (answer && r.get("sc_empl_list") instanceof JsonArray people) {
                            for (JsonElement p : people) {
                                if (!String.valueOf(Store.str(user, "emplId")).equals(Store.str(p.getAsJsonObject(), "sc_empl_id"))) continue;
                                p.getAsJsonObject().addProperty("sc_status", Store.empty(v) ? "A" : v);
                                p.getAsJsonObject().addProperty("sc_confirm_info", String.valueOf(Store.empty(Store.str(fields, "sc_confirm")) ? "" : Store.str(fields, "sc_confirm")));
                            }
                        }
                        fill(kind, r, given);
                        if ("cooperationaction".equalsIgnoreCase(key)) cooperationAction(r, String.valueOf(v), user);
                        n++;
                    }
                }
                if (n == 0) return reply(false, "记录不存在");
                out.addProperty("recordCount", String.valueOf(n));
            }
        }
        return out;
    }

    /** The annual leave of the year from the user's allowance and the annual-leave records. */
    private JsonObject annualLeave(JsonObject user) {
        int total = intOf(user, "annualLeaveDays", 0), used = 0;
        for (JsonObject r : store.of("leave")) {
            // the caller's own annual leave
            if ("QJ1".equals(Store.str(r, "hrvaa_category")) && String.valueOf(Store.str(user, "emplId")).equals(Store.str(r, "hrvaa_empl_id"))) used += intOf(r, "hrvaa_total_day", 0);
        }
        JsonObject c = new JsonObject();
        c.addProperty("hrvaa_al_day", String.valueOf(total));
        c.addProperty("hrvaa_al_used_day", String.valueOf(used));
        c.addProperty("hrvaa_al_unused_day", String.valueOf(Math.max(total - used, 0)));
        c.addProperty("hrvaa_al_memo", "");
        return c;
    }

    /** A list query: the records of the kind that fit the request and the requestKey's rules. */
    private List<JsonObject> listed(String kind, String key, JsonObject fields, JsonObject user) {
        JsonObject query = fields.deepCopy();
        for (Ops.Rule rule : Ops.rules(key)) {
            if (applies(rule, fields) && !rule.when().isEmpty()) query.remove(rule.when().substring(0, rule.when().indexOf('=')));
        }
        // a schedule list is the schedule of the people the request names, else the caller's own
        boolean schedule = "myScheduleLst".equalsIgnoreCase(key);
        if (schedule) query.remove("sc_empl_id");
        // an item's status is the caller's own answer: the creator's own item needs none (A)
        String status = schedule ? Store.str(query, "sc_status") : null;
        if (schedule) query.remove("sc_status");
        // the categories picked (sc_is_private, codes of SC_ZT joined by commas) list the items of any of them
        String shared = schedule ? Store.str(query, "sc_is_private") : null;
        if (schedule) query.remove("sc_is_private");
        List<JsonObject> all = filtered(store.query(kind, query), key, fields, user);
        if (schedule) all.removeIf(r -> !onSchedule(r, Store.str(fields, "sc_empl_id"), user));
        if (!Store.empty(shared)) all.removeIf(r -> !List.of(shared.split(",")).contains(String.valueOf(Store.str(r, "sc_is_private"))));
        // the days asked (sc_start_date to sc_end_date: the calendar's month, the search's range) list the items on any of them
        String from = schedule ? Store.str(fields, "sc_start_date") : null, to = schedule ? Store.str(fields, "sc_end_date") : null;
        if (!Store.empty(from)) all.removeIf(r -> day(Store.str(r, "sc_end_date")).isBefore(day(from)));
        if (!Store.empty(to)) all.removeIf(r -> day(Store.str(r, "sc_start_date")).isAfter(day(to)));
        // the items colleagues added for the caller are those the caller takes part in
        if ("currentAddScheduleLst".equalsIgnoreCase(key)) all.removeIf(r -> !onSchedule(r, null, user));
        if (schedule) all.replaceAll(r -> {
            JsonObject mine = r.deepCopy();
            mine.addProperty("sc_status", answerOf(r, user));
            return mine;
        });
        if (!Store.empty(status)) all.removeIf(r -> !status.equals(Store.str(r, "sc_status")));
        // the work logs asked for by the caller (userID) are the caller's own (a case's logs, asked with no userID, are everyone's)
        if ("workLoggetList".equalsIgnoreCase(key) && !Store.empty(Store.str(fields, "userID"))) {
            all.removeIf(r -> !String.valueOf(Store.str(user, "userKey")).equals(Store.str(r, "wl_empl_id")));
        }
        // 我的案件 (casequery ca_is_all "0") lists the cases the caller leads or takes part in
        if ("casequery".equalsIgnoreCase(key) && "0".equals(Store.str(fields, "ca_is_all"))) all.removeIf(c -> !onCase(String.valueOf(Store.str(c, "ca_case_id")), user));
        // 开庭提醒 lists the caller's hearings, as the 5天内开庭 warning counts them
        if ("court".equals(kind)) all.removeIf(h -> !hearingOf(h, user));
        // a lawyer's received payments are those of the cases the caller leads (one with no case is anyone's to claim, receivenocase)
        if ("myreceivelist".equalsIgnoreCase(key)) all.removeIf(r -> !String.valueOf(Store.str(user, "emplId"))
                .equals(Store.str(store.byId("case", String.valueOf(Store.str(r, "pay_case_id"))), "ca_manager")));
        return all;
    }

    /** The day of a date or time as the app writes it ("2027-3-01", "2026-12-19 14:00"). */
    private static java.time.LocalDate day(String when) {
        return java.time.LocalDate.parse(String.valueOf(when).trim().split(" ")[0], java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"));
    }

    /** Whether the people named (their ids joined by commas), else the caller, take part in a schedule item; the caller's own items are the caller's too. */
    private static boolean onSchedule(JsonObject item, String named, JsonObject user) {
        List<String> people = new ArrayList<>(List.of(String.valueOf(Store.str(item, "sc_empl_id")).split(",")));
        JsonElement list = item.get("sc_empl_list");
        if (list != null && list.isJsonArray()) for (JsonElement p : list.getAsJsonArray()) people.add(Store.str(p.getAsJsonObject(), "sc_empl_id"));
        if (list != null && list.isJsonPrimitive()) people.addAll(List.of(list.getAsString().split(",")));
        if (Store.empty(named)) return people.contains(Store.str(user, "emplId")) || String.valueOf(Store.str(user, "userKey")).equals(Store.str(item, "sc_creator"));
        for (String id : named.split(",")) if (people.contains(id.trim())) return true;
        return false;
    }

    /** The caller's own answer to a schedule item: none needed on their own item (A), else theirs among its colleagues (sc_empl_list), else the item's. */
    private static String answerOf(JsonObject item, JsonObject user) {
        if (String.valueOf(Store.str(user, "userKey")).equals(Store.str(item, "sc_creator"))) return "A";
        if (item.get("sc_empl_list") instanceof JsonArray people) for (JsonElement p : people) {
            if (String.valueOf(Store.str(user, "emplId")).equals(Store.str(p.getAsJsonObject(), "sc_empl_id"))) return Store.str(p.getAsJsonObject(), "sc_status");
        }
        return Store.str(item, "sc_status");
    }

    /** Items a row per case (caseField; the logs to review also per employee): the case's fields as head gives them, its items in listName. */
    private static List<JsonObject> byCase(List<JsonObject> items, String caseField, String listName, java.util.function.Function<JsonObject, JsonObject> head) {
        Map<String, JsonObject> cases = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject row = cases.computeIfAbsent(String.valueOf(Store.str(item, caseField)), id -> {
                JsonObject c = head.apply(item);
                c.add(listName, new JsonArray());
                return c;
            });
            row.getAsJsonArray(listName).add(item);
        }
        return new ArrayList<>(cases.values());
    }

    private static List<JsonObject> logsByCase(List<JsonObject> logs) {
        return byCase(logs, "wl_case_id", "worklog_list", log -> {
            JsonObject c = new JsonObject();
            for (String f : new String[]{"wl_case_id", "ca_case_name", "cl_client_id", "cl_client_name"}) c.addProperty(f, Store.str(log, f));
            // the review list's groups name their case as ca_case_id (which the app sets on each of the group's logs)
            c.addProperty("ca_case_id", Store.str(log, "wl_case_id"));
            return c;
        });
    }

    /** The warning kinds (the seed's 5天内开庭) counted for the caller: their hearings (hearingOf) from today to the fifth day on. */
    private List<JsonObject> warnings(List<JsonObject> kinds, JsonObject user) {
        String from = java.time.LocalDate.now().toString(), to = java.time.LocalDate.now().plusDays(5).toString();
        long soon = store.of("court").stream().filter(h -> {
            String day = String.valueOf(Store.str(h, "cac_starttime"));
            return hearingOf(h, user) && day.length() >= 10 && day.substring(0, 10).compareTo(from) >= 0 && day.substring(0, 10).compareTo(to) <= 0;
        }).count();
        return kinds.stream().map(w -> { JsonObject c = w.deepCopy(); c.addProperty("audit_cnt", String.valueOf(soon)); return c; }).toList();
    }

    /** Whether a hearing is the caller's: of a case they lead (ca_manager) or take part in (caselawyer), or one they entered (cac_creator). */
    private boolean hearingOf(JsonObject h, JsonObject user) {
        return String.valueOf(Store.str(user, "emplId")).equals(Store.str(h, "cac_creator")) || onCase(String.valueOf(Store.str(h, "cac_case_id")), user);
    }

    /** Whether the caller leads the case (ca_manager) or takes part in it (caselawyer). */
    private boolean onCase(String caseId, JsonObject user) {
        String me = String.valueOf(Store.str(user, "emplId"));
        return me.equals(Store.str(store.byId("case", caseId), "ca_manager"))
                || store.of("caselawyer").stream().anyMatch(m -> caseId.equals(Store.str(m, "ca_case_id")) && me.equals(Store.str(m, "cld_empl_id")));
    }

    /** The hearings a row per case: the case's name, client, category, lead lawyer and date as its card shows them, its hearings in court_list. */
    private List<JsonObject> courtsByCase(List<JsonObject> hearings) {
        return byCase(hearings, "cac_case_id", "court_list", hearing -> {
            JsonObject c = new JsonObject(), kept = store.byId("case", String.valueOf(Store.str(hearing, "cac_case_id")));
            for (String f : new String[]{"ca_case_id", "ca_case_name", "ca_case_date", "ca_lawyer", "ca_manager_name", "cl_client_id", "cl_client_name"}) c.addProperty(f, Store.str(kept != null ? kept : hearing, f));
            c.addProperty("ca_category_name", kept != null ? codeName("CACT", Store.str(kept, "ca_category")) : Store.str(hearing, "ca_category_name"));
            return c;
        });
    }

    /** Cases as the case lists and the conflict list show them: the category's name in ca_category, the status's name in ca_status, the parties in ccri_list. */
    private List<JsonObject> caseRows(List<JsonObject> cases) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cases) {
            JsonObject row = c.deepCopy();
            String category = codeName("CACT", Store.str(c, "ca_category"));
            if (!category.isEmpty()) row.addProperty("ca_category", category);
            if (!Store.empty(Store.str(c, "ca_status_name"))) row.addProperty("ca_status", Store.str(c, "ca_status_name"));
            if (!Store.empty(clientEnglishName(c))) row.addProperty("ca_client_name_en", clientEnglishName(c));
            // its segments counted, by which the new-progress screen knows a case that has a progress
            String segments = String.valueOf(count("process", "ca_case_id", String.valueOf(Store.str(c, "ca_case_id")), p -> true));
            row.addProperty("ca_process_cnt", segments);
            row.addProperty("processCnt", segments);
            // a case's parties saved for the conflict check (caseclientrel), which the conflict search lists as the opposite parties
            if (!c.has("ccri_list")) {
                JsonArray parties = new JsonArray();
                for (JsonObject r : savedParties(c)) parties.add(r.deepCopy());
                row.add("ccri_list", parties);
            }
            rows.add(row);
        }
        return rows;
    }

    /** A fee term's status (cpr_status, cpr_status_color): that of the newest receipt application naming its line in iv_cpr_id, 未开票 while none does. */
    private void termStatus(JsonObject term, String line) {
        JsonObject on = null;
        for (JsonObject iv : store.of("invoice")) {
            if (on == null && List.of(String.valueOf(Store.str(iv, "iv_cpr_id")).split(",")).contains(line)) on = iv;
        }
        term.addProperty("cpr_status", on == null ? "未开票" : Store.str(on, "iv_app_status_name"));
        term.addProperty("cpr_status_color", on == null ? "" : Store.str(on, "iv_app_status_color"));
    }

    /** A receipt application as its detail and edit form read it: the fee terms it was saved with (iv_cpr_id, their lines) in contract_list, its bills (iv_bill_id) in bill_list. */
    private JsonObject invoiceDetail(JsonObject iv) {
        JsonObject d = iv.deepCopy();
        JsonArray terms = new JsonArray(), bills = new JsonArray();
        List<String> lines = List.of(String.valueOf(Store.str(iv, "iv_cpr_id")).split(",")), ids = List.of(String.valueOf(Store.str(iv, "iv_bill_id")).split(","));
        for (JsonObject p : store.of("pay")) {
            if (!lines.contains(Store.str(p, "cpr_line"))) continue;
            JsonObject t = p.deepCopy();
            t.addProperty("cpr_id", Store.str(p, "cpr_line"));
            termStatus(t, Store.str(p, "cpr_line"));
            terms.add(t);
        }
        for (JsonObject b : store.of("bill")) if (ids.contains(Store.str(b, "cb_bill_id"))) bills.add(b);
        d.add("contract_list", terms);
        d.add("bill_list", bills);
        return d;
    }

    /** Receipt applications as their lists show them: the type's name in iv_type (the detail has its code, named in iv_type_name). */
    private static List<JsonObject> invoiceRows(List<JsonObject> invoices) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject i : invoices) {
            JsonObject row = i.deepCopy();
            if (!Store.empty(Store.str(i, "iv_type_name"))) row.addProperty("iv_type", Store.str(i, "iv_type_name"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The notification categories (named in the seed by the app's numbering) that hold notifications,
     * as the category list shows them: the newest one's title and date, the count of unread ones (the caller's own).
     */
    private List<JsonObject> categoryRows(List<JsonObject> categories, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : categories) {
            JsonObject newest = null;
            int unread = 0;
            for (JsonObject n : notificationsOf(user)) {
                if (!String.valueOf(Store.str(t, "nt_id")).equals(Store.str(n, "un_type_id"))) continue;
                if ("N".equals(Store.str(n, "un_status"))) unread++;
                if (newest == null || String.valueOf(Store.str(n, "un_create_date")).compareTo(String.valueOf(Store.str(newest, "un_create_date"))) > 0) newest = n;
            }
            if (newest == null) continue;
            JsonObject row = t.deepCopy();
            row.addProperty("nt_newlymsg", Store.str(newest, "un_title"));
            row.addProperty("nt_newlymsg_date", Store.str(newest, "un_create_date"));
            row.addProperty("nt_msgcnt", unread);
            rows.add(row);
        }
        return rows;
    }

    /** The caller's own notifications (un_empl_id, the addressee's employee id). */
    private List<JsonObject> notificationsOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.of("notification")) if (String.valueOf(Store.str(user, "emplId")).equals(Store.str(n, "un_empl_id"))) out.add(n);
        return out;
    }

    /**
     * Notifications with the four lines their category's card shows (un_detail, un_d1-un_d4), taken from
     * the record un_payload names, by the card of their kind (un_type_id): a case's client, name, date
     * taken on and lead lawyer (1-4, 6); a progress step's client, case, step, and its person in charge
     * (caseprocessdetail, caseProcessView) or its newest reply (5); a work log's client, case, work and
     * hours (7, 8); a document's client, case, case category, and creator (9) or status (10); a schedule
     * item's time, work type, sharing and who set it (14).
     */
    private List<JsonObject> notificationRows(List<JsonObject> notifications) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notifications) {
            JsonObject row = n.deepCopy();
            JsonObject p = n.get("un_payload") instanceof JsonObject o ? o : new JsonObject();
            JsonObject c = store.byId("case", String.valueOf(Store.str(p, "caseID")));
            String[] d = null;
            switch (String.valueOf(Store.str(n, "un_type_id"))) {
                case "1", "2", "3", "4", "6" -> {
                    if (c != null) d = new String[]{Store.str(c, "cl_client_name"), Store.str(c, "ca_case_name"), Store.str(c, "ca_case_date"), Store.str(c, "ca_manager_name")};
                }
                case "5" -> {
                    JsonObject step = store.byId("process", String.valueOf(Store.str(p, "ywcpID")));
                    JsonObject reply = lastReply(Store.str(p, "ywcpID"));
                    boolean head = List.of("caseprocessdetail", "caseProcessView").contains(Store.str(n, "un_category"));
                    if (c != null) d = new String[]{Store.str(c, "cl_client_name"), Store.str(c, "ca_case_name"), Store.str(step, "ywcp_title"), head ? Store.str(step, "ywcp_emp_name") : Store.str(reply, "cpr_detail")};
                }
                case "7", "8" -> {
                    JsonObject w = store.byId("worklog", String.valueOf(Store.str(p, "worklogID")));
                    if (w != null) d = new String[]{Store.str(w, "cl_client_name"), Store.str(w, "ca_case_name"), Store.str(w, "wl_description"), Store.str(w, "wl_own_hours")};
                }
                case "9", "10" -> {
                    JsonObject doc = store.byId("paper", String.valueOf(Store.str(p, "papered")));
                    JsonObject dc = store.byId("case", String.valueOf(Store.str(doc, "do_case_id")));
                    if (doc != null) d = new String[]{Store.str(doc, "do_client_name"), Store.str(doc, "do_case_name"), codeName("CACT", Store.str(dc, "ca_category")),
                            Store.str(doc, "9".equals(Store.str(n, "un_type_id")) ? "do_creator_name" : "do_status_name")};
                }
                case "14" -> {
                    JsonObject s = store.byId("schedule", String.valueOf(Store.str(p, "sc_schedule_id")));
                    if (s != null) d = new String[]{Store.str(s, "sc_start_date") + " 至 " + Store.str(s, "sc_end_date"), Store.str(s, "sc_work_typeName"), Store.str(s, "sc_is_private_name"), Store.str(s, "sc_creator_name")};
                }
                default -> { }
            }
            if (d != null) {
                JsonObject detail = new JsonObject();
                for (int i = 0; i < 4; i++) detail.addProperty("un_d" + (i + 1), d[i]);
                row.add("un_detail", detail);
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * A case as its detail shows it: the lead lawyer's and the office's names in ca_manager and
     * ca_area, their ids in ca_manager_id and ca_area_id (a case the app made keeps the office's
     * code (AE) in ca_area).
     */
    private JsonObject caseDetail(JsonObject c) {
        JsonObject d = c.deepCopy();
        d.addProperty("ca_manager_id", Store.str(c, "ca_manager"));
        d.addProperty("ca_manager", Store.str(c, "ca_manager_name"));
        // the status by its name, as the case lists answer it
        if (!Store.empty(Store.str(c, "ca_status_name"))) d.addProperty("ca_status", Store.str(c, "ca_status_name"));
        if (!Store.empty(clientEnglishName(c))) d.addProperty("ca_client_name_en", clientEnglishName(c));
        String area = Store.empty(Store.str(c, "ca_area_id")) ? Store.str(c, "ca_area") : Store.str(c, "ca_area_id");
        d.addProperty("ca_area_id", area);
        d.addProperty("ca_area", Store.empty(Store.str(c, "ca_area_name")) ? codeName("AE", area) : Store.str(c, "ca_area_name"));
        return d;
    }

    /** The parties saved with a case for the conflict check (caseclientrel). */
    private List<JsonObject> savedParties(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.of("caseclientrel")) if (String.valueOf(Store.str(c, "ca_case_id")).equals(Store.str(r, "ccri_case_id"))) out.add(r);
        return out;
    }

    /** The English name of a case's client: the client record's (cl_english_name), else the case's own (ca_client_name_en). */
    private String clientEnglishName(JsonObject c) {
        JsonObject client = store.byId("client", String.valueOf(Store.str(c, "cl_client_id")));
        return client == null || Store.empty(Store.str(client, "cl_english_name")) ? Store.str(c, "ca_client_name_en") : Store.str(client, "cl_english_name");
    }

    /** The favourites of the record of this type (collect_type) and id that the user keeps (null: anyone). */
    private List<JsonObject> kept(String type, String id, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.of("collection")) {
            if (String.valueOf(type).equals(Store.str(f, "collect_type")) && String.valueOf(id).equals(Store.str(f, "collect_key_id"))
                    && (user == null || String.valueOf(Store.str(user, "emplId")).equals(Store.str(f, "ec_empl_id")))) out.add(f);
        }
        return out;
    }

    /** The records' *iscollect flags (KEPT_AS) for the caller: "1" where the caller keeps the record among the favourites. */
    private void collectFlags(String kind, List<JsonObject> recs, JsonObject user) {
        String[] as = KEPT_AS.get(kind);
        if (as != null) for (JsonObject r : recs) r.addProperty(as[1], kept(as[0], Store.str(r, Ops.ID.get(kind)), user).isEmpty() ? "0" : "1");
    }

    /** Copies of the firm's web functions of the seed with the address of the page the stand-in serves for each (pages/...). */
    private JsonArray served(JsonArray functions, String urlField) {
        JsonArray out = new JsonArray();
        for (JsonElement f : functions) {
            JsonObject c = f.getAsJsonObject().deepCopy();
            c.addProperty(urlField, baseUrl + Store.str(c, urlField));
            if (!Store.empty(Store.str(c, "fc_icon"))) c.addProperty("fc_icon", baseUrl + Store.str(c, "fc_icon"));
            out.add(c);
        }
        return out;
    }

    /** The records that meet the conditions of the requestKey's rules, in the order a rule sorts them. */
    private static List<JsonObject> filtered(List<JsonObject> all, String key, JsonObject fields, JsonObject user) {
        List<String[]> conditions = new ArrayList<>();
        String sort = null;
        for (Ops.Rule rule : Ops.rules(key)) {
            if (!applies(rule, fields)) continue;
            for (String then : rule.then()) {
                int eq = then.indexOf('=');
                boolean not = eq > 0 && then.charAt(eq - 1) == '!';
                String field = then.substring(0, not ? eq - 1 : eq);
                JsonElement v = ruleValue(then.substring(eq + 1), fields, user);
                if (field.equals("sort")) sort = then.substring(eq + 1);
                else conditions.add(new String[]{field, not ? "!" : "=", v == null || v.isJsonNull() ? "" : v.getAsString()});
            }
        }
        all.removeIf(r -> {
            for (String[] c : conditions) {
                String have = Store.str(r, c[0]);
                if (c[2].equals(have == null ? "" : have) != c[1].equals("=")) return true;
            }
            return false;
        });
        if (sort != null) sortBy(all, sort);
        return all;
    }

    /** Sorts records by a field, numbers by their value; "-field" in descending order. */
    private static void sortBy(List<JsonObject> all, String sort) {
        String by = sort.startsWith("-") ? sort.substring(1) : sort;
        java.util.Comparator<JsonObject> order = (a, b) -> {
            String x = String.valueOf(Store.str(a, by)), y = String.valueOf(Store.str(b, by));
            return x.matches("[0-9]+(\\.[0-9]+)?") && y.matches("[0-9]+(\\.[0-9]+)?") ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y);
        };
        all.sort(sort.startsWith("-") ? order.reversed() : order);
    }

    private static boolean applies(Ops.Rule rule, JsonObject fields) {
        if (rule.when().isEmpty()) return true;
        int eq = rule.when().indexOf('=');
        String have = Store.str(fields, rule.when().substring(0, eq));
        return rule.when().substring(eq + 1).equals(have == null ? "" : have);
    }

    /** A rule's value: "@name" the request's field, "$user"/"$key"/"$name" the caller (employee id, user key, name), "$now" the time, else itself. */
    private static JsonElement ruleValue(String v, JsonObject fields, JsonObject user) {
        if (v.startsWith("@")) return fields.get(v.substring(1));
        return switch (v) {
            case "$user" -> new JsonPrimitive(String.valueOf(Store.str(user, "emplId")));
            case "$key" -> new JsonPrimitive(String.valueOf(Store.str(user, "userKey")));
            case "$name" -> new JsonPrimitive(String.valueOf(Store.str(user, "name")));
            case "$now" -> new JsonPrimitive(now());
            default -> new JsonPrimitive(v);
        };
    }

    /** Sets the values of the requestKey's rules that apply to the request on the record (on an edit, those taken from the request). */
    private void applyRules(String key, JsonObject rec, JsonObject fields, JsonObject user, boolean created) {
        for (Ops.Rule rule : Ops.rules(key)) {
            if (!applies(rule, fields)) continue;
            for (String then : rule.then()) {
                int eq = then.indexOf('=');
                JsonElement v = ruleValue(then.substring(eq + 1), fields, user);
                // on an edit a blank taken from the request is kept, as Store.save keeps the fields the user emptied
                if (v != null && !v.isJsonNull() && (!created || !(v.isJsonPrimitive() && v.getAsString().isEmpty())) && (created || then.contains("=@"))) rec.add(then.substring(0, eq), v);
            }
        }
    }

    /**
     * A record saved or changed through the app carries what the first seed record of its kind
     * carries: the names of the codes, records and people its ids point at (named again when an id
     * changes, unless the app sent a name of its own), a value the seed record holds under two
     * names, and where it has none, zero counts, the seed record's flags, blanks (a code not given
     * and its name as well), and the status names and colours of a seed record in the same status.
     */
    private void fill(String kind, JsonObject rec, JsonObject sent) {
        JsonElement seeds = seed.getAsJsonObject("records").get(kind);
        if (seeds == null || seeds.getAsJsonArray().isEmpty()) return;
        JsonObject pattern = seeds.getAsJsonArray().get(0).getAsJsonObject();
        Map<String, String[]> named = namedBy.computeIfAbsent(kind, k -> namesOf(pattern, seeds.getAsJsonArray()));
        String[] creator = Ops.CREATOR.getOrDefault(kind, new String[3]);
        // twice: a name or a copy may rest on a field filled in the first round
        for (int round = 0; round < 2; round++) {
            for (Map.Entry<String, JsonElement> e : pattern.entrySet()) {
                String f = e.getKey(), lower = f.toLowerCase(Locale.ROOT);
                if (!e.getValue().isJsonPrimitive()) continue;
                String[] how = named.get(f);
                // the creator's name comes from the session, unless the record names its creator by an id
                if (how != null && f.equals(creator[1]) && !how[0].equals(creator[0])) how = null;
                String id = how == null ? null : Store.str(rec, how[0]), given = Store.str(sent, f);
                String name = Store.empty(id) || !(Store.empty(given) || given.equals(id)) ? null : nameOf(how, id);
                if (!Store.empty(name)) rec.addProperty(f, name);
                if (!Store.empty(Store.str(rec, f))) continue;
                String value = e.getValue().getAsString();
                for (String g : pattern.keySet()) {
                    if (value.length() < 4 || g.equals(f) || !value.equals(Store.str(pattern, g)) || Store.empty(Store.str(rec, g))) continue;
                    rec.addProperty(f, Store.str(rec, g));
                    break;
                }
                if (rec.has(f)) continue;
                boolean number = value.matches("[0-9.]+");
                if (number && (lower.contains("cnt") || lower.contains("count"))) rec.addProperty(f, "0");
                else if (lower.matches("(.*_)?is.*") && value.matches("[01]|true|false")) rec.add(f, e.getValue().deepCopy());
                else if (value.isEmpty() || isCodeId(named, f) || (how != null && how[1].equals("code"))) rec.addProperty(f, "");
                else if (lower.contains("status") && lower.matches(".*_(name|color|desc)")) {
                    for (JsonElement other : seeds.getAsJsonArray()) {
                        if (sameStatus(other.getAsJsonObject(), rec) && Store.str(other.getAsJsonObject(), f) != null) {
                            rec.addProperty(f, Store.str(other.getAsJsonObject(), f));
                            break;
                        }
                    }
                }
            }
        }
    }

    private static boolean isCodeId(Map<String, String[]> named, String field) {
        for (String[] how : named.values()) if (how[0].equals(field) && how[1].equals("code")) return true;
        return false;
    }

    /** Whether a seed record has the record's values in every status field that both have, one at least. */
    private static boolean sameStatus(JsonObject seedRecord, JsonObject rec) {
        int same = 0;
        for (String f : rec.keySet()) {
            String lower = f.toLowerCase(Locale.ROOT), mine = Store.str(rec, f), theirs = Store.str(seedRecord, f);
            if (!lower.contains("status") || lower.matches(".*_(name|color|desc)") || Store.empty(mine) || Store.empty(theirs)) continue;
            if (!mine.equals(theirs)) return false;
            same++;
        }
        return same > 0;
    }

    /**
     * For each field of a seed record that holds a name, the field holding the id it is the name of
     * and where that id is named: {id field, "code", group}, {id field, kind, field of that kind's
     * record} or {id field, "user", field of the person}. Of several, the id field whose name
     * begins most like the name's.
     */
    private Map<String, String[]> namesOf(JsonObject pattern, JsonArray seeds) {
        Map<String, String[]> named = new HashMap<>();
        JsonObject records = seed.getAsJsonObject("records");
        for (String f : pattern.keySet()) {
            String text = Store.str(pattern, f);
            // a name has small letters or letters of a script without cases (not a number, date, time or code)
            if (text == null || !text.matches(".*[\\p{Ll}\\p{Lo}].*")) continue;
            int best = -1;
            for (String g : pattern.keySet()) {
                String id = Store.str(pattern, g);
                if (g.equals(f) || Store.empty(id)) continue;
                String[] how = null;
                for (Map.Entry<String, JsonElement> group : seed.getAsJsonObject("codes").entrySet()) {
                    for (JsonElement c : group.getValue().getAsJsonArray()) {
                        if (how == null && id.equals(Store.str(c.getAsJsonObject(), "gc_id")) && text.equals(Store.str(c.getAsJsonObject(), "gc_name"))) {
                            how = new String[]{g, "code", group.getKey()};
                        }
                    }
                }
                for (Map.Entry<String, JsonElement> k : records.entrySet()) {
                    for (JsonElement r : k.getValue().getAsJsonArray()) {
                        if (how != null || r == pattern || !id.equals(Store.str(r.getAsJsonObject(), Ops.ID.get(k.getKey())))) continue;
                        for (String h : r.getAsJsonObject().keySet()) {
                            if (how == null && text.equals(Store.str(r.getAsJsonObject(), h))) how = new String[]{g, k.getKey(), h};
                        }
                    }
                }
                for (JsonObject u : users) {
                    if (how != null || !(id.equals(Store.str(u, "emplId")) || id.equals(Store.str(u, "userKey")))) continue;
                    for (String h : personOf(u).keySet()) if (how == null && text.equals(Store.str(personOf(u), h))) how = new String[]{g, "user", h};
                }
                // not a way another seed record of the kind contradicts (the applicant's name is not the lead lawyer's, ca_lawyer)
                if (how != null && contradicted(how, f, seeds)) how = null;
                // of ids whose fields begin alike, a code's comes first, then a person's
                int prefix = 0;
                while (prefix < Math.min(f.length(), g.length()) && f.charAt(prefix) == g.charAt(prefix)) prefix++;
                int score = how == null ? -1 : prefix * 3 + (how[1].equals("code") ? 2 : how[1].equals("user") ? 1 : 0);
                if (score > best) {
                    named.put(f, how);
                    best = score;
                }
            }
        }
        return named;
    }

    /** Whether a seed record of the kind holds in the field a name other than the one the way gives its id (seeds: the kind's seed records). */
    private boolean contradicted(String[] how, String field, JsonArray seeds) {
        for (JsonElement e : seeds) {
            String id = Store.str(e.getAsJsonObject(), how[0]), name = Store.str(e.getAsJsonObject(), field), given = null;
            if (Store.empty(id) || Store.empty(name)) continue;
            if (how[1].equals("code")) given = codeName(how[2], id);
            else if (how[1].equals("user")) given = nameOf(how, id);
            else for (JsonElement r : seed.getAsJsonObject("records").getAsJsonArray(how[1])) if (id.equals(Store.str(r.getAsJsonObject(), Ops.ID.get(how[1])))) given = Store.str(r.getAsJsonObject(), how[2]);
            if (!Store.empty(given) && !given.equals(name)) return true;
        }
        return false;
    }

    /** The name that a field of {@link #namesOf} gives the id, or null. */
    private String nameOf(String[] how, String id) {
        // a code of another group (a work log made from a schedule item keeps the item's work type)
        if (how[1].equals("code")) return codeName(how[2], id).isEmpty() ? codeName(null, id) : codeName(how[2], id);
        if (how[1].equals("user")) {
            JsonObject u = userBy("emplId", id);
            if (u == null) u = userBy("userKey", id);
            return u == null ? null : Store.str(personOf(u), how[2]);
        }
        return Store.str(store.byId(how[1], id), how[2]);
    }

    /** A seed user's fields, those of the login record and the profile in one. */
    private static JsonObject personOf(JsonObject u) {
        JsonObject all = u.getAsJsonObject("record").deepCopy();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) if (e.getValue().isJsonPrimitive()) all.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : profile(u).entrySet()) all.add(e.getKey(), e.getValue());
        return all;
    }

    /**
     * A schedule item as its screens read it: the names of its scope (SC_ZT) and work type, and its
     * colleagues as a list (a save sends their ids joined by commas; a seed item names one in sc_empl_id).
     */
    private void decorateSchedule(JsonObject rec) {
        rec.addProperty("sc_is_private_name", codeName("SC_ZT", Store.str(rec, "sc_is_private")));
        if (Store.empty(Store.str(rec, "sc_work_typeName"))) rec.addProperty("sc_work_typeName", codeName("GZ", Store.str(rec, "sc_work_type")));
        JsonElement given = rec.get("sc_empl_list");
        if (given != null && given.isJsonArray()) return;
        boolean saved = given != null && given.isJsonPrimitive();
        JsonArray people = new JsonArray();
        for (String id : String.valueOf(saved ? given.getAsString() : Store.str(rec, "sc_empl_id")).split(",")) {
            JsonObject u = userBy("emplId", id.trim());
            if (u == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("sc_empl_id", id.trim());
            p.addProperty("sc_empl_name", Store.str(u, "name"));
            p.addProperty("sc_status", saved ? "N" : Store.str(rec, "sc_status"));
            p.addProperty("sc_confirm_info", "");
            people.add(p);
        }
        rec.add("sc_empl_list", people);
    }

    /** A case's document folders (DOCT_, DOCT1_ or DOCT2_ and the case id) are the firm's folders of the seed (DOCT_). */
    private static String folders(String group) {
        return group.matches("DOCT\\d?_.+") ? "DOCT_" : group;
    }

    /** The name of a general code of the seed (of any group for a null group), or "" for none. */
    private String codeName(String group, String id) {
        for (Map.Entry<String, JsonElement> g : seed.getAsJsonObject("codes").entrySet()) {
            if (id == null || (group != null && !group.equals(g.getKey()))) continue;
            for (JsonElement c : g.getValue().getAsJsonArray()) if (id.equals(Store.str(c.getAsJsonObject(), "gc_id"))) return Store.str(c.getAsJsonObject(), "gc_name");
        }
        return "";
    }

    /** A post's attachments (their file ids joined by commas in rdi_file_list) as its file list. */
    private void cooperationFiles(JsonObject post) {
        JsonArray list = new JsonArray();
        for (String id : String.valueOf(Store.str(post, "rdi_file_list")).split(",")) {
            JsonObject f = store.byId("file", id.trim());
            if (f == null) continue;
            JsonObject a = new JsonObject();
            a.addProperty("ido_doc_id", Store.str(f, "fileID"));
            a.addProperty("ido_key_id", Store.str(post, "rdi_id"));
            a.addProperty("ido_title", Store.str(f, "do_title"));
            a.addProperty("ido_file_type", Store.str(f, "do_file_type"));
            // the post's detail reads the length in KB
            a.addProperty("ido_file_length", String.valueOf(Long.parseLong(Store.str(f, "do_file_length")) / 1024.0));
            a.addProperty("ido_file_url", Store.str(f, "do_url"));
            a.addProperty("ido_create_date", Store.str(f, "do_create_date"));
            list.add(a);
        }
        post.add("file_list", list);
        post.addProperty("rdi_file_cnt", String.valueOf(list.size()));
    }

    /**
     * 赞, 关注 and 收藏 of a post by the caller (zan/unzan, care/uncare, collect/uncollect): the people who praised
     * it (their employee ids in zan_list) and its followers (care_list, as the detail shows them); a post kept is among the favourites.
     */
    private void cooperationAction(JsonObject post, String action, JsonObject user) {
        String what = action.startsWith("un") ? action.substring(2) : action, id = Store.str(post, "rdi_id");
        boolean on = action.equals(what);
        if ("collect".equals(what)) {
            store.remove("collection", kept("cooperation", id, user));
            JsonObject fav = new JsonObject();
            fav.addProperty("collect_type", "cooperation");
            fav.addProperty("collect_key_id", id);
            if (on) run(Ops.find("addCollection"), "addCollection", fav, fav, List.of(fav), user, null, new String[1]);
        } else if (List.of("zan", "care").contains(what)) {
            people(post, what).remove(me(what, post, user));
            if (on) people(post, what).add(me(what, post, user));
        }
        cooperationFlags(post, user);
    }

    /**
     * A post as the caller sees it: its counts of praises and followers, and of keeps (everyone's favourites of it),
     * and in rdi_is_* whether the caller is among them (rdi_is_read: has opened it, rdi_read_list, or wrote it).
     */
    private void cooperationFlags(JsonObject post, JsonObject user) {
        for (String what : new String[]{"zan", "care"}) {
            post.addProperty("rdi_is_" + what, people(post, what).contains(me(what, post, user)) ? "1" : "0");
            post.addProperty("rdi_" + what + "_cnt", String.valueOf(people(post, what).size()));
        }
        // read (rdi_is_read) by the one who wrote it and those who have opened it
        post.addProperty("rdi_is_read", readBy(post, "rdi_read", user)
                || String.valueOf(Store.str(user, "userKey")).equals(Store.str(post, "rdi_creator")) ? "1" : "0");
        post.addProperty("rdi_is_collect", kept("cooperation", Store.str(post, "rdi_id"), user).isEmpty() ? "0" : "1");
        post.addProperty("rdi_collect_cnt", String.valueOf(kept("cooperation", Store.str(post, "rdi_id"), null).size()));
    }

    /** Whether the caller has opened a news item or notice (their employee id in its blt_read_list), answered in its blt_status (A read, N not). */
    private static boolean read(JsonObject item, JsonObject user) {
        boolean read = readBy(item, "blt_read", user);
        item.addProperty("blt_status", read ? "A" : "N");
        return read;
    }

    /** Whether the caller has read a record (their employee id in its readers' list: blt_read_list, cpr_read_list, rdr_read_list, rdi_read_list). */
    private static boolean readBy(JsonObject rec, String list, JsonObject user) {
        return people(rec, list).contains(new JsonPrimitive(String.valueOf(Store.str(user, "emplId"))));
    }

    /** The caller kept among a record's readers (readBy), once. */
    private static void markRead(JsonObject rec, String list, JsonObject user) {
        if (!readBy(rec, list, user)) people(rec, list).add(String.valueOf(Store.str(user, "emplId")));
    }

    /** The people who praised a post (zan_list) or follow it (care_list), or have read a record (readBy). */
    private static JsonArray people(JsonObject post, String what) {
        if (!(post.get(what + "_list") instanceof JsonArray)) post.add(what + "_list", new JsonArray());
        return post.getAsJsonArray(what + "_list");
    }

    /** The caller as one of people(post, what): the employee id, or as a follower (rda_*). */
    private static JsonElement me(String what, JsonObject post, JsonObject user) {
        if ("zan".equals(what)) return new JsonPrimitive(String.valueOf(Store.str(user, "emplId")));
        JsonObject f = new JsonObject();
        f.addProperty("rda_care_id", Store.str(user, "emplId"));
        f.addProperty("rda_care_name", Store.str(user, "name"));
        f.addProperty("rda_care_photo", Store.str(profile(user), "emp_photo_url"));
        f.addProperty("rda_key_id", Store.str(post, "rdi_id"));
        return f;
    }

    /** A segment's counts of replies (all, unread by the caller) and attachments, and its files. */
    private void decorateProcess(JsonObject seg, JsonObject user) {
        String id = Store.str(seg, "ywcp_id");
        int replies = 0, unread = 0;
        for (JsonObject r : store.of("cpreply")) {
            if (!id.equals(Store.str(r, "cpr_ywcp_id"))) continue;
            replies++;
            if (!readBy(r, "cpr_read", user) && !String.valueOf(Store.str(user, "emplId")).equals(Store.str(r, "cpr_creator"))) unread++;
        }
        JsonArray files = new JsonArray();
        processFiles(null, id).forEach(files::add);
        seg.addProperty("ywcp_replyCnt", String.valueOf(replies));
        seg.addProperty("ywcp_newreplyCnt", String.valueOf(unread));
        seg.addProperty("ywcp_attCnt", String.valueOf(files.size()));
        seg.add("file_list", files);
        JsonObject c = store.byId("case", String.valueOf(Store.str(seg, "ca_case_id")));
        for (String f : new String[]{"ca_case_name", "cl_client_id", "cl_client_name"}) {
            if (c != null) seg.addProperty(f, Store.str(c, f));
        }
    }

    /**
     * A conflict request as its detail shows it: the case's names and manager, the parties, the
     * result so far ("" until one is given) and the checker's verdict once one was asked for.
     */
    private JsonObject conflictDetail(JsonObject request) {
        JsonObject d = request.deepCopy();
        JsonObject c = store.byId("case", String.valueOf(Store.str(request, "ca_case_id")));
        if (c != null) {
            d.addProperty("ca_case_name", Store.str(c, "ca_case_name"));
            d.addProperty("ca_client_name", Store.str(c, "cl_client_name"));
            d.addProperty("ca_manager", Store.str(c, "ca_manager_name"));
            if (!d.has("ca_english_name") && clientEnglishName(c) != null) d.addProperty("ca_english_name", clientEnglishName(c));
        }
        for (String f : new String[]{"ca_case_name", "ca_client_name", "ca_english_name", "ca_manager", "ca_conflict_memo",
                "ca_conflict_result", "ca_operator", "ca_oprate_date"}) {
            if (Store.str(d, f) == null) d.addProperty(f, "");
        }
        if (!d.has("ccri_list") && c != null) {
            JsonObject client = new JsonObject();
            client.addProperty("ccri_name", Store.str(c, "cl_client_name"));
            client.addProperty("ccri_enname", d.get("ca_english_name").getAsString());
            client.addProperty("ccri_type", "1");
            client.addProperty("ccri_type_name", "委托人");
            JsonArray parties = new JsonArray();
            parties.add(client);
            // and the parties saved with the case for the check (caseclientrel)
            for (JsonObject r : savedParties(c)) {
                JsonObject party = new JsonObject();
                for (String f : new String[]{"ccri_name", "ccri_enname", "ccri_type", "ccri_type_name"}) party.addProperty(f, Store.str(r, f));
                parties.add(party);
            }
            d.add("ccri_list", parties);
        }
        if (!d.has("csd_list") || !d.get("csd_list").isJsonArray()) d.add("csd_list", new JsonArray());
        JsonArray checks = new JsonArray();
        JsonObject checker = userBy("emplId", Store.str(request, "ca_checkor"));
        if (checker != null) {
            JsonObject check = new JsonObject();
            check.addProperty("ca_checkor", Store.str(checker, "name"));
            check.addProperty("ca_check_status", String.valueOf(Store.str(request, "ca_conflict_status_desc")));
            for (String f : new String[]{"ca_check_date", "ca_check_memo"}) {
                check.addProperty(f, Store.str(request, f) == null ? "" : Store.str(request, f));
            }
            checks.add(check);
        }
        d.add("check_list", checks);
        return d;
    }

    /** The newest reply (cpreply) on the segment of this id, or null. */
    private JsonObject lastReply(String segmentId) {
        JsonObject last = null;
        for (JsonObject r : store.of("cpreply")) {
            if (!String.valueOf(segmentId).equals(Store.str(r, "cpr_ywcp_id"))) continue;
            if (last == null || String.valueOf(Store.str(r, "cpr_create_date")).compareTo(String.valueOf(Store.str(last, "cpr_create_date"))) > 0) last = r;
        }
        return last;
    }

    /** The segments with replies the caller has not read, of those whose group (ywcp_group, employee ids) holds the caller (with no group, of the caller's cases), with the last reply. */
    private List<JsonObject> unreadSegments(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject seg : store.of("process")) {
            // a segment with no group given (a template's steps, made by the stand-in) counts for the case's own people
            String group = Store.str(seg, "ywcp_group");
            if (group == null ? !onCase(String.valueOf(Store.str(seg, "ca_case_id")), user) : !List.of(group.split(",")).contains(String.valueOf(Store.str(user, "emplId")))) continue;
            decorateProcess(seg, user);
            if ("0".equals(Store.str(seg, "ywcp_newreplyCnt"))) continue;
            JsonObject item = seg.deepCopy();
            JsonObject last = lastReply(Store.str(seg, "ywcp_id"));
            item.addProperty("ywcp_last_reply_date", Store.str(last, "cpr_create_date"));
            item.addProperty("ywcp_last_reply_detail", Store.str(last, "cpr_detail"));
            out.add(item);
        }
        return out;
    }

    /** The uploaded progress attachments of a case or of a segment, as attachment items. */
    private List<JsonObject> processFiles(String caseId, String segmentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.of("file")) {
            String key = String.valueOf(Store.str(f, "requestKey")).toLowerCase(Locale.ROOT);
            if (!key.startsWith("process")) continue;
            if (caseId != null && !caseId.equals(Store.str(f, "do_case_id"))) continue;
            if (segmentId != null && !segmentId.equals(Store.str(f, "ywcp_id"))) continue;
            JsonObject a = new JsonObject();
            a.addProperty("cpa_id", Store.str(f, "fileID"));
            a.addProperty("cpa_case_id", Store.str(f, "do_case_id"));
            a.addProperty("cpa_ywcp_id", Store.str(f, "ywcp_id"));
            a.addProperty("cpa_file_name", Store.str(f, "do_title"));
            a.addProperty("cpa_file_type", Store.str(f, "do_file_type"));
            a.addProperty("cpa_file_length", Store.str(f, "do_file_length"));
            a.addProperty("cpa_file_dir", Store.str(f, "do_url"));
            a.addProperty("cpa_file_url", Store.str(f, "do_url"));
            a.addProperty("cpa_create_date", Store.str(f, "do_create_date"));
            a.addProperty("cpa_creator_name", Store.str(f, "do_creatorName"));
            out.add(a);
        }
        return out;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The request fields without the caller's session fields. */
    private static JsonObject withoutContext(JsonObject fields) {
        JsonObject f = fields.deepCopy();
        for (String k : new String[]{"userKey", "userOffice", "user_officeID", "imei", "imsi"}) f.remove(k);
        return f;
    }

    /** The records of a review centre category waiting (done: reviewed); of a category naming its reviewer's field (reviewer) those sent to the caller. */
    private int audits(JsonObject cat, boolean done, JsonObject user) {
        String field = Store.str(cat, "field"), waiting = Store.str(cat, "waiting"), to = Store.str(cat, "reviewer");
        int n = 0;
        for (JsonObject r : store.of(Store.str(cat, "kind"))) {
            String v = Store.str(r, field);
            if ((done ? !Store.empty(v) && !waiting.equals(v) : waiting.equals(v)) && (to == null || String.valueOf(Store.str(user, "emplId")).equals(Store.str(r, to)))) n++;
        }
        return n;
    }

    /** 我的个人文档 (MP) is each person's own: a file or folder in it, or in a folder under it, is its creator's alone. */
    private boolean othersPersonal(JsonObject r, JsonObject user) {
        boolean folder = r.has("dc_doc_class");
        String owner = Store.str(r, folder ? "dc_creator" : "do_creator"), in = Store.str(r, folder ? "dc_super_class" : "do_doc_class");
        for (int depth = 0; !Store.empty(in) && depth < 100; depth++) {
            if ("MP".equals(in)) return !String.valueOf(owner).equals(Store.str(user, "emplId"));
            in = Store.str(store.byId("folder", in), "dc_super_class");
        }
        return false;
    }

    /** The records of a kind whose field has the value (and that pass also). */
    private int count(String kind, String field, String value, java.util.function.Predicate<JsonObject> also) {
        int n = 0;
        for (JsonObject r : store.of(kind)) if (value.equals(Store.str(r, field)) && also.test(r)) n++;
        return n;
    }

    /** The schedule's colleague picker reads one record: the firm's staff, and for a case its members as well. */
    private JsonArray staffGroups(List<JsonObject> people, String caseId) {
        JsonArray office = new JsonArray(), members = new JsonArray();
        for (JsonObject p : people) {
            office.add(p);
            for (JsonObject m : store.of("caselawyer")) {
                if (caseId != null && caseId.equals(Store.str(m, "ca_case_id")) && Store.str(p, "gc_id").equals(Store.str(m, "cld_empl_id"))) {
                    members.add(p);
                    break;
                }
            }
        }
        JsonObject group = new JsonObject();
        group.add("officeempl_list", office);
        group.add("caseempl_list", members);
        JsonArray list = new JsonArray();
        list.add(group);
        return list;
    }

    /** A seed user as a person in pickers, code lists and the address book. */
    private static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        String id = Store.str(u, "emplId"), name = Store.str(u, "name");
        for (String k : new String[]{"emp_empl_id", "gc_id", "user_id", "ca_lawyer_id"}) p.addProperty(k, id);
        for (String k : new String[]{"ca_empl_name", "gc_name", "user_name", "emp_name", "ca_lawyer_name"}) p.addProperty(k, name);
        p.addProperty("gc_dept", Store.str(u, "dept"));
        p.addProperty("gc_category", Store.str(u.getAsJsonObject("profile"), "emp_category_name"));
        p.addProperty("user_dept_name", Store.str(u, "dept"));
        p.addProperty("user_dept_id", Store.str(u, "deptId"));
        p.addProperty("user_area_id", Store.str(u.getAsJsonObject("record"), "userAreaID"));
        p.addProperty("user_category", Store.str(u.getAsJsonObject("record"), "category"));
        p.addProperty("user_telephone", Store.str(u, "phone"));
        p.addProperty("record_status", "1");
        p.addProperty("gc_area", Store.str(u, "area"));
        p.addProperty("user_area_name", Store.str(u, "area"));
        p.addProperty("user_phone", Store.str(u, "phone"));
        p.addProperty("user_email", Store.str(u, "email"));
        p.addProperty("gc_photo", "");
        p.addProperty("emp_photo", "");
        p.addProperty("user_photo", "");
        p.addProperty("SortLetters", name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT));
        return p;
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = u.getAsJsonObject("profile").deepCopy();
        p.addProperty("emp_name", Store.str(u, "name"));
        p.addProperty("emp_dept_name", Store.str(u, "dept"));
        p.addProperty("emp_area_name", Store.str(u, "area"));
        // a saved phone or email (userbasicinfomodify) is kept in the profile
        if (!p.has("emp_phone")) p.addProperty("emp_phone", Store.str(u, "phone"));
        if (!p.has("emp_email")) p.addProperty("emp_email", Store.str(u, "email"));
        return p;
    }

    // ---- uploads ----

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        JsonObject meta = new JsonObject();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            // the app URL-encodes each header value (UTF-8)
            meta.addProperty(headerName(h.getKey()), URLDecoder.decode(h.getValue().get(0), StandardCharsets.UTF_8));
        }
        byte[] data = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            data = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), meta);
        }
        JsonObject out;
        synchronized (this) {
            String session = cookieSession(ex);
            JsonObject user = session == null ? userBy("userKey", Store.str(meta, "do_user_key")) : userBy("userKey", sessions.get(session));
            String key = Store.str(meta, "requestKey");
            String fileId = store.newId();
            files.put(fileId, data);
            // the name and type under the headers of the upload's kind (a post's file: rdi_file_name, rdi_file_type)
            String title = Store.str(meta, "do_title"), fileType = Store.str(meta, "do_file_type");
            for (String f : new String[]{"filename", "rdi_file_name"}) if (Store.empty(title)) title = Store.str(meta, f);
            for (String f : new String[]{"filetype", "rdi_file_type"}) if (fileType == null) fileType = Store.str(meta, f);
            JsonObject rec = new JsonObject();
            rec.addProperty("do_doc_id", fileId);
            rec.addProperty("fileID", fileId);
            rec.addProperty("do_title", title);
            rec.addProperty("do_file_type", fileType);
            rec.addProperty("do_file_length", String.valueOf(data.length));
            rec.addProperty("do_doc_class", Store.str(meta, "do_doc_class"));
            rec.addProperty("do_case_id", Store.str(meta, "caseID"));
            rec.addProperty("do_relate_case", Store.str(meta, "do_relate_case"));
            rec.addProperty("ywcp_id", Store.str(meta, "ywcpID"));
            rec.addProperty("do_create_date", now());
            rec.addProperty("do_creator", user == null ? "" : Store.str(user, "emplId"));
            rec.addProperty("do_creatorName", user == null ? "" : Store.str(user, "name"));
            rec.addProperty("do_url", baseUrl + "files/" + fileId);
            rec.addProperty("requestKey", key);
            store.of("docfileupload".equalsIgnoreCase(key) ? "doc" : "file").add(0, rec);
            if ("processreplyaudio".equalsIgnoreCase(key)) recordedReply(meta, rec, user);
            if ("userphotomodify".equalsIgnoreCase(key) && user != null) {
                user.getAsJsonObject("profile").addProperty("emp_photo_url", baseUrl + "files/" + fileId);
            }
            out = reply(true, "");
            out.addProperty("fileID", fileId);
            out.addProperty("returnID", fileId);
            out.add("record", rec);
        }
        sendJson(ex, out, null);
    }

    /**
     * A recording (processreplyaudio) is a reply of its segment carrying it: its seconds (filetime),
     * its address and the file among the reply's attachments. With a reply named (cprID), the file
     * joins that reply's attachments.
     */
    private void recordedReply(JsonObject meta, JsonObject file, JsonObject user) {
        JsonObject a = new JsonObject();
        String title = Store.empty(Store.str(file, "do_title")) ? Store.str(file, "fileID") + Store.str(file, "do_file_type") : Store.str(file, "do_title");
        for (String[] f : new String[][]{{"cpa_id", "fileID"}, {"cpa_document_id", "fileID"}, {"cpa_file_type", "do_file_type"}, {"cpa_file_length", "do_file_length"},
                {"cpa_file_url", "do_url"}, {"cpa_doc_dir", "do_url"}, {"cpa_create_date", "do_create_date"}, {"cpa_creator_name", "do_creatorName"}}) {
            a.addProperty(f[0], Store.str(file, f[1]));
        }
        a.addProperty("cpa_file_name", title);
        JsonObject given = store.byId("cpreply", String.valueOf(Store.str(meta, "cprID"))), reply = new JsonObject();
        JsonArray files = given != null && given.get("file_list") instanceof JsonArray list ? list.deepCopy() : new JsonArray();
        files.add(a);
        reply.add("file_list", files);
        reply.addProperty("cpr_attcnt", String.valueOf(files.size()));
        if (given != null) {
            reply.addProperty("cprID", Store.str(given, "cpr_id"));
        } else {
            reply.addProperty("caseID", Store.str(meta, "caseID"));
            reply.addProperty("ywcpID", Store.str(meta, "ywcpID"));
            // the text the app knows a recorded reply by
            reply.addProperty("cpr_detail", "该文件为音频，若无法打开请在电脑上处理");
            reply.addProperty("cpr_attachment_time", Store.str(meta, "filetime"));
            reply.addProperty("cpr_audio_url", Store.str(file, "do_url"));
        }
        run(Ops.find("caseprocessreply"), "caseprocessreply", reply, reply, List.of(reply), user, null, new String[1]);
    }

    /** JDK header names come capitalised; give back the names the app sends. */
    private static String headerName(String h) {
        for (String known : new String[]{"requestKey", "caseID", "ywcpID", "cprID", "do_title", "do_file_type", "do_file_length",
                "do_doc_class", "do_office_id", "do_user_key", "filename", "filetype"}) {
            if (known.equalsIgnoreCase(h)) return known;
        }
        return h.toLowerCase(Locale.ROOT);
    }

    /** Read a multipart body: form fields go into meta, the first file part is returned. */
    private static byte[] multipart(byte[] body, String boundary, JsonObject meta) {
        byte[] file = new byte[0];
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + sep.length <= body.length; i++) {
            int j = 0;
            while (j < sep.length && body[i + j] == sep[j]) j++;
            if (j == sep.length) marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + sep.length + 2, end = marks.get(m + 1) - 2;
            String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                if (file.length == 0) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    b.write(body, start + split + 4, end - start - split - 4);
                    file = b.toByteArray();
                }
                if (!meta.has("filename")) meta.addProperty("filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (name != null) {
                meta.addProperty(name, new String(part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    // ---- law database ----

    private void lawDatabase(HttpExchange ex, String op, Map<String, String> q) throws IOException {
        System.out.println("stubserver: db/" + op + " " + q);
        JsonObject out = new JsonObject();
        synchronized (this) {
            if (op.equals("getcategory")) {
                String parent = q.getOrDefault("parentkey", "0");
                // the top ("0") of a library is the level under the library's own node
                if (parent.equals("0") && !q.getOrDefault("library", "").isEmpty()) parent = q.get("library");
                // the categories under the parent, category id to name
                JsonObject list = new JsonObject();
                for (JsonElement c : seed.getAsJsonArray("lawCategories")) {
                    String p = Store.str(c.getAsJsonObject(), "ParentKey");
                    if (parent.isEmpty() || parent.equals(p)) list.addProperty(Store.str(c.getAsJsonObject(), "Id"), Store.str(c.getAsJsonObject(), "Name"));
                }
                out.add("Data", list);
                out.add("data", list);
            } else {
                String lib = q.getOrDefault("library", ""), cat = q.getOrDefault("model.category", ""), title = q.getOrDefault("model.title", "");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject r : store.of("lawrule")) {
                    if (!lib.isEmpty() && op.equals("libraryrecordlist") && !lib.equals(Store.str(r, "Lib"))) continue;
                    if (!cat.isEmpty() && !cat.equals(Store.str(r, "Category"))) continue;
                    if (!title.isEmpty() && !String.valueOf(Store.str(r, "Title")).contains(title)) continue;
                    hits.add(r);
                }
                if (op.equals("updaterecordlist")) hits.sort((a, b) -> String.valueOf(Store.str(b, "UpdateTime")).compareTo(String.valueOf(Store.str(a, "UpdateTime"))));
                int size = parseOr(q.get("pagesize"), 20), index = parseOr(q.get("pageindex"), 1);
                JsonObject paging = new JsonObject();
                JsonArray page = Store.page(hits, size, index, paging);
                JsonObject data = new JsonObject();
                data.addProperty("RecordCount", hits.size());
                data.addProperty("PageIndex", Math.max(index, 1));
                data.addProperty("PageCount", paging.get("pageCount").getAsInt());
                data.addProperty("SearchTime", now());
                data.add("Collection", page);
                out.add("Data", data);
                out.add("data", data);
            }
            out.addProperty("Code", "OK");
            out.addProperty("code", 0);
            out.addProperty("mgid", "true");
        }
        sendJson(ex, out, null);
    }

    private static int parseOr(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void lawPage(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject rule;
        synchronized (this) {
            rule = store.byId("lawrule", q.getOrDefault("gid", ""));
        }
        if (rule == null) {
            send(ex, 404, "text/plain", "法规不存在".getBytes(StandardCharsets.UTF_8), null);
        } else {
            page(ex, Store.str(rule, "Title"), "<p>" + esc(Store.str(rule, "IssueDate")) + "</p><p>" + esc(Store.str(rule, "Content")) + "</p>");
        }
    }
}
