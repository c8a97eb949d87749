// A small working replacement of the GMM shop's backend: every endpoint of the app's ApiInterface, state in memory,
// seeded from shop-data.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The GMM shop's server: accounts with SMS codes, the catalogue in three languages, a cart per account with
 * coupons, checkout and orders, service requests with photos, pages, settings and UI strings. Calls under
 * api/backend/ need a bearer token, except the ones a logged-out customer makes.
 */
public class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> LANGS = List.of("en", "mm", "zh");
    private static final Set<String> PUBLIC = Set.of("api/backend/forgot_password", "api/backend/reset_password", "api/backend/get-language");
    private static final String PW_SHORT = "The password must be at least 6 characters.";
    private static final String PHONE_BAD = "Please enter a valid phone number.";
    private static final String PHONE_TAKEN = "This phone number is already registered.";
    private static final String OK = "OK";

    private final Object lock = new Object();
    private final JsonObject data;
    private final int pageSize, homeLimit, codeMinutes;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>(); // each picture's path and its PNG
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> pending = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<Integer, Cart> carts = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<ServiceRequest> services = new ArrayList<>();
    private final List<Map<String, Object>> enquiries = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextAccountId = 1;
    private HttpServer server;
    private ExecutorService executor;

    static final class Account {
        int id;
        String name, phone, password, email, address;
    }

    static final class Line {
        String rowId;
        int productId, qty;
    }

    static final class Cart {
        final List<Line> lines = new ArrayList<>();
        String coupon;
    }

    static final class Order {
        int id, accountId, statusId = 1;
        String invId, date, createdAt, coupon;
        Map<String, String> form; // the checkout form as sent: name, phone, address, methods, region, township, remark
        long subtotal, discount, shipping, total;
        final List<long[]> lines = new ArrayList<>(); // product id, qty, unit price
    }

    static final class ServiceRequest {
        int id, accountId, statusId = 1;
        String serviceId, createdAt, updatedAt;
        Map<String, String> form; // machine_service, model_no, error_code, complain
        final List<Object[]> history = new ArrayList<>(); // status id, time
        final List<String> photos = new ArrayList<>();
    }

    record Upload(String type, byte[] bytes) {}

    /** One call: method, path, language, query and form fields, the caller's account. */
    static final class Req {
        String method, path, lang, auth;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        List<Multipart.Part> parts = List.of();
        Account user;

        String q(String key) { return query.getOrDefault(key, "").trim(); }
        String f(String key) { return form.getOrDefault(key, "").trim(); }
    }

    interface Handler {
        Object handle(Req r, Matcher m);
    }

    record Route(String method, Pattern pattern, Handler handler) {}

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ShopServer(File dataFile) {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pageSize = data.get("page_size").getAsInt();
        homeLimit = data.get("home_limit").getAsInt();
        codeMinutes = data.get("code_minutes").getAsInt();
        index("categories", categories, "thumb");
        index("brands", brands, "logo");
        index("products", products, "picture");
        products.replaceAll((id, p) -> p.deepCopy()); // stock changes as orders are placed
        products.values().forEach(p -> p.getAsJsonArray("images").forEach(x -> addImage(x.getAsString())));
        for (JsonElement e : data.getAsJsonArray("banners")) addImage(s(e.getAsJsonObject(), "image"));
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            addAccount(s(a, "name"), s(a, "phone"), s(a, "password"), s(a, "email"), s(a, "address"));
        }
        routes();
    }

    private void addImage(String path) {
        if (!images.containsKey(path)) images.put(path, tinyPng(images.size()));
    }

    private void index(String key, Map<Integer, JsonObject> into, String image) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            into.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            addImage(s(e.getAsJsonObject(), image));
        }
    }

    /** Starts serving on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public String start(int port) {
        synchronized (lock) {
            if (server != null) throw new IllegalStateException("The shop server is already running");
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            executor = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "shop-server");
                t.setDaemon(true);
                return t;
            });
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
    }

    public void stop() {
        synchronized (lock) {
            if (server == null) return;
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last code sent by SMS to phone, or null. */
    public String lastCode(String phone) {
        synchronized (lock) {
            return lastCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new ShopServer(new File("stubs/backend/shop-data.json")).start(port));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (!path.startsWith("api/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = path.replaceFirst("/+$", "");
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            params(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                params(new String(body, StandardCharsets.UTF_8), r.form);
            }
            List<Multipart.Part> parts = Multipart.parse(body, type);
            if (parts != null) {
                r.parts = parts;
                for (Multipart.Part p : parts) if (p.filename == null) r.form.put(p.name, p.text());
            }
            r.lang = LANGS.contains(r.q("lang")) ? r.q("lang") : "en";
            Object result;
            synchronized (lock) {
                result = dispatch(r);
            }
            sendJson(ex, 200, result);
        } catch (HttpError e) {
            sendJson(ex, e.status, obj("success", false, "message", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, obj("success", false, "message", "Something went wrong. Please try again."));
        }
    }

    private Object dispatch(Req r) {
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(r.method)) continue;
            if (r.path.startsWith("api/backend/") && !PUBLIC.contains(r.path)) {
                r.user = userOf(r.auth);
                if (r.user == null) throw new HttpError(401, "Unauthenticated.");
            }
            return route.handler.handle(r, m);
        }
        throw known ? new HttpError(405, "Method not allowed.") : new HttpError(404, "Not found.");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Upload file;
        synchronized (lock) {
            file = uploads.get(path);
            if (file == null && images.containsKey(path)) file = new Upload("image/png", images.get(path));
        }
        if (file == null) {
            sendJson(ex, 404, obj("success", false, "message", "Not found."));
        } else {
            send(ex, 200, file.type(), file.bytes());
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void params(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Account userOf(String auth) {
        if (auth == null) return null;
        auth = auth.trim();
        if (!auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return tokens.get(auth.substring(7).trim());
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pattern), handler));
    }

    private void routes() {
        on("POST", "api/register_otp", (r, m) -> registerOtp(r));
        on("POST", "api/verify", (r, m) -> verify(r));
        on("POST", "api/register", (r, m) -> register(r));
        on("POST", "api/login", (r, m) -> login(r));
        on("POST", "api/get_code", (r, m) -> getCode(r));
        String b = "api/backend/";
        on("POST", b + "forgot_password", (r, m) -> forgotPassword(r));
        on("POST", b + "reset_password", (r, m) -> resetPassword(r));
        on("POST", b + "changepassword", (r, m) -> changePassword(r));
        on("POST", b + "update_profile", (r, m) -> updateProfile(r));
        on("POST", b + "change_phone", (r, m) -> changePhone(r));
        on("GET", b + "get-system", (r, m) -> ok(OK, List.of(obj("key", "app_version", "value", s(data, "version")))));
        on("GET", b + "language_tran", (r, m) -> ok(OK, data.get("ui_strings")));
        on("GET", b + "get-language", (r, m) -> ok(OK, obj("languages", map(data.getAsJsonArray("languages"),
                l -> obj("id", s(l, "id"), "name", s(l, "name"))))));
        on("GET", b + "settings", (r, m) -> ok(OK, data.getAsJsonObject("settings").get(r.lang)));
        on("GET", b + "settings/([^/]+)", (r, m) -> setting(r, m.group(1)));
        on("GET", b + "pages/([^/]+)", (r, m) -> page(r, m.group(1)));
        on("GET", b + "banners", (r, m) -> ok(OK, map(data.getAsJsonArray("banners"),
                x -> obj("image", s(x, "image"), "link", s(x, "link")))));
        on("GET", b + "home", (r, m) -> home(r));
        on("GET", b + "brands", (r, m) -> ok(OK, brands.values().stream()
                .map(x -> obj("id", i(x, "id"), "name", s(x, "name"), "logo", s(x, "logo"))).toList()));
        on("GET", b + "categories", (r, m) -> ok(OK, childrenOf(0).stream().map(c -> categoryItem(c, r.lang)).toList()));
        on("GET", b + "categories/([^/]+)", (r, m) -> subCategories(r, m.group(1)));
        on("GET", b + "categorybyproduct/([^/]+)", (r, m) -> byCategory(r, m.group(1)));
        on("GET", b + "brandbyproduct/([^/]+)", (r, m) -> byBrand(r, m.group(1)));
        on("GET", b + "featured", (r, m) -> productPage(r, featured()));
        on("GET", b + "special", (r, m) -> productPage(r, special()));
        on("GET", b + "new_arrival", (r, m) -> productPage(r, newest()));
        on("GET", b + "search", (r, m) -> search(r));
        on("GET", b + "products/([^/]+)", (r, m) -> productDetail(r, m.group(1)));
        on("POST", b + "send-enquiry", (r, m) -> sendEnquiry(r));
        on("POST", b + "cart/add", (r, m) -> cartAdd(r));
        on("GET", b + "cart", (r, m) -> ok(OK, cartJson(r.user, r.lang)));
        on("POST", b + "cart/update", (r, m) -> cartUpdate(r));
        on("POST", b + "cart/remove/([^/]+)", (r, m) -> cartRemove(r, m.group(1)));
        on("GET", b + "removecart", (r, m) -> cartClear(r));
        on("POST", b + "coupon", (r, m) -> couponAdd(r));
        on("DELETE", b + "coupon", (r, m) -> couponRemove(r));
        on("GET", b + "get-region", (r, m) -> ok(OK, obj("regions", map(data.getAsJsonArray("regions"),
                x -> obj("id", i(x, "id"), "name", tr(x, r.lang))))));
        on("GET", b + "get-township", (r, m) -> townships(r));
        on("GET", b + "get-shipping-price", (r, m) -> shippingFee(r));
        on("GET", b + "get-delivery", (r, m) -> ok(OK, obj("delivery_method", methods("delivery_methods", r.lang))));
        on("GET", b + "get-payment", (r, m) -> ok(OK, obj("payment_methods", methods("payment_methods", r.lang))));
        on("POST", b + "orders", (r, m) -> orderAdd(r));
        on("GET", b + "orders", (r, m) -> myOrders(r));
        on("GET", b + "orders/([^/]+)", (r, m) -> orderDetail(r, m.group(1)));
        on("POST", b + "service_requests", (r, m) -> serviceAdd(r));
        on("GET", b + "service_requests", (r, m) -> paged(r, myServices(r.user), sr -> serviceItem(sr, r.lang)));
        on("GET", b + "service_requests/([^/]+)", (r, m) -> serviceDetail(r, m.group(1)));
    }

    // ---- Accounts ----

    private Account addAccount(String name, String phone, String password, String email, String address) {
        Account a = new Account();
        a.id = nextAccountId++;
        a.name = name;
        a.phone = phone;
        a.password = password;
        a.email = email == null ? "" : email;
        a.address = address;
        accounts.add(a);
        return a;
    }

    private Account account(String phone) {
        for (Account a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    private static boolean validPhone(String phone) { return phone.matches("\\+?[0-9]{6,15}"); }

    private static String checkAccount(String name, String phone, String password) {
        if (name.isEmpty()) return "Please enter your name.";
        if (!validPhone(phone)) return PHONE_BAD;
        if (password.length() < 6) return PW_SHORT;
        return null;
    }

    private String newToken(Account a) {
        String token = hex(24);
        tokens.put(token, a);
        return token;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** The SMS gateway: the code goes to the log and is kept for lastCode. */
    private void sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + codeMinutes * 60_000L)});
        lastCodes.put(phone, code);
        verified.remove(phone);
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
    }

    private Object registerOtp(Req r) {
        String name = r.f("name"), phone = r.f("phone"), password = r.f("password");
        String bad = checkAccount(name, phone, password);
        if (bad != null) return fail(bad);
        if (account(phone) != null) return fail(PHONE_TAKEN);
        Account p = new Account();
        p.name = name;
        p.phone = phone;
        p.password = password;
        pending.put(phone, p);
        sendCode(phone);
        return ok("We sent a verification code to " + phone + ".");
    }

    private Object verify(Req r) {
        String phone = r.f("phone"), code = r.f("code");
        String[] sent = codes.get(phone);
        if (sent == null) return fail("Please request a verification code first.");
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(phone);
            return fail("The code has expired. Please request a new one.");
        }
        if (!sent[0].equals(code)) return fail("The code is incorrect.");
        codes.remove(phone);
        verified.add(phone);
        return ok("Your phone number is verified.");
    }

    private Object register(Req r) {
        String name = r.f("name"), phone = r.f("phone"), password = r.f("password");
        String bad = checkAccount(name, phone, password);
        if (bad == null && account(phone) != null) bad = PHONE_TAKEN;
        if (bad == null && (!pending.containsKey(phone) || !verified.contains(phone))) {
            bad = "Please verify your phone number first.";
        }
        if (bad != null) return obj("success", false, "message", bad, "error", bad, "data", null);
        pending.remove(phone);
        verified.remove(phone);
        Account a = addAccount(name, phone, password, "", null);
        return obj("success", true, "message", "Your account has been created.", "error", "",
                "data", obj("token", newToken(a), "user", obj("name", a.name, "phone", a.phone)));
    }

    private Object login(Req r) {
        Account a = account(r.f("phone"));
        if (a == null || !a.password.equals(r.f("password"))) {
            return obj("success", false, "message", "The phone number or password is incorrect.", "token", "", "user", null);
        }
        return obj("success", true, "message", "Welcome back, " + a.name + ".", "token", newToken(a),
                "user", obj("name", a.name, "phone", a.phone, "email", a.email, "address", a.address));
    }

    private Object forgotPassword(Req r) {
        String phone = r.f("phone");
        if (account(phone) == null) return fail("This phone number is not registered.");
        sendCode(phone);
        return ok("We sent a code to " + phone + ".");
    }

    private Object getCode(Req r) {
        String phone = r.f("phone");
        if (account(phone) == null && !pending.containsKey(phone)) return fail("This phone number is not registered.");
        sendCode(phone);
        return ok("We sent a new code to " + phone + ".");
    }

    private Object resetPassword(Req r) {
        String phone = r.f("phone"), password = r.f("password");
        Account a = account(phone);
        String bad = a == null ? "This phone number is not registered."
                : !verified.contains(phone) ? "Please verify your phone number first."
                : password.length() < 6 ? PW_SHORT
                : !password.equals(r.f("confirm")) ? "The passwords do not match." : null;
        if (bad != null) return obj("success", false, "message", bad, "error", bad);
        a.password = password;
        verified.remove(phone);
        return obj("success", true, "message", "Your password has been reset. Please log in.", "error", "");
    }

    private Object changePassword(Req r) {
        Account a = r.user;
        String password = r.f("password");
        String bad = !a.password.equals(r.f("old_password")) ? "The old password is incorrect."
                : password.length() < 6 ? PW_SHORT
                : password.equals(a.password) ? "The new password must differ from the old one." : null;
        if (bad != null) return obj("success", false, "message", bad, "error", bad);
        a.password = password;
        return obj("success", true, "message", "Your password has been changed.", "error", "");
    }

    private Object updateProfile(Req r) {
        Account a = r.user;
        String name = r.f("name"), phone = r.f("phone"), email = r.f("email"), address = r.f("address");
        Account other = account(phone);
        String bad = name.isEmpty() ? "Please enter your name."
                : !validPhone(phone) ? PHONE_BAD
                : other != null && other != a ? PHONE_TAKEN
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address." : null;
        if (bad != null) return obj("success", false, "message", bad, "data", null);
        a.name = name;
        a.phone = phone;
        a.email = email;
        a.address = address;
        return ok("Your profile has been updated.",
                obj("name", a.name, "phone", a.phone, "email", a.email, "address", a.address));
    }

    private Object changePhone(Req r) {
        String phone = r.f("phone");
        if (!validPhone(phone)) return fail(PHONE_BAD);
        if (phone.equals(r.user.phone)) return fail("This is already your phone number.");
        if (account(phone) != null) return fail(PHONE_TAKEN);
        r.user.phone = phone;
        return ok("Your phone number has been changed.");
    }

    // ---- Pages and settings ----

    private Object page(Req r, String slug) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(slug)) return obj("success", false, "message", "Page not found.", "data", null);
        JsonObject p = pages.getAsJsonObject(slug).getAsJsonObject(r.lang);
        return ok(OK, obj("slug", slug, "title", s(p, "title"), "content", s(p, "content")));
    }

    private Object setting(Req r, String key) {
        JsonObject settings = data.getAsJsonObject("settings").getAsJsonObject(r.lang);
        if (!settings.has(key)) return obj("success", false, "message", "Setting not found.", "data", null);
        return ok(OK, obj("key", key, "value", s(settings, key)));
    }

    // ---- Catalogue ----

    private List<JsonObject> childrenOf(int parent) {
        return categories.values().stream().filter(c -> i(c, "parent") == parent)
                .sorted(Comparator.comparingInt(c -> i(c, "sort_order"))).toList();
    }

    private Map<String, Object> categoryItem(JsonObject c, String lang) {
        return obj("id", i(c, "id"), "name", tr(c, lang), "thumb", s(c, "thumb"));
    }

    private Object subCategories(Req r, String id) {
        JsonObject c = categories.get(parseInt(id, -1));
        if (c == null) return obj("success", false, "message", "Category not found.", "data", null);
        return ok(OK, childrenOf(i(c, "id")).stream().map(x -> categoryItem(x, r.lang)).toList());
    }

    private List<JsonObject> featured() { return products.values().stream().filter(p -> i(p, "feature") == 1).toList(); }
    private List<JsonObject> special() { return products.values().stream().filter(p -> sprice(p) > 0).toList(); }

    private List<JsonObject> newest() {
        return products.values().stream().sorted(Comparator.comparing((JsonObject p) -> s(p, "created_at"))
                .thenComparingInt(p -> i(p, "id")).reversed()).toList();
    }

    private Object byCategory(Req r, String id) {
        JsonObject c = categories.get(parseInt(id, -1));
        if (c == null) return fail("Category not found.");
        int cid = i(c, "id");
        return productPage(r, products.values().stream().filter(p -> {
            JsonObject pc = categories.get(i(p, "category_id"));
            return i(pc, "id") == cid || i(pc, "parent") == cid;
        }).toList());
    }

    private Object byBrand(Req r, String id) {
        int bid = parseInt(id, -1);
        if (!brands.containsKey(bid)) return fail("Brand not found.");
        return productPage(r, products.values().stream().filter(p -> i(p, "brand_id") == bid).toList());
    }

    private Object search(Req r) {
        String q = r.q("q").toLowerCase(Locale.ROOT);
        List<JsonObject> found = q.isEmpty() ? List.of() : products.values().stream().filter(p -> {
            if (s(p, "code").toLowerCase(Locale.ROOT).contains(q)) return true;
            for (String lang : LANGS) if (tr(p, lang).toLowerCase(Locale.ROOT).contains(q)) return true;
            return false;
        }).toList();
        return productPage(r, found);
    }

    private Object productPage(Req r, List<JsonObject> list) {
        return paged(r, list, p -> obj("id", i(p, "id"), "name", tr(p, r.lang), "is_enquiry", i(p, "is_enquiry"),
                "show_price", money(unitPrice(p)), "picture", s(p, "picture")));
    }

    /** Pages of page_size from ?page=1; a page past the end is an empty list. */
    private <T> Object paged(Req r, List<T> list, Function<T, Object> item) {
        long page = Math.max(1, parseInt(r.q("page"), 1));
        long from = (page - 1) * pageSize;
        List<Object> items = new ArrayList<>();
        for (long k = from; k < Math.min(list.size(), from + pageSize); k++) items.add(item.apply(list.get((int) k)));
        return ok(OK, obj("current_page", page, "per_page", pageSize, "total", list.size(),
                "last_page", Math.max(1, (list.size() + pageSize - 1) / pageSize), "data", items));
    }

    private Object home(Req r) {
        return ok(OK, obj(
                "top_category", childrenOf(0).stream().map(c -> topCategory(c, r.lang, true)).toList(),
                "featured_products", featured().stream().limit(homeLimit).map(p -> product(p, r.lang)).toList(),
                "special_products", special().stream().limit(homeLimit).map(p -> product(p, r.lang)).toList(),
                "new_products", newest().stream().limit(homeLimit).map(p -> product(p, r.lang)).toList()));
    }

    private Map<String, Object> topCategory(JsonObject c, String lang, boolean withChildren) {
        int id = i(c, "id");
        Map<String, Object> o = obj("id", id, "name", tr(c, lang), "slug", s(c, "slug"), "parent", i(c, "parent"),
                "sort_order", i(c, "sort_order"), "featured", i(c, "featured"), "thumb", s(c, "thumb"), "description", null,
                "created_at", "2024-01-01 09:00:00", "updated_at", "2024-01-01 09:00:00", "deleted_at", null,
                "translations", categoryTranslations(c));
        if (withChildren) o.put("children", childrenOf(id).stream().map(x -> topCategory(x, lang, false)).toList());
        return o;
    }

    private List<Object> categoryTranslations(JsonObject c) {
        List<Object> list = new ArrayList<>();
        int id = i(c, "id");
        for (int k = 0; k < LANGS.size(); k++) {
            list.add(obj("id", id * 10 + k, "category_id", id, "locale", LANGS.get(k), "name", tr(c, LANGS.get(k))));
        }
        return list;
    }

    /** A product with every field the home lists and the related products carry. */
    private Map<String, Object> product(JsonObject p, String lang) {
        int id = i(p, "id");
        long price = price(p);
        List<Object> translations = new ArrayList<>();
        for (int k = 0; k < LANGS.size(); k++) {
            String l = LANGS.get(k);
            translations.add(obj("id", id * 10 + k, "products_id", id, "locale", l, "name", tr(p, l),
                    "description", tr(p.getAsJsonObject("description"), l)));
        }
        return obj("id", id, "name", tr(p, lang), "code", s(p, "code"), "slug", s(p, "slug"), "brand_id", i(p, "brand_id"),
                "category", List.of(String.valueOf(i(p, "category_id"))), "condition_id", i(p, "condition_id"),
                "created_at", s(p, "created_at"), "updated_at", s(p, "created_at"), "deleted_at", null, "currency", 1,
                "price", price, "sprice", sprice(p), "dealer1_price", p.has("dealer1_price") ? p.get("dealer1_price") : price, "dealer2_price", price,
                "purchase_price", price * 8 / 10,
                "show_price", money(unitPrice(p)), "description", tr(p.getAsJsonObject("description"), lang),
                "feature", i(p, "feature"), "is_enquiry", i(p, "is_enquiry"), "filepath", null, "is_assembly", 0, "m_unit", 1,
                "min_qty", 1, "max_qty", i(p, "qty"), "qty", i(p, "qty"), "picture", s(p, "picture"), "services", "",
                "shop_id", 1, "show_frontend", 1, "status", 1, "translations", translations, "video_link", null);
    }

    private Object productDetail(Req r, String id) {
        JsonObject p = products.get(parseInt(id, -1));
        if (p == null) return obj("success", false, "message", "Product not found.", "data", null);
        Map<String, Object> d = product(p, r.lang);
        JsonObject sub = categories.get(i(p, "category_id")), top = categories.get(i(sub, "parent"));
        List<Object> cats = new ArrayList<>();
        for (JsonObject c : new JsonObject[]{sub, top}) {
            if (c != null) cats.add(obj("id", i(c, "id"), "name", tr(c, r.lang), "translations", categoryTranslations(c)));
        }
        String condition = "";
        for (JsonElement e : data.getAsJsonArray("conditions")) {
            if (i(e.getAsJsonObject(), "id") == i(p, "condition_id")) condition = tr(e.getAsJsonObject(), r.lang);
        }
        List<String> pictures = new ArrayList<>();
        p.getAsJsonArray("images").forEach(x -> pictures.add(x.getAsString()));
        List<Object> related = products.values().stream().filter(x -> x != p)
                .sorted(Comparator.comparingInt((JsonObject x) -> i(x, "category_id") == i(p, "category_id") ? 0
                        : i(categories.get(i(x, "category_id")), "parent") == i(sub, "parent") ? 1 : 2))
                .limit(4).map(x -> (Object) product(x, r.lang)).toList();
        d.put("deleted_at", "");
        d.put("attr_array", List.of());
        d.put("brand_name", s(brands.get(i(p, "brand_id")), "name"));
        d.put("categories", cats);
        d.put("condition_name", condition);
        d.put("feature_img", s(p, "picture"));
        d.put("images", pictures);
        d.put("is_special", sprice(p) > 0);
        d.put("old_price", money(price(p)));
        d.put("related", related);
        d.put("shop_logo", null);
        d.put("shop_name", null);
        d.put("shop_slug", null);
        return ok(OK, d);
    }

    private Object sendEnquiry(Req r) {
        JsonObject p = products.get(parseInt(r.f("product_id"), -1));
        String bad = r.f("name").isEmpty() ? "Please enter your name."
                : r.f("phone").isEmpty() ? "Please enter your phone number."
                : r.f("description").isEmpty() ? "Please tell us what you would like to know."
                : p == null ? "Product not found." : null;
        if (bad != null) return fail(bad);
        enquiries.add(obj("id", enquiries.size() + 1, "account_id", r.user.id, "product_id", i(p, "id"), "name", r.f("name"),
                "phone", r.f("phone"), "email", r.f("email"), "description", r.f("description"), "created_at", now()));
        return ok("Thank you. We will contact you about " + tr(p, "en") + " soon.");
    }

    // ---- Cart and coupons ----

    private Cart cart(Account a) { return carts.computeIfAbsent(a.id, k -> new Cart()); }

    private Line line(Cart c, String rowId) {
        for (Line l : c.lines) if (l.rowId.equals(rowId)) return l;
        return null;
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private long subtotal(Cart c) {
        long sum = 0;
        for (Line l : c.lines) sum += unitPrice(products.get(l.productId)) * l.qty;
        return sum;
    }

    private long discount(Cart c) {
        JsonObject cp = c.coupon == null ? null : coupon(c.coupon);
        return cp == null ? 0 : Math.min(cp.get("discount").getAsLong(), subtotal(c));
    }

    private Map<String, Object> cartJson(Account a, String lang) {
        Cart c = cart(a);
        List<Object> lines = new ArrayList<>();
        int count = 0;
        for (Line l : c.lines) {
            JsonObject p = products.get(l.productId);
            count += l.qty;
            lines.add(obj("row_id", l.rowId, "products_id", l.productId, "name", tr(p, lang), "price", money(unitPrice(p)),
                    "qty", l.qty, "total", money(unitPrice(p) * l.qty), "cart_data", obj("available_quantity", i(p, "qty"),
                            "code", s(p, "code"), "color", "", "image", s(p, "picture"), "slug", s(p, "slug"))));
        }
        long subtotal = subtotal(c), discount = discount(c);
        return obj("carts", lines, "count", String.valueOf(count), "subtotal", money(subtotal), "discount", money(discount),
                "total", money(subtotal - discount), "coupon", c.coupon);
    }

    private Object cartFail(Req r, String message) {
        return obj("success", false, "message", message, "data", cartJson(r.user, r.lang));
    }
    private static String stockMessage(int stock) {
        return stock <= 0 ? "This product is out of stock." : "Only " + stock + " left in stock.";
    }

    private Object cartAdd(Req r) {
        JsonObject p = products.get(parseInt(r.f("product_id"), -1));
        int qty = parseInt(r.f("qty"), 0);
        if (p == null) return cartFail(r, "Product not found.");
        if (i(p, "is_enquiry") == 1) return cartFail(r, "This product is sold on enquiry. Please send us an enquiry.");
        if (qty < 1) return cartFail(r, "Please choose a quantity of at least 1.");
        Cart c = cart(r.user);
        Line l = c.lines.stream().filter(x -> x.productId == i(p, "id")).findFirst().orElse(null);
        int want = (l == null ? 0 : l.qty) + qty;
        if (want > i(p, "qty")) return cartFail(r, stockMessage(i(p, "qty")));
        if (l == null) {
            l = new Line();
            l.rowId = hex(16);
            l.productId = i(p, "id");
            c.lines.add(l);
        }
        l.qty = want;
        return ok(tr(p, "en") + " was added to your cart.", cartJson(r.user, r.lang));
    }

    private Object cartUpdate(Req r) {
        Line l = line(cart(r.user), r.f("cart_id"));
        int qty = parseInt(r.f("qty"), 0);
        if (l == null) return cartFail(r, "This item is no longer in your cart.");
        if (qty < 1) return cartFail(r, "Please choose a quantity of at least 1.");
        int stock = i(products.get(l.productId), "qty");
        if (qty > stock) return cartFail(r, stockMessage(stock));
        l.qty = qty;
        return ok("Your cart has been updated.", cartJson(r.user, r.lang));
    }

    private Object cartRemove(Req r, String rowId) {
        Cart c = cart(r.user);
        Line l = line(c, rowId);
        if (l == null) return cartFail(r, "This item is no longer in your cart.");
        c.lines.remove(l);
        if (c.lines.isEmpty()) c.coupon = null;
        return ok("The item was removed from your cart.", cartJson(r.user, r.lang));
    }

    private Object cartClear(Req r) {
        Cart c = cart(r.user);
        c.lines.clear();
        c.coupon = null;
        Map<String, Object> d = cartJson(r.user, r.lang);
        d.put("subtotal", 0);
        return ok("Your cart is empty now.", d);
    }

    private Object couponAdd(Req r) {
        Cart c = cart(r.user);
        JsonObject cp = coupon(r.f("coupon"));
        if (r.f("coupon").isEmpty()) return cartFail(r, "Please enter a coupon code.");
        if (c.lines.isEmpty()) return cartFail(r, "Your cart is empty.");
        if (cp == null) return cartFail(r, "The coupon code is not valid.");
        c.coupon = s(cp, "code");
        return ok("Coupon " + c.coupon + " was applied.", cartJson(r.user, r.lang));
    }

    private Object couponRemove(Req r) {
        cart(r.user).coupon = null;
        return ok("The coupon was removed.", cartJson(r.user, r.lang));
    }

    // ---- Checkout and orders ----

    private JsonObject region(int id) {
        for (JsonElement e : data.getAsJsonArray("regions")) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject township(int regionId, int townshipId) {
        JsonObject region = region(regionId);
        if (region == null) return null;
        for (JsonElement e : region.getAsJsonArray("townships")) {
            if (i(e.getAsJsonObject(), "id") == townshipId) return e.getAsJsonObject();
        }
        return null;
    }

    private Object townships(Req r) {
        JsonObject region = region(parseInt(r.q("region_id"), -1));
        List<Object> list = region == null ? List.of()
                : map(region.getAsJsonArray("townships"), t -> obj("id", i(t, "id"), "name", tr(t, r.lang)));
        return ok(OK, obj("townships", list));
    }

    private Object shippingFee(Req r) {
        JsonObject t = township(parseInt(r.q("region_id"), -1), parseInt(r.q("township_id"), -1));
        if (t == null) return obj("success", false, "message", "Please choose a region and a township.", "data", null);
        return ok(OK, obj("shipping_fee", money(t.get("shipping_fee").getAsLong())));
    }

    private List<Object> methods(String key, String lang) {
        return map(data.getAsJsonArray(key), x -> obj("id", s(x, "id"), "name", tr(x, lang), "is_check", false));
    }

    private JsonObject method(String key, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private String status(String key, int id, String lang) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (i(e.getAsJsonObject(), "id") == id) return tr(e.getAsJsonObject(), lang);
        }
        return "";
    }

    private Object orderAdd(Req r) {
        Cart c = cart(r.user);
        boolean delivery = r.f("delivery_method").equals("2");
        JsonObject township = township(parseInt(r.f("region_id"), -1), parseInt(r.f("township_id"), -1));
        String bad = c.lines.isEmpty() ? "Your cart is empty."
                : r.f("guest_name").isEmpty() ? "Please enter your name."
                : r.f("telephone").isEmpty() ? "Please enter your phone number."
                : method("payment_methods", r.f("payment_method")) == null ? "Please choose a payment method."
                : method("delivery_methods", r.f("delivery_method")) == null ? "Please choose a delivery method."
                : delivery && r.f("shipping_address").isEmpty() ? "Please enter your shipping address."
                : delivery && township == null ? "Please choose a region and a township." : null;
        for (Line l : c.lines) {
            JsonObject p = products.get(l.productId);
            if (bad == null && l.qty > i(p, "qty")) bad = tr(p, "en") + ": " + stockMessage(i(p, "qty"));
        }
        if (bad != null) return fail(bad);
        Order o = new Order();
        o.id = orders.size() + 1;
        o.invId = String.format("INV-%06d", o.id);
        o.accountId = r.user.id;
        o.createdAt = now();
        o.date = o.createdAt.substring(0, 10);
        o.form = new HashMap<>(r.form);
        o.subtotal = subtotal(c);
        o.discount = discount(c);
        o.coupon = o.discount > 0 ? c.coupon : null;
        o.shipping = delivery ? township.get("shipping_fee").getAsLong() : 0;
        o.total = o.subtotal - o.discount + o.shipping;
        for (Line l : c.lines) {
            JsonObject p = products.get(l.productId);
            o.lines.add(new long[]{l.productId, l.qty, unitPrice(p)});
            p.addProperty("qty", i(p, "qty") - l.qty);
        }
        orders.add(o);
        c.lines.clear();
        c.coupon = null;
        return ok("Thank you! Your order " + o.invId + " has been placed. Total: " + money(o.total) + " Ks.",
                obj("id", o.id, "inv_id", o.invId, "total", money(o.total)));
    }

    private Object myOrders(Req r) {
        List<Object> list = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            Order o = orders.get(k);
            if (o.accountId != r.user.id) continue;
            list.add(obj("id", o.id, "inv_id", o.invId, "date", o.date, "status_id", o.statusId,
                    "status_name", status("order_statuses", o.statusId, r.lang), "sub_total", money(o.subtotal),
                    "discount", money(o.discount), "shipping_fee", money(o.shipping), "show_grand_total", money(o.total)));
        }
        return ok(OK, obj("data", list));
    }

    private Object orderDetail(Req r, String id) {
        Order o = null;
        for (Order x : orders) {
            if (x.accountId == r.user.id && (String.valueOf(x.id).equals(id) || x.invId.equals(id))) o = x;
        }
        if (o == null) return obj("success", false, "message", "Order not found.", "data", null);
        List<Object> items = new ArrayList<>();
        for (long[] l : o.lines) {
            items.add(obj("inv_id", o.invId, "products_id", l[0], "p_name", tr(products.get((int) l[0]), r.lang),
                    "show_price", money(l[2]), "item", String.valueOf(l[1]), "total", money(l[1] * l[2])));
        }
        return ok(OK, items);
    }

    // ---- Service requests ----

    private Object serviceAdd(Req r) {
        List<Multipart.Part> photos = r.parts.stream().filter(p -> p.filename != null && p.name.startsWith("images")).toList();
        String bad = r.f("machine_service").isEmpty() ? "Please enter the machine model name."
                : r.f("model_no").isEmpty() ? "Please enter the model number."
                : r.f("error_code").isEmpty() ? "Please enter the error code."
                : r.f("complain").isEmpty() ? "Please describe the problem."
                : photos.size() > 5 ? "You can attach at most 5 photos."
                : photos.stream().anyMatch(p -> p.bytes.length == 0) ? "A photo could not be read." : null;
        if (bad != null) return fail(bad);
        ServiceRequest s = new ServiceRequest();
        s.id = services.size() + 1;
        s.serviceId = String.format("SR-%06d", s.id);
        s.accountId = r.user.id;
        s.form = new HashMap<>(r.form);
        s.createdAt = s.updatedAt = now();
        s.history.add(new Object[]{s.statusId, s.createdAt});
        for (Multipart.Part p : photos) {
            int dot = p.filename.lastIndexOf('.');
            String ext = p.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? p.filename.substring(dot + 1) : "jpg";
            String path = "uploads/service/" + s.serviceId + "-" + (s.photos.size() + 1) + "." + ext.toLowerCase(Locale.ROOT);
            uploads.put(path, new Upload(p.contentType == null ? "image/jpeg" : p.contentType, p.bytes));
            s.photos.add(path);
        }
        services.add(s);
        return ok("Your service request " + s.serviceId + " has been sent.", obj("id", s.id, "service_id", s.serviceId));
    }

    private List<ServiceRequest> myServices(Account a) {
        List<ServiceRequest> list = new ArrayList<>();
        for (int k = services.size() - 1; k >= 0; k--) if (services.get(k).accountId == a.id) list.add(services.get(k));
        return list;
    }

    private String serviceStatus(int id, String lang) {
        JsonObject names = data.getAsJsonObject("ui_strings").getAsJsonObject(lang).getAsJsonObject("service_status");
        return s(names, String.valueOf(id));
    }

    private Map<String, Object> serviceItem(ServiceRequest s, String lang) {
        return obj("id", s.id, "service_id", s.serviceId, "machine_service", s.form.get("machine_service").trim(),
                "model_no", s.form.get("model_no").trim(), "error_code", s.form.get("error_code").trim(),
                "complain", s.form.get("complain").trim(), "status_id", s.statusId,
                "status_name", serviceStatus(s.statusId, lang), "created_at", s.createdAt, "updated_at", s.updatedAt);
    }

    private Object serviceDetail(Req r, String id) {
        for (ServiceRequest s : myServices(r.user)) {
            if (!String.valueOf(s.id).equals(id) && !s.serviceId.equals(id)) continue;
            Map<String, Object> d = serviceItem(s, r.lang);
            d.put("histories", s.history.stream().map(h -> obj("status_id", h[0],
                    "status_name", serviceStatus((Integer) h[0], r.lang), "created_at", h[1])).toList());
            d.put("images", s.photos.stream().map(path -> obj("filepath", path)).toList());
            return ok(OK, d);
        }
        return obj("success", false, "message", "Service request not found.", "data", null);
    }

    // ---- Helpers ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, Object> ok(String message) { return obj("success", true, "message", message); }
    private static Map<String, Object> ok(String message, Object data) {
        return obj("success", true, "message", message, "data", data);
    }
    private static Map<String, Object> fail(String message) { return obj("success", false, "message", message); }

    private static List<Object> map(Iterable<JsonElement> array, Function<JsonObject, Object> f) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array) list.add(f.apply(e.getAsJsonObject()));
        return list;
    }

    private static int i(JsonObject o, String key) { return o.get(key).getAsInt(); }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The name of o in lang: o's "name" when it holds languages, else o itself as a language map. */
    private static String tr(JsonObject o, String lang) {
        JsonObject names = o.has("name") && o.get("name").isJsonObject() ? o.getAsJsonObject("name") : o;
        String value = s(names, lang);
        return value != null ? value : s(names, "en");
    }

    private static long price(JsonObject p) { return p.get("price").getAsLong(); }
    private static long sprice(JsonObject p) { return p.get("sprice").getAsLong(); }
    private static long unitPrice(JsonObject p) { return sprice(p) > 0 ? sprice(p) : price(p); }
    private static String money(long amount) { return String.format(Locale.US, "%,d", amount); }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    // A solid square; each picture gets its own hue, a golden-ratio step from the one before, so neighbours tell apart
    private static byte[] tinyPng(int index) {
        int rgb = java.awt.Color.HSBtoRGB(index * 0.382f, .45f, .9f);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
