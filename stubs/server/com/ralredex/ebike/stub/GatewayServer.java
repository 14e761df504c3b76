/*
 * Stand-in, not app code: a plain replacement for the app's backend gateway, which can't be had
 * here (it serves the fleet and commands the vehicles). It runs on loopback with the JDK's
 * com.sun.net.httpserver, keeps its state in memory (GatewayState), answers the gateway paths that
 * the jobs call (GatewayRoutes) in the app's envelope {code, msg, data[, total]}, and speaks the
 * app's request encryption and response decryption (GatewayCrypto). On a second host name of the
 * same port (localhost instead of 127.0.0.1) it also stands in for the outside pages the jobs reach
 * (OutsidePages: the pre-signed upload URLs and the geocoding web APIs).
 *
 * Settings: ebike.gateway.port (0 = any free port; default: the port of ebike.gateway, else 0;
 * port 80, where it may bind, gives base URLs without a port, see baseUrl).
 * Published on start: ebike.gateway (the app's base URL), ebike.outside (the outside pages' base
 * URL) and the two key settings that NativeKeyProvider reads.
 */
package com.ralredex.ebike.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class GatewayServer {

    public static final String PORT_SETTING = "ebike.gateway.port";
    public static final String GATEWAY_SETTING = "ebike.gateway";
    public static final String OUTSIDE_SETTING = "ebike.outside";

    /** Code 0 is success in every presenter and view model; code 3 logs the user out. */
    public static final int OK = 0;
    public static final int TOKEN_INVALID = 3;
    public static final int FAILED = 1;
    /** The code-sending call asks for a captcha first (SmsVM: its type picks the captcha). */
    public static final int CAPTCHA_REQUIRED = 1051;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static GatewayServer running;
    /** How many times each gateway path was asked (tests). */
    private final Map<String, AtomicInteger> asked = new ConcurrentHashMap<>();

    private final HttpServer http;
    final GatewayState state = new GatewayState();
    private final GatewayRoutes routes;
    private final OutsidePages outside;

    /** An answer with a code other than 0. */
    public static final class ApiError extends RuntimeException {
        final int code;
        /** What the answer carries beside code and msg (a captcha demand names its kind). */
        Object data;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiError(int code, String msg, Object data) {
            this(code, msg);
            this.data = data;
        }
    }

    /** A page answer: data is the list, total the count of all rows. */
    public static final class Page {
        final List<?> rows;
        final int total;

        Page(List<?> rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway-stand-in");
            t.setDaemon(true);
            return t;
        }));
        routes = new GatewayRoutes(state);
        outside = new OutsidePages(state);
        http.createContext("/", this::handle);
        http.createContext(CardsRoutes.PATH, new CardsRoutes());
        http.createContext(PrivonorRoutes.PATH, new PrivonorRoutes()::handle);
    }

    /** Starts the stand-in once per JVM (later calls return the running one) and publishes its settings. */
    public static synchronized GatewayServer start() {
        if (running == null) {
            try {
                running = new GatewayServer(configuredPort());
            } catch (IOException e) {
                // Another Robolectric sandbox of this JVM (its own copy of this class) holds the port: a server of its own.
                try {
                    running = new GatewayServer(0);
                } catch (IOException again) {
                    throw new IllegalStateException("gateway stand-in can't bind", again);
                }
            }
            running.http.start();
        }
        GatewayCrypto.publishKeys();
        System.setProperty(GATEWAY_SETTING, running.baseUrl());
        System.setProperty(OUTSIDE_SETTING, running.outsideUrl());
        return running;
    }

    private static int configuredPort() {
        String port = System.getProperty(PORT_SETTING);
        if (port != null && !port.isEmpty()) {
            return Integer.parseInt(port.trim());
        }
        String gateway = System.getProperty(GATEWAY_SETTING);
        if (gateway != null && !gateway.isEmpty()) {
            int p = URI.create(gateway.trim()).getPort();
            return p < 0 ? 80 : p;
        }
        return 0;
    }

    public static void main(String[] args) throws InterruptedException {
        GatewayServer server = start();
        System.out.println("gateway stand-in on " + server.baseUrl() + ", outside pages on " + server.outsideUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * On port 80 the URLs carry no port. The app's interceptors compare scheme://host/ of each
     * request with the configured domain, leaving the port out, so only then does the app encrypt.
     */
    public String baseUrl() {
        return "http://127.0.0.1" + portSuffix();
    }

    public String outsideUrl() {
        return "http://localhost" + portSuffix();
    }

    private String portSuffix() {
        return port() == 80 ? "" : ":" + port();
    }

    /** The last code sent by the send-code call to this phone number or e-mail (tests read it). */
    public static String lastCode(String mobileOrEmail) {
        return running == null ? null : running.state.lastCode(mobileOrEmail);
    }

    /** A test's set-up: this phone number's account signed in; gives the login call's answer (JSON of the token). */
    public static String signIn(String cc, String mobile) {
        GatewayState s = start().state;
        synchronized (s) {
            return GSON.toJson(running.routes.userToken(s.login(mobile, s.issueCode(mobile), cc, mobile, "")));
        }
    }

    /** A test's own call may settle the payments that the app starts (default: unpaid). */
    public static void setPaymentsSucceed(boolean succeed) {
        start().state.paymentsSucceed = succeed;
    }

    /** A test's own call may offer the bank's PayAnyOne app among the cashier's banks (the config's payNowEnable2; default off). */
    public static void setPayAnyOne(boolean offered) {
        start().state.payAnyOne = offered;
    }

    /** An operator hands out a code (tests): kind "topup" (amount), "promo" (coupon amount) or "pass" (pass id). */
    public static void issueRedeemCode(String kind, String code, double value) {
        synchronized (start().state) {
            if ("pass".equals(kind)) {
                running.routes.passCodes.put(code, (int) value);
            } else if ("promo".equals(kind)) {
                running.routes.promoCodes.put(code, value);
            } else {
                running.routes.rechargeCodes.put(code, value);
            }
        }
    }

    /** The operator holds this vehicle (number) for this account for 15 minutes (tests). */
    public static void reserve(String mobileOrEmail, String tno) {
        synchronized (start().state) {
            running.routes.reserve(running.state.byLogin.get(mobileOrEmail), running.state.vehicle(tno));
        }
    }

    /** The operator fits this vehicle (number) with a Bluetooth-only lock of a new address and key (tests); gives that lock. */
    public static StandInLock fitBluetoothLock(String tno) {
        synchronized (start().state) {
            java.util.Random r = new java.security.SecureRandom();
            GatewayState.Vehicle v = running.state.vehicle(tno);
            v.mac = String.format("C0:%02X:%02X:%02X:%02X:%02X", r.nextInt(256), r.nextInt(256), r.nextInt(256), r.nextInt(256), r.nextInt(256));
            byte[] key = new byte[16];
            r.nextBytes(key);
            v.key = StandInLock.bytesToHex(key);
            return new StandInLock(v.mac, v.key);
        }
    }

    /** How many times this gateway path (as "lock/tripWithLock") was asked so far (tests). */
    public static int asked(String path) {
        AtomicInteger n = start().asked.get(path);
        return n == null ? 0 : n.get();
    }

    /** Whether this vehicle (number) was told to ring its bell (tests). */
    public static boolean rung(String tno) {
        synchronized (start().state) {
            return running.state.vehicle(tno).rung;
        }
    }

    /** The parts that riders reported faulty on this vehicle (number), in the order reported (tests). */
    public static List<String> faults(String tno) {
        synchronized (start().state) {
            return new ArrayList<>(running.state.vehicle(tno).faults);
        }
    }

    /** The card provider tokenized a card (tests): the card routes ask it what this token stands for. */
    public static void tokenizeCard(String token, String brand, String lastDigits, String fingerprint) {
        synchronized (start().state) {
            running.state.cardTokens.put(token, new String[]{brand, lastDigits, fingerprint});
        }
    }

    /** Facebook issues an access token to its test user (tests); the fb routes ask it whose token they are given. */
    public static String issueFacebookToken(String facebookUserId) {
        String token = "EAA" + java.util.UUID.randomUUID().toString().replace("-", "");
        start().state.facebookTokens.put(token, facebookUserId);
        return token;
    }

    /** The loyalty programme's sign-in page authorized its member and hands the app this code (tests). */
    public static void authorizeYuu(String code, String memberId, long points) {
        synchronized (start().state) {
            running.routes.yuuCodes.put(code, new Object[]{memberId, points});
        }
    }

    /** A campaign awards points to this account (tests). */
    public static void awardPoints(String mobileOrEmail, int points) {
        synchronized (start().state) {
            running.state.addPoints(running.state.byLogin.get(mobileOrEmail), points, "Campaign");
        }
    }

    /** The operator makes this account staff of a partner store (tests); its user detail then says so. */
    public static void makeStoreStaff(String mobileOrEmail, int storeId) {
        synchronized (start().state) {
            running.state.byLogin.get(mobileOrEmail).storeId = storeId;
        }
    }

    /** The parking events end now (tests): each is drawn the next time it is asked for. */
    public static void endParkingEvents() {
        synchronized (start().state) {
            running.routes.eventsEnd = System.currentTimeMillis();
        }
    }

    /** A power-bank cabinet reports that the power bank rented by this account came back (tests). */
    public static void returnPowerBank(String mobileOrEmail) {
        synchronized (start().state) {
            GatewayState.Account a = running.state.byLogin.get(mobileOrEmail);
            if (a != null) {
                running.routes.returnPowerBank(a);
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith("localhost")) {
                outside.handle(ex);
            } else {
                handleGateway(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleGateway(HttpExchange ex) throws IOException {
        GatewayRoutes.Call call = new GatewayRoutes.Call();
        call.method = ex.getRequestMethod().toUpperCase();
        call.path = normalise(ex.getRequestURI().getRawPath());
        asked.computeIfAbsent(call.path, p -> new AtomicInteger()).incrementAndGet();
        call.baseUrl = baseUrl();
        call.outsideUrl = outsideUrl();
        String security = ex.getRequestHeaders().getFirst("X-Atayun-Security");
        byte[] key = null;
        Map<String, Object> result;
        try {
            String rawBody = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (security != null) {
                // Encrypted: token and device id in X-Atayun-td, the query as one "d", the body as {"d": ...}.
                key = GatewayCrypto.openRequestKey(security);
                String td = ex.getRequestHeaders().getFirst("X-Atayun-td");
                if (td != null) {
                    String plain = GatewayCrypto.decryptText(td, key);
                    int colon = plain.lastIndexOf(':');
                    call.token = plain.substring(0, colon);
                    call.deviceId = plain.substring(colon + 1);
                }
                if (query.containsKey("d")) {
                    call.params.putAll(jsonObject(GatewayCrypto.decryptText(query.get("d"), key)));
                }
                if (!rawBody.isEmpty()) {
                    Map<String, Object> wrapper = jsonObject(rawBody);
                    Object d = wrapper.get("d");
                    call.body = d == null ? rawBody : GatewayCrypto.decryptText(String.valueOf(d), key);
                }
            } else {
                call.token = ex.getRequestHeaders().getFirst("X-Atayun-Token");
                call.deviceId = ex.getRequestHeaders().getFirst("X-Atayun-DeviceId");
                call.params.putAll(query);
                call.body = rawBody;
            }
            call.location = ex.getRequestHeaders().getFirst("X-Atayun-Location");
            call.brand = ex.getRequestHeaders().getFirst("X-Atayun-Brand");
            call.os = ex.getRequestHeaders().getFirst("X-Atayun-OS");
            call.version = ex.getRequestHeaders().getFirst("X-Atayun-Version");
            if (call.body != null && call.body.trim().startsWith("{")) {
                call.params.putAll(jsonObject(call.body));
            }
            result = envelope(OK, "success");
            Object data = routes.dispatch(call);
            if (data instanceof Page) {
                result.put("data", ((Page) data).rows);
                result.put("total", ((Page) data).total);
            } else if (data != null) {
                result.put("data", data);
            }
        } catch (GatewayRoutes.NoRoute e) {
            send(ex, 404, "text/plain", ("no such gateway path: " + call.path).getBytes(StandardCharsets.UTF_8));
            return;
        } catch (ApiError e) {
            result = envelope(e.code, e.getMessage());
            if (e.data != null) {
                result.put("data", e.data);
            }
        } catch (Exception e) {
            result = envelope(FAILED, "Bad request: " + e);
        }
        String json = GSON.toJson(result);
        if (key != null) {
            try {
                json = GatewayCrypto.sealResponse(json);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** "/lock/ring%20" and "lock/ring" are one path: no leading slash, no trailing blanks. */
    static String normalise(String rawPath) {
        String p = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.trim();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> jsonObject(String json) {
        Map<String, Object> m = GSON.fromJson(json, Map.class);
        return m == null ? new LinkedHashMap<>() : m;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
