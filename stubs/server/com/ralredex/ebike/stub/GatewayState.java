/*
 * Stand-in, not app code: the in-memory state of the gateway stand-in (GatewayServer). Accounts
 * are made by the login calls and checked against the code that the send-code call issued;
 * vehicles, parking zones and power-bank shops are placed around the first location asked about;
 * trips, wallet, passes, coupons, points, cart, orders, power-bank orders and walks change only
 * through the calls that the app makes. Nothing is read from disk.
 */
package com.ralredex.ebike.stub;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class GatewayState {

    /** Fare: a ride is billed per started unit of minutes (the app's "price" text says the same). */
    static final int UNIT_MINUTES = 30;
    static final double BICYCLE_UNIT_PRICE = 1.0;
    static final double SCOOTER_UNIT_PRICE = 2.0;
    static final double EBIKE_UNIT_PRICE = 1.5;
    static final double MINIMUM_BALANCE = 0.0;
    static final int TEMPORARY_PARKING_SECONDS = 30 * 60; // how long a trip may stay parked temporarily
    static final double CDB_DEPOSIT = 20.0;
    static final double CDB_UNIT_PRICE = 1.0;
    static final int CDB_UNIT_MINUTES = 60;
    static final int CHECK_IN_POINTS = 5;
    static final int RESERVATION_MINUTES = 15;
    /** The fee for a trip force-ended without parking (the force-end screen announces it from the config). */
    static final double PUNISH_AMOUNT = 5.0;
    static final int APPEAL_LIMIT_DAYS = 7;

    final AtomicLong ids = new AtomicLong(1000);
    final Random random = new Random();
    volatile boolean paymentsSucceed;
    volatile boolean payAnyOne;

    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Account> byToken = new ConcurrentHashMap<>();
    final Map<String, Account> byLogin = new ConcurrentHashMap<>();
    /** When each outside account ("google:<idToken>", "fb:<Facebook user id>") in byLogin was linked. */
    final Map<String, Long> linkedAt = new ConcurrentHashMap<>();
    final Map<String, Vehicle> vehicles = new ConcurrentHashMap<>();
    final List<Zone> zones = new ArrayList<>();
    final List<Pass> passCatalogue = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final Map<String, Payment> payments = new ConcurrentHashMap<>();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    /** Card tokens that the card provider issued (tests): token to the card's brand, last digits, fingerprint. */
    final Map<String, String[]> cardTokens = new ConcurrentHashMap<>();
    /** Access tokens that Facebook issued to its test users (tests): token to the Facebook user id. */
    final Map<String, String> facebookTokens = new ConcurrentHashMap<>();

    /*
     * The operator's settings that the start-up calls answer with: passes sold in the app, the explore check-in, the
     * rewards' partner deals and vehicle reservations switched on (noAuth/config/list, user/detail's reserveFlag); the
     * home functions (noAuth/homePageNew/tip); the welcome ad (an image and a page, objects that the outside pages
     * serve, GatewayState()); the newest app version (noAuth/checkVersion offers it to an app that reports an older
     * one); the code channels beside SMS by country calling code, {WhatsApp, Zalo} (noAuth/login/captchaEx).
     */
    boolean passFeature = true;
    boolean exploreFeature = true;
    boolean partnerDeals = true;
    boolean reserveFlag = true;
    /** Home functions: name and in-app link; the one whose link is "functions" opens the list of all of them. */
    final List<String[]> functions = new ArrayList<>(List.of(new String[]{"Passes", "anywheel://pass"},
            new String[]{"Explore", "anywheel://explore"}, new String[]{"Partner deals", "anywheel://rewardspartners"},
            new String[]{"More", "anywheel://functions"}));
    static final String AD_IMAGE = "objects/ads/welcome.png";
    static final String AD_PAGE = "objects/ads/welcome.html";
    String latestVersion = "1.1";
    String latestVersionNotes = "Faster unlocking and a clearer ride map.";
    final Map<String, boolean[]> otpChannels = new ConcurrentHashMap<>(Map.of("84", new boolean[]{true, true}));

    static final class Account {
        long id;
        String uid;
        String token;
        String cc = "";
        String mobile = "";
        String email = "";
        /** An address sent a verification link and not yet confirmed. */
        String unCertifiedEmail = "";
        String nickname = "";
        String avatar = "";
        String inviteCode;
        int sex;
        String birthday = ""; // yyyy-MM-dd, as the profile sends it
        /** Marketing opt-in by the app's subscription type (0: e-mail). */
        final Map<Integer, Boolean> subscribed = new ConcurrentHashMap<>();
        /** The account whose invite code this one entered (null: none). */
        Account invitedBy;
        long created;
        long lastLogin;
        int loginTimes;
        double balance;
        int points;
        int pointsRedeemed;
        int credit = 100; // the credit score (user info "point"); no call of this app changes it
        int storeId; // the partner store whose staff this account is (0: none)
        double cdbDeposit;
        final Set<String> checkIns = new HashSet<>();
        final List<OwnedPass> passes = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Bill> bills = new ArrayList<>();
        final List<PointRecord> pointHistory = new ArrayList<>();
        final List<Trip> trips = new ArrayList<>();
        final Map<Long, Integer> cart = new LinkedHashMap<>();
        final List<ShopOrder> orders = new ArrayList<>();
        final List<CdbOrder> cdbOrders = new ArrayList<>();
        final List<Walk> walks = new ArrayList<>();
        /** Rewards taken with points (item: the reward type; 111 a partner coupon), the latest first. */
        final List<Map<String, Object>> rewards = new ArrayList<>();
        /** Spots checked in on explore routes (routeId, spotId, tripId, gmtCreate). */
        final List<Map<String, Object>> spotCheckIns = new ArrayList<>();
        /** Trips whose treasure-hunt card or Halloween draw was taken. */
        final Set<Long> treasureDrawn = new HashSet<>();
        final Set<Long> halloweenDrawn = new HashSet<>();
        /** Cars booked or test drives taken on the dealer's pages (carId, kind apply|drive, no, address, time, gmtCreate). */
        final List<Map<String, Object>> carOrders = new ArrayList<>();
        /** The pick-up point chosen as default (0: the first). */
        long pickUpPoint;
        /** Chances earned in the gold parking event (a trip ended at a gold parking area). */
        final List<Map<String, Object>> goldChances = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        /** Added passkeys (id, credentialId, publicKey, gmtCreate, os, deviceId, brand) and the open registration's challenge. */
        final List<Map<String, Object>> passkeys = new ArrayList<>();
        String passkeyChallenge;
        /** The vehicle held for this account (operator's booking), or null. */
        Map<String, Object> reservation;
        /** Ended reservations, the latest first. */
        final List<Map<String, Object>> pastReservations = new ArrayList<>();
    }

    static final class Vehicle {
        String tno;
        String tid;
        int type; // the app's DeviceGroup: 1 scooter, 2 bicycle, 4 e-bike
        double lat;
        double lng;
        double battery = 90;
        long riderId; // 0 = free
        boolean rung; // told to ring its bell (lock/ring)
        String mac; // a Bluetooth-only lock's address (null: the server opens the vehicle)
        String key; // that lock's AES key, in hex
        final List<String> faults = new ArrayList<>(); // the parts riders reported faulty (user/report's itemList)
    }

    static final class Zone {
        long id;
        double lat;
        double lng;
        String qrCode;
        boolean family;
        boolean gold; // a gold parking area: a trip ended there earns a chance in the gold event
        boolean treasure; // a treasure-hunt area: a trip ended there earns a card draw
    }

    static final class Pass {
        int id;
        int type; // the app's PassTypes: 1 scooter, 2 bicycle and e-bike
        int duration; // days
        double price;
        double originalPrice;
        boolean auto; // offered with auto-renew
    }

    static final class OwnedPass {
        long id;
        int passId;
        int type;
        int duration;
        double price;
        long start;
        long end;
        String tradeNo;
        int from; // 0 bought, 1 redeemed
        boolean auto; // bought with auto-renew (until turned off)
    }

    static final class Coupon {
        long id;
        double amount;
        int type; // 0 ride credit, 1 pass
        int passDuration;
        long created;
        long expire;
        int status; // 0 valid, 1 used, 2 expired
    }

    static final class Bill {
        long id;
        int type; // as user/pageBills filters them: 2 top-up or refund, 3 expense
        int from;
        double amount;
        String fromText;
        String tradeNo;
        long created;
    }

    static final class PointRecord {
        long id;
        int points;
        String text;
        long created;
    }

    static final class Trip {
        long id;
        long userId;
        String tno;
        String tid;
        int type;
        long start;
        long end;
        String startLocation;
        String endLocation;
        int status; // -1 waiting for its Bluetooth lock to open, 0 riding, 5 paused, 1 ended and owing, 2 paid
        int duration; // seconds
        double amount;
        int score;
        double punish; // fee for a force-ended trip (finish type 3), appealable
        int appealStatus; // 0 none, 1 under review
        int routeId = -1; // the explore route the trip is bound to
        long pausedAt; // when lock/trip/updateTpTime parked it temporarily
    }

    static final class Product {
        long id;
        String name;
        double price;
        int points;
        int stock;
    }

    static final class ShopOrder {
        long id;
        String orderNo;
        List<Map<String, Object>> items = new ArrayList<>();
        double amount;
        int status; // as the app reads them: 0 to pay, 10 paid, 20 shipped, 30 received, -10 cancelled, 40 refunded
        long created;
        long payTime;
        long doneTime; // received, cancelled or refunded
        int reason; // why it was cancelled: 0 changed mind, 1 other
        String content = ""; // the remark typed when cancelling
        int shipping; // 1 delivered to address, 0 picked up at address (a pick-up point)
        Map<String, Object> address;
    }

    static final class CdbOrder {
        long id;
        String orderNo;
        String shopId;
        long start;
        long end;
        int status; // 0 renting, 1 returned
        double amount;
        int score;
    }

    static final class Walk {
        long id;
        long start;
        long end;
        long pausedAt;
        long pausedMillis;
        int steps;
        int status; // 0 walking, 5 paused, 10 ended
        int points;
    }

    static final class Payment {
        String tradeNo;
        long userId;
        String purpose; // topup, pass, shop, cdb, trip
        double amount;
        Object target;
        Coupon coupon; // a pass's coupon, used once paid
        boolean paid;
    }

    /** A partner store (one outlet of its brand) and the coupons that users buy there with points. */
    static final class Store {
        int id;
        String name;
        String address;
        int brandId;
        String contactNumber = "";
        String businessInfo = "08:00-20:00";
        final List<StoreCoupon> coupons = new ArrayList<>();
    }

    static final class StoreCoupon {
        int id;
        String name;
        int points;
        int days;
        double price; // above 0: bought at the cashier (points pay part of it), else exchanged for points
    }

    /** A store coupon a user holds; the store's staff redeem it by its number. */
    static final class UserStoreCoupon {
        long id;
        Store store;
        StoreCoupon coupon;
        Account owner;
        String redeemNo;
        long created;
        long expire;
        long redeemed;
        Account staff;
        int pointsUsed; // a bought coupon's order: the points and the money it costs
        double due;
    }

    final List<Store> stores = new ArrayList<>();
    final List<UserStoreCoupon> storeCoupons = new ArrayList<>();
    /** The shop's pick-up points (id, address, note, gps, collectionTime), as the operator sets them up. */
    final List<Map<String, Object>> pickUpPoints = new ArrayList<>();

    GatewayState() {
        String[][] partners = {{"Corner Coffee", "2 Orchard Road", "Free latte", "100"}, {"Ice Bar", "8 Beach Road", "Ice cream", "50"}};
        for (int i = 0; i < partners.length; i++) {
            Store st = new Store();
            st.id = i + 1;
            st.name = partners[i][0];
            st.address = partners[i][1];
            st.brandId = i + 1;
            StoreCoupon sc = new StoreCoupon();
            sc.id = i + 1;
            sc.name = partners[i][2];
            sc.points = Integer.parseInt(partners[i][3]);
            sc.days = 30;
            st.coupons.add(sc);
            stores.add(st);
        }
        StoreCoupon voucher = new StoreCoupon();
        voucher.id = 3;
        voucher.name = "Coffee voucher";
        voucher.days = 30;
        voucher.price = 5.0;
        stores.get(0).coupons.add(voucher);
        Store outlet = new Store();
        outlet.id = 3;
        outlet.name = "Corner Coffee";
        outlet.address = "5 Marina Way";
        outlet.brandId = 1;
        stores.add(outlet);
        String[][] points = {{"2 Orchard Road", "Corner Coffee counter", "1.3048,103.8318"}, {"8 Beach Road", "Ice Bar", "1.2966,103.8545"}};
        for (int i = 0; i < points.length; i++) {
            pickUpPoints.add(new LinkedHashMap<>(Map.of("id", (long) i + 1, "address", points[i][0], "note", points[i][1],
                    "gps", points[i][2], "collectionTime", "10:00-20:00")));
        }
        int[][] passes = {{1, 2, 1}, {2, 2, 7}, {3, 2, 30}, {4, 1, 1}, {5, 1, 7}, {6, 1, 30}};
        for (int[] p : passes) {
            Pass pass = new Pass();
            pass.id = p[0];
            pass.type = p[1];
            pass.duration = p[2];
            pass.originalPrice = (p[1] == 1 ? 4.0 : 2.0) * p[2];
            pass.price = p[2] == 1 ? pass.originalPrice : Math.round(pass.originalPrice * 0.6 * 100) / 100.0;
            pass.auto = p[2] == 7;
            passCatalogue.add(pass);
        }
        objects.put(AD_IMAGE, adImage());
        objectTypes.put(AD_IMAGE, "image/png");
        objects.put(AD_PAGE, "<html><body><h1>Ride more, pay less</h1><p>Passes from S$1.20 a day.</p></body></html>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        objectTypes.put(AD_PAGE, "text/html; charset=utf-8");
        String[] names = {"Helmet", "Phone holder", "Bell", "Rain cover"};
        double[] prices = {25.0, 12.0, 5.0, 8.0};
        for (int i = 0; i < names.length; i++) {
            Product p = new Product();
            p.id = i + 1;
            p.name = names[i];
            p.price = prices[i];
            p.points = (int) (prices[i] * 100);
            p.stock = 50;
            products.add(p);
        }
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** The welcome ad's picture: a plain placeholder, one green field with a white disc (PNG). */
    private static byte[] adImage() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(360, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 360, 640);
        g.setColor(java.awt.Color.WHITE);
        g.fillOval(80, 220, 200, 200);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    String tradeNo(String prefix) {
        return prefix + System.currentTimeMillis() + nextId();
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    // ---------------------------------------------------------------- login

    String lastCode(String login) {
        return codes.get(login);
    }

    String issueCode(String login) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(login, code);
        return code;
    }

    /** Checks the code once (a used code is gone) and gives the account, made on first login. */
    synchronized Account login(String login, String code, String cc, String mobile, String email) {
        String issued = codes.get(login);
        if (issued == null || !issued.equals(code)) {
            throw new GatewayServer.ApiError(-1, "The verification code is wrong or has expired.");
        }
        codes.remove(login);
        Account a = byLogin.get(login);
        if (a == null) {
            a = new Account();
            a.id = nextId();
            a.uid = "U" + a.id;
            a.cc = cc == null ? "" : cc;
            a.mobile = mobile == null ? "" : mobile;
            a.email = email == null ? "" : email;
            a.created = System.currentTimeMillis();
            a.inviteCode = Long.toString(a.id * 7919L, 36).toUpperCase();
            a.nickname = a.mobile.isEmpty() ? a.email : "User " + a.mobile.substring(Math.max(0, a.mobile.length() - 4));
            byLogin.put(login, a);
        }
        if (a.token != null) {
            byToken.remove(a.token);
        }
        a.token = java.util.UUID.randomUUID().toString().replace("-", "");
        a.lastLogin = System.currentTimeMillis();
        a.loginTimes++;
        byToken.put(a.token, a);
        return a;
    }

    Account byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    void logout(Account a) {
        byToken.remove(a.token);
        a.token = null;
    }

    // ---------------------------------------------------------------- fleet

    /** Places vehicles and zones around a spot the first time nobody is near it. */
    synchronized void seedAround(double lat, double lng) {
        if (lat == 0 && lng == 0) {
            return;
        }
        for (Vehicle v : vehicles.values()) {
            if (distanceMetres(lat, lng, v.lat, v.lng) < 1500) {
                return;
            }
        }
        Random r = new Random(Double.doubleToLongBits(Math.round(lat * 100) / 100.0) ^ Double.doubleToLongBits(Math.round(lng * 100) / 100.0));
        for (int i = 0; i < 8; i++) {
            Vehicle v = new Vehicle();
            long n = nextId();
            v.type = i % 4 == 2 ? 1 : i % 4 == 3 ? 4 : 2;
            v.tno = String.format("%010d", n);
            v.tid = "T" + n;
            v.lat = lat + (r.nextDouble() - 0.5) * 0.01;
            v.lng = lng + (r.nextDouble() - 0.5) * 0.01;
            v.battery = 40 + r.nextInt(60);
            vehicles.put(v.tno, v);
        }
        for (int i = 0; i < 4; i++) {
            Zone z = new Zone();
            z.id = nextId();
            z.lat = lat + (r.nextDouble() - 0.5) * 0.008;
            z.lng = lng + (r.nextDouble() - 0.5) * 0.008;
            z.qrCode = "P" + z.id;
            z.family = i == 3;
            z.gold = i == 0;
            z.treasure = i == 1;
            zones.add(z);
        }
    }

    Vehicle vehicle(String tnoOrTid) {
        if (tnoOrTid == null) {
            return null;
        }
        Vehicle v = vehicles.get(tnoOrTid);
        if (v != null) {
            return v;
        }
        for (Vehicle each : vehicles.values()) {
            if (each.tid.equals(tnoOrTid)) {
                return each;
            }
        }
        return null;
    }

    Zone nearestZone(double lat, double lng) {
        return nearestZone(lat, lng, z -> true);
    }

    /** The nearest of the zones that pass the filter, or null. */
    Zone nearestZone(double lat, double lng, java.util.function.Predicate<Zone> which) {
        Zone best = null;
        for (Zone z : zones) {
            if (which.test(z) && (best == null || distanceMetres(lat, lng, z.lat, z.lng) < distanceMetres(lat, lng, best.lat, best.lng))) {
                best = z;
            }
        }
        return best;
    }

    static double unitPrice(int deviceGroup) {
        return deviceGroup == 1 ? SCOOTER_UNIT_PRICE : deviceGroup == 4 ? EBIKE_UNIT_PRICE : BICYCLE_UNIT_PRICE;
    }

    /** Scooters ride on scooter passes, bicycles and e-bikes on bicycle passes. */
    static int passType(int deviceGroup) {
        return deviceGroup == 1 ? 1 : 2;
    }

    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- money

    boolean hasValidPass(Account a, int deviceGroup, long at) {
        for (OwnedPass p : a.passes) {
            if (p.start <= at && at < p.end && p.type == passType(deviceGroup)) {
                return true;
            }
        }
        return false;
    }

    void addBill(Account a, int type, int from, double amount, String text, String tradeNo) {
        Bill b = new Bill();
        b.id = nextId();
        b.type = type;
        b.from = from;
        b.amount = amount;
        b.fromText = text;
        b.tradeNo = tradeNo;
        b.created = System.currentTimeMillis();
        a.bills.add(0, b);
    }

    /** Lowers the balance or answers 3001 (balance not enough). */
    void payByBalance(Account a, double amount, String text, String tradeNo) {
        if (a.balance + 1e-9 < amount) {
            throw new GatewayServer.ApiError(3001, "Your balance is not enough.");
        }
        a.balance = round(a.balance - amount);
        addBill(a, 3, 2, amount, text, tradeNo);
    }

    void topUp(Account a, double amount, String text, String tradeNo) {
        a.balance = round(a.balance + amount);
        addBill(a, 2, 1, amount, text, tradeNo);
    }

    void addPoints(Account a, int points, String text) {
        if (points < 0 && a.points + points < 0) {
            throw new GatewayServer.ApiError(5001, "Not enough points.");
        }
        a.points += points;
        if (points < 0) {
            a.pointsRedeemed -= points;
        }
        PointRecord r = new PointRecord();
        r.id = nextId();
        r.points = points;
        r.text = text;
        r.created = System.currentTimeMillis();
        a.pointHistory.add(0, r);
    }

    OwnedPass grantPass(Account a, Pass pass, int from, String tradeNo) {
        long now = System.currentTimeMillis();
        long start = now;
        for (OwnedPass p : a.passes) {
            if (p.type == pass.type && p.end > start) {
                start = p.end;
            }
        }
        OwnedPass o = new OwnedPass();
        o.id = nextId();
        o.passId = pass.id;
        o.type = pass.type;
        o.duration = pass.duration;
        o.price = from == 0 ? pass.price : 0;
        o.start = start;
        o.end = start + pass.duration * 86_400_000L;
        o.tradeNo = tradeNo;
        o.from = from;
        a.passes.add(0, o);
        return o;
    }

    Coupon addCoupon(Account a, double amount, int type, int passDuration, int days) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.amount = amount;
        c.type = type;
        c.passDuration = passDuration;
        c.created = System.currentTimeMillis();
        c.expire = c.created + days * 86_400_000L;
        a.coupons.add(0, c);
        return c;
    }

    Payment newPayment(Account a, String purpose, double amount, Object target) {
        Payment p = new Payment();
        p.tradeNo = tradeNo("PAY");
        p.userId = a.id;
        p.purpose = purpose;
        p.amount = amount;
        p.target = target;
        payments.put(p.tradeNo, p);
        return p;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
