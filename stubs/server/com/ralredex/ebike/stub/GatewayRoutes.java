/*
 * Stand-in, not app code: the gateway paths that the app's jobs call (api2/EbikeApi.kt,
 * network/retrofit/EBikeApi.java, app/net/ApiService.java, network/retrofit/PathUrlConstants.java),
 * each answered from GatewayState with the field names of the app's beans. Paths under noAuth/
 * need no token; every other path answers code 3 (the app logs out) for a missing or unknown token.
 */
package com.ralredex.ebike.stub;

import com.ralredex.ebike.stub.GatewayServer.ApiError;
import com.ralredex.ebike.stub.GatewayServer.Page;
import com.ralredex.ebike.stub.GatewayState.Account;
import com.ralredex.ebike.stub.GatewayState.Bill;
import com.ralredex.ebike.stub.GatewayState.CdbOrder;
import com.ralredex.ebike.stub.GatewayState.Coupon;
import com.ralredex.ebike.stub.GatewayState.OwnedPass;
import com.ralredex.ebike.stub.GatewayState.Pass;
import com.ralredex.ebike.stub.GatewayState.Payment;
import com.ralredex.ebike.stub.GatewayState.PointRecord;
import com.ralredex.ebike.stub.GatewayState.Product;
import com.ralredex.ebike.stub.GatewayState.ShopOrder;
import com.ralredex.ebike.stub.GatewayState.Store;
import com.ralredex.ebike.stub.GatewayState.StoreCoupon;
import com.ralredex.ebike.stub.GatewayState.UserStoreCoupon;
import com.ralredex.ebike.stub.GatewayState.Trip;
import com.ralredex.ebike.stub.GatewayState.Vehicle;
import com.ralredex.ebike.stub.GatewayState.Walk;
import com.ralredex.ebike.stub.GatewayState.Zone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;

final class GatewayRoutes {

    /** One request, decrypted. */
    static final class Call {
        String method;
        String path;
        String token;
        String deviceId;
        String location;
        String brand;
        String os;
        String version;
        String body;
        String baseUrl;
        String outsideUrl;
        final Map<String, Object> params = new LinkedHashMap<>();
        Account account;

        String str(String name) {
            Object v = params.get(name);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? "" : String.valueOf(v).trim();
        }

        String str(String... names) {
            for (String n : names) {
                if (!str(n).isEmpty()) {
                    return str(n);
                }
            }
            return "";
        }

        double dbl(String name, double def) {
            String s = str(name);
            try {
                return s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long lng(String name, long def) {
            return (long) dbl(name, def);
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(str(name)) || "1".equals(str(name));
        }

        /** The caller's position: lat/lng, userLat/userLng, or the X-Atayun-Location header. */
        double[] position() {
            double lat = dbl("lat", dbl("userLat", 0));
            double lng = dbl("lng", dbl("userLng", 0));
            if ((lat == 0 && lng == 0) && location != null) {
                String[] parts = location.split("[,_;| ]+");
                if (parts.length >= 2) {
                    try {
                        lat = Double.parseDouble(parts[0]);
                        lng = Double.parseDouble(parts[1]);
                    } catch (NumberFormatException ignored) {
                        // no position in the header
                    }
                }
            }
            return new double[]{lat, lng};
        }
    }

    interface Route {
        Object answer(Call c) throws Exception;
    }

    static final class NoRoute extends RuntimeException {
    }

    private final GatewayState s;
    private final Map<String, Route> routes = new HashMap<>();

    GatewayRoutes(GatewayState state) {
        this.s = state;
        login();
        user();
        fleet();
        trips();
        wallet();
        passes();
        coupons();
        points();
        shop();
        stores();
        cdb();
        walk();
        cars();
        explore();
        draws();
        parkingEvents();
        emptyLists();
        misc();
        passkeys();
    }

    private void on(String path, Route r) {
        routes.put(path, r);
    }

    Object dispatch(Call c) throws Exception {
        Route r = routes.get(c.method + " " + c.path);
        if (r == null) {
            r = routes.get(c.path);
        }
        if (r == null && c.path.contains("/")) {
            // Paths with a value in their last segment (pay/line/inquiry/{tradeNo}, yuu/link/{code}).
            String prefix = c.path.substring(0, c.path.lastIndexOf('/'));
            r = routes.get(prefix + "/*");
            c.params.put("pathValue", c.path.substring(c.path.lastIndexOf('/') + 1));
        }
        if (r == null) {
            throw new NoRoute();
        }
        if (!c.path.startsWith("noAuth/")) {
            c.account = s.byToken(c.token);
            if (c.account == null) {
                throw new ApiError(GatewayServer.TOKEN_INVALID, "Please log in again.");
            }
        }
        synchronized (s) {
            return r.answer(c);
        }
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** pageNum (from 1) and pageSize (default 10) over a whole list. */
    static <T> Page page(Call c, List<T> all, Function<T, Object> view) {
        int size = (int) c.lng("pageSize", c.lng("size", 10));
        int num = (int) Math.max(1, c.lng("pageNum", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            rows.add(view.apply(all.get(i)));
        }
        return new Page(rows, all.size());
    }

    private Trip trip(Call c, boolean mustExist) {
        long id = c.lng("tripId", c.lng("id", 0));
        for (Trip t : c.account.trips) {
            if (t.id == id || (id == 0 && (t.status == 0 || t.status == 5))) {
                return t;
            }
        }
        if (mustExist) {
            throw new ApiError(2006, "No trip.");
        }
        return null;
    }

    private Trip activeTrip(Account a) {
        for (Trip t : a.trips) {
            if (t.status == 0 || t.status == 5) {
                return t;
            }
        }
        return null;
    }

    static String priceText(int type) {
        return String.format("$%.2f / %d min", GatewayState.unitPrice(type), GatewayState.UNIT_MINUTES);
    }

    // ------------------------------------------------------------------ login

    private void login() {
        on("noAuth/login/captchaEx", c -> {
            String email = c.str("email");
            String login = email.isEmpty() ? c.str("mobile") : email;
            if (login.isEmpty()) {
                throw new ApiError(-1, "Enter a phone number or an e-mail address.");
            }
            // A login that already holds an unused code must pass a captcha before another is sent.
            boolean captcha = c.params.get("ggCaptcha") != null || c.params.get("ddCaptcha") != null
                    || c.params.get("tjCaptcha") != null;
            if (s.codes.containsKey(login) && !captcha) {
                throw new ApiError(GatewayServer.CAPTCHA_REQUIRED, "Complete the security check first.",
                        map("captchaType", 1, "integrityNonce", Long.toHexString(s.random.nextLong())));
            }
            s.issueCode(login);
            // WhatsApp and Zalo where the phone's country has them; a code asked for over a channel it lacks goes by SMS.
            boolean[] channels = email.isEmpty() ? s.otpChannels.getOrDefault(c.str("cc").replace("+", ""), new boolean[2]) : new boolean[2];
            int channel = (int) c.lng("otpChannel", 0);
            if (channel < 0 || channel > 2 || (channel > 0 && !channels[channel - 1])) {
                channel = 0;
            }
            return map("allowWhatsAppChannel", channels[0], "allowV9ZnsChannel", channels[1], "integrityNonce", "",
                    "captchaType", -1, "otpChannel", channel);
        });
        on("noAuth/login", c -> userToken(s.login(c.str("mobile"), c.str("code"), c.str("cc"), c.str("mobile"), "")));
        // An e-mail that no account holds yet is first bound to a phone (3040); its code stays valid for that.
        on("noAuth/login/email/verificationCode/login", c -> {
            String email = c.str("email");
            if (!s.byLogin.containsKey(email) && c.str("code").equals(s.lastCode(email))) {
                throw new ApiError(3040, "Add a phone number to this e-mail first.");
            }
            return userToken(s.login(email, c.str("code"), "", "", email));
        });
        // The e-mail's code and the phone's code both checked; the phone's account then holds the e-mail.
        on("noAuth/login/email/binding", c -> {
            String email = c.str("email");
            if (email.isEmpty() || !c.str("emailCode").equals(s.lastCode(email))) {
                throw new ApiError(-1, "The e-mail verification code is wrong or has expired.");
            }
            Account a = s.login(c.str("mobile"), c.str("code"), c.str("cc"), c.str("mobile"), email);
            s.codes.remove(email);
            a.email = email;
            s.byLogin.put(email, a);
            return userToken(a);
        });
        // Google and Facebook: the SDK's token names the outside account; one not yet bound to a phone
        // answers 3034 (Google) or 3022 (Facebook), and the binding call checks the phone's code.
        thirdParty("google", "idToken", 3034, 4, idToken -> idToken);
        thirdParty("fb", "accessToken", 3022, 0, accessToken -> {
            // Facebook's token check: a token it issued names its user; any other is refused.
            String user = s.facebookTokens.get(accessToken);
            if (user == null) {
                throw new ApiError(-1, "Invalid OAuth access token.");
            }
            return user;
        });
        // The account's linked outside accounts (identityType 0 Facebook, 4 Google, 5 a passkey).
        on("user/thirdParty", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Account> e : s.byLogin.entrySet()) {
                Integer type = identityTypes.get(e.getKey().substring(0, e.getKey().indexOf(':') + 1));
                if (type != null && e.getValue() == c.account) {
                    rows.add(map("identityType", type, "identifier", e.getKey().substring(e.getKey().indexOf(':') + 1),
                            "gmtCreate", s.linkedAt.getOrDefault(e.getKey(), 0L)));
                }
            }
            for (Map<String, Object> k : c.account.passkeys) {
                rows.add(map("identityType", 5, "identifier", k.get("credentialId"), "gmtCreate", k.get("gmtCreate")));
            }
            return new Page(rows, rows.size());
        });
        on("user/thirdParty/unbinding", c -> {
            String prefix = null;
            for (Map.Entry<String, Integer> e : identityTypes.entrySet()) {
                if (e.getValue() == c.lng("identityType", -1)) {
                    prefix = e.getKey();
                }
            }
            if (prefix == null || !unlink(c.account, prefix)) {
                throw new ApiError(-1, "This account is not linked.");
            }
            return null;
        });
        on("logout", c -> {
            s.logout(c.account);
            return map("token", "", "user", null);
        });
        on("user/replace", c -> userToken(c.account));
        on("user/delete", c -> {
            s.logout(c.account);
            s.byLogin.values().remove(c.account);
            return null;
        });
    }

    /** Key prefix in byLogin ("google:", "fb:") to the identityType the app reads in user/thirdParty. */
    private final Map<String, Integer> identityTypes = new HashMap<>();

    private void thirdParty(String provider, String tokenKey, int notBound, int identityType, Function<String, String> outsideAccount) {
        identityTypes.put(provider + ":", identityType);
        on("noAuth/" + provider + "/login", c -> {
            Account a = s.byLogin.get(provider + ":" + outsideAccount.apply(c.str(tokenKey)));
            if (a == null) {
                throw new ApiError(notBound, "Add a phone number to sign in this way.");
            }
            return userToken(s.login(a.mobile, s.issueCode(a.mobile), a.cc, a.mobile, a.email));
        });
        on("noAuth/" + provider + "/login/mobile", c -> {
            if (c.str(tokenKey).isEmpty()) {
                throw new ApiError(-1, "The sign-in has expired.");
            }
            String key = provider + ":" + outsideAccount.apply(c.str(tokenKey));
            Account a = s.login(c.str("mobile"), c.str("code"), c.str("cc"), c.str("mobile"), "");
            s.byLogin.put(key, a);
            s.linkedAt.put(key, System.currentTimeMillis());
            return userToken(a);
        });
        // Linking from the profile: the outside account (one no other user holds) replaces the account's earlier one of this provider.
        on("user/thirdParty/" + provider + "Binding", c -> {
            if (c.str(tokenKey).isEmpty()) {
                throw new ApiError(-1, "The sign-in has expired.");
            }
            String key = provider + ":" + outsideAccount.apply(c.str(tokenKey));
            Account holder = s.byLogin.get(key);
            if (holder != null && holder != c.account) {
                throw new ApiError(-1, "This account is linked to another user.");
            }
            unlink(c.account, provider + ":");
            s.byLogin.put(key, c.account);
            s.linkedAt.put(key, System.currentTimeMillis());
            return null;
        });
    }

    /** Removes the account's links whose byLogin key starts with prefix; false when it had none. */
    private boolean unlink(Account a, String prefix) {
        boolean removed = s.byLogin.entrySet().removeIf(e -> e.getKey().startsWith(prefix) && e.getValue() == a);
        s.linkedAt.keySet().retainAll(s.byLogin.keySet());
        return removed;
    }

    Map<String, Object> userToken(Account a) {
        return map("token", a.token, "user", userInfo(a));
    }

    private Map<String, Object> userInfo(Account a) {
        long now = System.currentTimeMillis();
        long bicycleEnd = 0;
        long scooterEnd = 0;
        List<Object> owned = new ArrayList<>();
        for (OwnedPass p : a.passes) {
            if (p.end > now) {
                if (p.type == 1) {
                    scooterEnd = Math.max(scooterEnd, p.end);
                } else {
                    bicycleEnd = Math.max(bicycleEnd, p.end);
                }
                owned.add(map("passType", p.type, "auto", p.auto, "expireTime", p.end, "savedAmount", 0.0));
            }
        }
        int newCoupons = 0;
        for (Coupon cp : a.coupons) {
            if (cp.status == 0 && cp.expire > now) {
                newCoupons++;
            }
        }
        return map("id", a.id, "uid", a.uid, "cc", a.cc, "mobile", a.mobile, "email", a.email,
                "emailAuth", !a.email.isEmpty(), "unCertifiedEmail", a.unCertifiedEmail, "nickname", a.nickname, "avatar", a.avatar, "sex", a.sex,
                "balance", a.balance, "point", a.credit, "challengePoints", a.points, "inviteCode", a.inviteCode,
                "gmtCreate", a.created, "gmtModified", a.created, "lastLogin", a.lastLogin, "loginTimes", a.loginTimes,
                "passExpire", bicycleEnd, "passExpire2", scooterEnd, "userPassInfoList", owned,
                "newCoupons", newCoupons, "unreadMsg", unread(a), "accountnonlocked", true,
                "isStoreUser", a.storeId > 0 ? 1 : 0, "storeId", a.storeId, "reserveFlag", s.reserveFlag,
                "birthday", a.birthday.isEmpty() ? null : Arrays.stream(a.birthday.split("-")).map(Integer::valueOf).toArray());
    }

    /** The accounts that entered this one's invite code, the latest first. */
    private List<Account> invitees(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account each : new java.util.LinkedHashSet<>(s.byLogin.values())) {
            if (each.invitedBy == a) {
                out.add(0, each);
            }
        }
        return out;
    }

    private int unread(Account a) {
        int n = 0;
        for (Map<String, Object> m : a.messages) {
            if (Integer.valueOf(0).equals(m.get("status"))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ user

    private void user() {
        on("user/detail", c -> map("info", userInfo(c.account),
                "deposit", map("deposit", c.account.cdbDeposit, "depositStatus", c.account.cdbDeposit > 0 ? 1 : 0, "gmtModified", 0),
                "recharge", map("rechargeAmount", List.of(10.0, 20.0, 50.0), "minBalancePay", 1.0, "maxBalancePay", 500.0)));
        on("user/update", c -> {
            Account a = c.account;
            if (!c.str("nickname").isEmpty()) {
                a.nickname = c.str("nickname");
            }
            if (!c.str("avatar").isEmpty()) {
                a.avatar = c.str("avatar");
            }
            if (!c.str("sex").isEmpty()) {
                a.sex = (int) c.lng("sex", 0);
            }
            if (c.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                a.birthday = c.str("birthday");
            }
            return userInfo(a);
        });
        on("user/bindingEmail", c -> {
            String email = c.str("email");
            if (c.str("code").isEmpty()) {
                // The address gets a verification link (OutsidePages /email/verify); unverified until opened.
                s.issueCode(email);
                c.account.unCertifiedEmail = email;
                return null;
            }
            String issued = s.lastCode(email);
            if (issued == null || !issued.equals(c.str("code"))) {
                throw new ApiError(-1, "The verification code is wrong or has expired.");
            }
            c.account.email = email;
            return null;
        });
        on("push/token", c -> map("token", c.str("token"), "endpointArn", ""));
        on("user/pageUserMsg", c -> page(c, c.account.messages, m -> m));
        on("user/msg/readAll", c -> {
            c.account.messages.forEach(m -> m.put("status", 1));
            return null;
        });
        on("user/msg/deleteInfo", c -> {
            long id = c.lng("id", 0);
            c.account.messages.removeIf(m -> Long.valueOf(id).equals(m.get("id")));
            return null;
        });
        on("user/msg/deleteAll", c -> {
            c.account.messages.clear();
            return null;
        });
        on("activity/tipsCount", c -> map("cdbTipsCount", 0, "ridingTipsCount", activeTrip(c.account) == null ? 0 : 1,
                "rewardTipsCount", 0, "walkTipsCount", 0, "invoiceTipsCount", 0, "unreadMsg", unread(c.account)));
        // The acknowledgement links to the report's first photo, if any (an inbox row opens its url).
        Route feedback = c -> {
            c.account.messages.add(0, map("id", s.nextId(), "title", "Thank you", "content",
                    "We received your report: " + c.str("content"), "status", 0, "type", 0,
                    "gmtCreate", System.currentTimeMillis(), "userId", c.account.id, "url", c.str("img1")));
            Vehicle reported = s.vehicle(c.str("tid"));
            if (reported != null && c.params.get("itemList") instanceof List) {
                for (Object item : (List<?>) c.params.get("itemList")) {
                    reported.faults.add(String.valueOf(item));
                }
            }
            return null;
        };
        for (String p : new String[]{"user/feedback", "user/reportIssue", "user/report", "user/unauthorizedLock",
                "user/deployment", "cdb/reportIssue"}) {
            on(p, feedback);
        }
        on("user/inviteCode/share", c -> map("text", "Ride with me, code " + c.account.inviteCode,
                "link", c.outsideUrl + "/invite/" + c.account.inviteCode, "desc", ""));
        on("user/getInviteList", c -> page(c, invitees(c.account), a -> map("id", a.id, "cc", a.cc, "mobile", a.mobile,
                "avatar", a.avatar, "nickname", a.nickname, "gmtCreate", a.created)));
        on("user/inviteCode/getCount", c -> map("inviteNum", invitees(c.account).size(),
                "completeRideNum", invitees(c.account).stream().filter(a -> a.trips.stream().anyMatch(t -> t.status == 2)).count()));
    }

    // ------------------------------------------------------------------ fleet

    private void fleet() {
        on("noAuth/lock/nearby", c -> {
            double[] p = c.position();
            s.seedAround(p[0], p[1]);
            List<Object> locks = new ArrayList<>();
            for (Vehicle v : s.vehicles.values()) {
                if (v.riderId == 0 && GatewayState.distanceMetres(p[0], p[1], v.lat, v.lng) < 2000) {
                    locks.add(map("group", v.type, "lat", v.lat, "lng", v.lng, "type", v.type, "tid", v.tid));
                }
            }
            List<Object> areas = new ArrayList<>();
            for (Zone z : s.zones) {
                if (GatewayState.distanceMetres(p[0], p[1], z.lat, z.lng) < 2000) {
                    areas.add(zone(z));
                }
            }
            return map("lock", locks, "area", areas);
        });
        Route zones = c -> {
            double[] p = c.position();
            s.seedAround(p[0], p[1]);
            boolean familyOnly = c.path.contains("family");
            boolean goldOnly = c.path.contains("gold") || c.path.contains("sbs");
            boolean treasureOnly = c.path.contains("treasure");
            List<Object> out = new ArrayList<>();
            for (Zone z : s.zones) {
                if ((!familyOnly || z.family) && (!goldOnly || z.gold) && (!treasureOnly || z.treasure) && GatewayState.distanceMetres(p[0], p[1], z.lat, z.lng) < 2000) {
                    out.add(zone(z));
                }
            }
            return new Page(out, out.size());
        };
        on("noAuth/parking/family/nearby", zones);
        on("noAuth/parking/reward/nearby", zones);
        on("noAuth/parking/gold/nearby", zones);
        on("noAuth/parking/sbs/nearby", zones);
        on("noAuth/parking/treasureHunting/nearby", zones);
        on("parking/nearest", c -> {
            double[] p = c.position();
            Zone z = s.nearestZone(p[0], p[1]);
            if (z == null) {
                return null;
            }
            return map("distance", (int) GatewayState.distanceMetres(p[0], p[1], z.lat, z.lng), "parking", parking(z));
        });
        // The nearest parking area and the nearest gold one, each with its distance.
        on("parking/gold/nearest", c -> {
            double[] p = c.position();
            Zone z = s.nearestZone(p[0], p[1]);
            Zone g = s.nearestZone(p[0], p[1], x -> x.gold);
            return map("parking", z == null ? null : parking(z),
                    "distance", z == null ? 0 : (int) GatewayState.distanceMetres(p[0], p[1], z.lat, z.lng),
                    "goldParking", g == null ? null : parking(g),
                    "goldDistance", g == null ? 0 : (int) GatewayState.distanceMetres(p[0], p[1], g.lat, g.lng));
        });
        on("parking/coordinate", c -> {
            double[] p = c.position();
            Zone z = s.nearestZone(p[0], p[1]);
            if (z == null) {
                return null;
            }
            return map("id", z.id, "qrCode", z.qrCode, "lat", z.lat, "lng", z.lng, "parkingType", z.family ? 1 : 0,
                    "location", z.lat + "," + z.lng, "remarks", "");
        });
        on("parking/scanCode", c -> {
            String code = c.str("qrCode", "scanCode", "code");
            for (Zone z : s.zones) {
                if (z.qrCode.equals(code)) {
                    return null;
                }
            }
            throw new ApiError(2101, "This is not a parking area code.");
        });
        on("lock/info", c -> {
            Vehicle v = s.vehicle(c.str("tno", "tid", "qrCode"));
            if (v == null) {
                throw new ApiError(-1, "No vehicle has this number.");
            }
            return lockInfo(v);
        });
        on("lock/ring", c -> {
            vehicleOrFail(c).rung = true;
            return null;
        });
        on("lock/missing", c -> {
            Vehicle v = vehicleOrFail(c);
            s.vehicles.remove(v.tno);
            return null;
        });
        on("lock/open", c -> {
            Account a = c.account;
            Vehicle v = vehicleOrFail(c);
            Trip open = activeTrip(a);
            // A paused trip's own vehicle unlocked again (reopen) goes on riding.
            boolean resumed = open != null && open.status == 5 && c.flag("reopen") && open.tno.equals(v.tno);
            if (resumed) {
                open.status = 0;
            }
            if (open != null && (resumed || open.id == c.lng("unlockId", -1))) {
                // A retry of the same unlock (the app sends the unlockId it was given), or the resumed trip.
                return map("unlockId", open.id, "minLimitBalance", GatewayState.MINIMUM_BALANCE,
                        "minRechargeBalance", GatewayState.unitPrice(v.type));
            }
            if (open != null) {
                throw new ApiError(-1, "You already have a trip in progress.");
            }
            if (v.riderId != 0) {
                throw new ApiError(-1, "This vehicle is in use.");
            }
            for (Trip t : a.trips) {
                if (t.status == 1) {
                    throw new ApiError(3001, "Please pay for your last trip first.");
                }
            }
            if (!s.hasValidPass(a, v.type, System.currentTimeMillis()) && a.balance < GatewayState.MINIMUM_BALANCE + GatewayState.unitPrice(v.type)) {
                throw new ApiError(3001, "Your balance is not enough.");
            }
            Trip t = new Trip();
            t.id = s.nextId();
            t.userId = a.id;
            t.tno = v.tno;
            t.tid = v.tid;
            t.type = v.type;
            t.start = System.currentTimeMillis();
            t.startLocation = v.lat + "," + v.lng;
            t.status = v.mac == null ? 0 : -1;
            t.routeId = (int) c.lng("routeId", -1); // a ride taken for an explore route (its "Ride now")
            a.trips.add(0, t);
            v.riderId = a.id;
            return map("unlockId", t.id, "minLimitBalance", GatewayState.MINIMUM_BALANCE,
                    "minRechargeBalance", GatewayState.unitPrice(v.type));
        });
        on("lock/close", c -> {
            endTrip(c, false);
            return null;
        });
        on("lock/forceEnd", c -> {
            endTrip(c, true);
            return null;
        });
        on("lock/command", c -> {
            // {"tripId", "type", "params": {"on"}}: type 2 locks (on) or unlocks the vehicle for a
            // stop; type 5 unlocks it again. Other commands (lights, helmet) leave the trip as it is.
            Trip t = trip(c, true);
            int type = (int) c.lng("type", 0);
            Object params = c.params.get("params");
            boolean on = params instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) params).get("on"));
            if (type == 2) {
                t.status = on ? 5 : 0;
            } else if (type == 5) {
                t.status = 0;
            }
            return null;
        });
        on("user/reserve/order", c -> {
            Map<String, Object> r = c.account.reservation;
            if (r == null || (Long) r.get("orderTimeOut") <= System.currentTimeMillis()) {
                throw new ApiError(1, "No reservation.");
            }
            return r;
        });
        on("user/reserve/cancel", c -> {
            Map<String, Object> r = c.account.reservation;
            if (r == null || !r.get("id").equals(c.lng("id", 0))) {
                throw new ApiError(1, "No reservation.");
            }
            r.put("status", 2); // cancelled
            r.put("cancelReason", c.str("cancelReason"));
            r.put("duration", (System.currentTimeMillis() - (Long) r.get("gmtCreate")) / 1000);
            r.put("reservationFee", 0.0);
            c.account.pastReservations.add(0, r);
            c.account.reservation = null;
            return null;
        });
        on("user/reserve/order/history", c -> page(c, c.account.pastReservations, r -> r));
        // A Bluetooth-only vehicle: the app reads the lock's token (bleInfoResp), fetches the unlock
        // frame for it, and reports the lock's answer.
        on("lock/ble/unlockCmd", c -> {
            Vehicle v = s.vehicle(bleTrip(c).tno);
            byte[] info = StandInLock.hexToBytes(c.str("bleInfoResp"));
            if (v == null || v.mac == null || info.length < 7) {
                throw new ApiError(-1, "No lock token.");
            }
            byte[] token = Arrays.copyOfRange(info, 3, 7);
            StandInLock lock = new StandInLock(v.mac, v.key);
            return map("cmd", lockFrame(lock, token, 0x02), "cmdForce", lockFrame(lock, token, 0x13), "extraCmd", "", "extraCmdId", 0);
        });
        on("lock/ble/startTrip", c -> {
            Trip t = bleTrip(c);
            if (t.status == -1) {
                t.status = 0;
                t.start = System.currentTimeMillis();
            }
            return null;
        });
        on("lock/ble/unlockFail", c -> {
            Trip t = bleTrip(c);
            if (t.status == -1) {
                c.account.trips.remove(t);
                s.vehicle(t.tno).riderId = 0;
            }
            return null;
        });
        on("lock/ble/deviceInfo", c -> {
            vehicleOrFail(c);
            return null;
        });
        // The lock reports closed; the app then ends the trip where the rider is (lock/close).
        on("lock/ble/endTrip", c -> {
            trip(c, true);
            return null;
        });
        on("lock/reset/success", c -> null);
        on("lock/iotsettingsuccess", c -> null);
        on("user/firstScanEBike", c -> null);
        on("user/firstScanScooter", c -> null);
    }

    /** The operator holds a vehicle for this account (no call of the app books one). */
    void reserve(Account a, Vehicle v) {
        Zone z = s.nearestZone(v.lat, v.lng);
        long now = System.currentTimeMillis();
        a.reservation = map("id", s.nextId(), "tripId", 0L, "tripStatus", -1, "status", 0, "cancelReason", "",
                "lat", v.lat, "lng", v.lng, "reservationArea", OutsidePages.countryOf(v.lat, v.lng)[2], "parkingCode", z == null ? "" : z.qrCode,
                "reservationLimitTime", GatewayState.RESERVATION_MINUTES, "flag", true, "gmtCreate", now,
                "reservedEndTime", now + GatewayState.RESERVATION_MINUTES * 60_000L,
                "orderTimeOut", now + GatewayState.RESERVATION_MINUTES * 60_000L);
    }

    private Map<String, Object> parking(Zone z) {
        return map("id", z.id, "lat", z.lat, "lng", z.lng, "qrCode", z.qrCode, "capacity", 20, "maxDistance", 50,
                "status", 1, "reward", false, "remarks", "", "address", "", "location", z.lat + "," + z.lng);
    }

    private Map<String, Object> zone(Zone z) {
        return map("lat", z.lat, "lng", z.lng, "qrCode", z.qrCode, "isGoldParking", z.gold,
                "treasureHuntingParking", z.treasure, "isFamilyParking", z.family, "isSbsActivityParking", z.gold, "isSbsRail", false);
    }

    /** The trip that an unlock id names (lock/open hands the trip's id out as unlockId). */
    private Trip bleTrip(Call c) {
        long id = c.lng("unlockId", 0);
        for (Trip t : c.account.trips) {
            if (t.id == id) {
                return t;
            }
        }
        throw new ApiError(2006, "No trip.");
    }

    /** A command frame for the lock (cmd id, data {0}) with its session token, encrypted under its key, in hex. */
    private static String lockFrame(StandInLock lock, byte[] token, int cmdId) {
        return StandInLock.bytesToHex(lock.crypt(Cipher.ENCRYPT_MODE, StandInLock.frame(token, new byte[]{(byte) cmdId, 1, 1, 2}, new byte[]{0})));
    }

    private Vehicle vehicleOrFail(Call c) {
        Vehicle v = s.vehicle(c.str("tno", "tid"));
        if (v == null) {
            Trip t = trip(c, false);
            v = t == null ? null : s.vehicle(t.tno);
        }
        if (v == null) {
            throw new ApiError(-1, "No vehicle has this number.");
        }
        return v;
    }

    private Map<String, Object> lockInfo(Vehicle v) {
        return map("id", (int) (Long.parseLong(v.tno) % Integer.MAX_VALUE), "tid", v.tid, "tno", v.tno, "imei", "",
                "deviceGroup", v.type, "type", v.type, "status", v.riderId == 0 ? 0 : 1,
                "location", v.lat + "," + v.lng, "price", priceText(v.type), "bleSupported", v.mac != null,
                "bleInfo", v.mac == null ? null : map("mac", v.mac, "key", v.key, "deviceType", 1),
                "canLockByServer", v.mac == null, "canUnlockByServer", v.mac == null, "electricityEnough", v.battery > 15,
                "csBattery", v.battery, "canRing", true, "lastMsgTime", System.currentTimeMillis());
    }

    /** Ends the trip: duration from start to now, fare per started unit, paid by pass or balance. */
    private void endTrip(Call c, boolean forced) {
        Account a = c.account;
        Trip t = trip(c, false);
        if (t == null) {
            throw new ApiError(2006, "No trip.");
        }
        if (t.status != 0 && t.status != 5) {
            throw new ApiError(2102, "This trip has already ended.");
        }
        // Parked by a zone's code: the code must be one of the parking zones (2101 outside them).
        String qrCode = c.str("qrCode");
        if (!forced && !qrCode.isEmpty() && s.zones.stream().noneMatch(z -> z.qrCode.equals(qrCode))) {
            throw new ApiError(2101, "This is not a parking area code.");
        }
        Vehicle v = s.vehicle(t.tno);
        double[] p = c.position();
        if (v != null) {
            if (p[0] != 0 || p[1] != 0) {
                v.lat = p[0];
                v.lng = p[1];
            }
            v.riderId = 0;
        }
        t.end = System.currentTimeMillis();
        t.endLocation = v == null ? t.startLocation : v.lat + "," + v.lng;
        t.duration = (int) ((t.end - t.start) / 1000);
        long units = Math.max(1, (t.duration + GatewayState.UNIT_MINUTES * 60 - 1) / (GatewayState.UNIT_MINUTES * 60));
        t.amount = s.hasValidPass(a, t.type, t.start) ? 0 : GatewayState.round(units * GatewayState.unitPrice(t.type));
        t.punish = forced ? GatewayState.PUNISH_AMOUNT : 0;
        double due = GatewayState.round(t.amount + t.punish);
        t.status = 1;
        if (due == 0) {
            t.status = 2;
        } else if (a.balance >= due) {
            s.payByBalance(a, due, "Trip " + t.id, "TRIP" + t.id);
            t.status = 2;
        }
        if (!forced) {
            s.addPoints(a, 5, "Trip " + t.id);
            Zone z = v == null ? null : s.nearestZone(v.lat, v.lng);
            if (z != null && z.gold && GatewayState.distanceMetres(v.lat, v.lng, z.lat, z.lng) <= 50) {
                addChance(a, GOLD_EVENT, t.id, "Parked at a gold parking area");
            }
        }
    }

    // ------------------------------------------------------------------ trips

    private void trips() {
        Route active = c -> {
            Trip t = activeTrip(c.account);
            if (t == null) {
                throw new ApiError(2006, "No trip.");
            }
            return tripView(t);
        };
        on("lock/activeTrip", active);
        on("lock/unFinishTrip", c -> {
            Trip t = activeTrip(c.account);
            if (t == null) {
                for (Trip each : c.account.trips) {
                    if (each.status == 1) {
                        return tripView(each);
                    }
                }
                throw new ApiError(2006, "No trip.");
            }
            return tripView(t);
        });
        on("lock/tripWithLock", c -> tripView(trip(c, true)));
        on("longPolling/trip", c -> {
            Trip t = trip(c, false);
            if (t == null) {
                throw new ApiError(2006, "No trip.");
            }
            Vehicle v = s.vehicle(t.tno);
            return map("status", appStatus(t), "battery", v == null ? null : v.battery, "warning", "");
        });
        on("lock/trip/list", c -> page(c, c.account.trips, this::tripView));
        on("activity/riding/page", c -> page(c, c.account.trips, this::tripView));
        on("lock/trip/path", c -> {
            Trip t = trip(c, true);
            return map("id", t.id, "tripId", t.id, "path", t.startLocation + ";" + (t.endLocation == null ? t.startLocation : t.endLocation), "gmtCreate", t.start);
        });
        on("lock/trip/statistics", c -> {
            int count = 0;
            long seconds = 0;
            double spent = 0;
            for (Trip t : c.account.trips) {
                if (t.status == 1 || t.status == 2) {
                    count++;
                    seconds += t.duration;
                    spent += t.amount;
                }
            }
            return map("tripTimes", count, "duration", seconds, "amount", GatewayState.round(spent));
        });
        on("lock/trip/score", c -> {
            Trip t = trip(c, true);
            // an unrated trip has no score yet
            return t.score == 0 ? null : map("id", t.id, "tripId", t.id, "score", t.score, "gmtCreate", t.end, "jumpStore", 0);
        });
        on("lock/trip/addScore", c -> {
            trip(c, true).score = (int) c.lng("score", 0);
            return null;
        });
        on("lock/trip/share", c -> map("text", "I rode " + trip(c, true).duration / 60 + " minutes.",
                "link", c.outsideUrl + "/trip/" + trip(c, true).id, "desc", ""));
        on("lock/trip/share/complete", c -> null);
        on("lock/tripPay", c -> {
            Trip t = trip(c, true);
            if (t.status == 2) {
                throw new ApiError(2102, "This trip is paid.");
            }
            if (t.status != 1) {
                throw new ApiError(-1, "This trip has not ended.");
            }
            s.payByBalance(c.account, GatewayState.round(t.amount + t.punish), "Trip " + t.id, "TRIP" + t.id);
            t.status = 2;
            return null;
        });
        // The parking screen's temporary parking: the riding trip stops for a while (as lock/command type 2 on).
        on("lock/trip/updateTpTime", c -> {
            Trip t = trip(c, true);
            if (t.status == 1 || t.status == 2) {
                throw new ApiError(-1, "This trip has ended.");
            }
            t.status = 5;
            t.pausedAt = System.currentTimeMillis();
            return null;
        });
        // Appeals of a trip's fee: one per trip, then under review until an operator decides.
        on("lock/trip/appeal/check", c -> map("status", trip(c, true).appealStatus, "processResult", ""));
        Route appeal = c -> {
            Trip t = trip(c, true);
            if (t.appealStatus != 0) {
                throw new ApiError(2102, "This trip has already been appealed.");
            }
            t.appealStatus = 1;
            return null;
        };
        on("lock/trip/appeal", appeal);
        on("parking/appeal", appeal);
        on("user/feedback/checkByTrip", c -> null);
    }

    /** The trip's status as the app reads it: 0 riding, 5 paused, 10 ended (owing or paid). */
    private static int appStatus(Trip t) {
        return t.status == 1 || t.status == 2 ? 10 : t.status;
    }

    private Map<String, Object> tripView(Trip t) {
        int duration = t.status == 0 || t.status == 5 ? (int) ((System.currentTimeMillis() - t.start) / 1000) : t.duration;
        // A trip parked temporarily (lock/trip/updateTpTime): the seconds since its pause, counted from 1, and those left.
        int tpTime = t.status == 5 && t.pausedAt > 0 ? (int) Math.max(1, (System.currentTimeMillis() - t.pausedAt) / 1000) : 0;
        int countDown = tpTime > 0 ? Math.max(0, GatewayState.TEMPORARY_PARKING_SECONDS - tpTime) : 0;
        return map("id", t.id, "userId", t.userId, "tid", t.tid, "tno", t.tno, "gmtCreate", t.start, "gmtModified", t.end,
                "startTime", t.start, "endTime", t.end, "startLocation", t.startLocation,
                "endLocation", t.endLocation == null ? "" : t.endLocation, "status", appStatus(t), "price", priceText(t.type),
                "amount", t.amount, "discountAmount", t.amount, "punishAmount", t.punish, "finishType", t.punish > 0 ? 3 : 0,
                "duration", duration, "type", t.type, "deviceGroup", t.type, "payType", t.status == 2 ? 2 : 0,
                "routeId", t.routeId, "canLockByServer", s.vehicle(t.tno) == null || s.vehicle(t.tno).mac == null, "tpTime", tpTime, "canUpdateTpTime", t.status == 0 || tpTime > 0,
                "countDown", countDown, "distance", 0);
    }

    // ------------------------------------------------------------------ wallet and payments

    private void wallet() {
        on("user/pageBills", c -> {
            int type = (int) c.lng("type", 0);
            List<Bill> bills = new ArrayList<>();
            for (Bill b : c.account.bills) {
                if (type == 0 || b.type == type) {
                    bills.add(b);
                }
            }
            return page(c, bills, b -> map("id", b.id, "type", b.type, "amount", b.amount, "gmtCreate", b.created,
                    "fromText", b.fromText, "tradeNo", b.tradeNo, "from", b.from, "userId", c.account.id));
        });
        on("user/billDetail", c -> {
            long id = c.lng("id", 0);
            for (Bill b : c.account.bills) {
                if (b.id == id || b.tradeNo.equals(c.str("tradeNo"))) {
                    return map("id", b.id, "type", b.type, "amount", b.amount, "gmtCreate", b.created,
                            "fromText", b.fromText, "tradeNo", b.tradeNo, "originalAmount", b.amount, "paymentTime", b.created);
                }
            }
            throw new ApiError(-1, "No such record.");
        });
        // Monthly invoices of what the wallet paid (expense bills), one per month, newest first.
        on("user/invoices", c -> {
            Map<String, double[]> months = new LinkedHashMap<>();
            Map<String, Long> last = new HashMap<>();
            for (Bill b : c.account.bills) {
                if (b.type == 3) {
                    String month = OutsidePages.month(b.created);
                    months.computeIfAbsent(month, m -> new double[1])[0] += b.amount;
                    last.merge(month, b.created, Math::max);
                }
            }
            List<String> keys = new ArrayList<>(months.keySet());
            return page(c, keys, m -> map("month", m, "invoiceNo", "INV-" + c.account.uid + "-" + m.replace("-", ""),
                    "url", c.outsideUrl + "/invoices/" + c.account.id + "/" + m + ".pdf", "gmtCreate", last.get(m),
                    "amount", GatewayState.round(months.get(m)[0])));
        });
        on("user/invoice/download", c -> {
            // The invoice number ends in the month (INV-uid-YYYYMM).
            String no = c.str("invoiceNo");
            String month = no.length() < 6 ? c.str("month") : no.substring(no.length() - 6, no.length() - 2) + "-" + no.substring(no.length() - 2);
            return map("url", c.outsideUrl + "/invoices/" + c.account.id + "/" + month + ".pdf");
        });
        on("pay/checkMobile", c -> {
            for (Account other : s.byLogin.values()) {
                if (other.mobile.equals(c.str("mobile"))) {
                    return null;
                }
            }
            throw new ApiError(3006, "This phone number is not registered.");
        });
        // Card and wallet payments start a charge that the payment provider settles; the stand-in
        // leaves it unpaid unless a test said otherwise (GatewayServer.setPaymentsSucceed).
        Route charge = c -> {
            Payment p = startPayment(c);
            String provider = c.path.contains("checkout") ? "checkout" : c.path.contains("appota") ? "appota" : "";
            if (p.paid && !provider.isEmpty() && s.cardTokens.containsKey(c.str("token"))) {
                saveCard(c, provider, c.str("token"));
            }
            if (!p.paid && "checkout".equals(provider)) {
                // The card's bank must authenticate the payment first (its page); until then it stays unpaid.
                throw new ApiError(3500, "Authentication required.", map("actualAmount", p.amount,
                        "redirectLink", c.outsideUrl + "/3ds/" + p.tradeNo));
            }
            // Wallet and QR providers answer with where the payer pays: a QR code's data, a web page.
            return map("id", p.tradeNo, "tradeNo", p.tradeNo, "orderId", p.tradeNo, "amount", (int) Math.round(p.amount * 100),
                    "actualAmount", p.amount,
                    "currency", "SGD", "status", p.paid ? "successful" : "pending", "paid", p.paid,
                    "authorized", p.paid, "authorize_uri", p.paid ? "" : c.outsideUrl + "/pay/" + p.tradeNo, "failure_message", p.paid ? "" : "unpaid",
                    "qrCodeData", "PAY|" + p.tradeNo + "|" + p.amount, "deepLink", c.outsideUrl + "/pay/" + p.tradeNo,
                    "paymentUrl", map("app", "", "web", c.outsideUrl + "/pay/" + p.tradeNo));
        };
        for (String p : new String[]{"POST pay/omise/charge", "pay/checkout/payments", "pay/stripeWechatPay",
                "pay/fomopay/wechat/order", "pay/asia/pay", "pay/dbs/pay", "pay/line/pay", "pay/appota/pay",
                "pay/ocbc/payNowQr", "pay/data"}) {
            on(p, charge);
        }
        Route query = c -> {
            Payment p = s.payments.get(c.str("tradeNo", "pathValue", "id", "chargeId", "orderId"));
            if (p == null) {
                throw new ApiError(-1, "No such payment.");
            }
            // The bank's PayNow query answers its status as a number (1 paid), the others as a word.
            Object status = c.path.contains("ocbc") ? (Object) (p.paid ? 1 : 0) : p.paid ? "successful" : "pending";
            return map("tradeNo", p.tradeNo, "id", p.tradeNo, "paid", p.paid, "status", status,
                    "payStatus", p.paid ? 1 : 0, "amount", (int) Math.round(p.amount * 100));
        };
        on("GET pay/omise/charge", query);
        on("pay/ocbc/query", query);
        on("pay/line/inquiry/*", query);
        cards();
        on("pay/line/banks", c -> new Page(new ArrayList<>(), 0));
        on("user/useRechargeCode", c -> {
            Double amount = rechargeCodes.remove(c.str("code", "rechargeCode"));
            if (amount == null) {
                throw new ApiError(-1, "This code is not valid.");
            }
            s.topUp(c.account, amount, "Top-up code", s.tradeNo("CODE"));
            return null;
        });
        loyalty();
    }

    /** Saved cards per account and provider: "omise:id", "checkout:id", "appota:id" to the cards in the order saved. */
    private final Map<String, List<Map<String, Object>>> savedCards = new HashMap<>();

    private List<Map<String, Object>> cardsOf(Call c, String provider) {
        return savedCards.computeIfAbsent(provider + ":" + c.account.id, k -> new ArrayList<>());
    }

    /**
     * The card a token stands for, saved with the provider: the first saved card is the default one. A token that the
     * provider never issued, or one already used, is refused as the provider refuses it.
     */
    Map<String, Object> saveCard(Call c, String provider, String token) {
        String[] card = s.cardTokens.remove(token);
        if (card == null) {
            throw new ApiError(-1, "This card could not be verified.");
        }
        List<Map<String, Object>> cards = cardsOf(c, provider);
        Map<String, Object> saved = map("id", "card_" + s.nextId(), "brand", card[0], "lastDigits", card[1],
                "fingerprint", card[2], "defaultCard", cards.isEmpty(), "gmtCreate", System.currentTimeMillis());
        cards.add(saved);
        return saved;
    }

    private void removeCard(List<Map<String, Object>> cards, String id) {
        if (!cards.removeIf(card -> card.get("id").equals(id))) {
            throw new ApiError(-1, "No such card.");
        }
        if (!cards.isEmpty() && cards.stream().noneMatch(card -> Boolean.TRUE.equals(card.get("defaultCard")))) {
            cards.get(0).put("defaultCard", true);
        }
    }

    private void cards() {
        // Omise: the app sends the provider's card token; each call answers the account's card list.
        Route omiseCards = c -> new Page(cardsOf(c, "omise"), cardsOf(c, "omise").size());
        on("pay/omise/card/list", omiseCards);
        on("pay/omise/card/add", c -> {
            saveCard(c, "omise", c.str("token"));
            return omiseCards.answer(c);
        });
        on("pay/omise/card/update", c -> {
            List<Map<String, Object>> cards = cardsOf(c, "omise");
            if (cards.stream().noneMatch(card -> card.get("id").equals(c.str("defaultCard")))) {
                throw new ApiError(-1, "No such card.");
            }
            cards.forEach(card -> card.put("defaultCard", card.get("id").equals(c.str("defaultCard"))));
            return new Page(cards, cards.size());
        });
        on("pay/omise/card/delete", c -> {
            removeCard(cardsOf(c, "omise"), c.str("cardId"));
            return omiseCards.answer(c);
        });
        // Checkout.com and Appota keep the card of a settled card payment (its token); their lists name each card by
        // cardId (Checkout.com) or token (Appota), as their delete calls send it.
        Function<String, Route> list = provider -> c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> card : cardsOf(c, provider)) {
                rows.add(map("id", rows.size() + 1, "cardId", card.get("id"), "token", card.get("id"), "scheme", card.get("brand"),
                        "last4", card.get("lastDigits"), "fingerprint", card.get("fingerprint"), "userId", c.account.id,
                        "gmtCreate", card.get("gmtCreate")));
            }
            return new Page(rows, rows.size());
        };
        on("pay/checkout/cards", list.apply("checkout"));
        on("pay/appota/cards", list.apply("appota"));
        on("pay/checkout/cards/delete", c -> {
            removeCard(cardsOf(c, "checkout"), c.str("cardId", "id"));
            return null;
        });
        on("pay/appota/cards/delete", c -> {
            removeCard(cardsOf(c, "appota"), c.str("token", "cardId"));
            return null;
        });
    }

    /** Loyalty accounts whose sign-in page handed the app a code (their side; tests): code to {member id, points}. */
    final Map<String, Object[]> yuuCodes = new HashMap<>();
    /** The loyalty account linked to each app account: {member id, points}. */
    private final Map<Long, Object[]> yuuLinks = new HashMap<>();

    private void loyalty() {
        on("yuu/info", c -> {
            Object[] yuu = yuuLinks.get(c.account.id);
            return map("tomoId", yuu == null ? "" : yuu[0], "status", yuu == null ? 0 : 1,
                    "pointBalance", yuu == null ? 0 : yuu[1], "earnEligible", yuu != null, "pwpEligible", yuu != null);
        });
        on("yuu/link/*", c -> {
            Object[] yuu = yuuCodes.remove(c.str("pathValue"));
            if (yuu == null) {
                throw new ApiError(-1, "This link has expired. Please try again.");
            }
            yuuLinks.put(c.account.id, yuu);
            return null;
        });
        // Points convert to balance at the rate the config gives the app, rounded down to the cent as the app shows it.
        on("yuu/redeemBalance", c -> {
            Object[] yuu = yuuLinks.get(c.account.id);
            long points = c.lng("pointsCount", 0);
            if (yuu == null) {
                throw new ApiError(-1, "Link your account first.");
            }
            if (points < YUU_MIN_POINTS || points > (Long) yuu[1]) {
                throw new ApiError(-1, "Not enough points.");
            }
            yuu[1] = (Long) yuu[1] - points;
            s.topUp(c.account, Math.floor(points * YUU_POINT_VALUE * 100 + 1e-6) / 100, "Points", s.tradeNo("YUU"));
            return null;
        });
    }

    static final double YUU_POINT_VALUE = 0.005;
    static final long YUU_MIN_POINTS = 200;

    /** Codes that a test hands out (an operator's job on the real gateway): code to amount. */
    final Map<String, Double> rechargeCodes = new HashMap<>();

    /** The valid coupon that the user chose (couponId), if any. */
    private Coupon chosenCoupon(Call c) {
        return c.account.coupons.stream().filter(cp -> cp.id == c.lng("couponId", 0) && cp.status == 0).findFirst().orElse(null);
    }

    /** A pass's price less the chosen coupon's amount; the coupon is used once the pass is paid. */
    private static double passPrice(Pass pass, Coupon coupon) {
        return coupon == null ? pass.price : Math.max(0, GatewayState.round(pass.price - coupon.amount));
    }

    private Payment startPayment(Call c) {
        int type = (int) c.lng("type", c.lng("payType", 2));
        double amount = c.dbl("amount", 0);
        Object target = null;
        Coupon coupon = null;
        if (type == 3) {
            Pass pass = pass(c);
            target = pass;
            coupon = chosenCoupon(c);
            amount = passPrice(pass, coupon);
        } else if (type == 5) {
            Trip t = trip(c, true);
            target = t;
            amount = t.amount;
        } else if (type == 6) {
            amount = GatewayState.CDB_DEPOSIT;
        } else if (type == 7) {
            ShopOrder o = order(c);
            target = o;
            amount = o.amount;
        } else if (type == 8) {
            UserStoreCoupon u = storeOrder(c, "orderNo", "additional");
            target = u;
            amount = u.due;
        }
        if (type == 2 && c.params.get("other") instanceof Map) {
            // A top-up for another user: the account of the mobile number that the payer gave.
            Object mobile = ((Map<?, ?>) c.params.get("other")).get("mobile");
            for (Account other : s.byLogin.values()) {
                if (other.mobile.equals(mobile)) {
                    target = other;
                }
            }
        }
        if (amount <= 0) {
            throw new ApiError(-1, "Enter an amount.");
        }
        Payment p = s.newPayment(c.account, String.valueOf(type), amount, target);
        p.coupon = coupon;
        if (s.paymentsSucceed) {
            settle(c.account, p);
        }
        return p;
    }

    private void settle(Account a, Payment p) {
        p.paid = true;
        switch (p.purpose) {
            case "3":
                if (p.coupon != null) {
                    p.coupon.status = 1;
                }
                s.grantPass(a, (Pass) p.target, 0, p.tradeNo);
                s.addBill(a, 3, 3, p.amount, "Pass", p.tradeNo);
                break;
            case "5":
                ((Trip) p.target).status = 2;
                s.addBill(a, 3, 5, p.amount, "Trip", p.tradeNo);
                break;
            case "6":
                a.cdbDeposit = p.amount;
                break;
            case "7":
                paid((ShopOrder) p.target);
                break;
            case "8":
                deliver((UserStoreCoupon) p.target);
                break;
            default:
                s.topUp(p.target instanceof Account ? (Account) p.target : a, p.amount, "Top-up", p.tradeNo);
        }
    }

    // ------------------------------------------------------------------ passes

    private Pass pass(Call c) {
        long id = c.lng("passId", c.lng("id", c.lng("ridingCardId", c.lng("additional", 0))));
        for (Pass p : s.passCatalogue) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError(-1, "No such pass.");
    }

    private void passes() {
        Route list = c -> {
            int type = (int) c.lng("type", 0);
            List<Object> out = new ArrayList<>();
            for (Pass p : s.passCatalogue) {
                if (type == 0 || p.type == type) {
                    out.add(map("id", p.id, "type", p.type, "duration", p.duration, "price", p.price,
                            "originalPrice", p.originalPrice, "status", 1, "defaultFlag", p.duration == 7,
                            "discountRatio", p.price < p.originalPrice ? "40%" : "", "auto", p.auto));
                }
            }
            return map("pass", out, "rewardInfo", "", "emailDiscount", false);
        };
        on("pass/list", list);
        on("ridingCard/list", list);
        Route buy = c -> {
            Pass pass = pass(c);
            // A pass for a friend: the account of the number that the payer gave (cc and mobile).
            Account holder = c.account;
            if (c.params.get("other") instanceof Map) {
                Map<?, ?> other = (Map<?, ?>) c.params.get("other");
                holder = s.byLogin.values().stream().filter(a -> a.mobile.equals(other.get("mobile"))
                        && a.cc.equals(String.valueOf(other.get("cc")).replace("+", ""))).findFirst()
                        .orElseThrow(() -> new ApiError(3006, "This phone number is not registered."));
            }
            String tradeNo = s.tradeNo("PASS");
            Coupon coupon = chosenCoupon(c);
            s.payByBalance(c.account, passPrice(pass, coupon), "Pass " + pass.duration + " days", tradeNo);
            if (coupon != null) {
                coupon.status = 1;
            }
            s.grantPass(holder, pass, 0, tradeNo).auto = holder == c.account && c.flag("auto");
            return null;
        };
        on("pass/buy", buy);
        on("ridingCard/buy", buy);
        on("pass/pageUserPass", c -> page(c, c.account.passes, p -> map("id", p.id, "userId", c.account.id,
                "tradeNo", p.tradeNo == null ? "" : p.tradeNo, "ridingCardId", p.passId, "type", p.type, "price", p.price,
                "duration", p.duration, "startTime", p.start, "endTime", p.end, "gmtCreate", p.start, "gmtModified", p.start,
                "from", p.from, "fromText", p.from == 0 ? "Bought" : "Redeemed", "auto", p.auto)));
        Route redeem = c -> {
            Integer passId = passCodes.remove(c.str("code", "redeemNo"));
            if (passId == null) {
                throw new ApiError(-1, "This code is not valid.");
            }
            c.params.put("passId", passId);
            s.grantPass(c.account, pass(c), 1, null);
            return null;
        };
        on("pass/redeem", redeem);
        on("ridingCard/redeem", redeem);
        // The latest pass of the type bought with auto-renew renews when it ends, at its price.
        on("pass/autoRenew/info", c -> {
            int type = (int) c.lng("type", 2);
            for (OwnedPass p : c.account.passes) {
                if (p.auto && p.type == type) {
                    return map("auto", true, "type", type, "duration", p.duration, "price", p.price, "scheme", "",
                            "last4", "", "autoNextTime", p.end);
                }
            }
            return map("auto", false, "type", type);
        });
        on("pass/autoRenew/off", c -> {
            c.account.passes.forEach(p -> p.auto &= p.type != c.lng("type", 2));
            return null;
        });
        on("user/checkYearCard", c -> null);
    }

    /** Pass codes that a test hands out: code to pass id. */
    final Map<String, Integer> passCodes = new HashMap<>();

    // ------------------------------------------------------------------ coupons

    private void coupons() {
        Route pageCoupons = c -> {
            // history=true: the used and expired ones; otherwise the valid ones.
            boolean valid = !c.flag("history");
            long now = System.currentTimeMillis();
            List<Coupon> out = new ArrayList<>();
            for (Coupon cp : c.account.coupons) {
                if (cp.status == 0 && cp.expire <= now) {
                    cp.status = 2;
                }
                if (valid == (cp.status == 0)) {
                    out.add(cp);
                }
            }
            return page(c, out, cp -> map("id", cp.id, "amount", cp.amount, "type", cp.type, "status", cp.status,
                    "passDuration", cp.passDuration, "gmtCreate", cp.created, "gmtModified", cp.created,
                    "expireTime", cp.expire, "from", 0, "deviceType", -1, "creatorId", 0, "userId", c.account.id));
        };
        on("user/pageCoupons", pageCoupons);
        on("user/mergeCoupons", c -> {
            // status 1: the valid coupons of the categories asked for (0 all, 1 partner, 2 ride, 3 pass); 2: the
            // partner coupons used or expired; 3: the own ones used or expired.
            int status = (int) c.lng("status", 1);
            Object asked = c.params.get("category");
            List<Integer> categories = new ArrayList<>();
            if (asked instanceof List) {
                for (Object o : (List<?>) asked) {
                    categories.add(((Number) o).intValue());
                }
            }
            boolean all = categories.isEmpty() || categories.contains(0);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> out = new ArrayList<>();
            if (status != 3 && (all || categories.contains(1))) {
                for (UserStoreCoupon u : s.storeCoupons) {
                    boolean valid = u.redeemed == 0 && u.expire > now;
                    if (u.owner == c.account && valid == (status == 1)) {
                        Map<String, Object> row = userCouponView(u);
                        row.putAll(map("category", 1, "storeChannel", 0, "businessModel", 0, "logo", ""));
                        out.add(row);
                    }
                }
            }
            if (status != 2) {
                for (Coupon cp : c.account.coupons) {
                    if (cp.status == 0 && cp.expire <= now) {
                        cp.status = 2;
                    }
                    int category = cp.type == 1 ? 3 : 2;
                    if ((cp.status == 0) == (status == 1) && (all || categories.contains(category))) {
                        out.add(map("id", cp.id, "amount", cp.amount, "category", category, "passDuration", cp.passDuration,
                                "status", cp.status, "expireTime", cp.expire, "deviceType", -1));
                    }
                }
            }
            return page(c, out, row -> row);
        });
        on("user/unusedPassCoupon/all", pageCoupons);
        on("user/expireSoonCouponCount", c -> {
            long soon = System.currentTimeMillis() + 3 * 86_400_000L;
            int n = 0;
            for (Coupon cp : c.account.coupons) {
                if (cp.status == 0 && cp.expire < soon) {
                    n++;
                }
            }
            return map("userId", c.account.id, "expireSoonCount", n, "shopNewProduct", false);
        });
        Route promo = c -> {
            Double amount = promoCodes.remove(c.str("code", "redeemNo", "promoCode"));
            // A friend's invite code, once per account and not one's own: the invitee gets a welcome coupon.
            Account inviter = s.byLogin.values().stream().filter(a -> a.inviteCode.equalsIgnoreCase(c.str("code", "redeemNo", "promoCode")))
                    .findFirst().orElse(null);
            if (amount == null && inviter != null && inviter != c.account && c.account.invitedBy == null) {
                c.account.invitedBy = inviter;
                amount = INVITE_COUPON;
            }
            if (amount == null) {
                throw new ApiError(-1, "This code is not valid.");
            }
            s.addCoupon(c.account, amount, 0, 0, 30);
            return map("viewPage", "anywheel://coupons", "redeemInfo", "A coupon was added to your account.");
        };
        on("user/redeemCodeUsual", promo);
        on("user/usePromo", promo);
    }

    static final double INVITE_COUPON = 2.0;

    /** Promo codes that a test hands out: code to coupon amount. */
    final Map<String, Double> promoCodes = new HashMap<>();

    // ------------------------------------------------------------------ points and check-in

    private void points() {
        on("event/challenges/checkIn", c -> {
            if (!c.account.checkIns.add(GatewayState.today())) {
                throw new ApiError(-1, "You have already checked in today.");
            }
            s.addPoints(c.account, GatewayState.CHECK_IN_POINTS, "Daily check-in");
            return null;
        });
        on("event/challenges/points", c -> map("pointTotal", c.account.points + c.account.pointsRedeemed,
                "point", c.account.points, "pointRedeemed", c.account.pointsRedeemed,
                "checkInTimes", c.account.checkIns.size(), "tripTimes", c.account.trips.size(), "pointsItemList", new ArrayList<>()));
        on("event/challenges/points/today", c -> {
            int today = 0;
            long since = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay().toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            for (PointRecord r : c.account.pointHistory) {
                if (r.created >= since && r.points > 0) {
                    today += r.points;
                }
            }
            return map("point", today, "checkInTimes", c.account.checkIns.contains(GatewayState.today()) ? 1 : 0,
                    "tripTimes", 0, "inviteTimes", 0, "shareTripTimes", 0, "passTimes", 0);
        });
        Route history = c -> page(c, c.account.pointHistory, r -> map("orderNo", String.valueOf(r.id), "point", r.points,
                "type", r.points >= 0 ? 1 : 2, "typeText", r.text, "gmtCreate", r.created, "id", r.id, "typeText2", r.text));
        on("event/challenges/points/history", history);
        on("event/challenges/points/redeem", c -> {
            // The app sends the reward type ("reward"): pass discount coupon 7/102/161 for 50 points, ride coupon
            // 1/101/162 for 75, 1-day pass 5/105/163 for 250, 3-day pass 6/106/164 for 600.
            int reward = (int) c.lng("reward", 0);
            int kind = reward == 7 || reward == 102 || reward == 161 ? 0 : reward == 1 || reward == 101 || reward == 162 ? 1
                    : reward == 5 || reward == 105 || reward == 163 ? 2 : reward == 6 || reward == 106 || reward == 164 ? 3 : -1;
            if (kind < 0) {
                throw new ApiError(-1, "Choose a reward.");
            }
            s.addPoints(c.account, -new int[]{50, 75, 250, 600}[kind], "Redeemed");
            c.account.rewards.add(0, map("item", reward, "num", 1, "point", new int[]{50, 75, 250, 600}[kind],
                    "orderNo", s.tradeNo("RWD"), "gmtCreate", System.currentTimeMillis()));
            if (kind >= 2) {
                Pass days = new Pass();
                days.type = 2;
                days.duration = kind == 2 ? 1 : 3;
                s.grantPass(c.account, days, 1, null);
            } else {
                s.addCoupon(c.account, kind == 0 ? 1.0 : 0.5, kind == 0 ? 1 : 0, 0, 30);
            }
            return null;
        });
        on("event/challenges/badges", c -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ shop

    private Product product(long id) {
        for (Product p : s.products) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError(-1, "No such product.");
    }

    private ShopOrder order(Call c) {
        String no = c.str("orderNo", "additional");
        long id = c.lng("id", c.lng("orderId", 0));
        for (ShopOrder o : c.account.orders) {
            if (o.orderNo.equals(no) || o.id == id) {
                return o;
            }
        }
        throw new ApiError(-1, "No such order.");
    }

    /** The address (addressId) an order goes to: the account's delivery address, or for pick-up (shipping 0) the pick-up point. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> orderAddress(Call c, int shipping) throws Exception {
        List<?> all = shipping == 0 ? s.pickUpPoints : c.account.addresses;
        for (Object a : all) {
            if (((Number) ((Map<String, Object>) a).get("id")).longValue() == c.lng("addressId", 0)) {
                return new LinkedHashMap<>((Map<String, Object>) a);
            }
        }
        throw new ApiError(-1, "No such address.");
    }

    private Map<String, Object> productView(Product p) {
        return map("id", p.id, "name", p.name, "price", p.price, "discPrice", p.price, "points", p.points,
                "stock", p.stock, "maxOption", p.stock, "sold", 50 - p.stock, "img", "", "colorName", "", "postalFee", 0.0);
    }

    private void shop() {
        on("shop/product/getProductList", c -> page(c, s.products, this::productView));
        on("shop/product/getProductById", c -> productView(product(c.lng("id", c.lng("productId", 0)))));
        on("shop/cart/getCart", c -> {
            List<Object> cart = new ArrayList<>();
            for (Map.Entry<Long, Integer> e : c.account.cart.entrySet()) {
                Product p = product(e.getKey());
                cart.add(map("id", p.id, "userId", c.account.id, "name", p.name, "img", "", "points", p.points,
                        "price", p.price, "num", e.getValue(), "stock", p.stock, "maxOption", p.stock));
            }
            return map("cart", cart, "isUpdateSellNum", false, "isDeleteSellOut", false);
        });
        on("shop/cart/getCartCount", c -> {
            int n = 0;
            for (int v : c.account.cart.values()) {
                n += v;
            }
            return map("userId", c.account.id, "cartCount", n);
        });
        on("shop/cart/addProduct", c -> {
            Product p = product(c.lng("productId", c.lng("id", 0)));
            c.account.cart.merge(p.id, (int) Math.max(1, c.lng("num", 1)), Integer::sum);
            return null;
        });
        on("shop/cart/updateProductNum", c -> {
            Product p = product(c.lng("productId", c.lng("id", 0)));
            int num = (int) c.lng("num", 1);
            if (num <= 0) {
                c.account.cart.remove(p.id);
            } else {
                c.account.cart.put(p.id, Math.min(num, p.stock));
            }
            return map("id", p.id, "num", c.account.cart.getOrDefault(p.id, 0), "stock", p.stock);
        });
        on("shop/cart/deleteCartProduct", c -> {
            c.account.cart.remove(c.lng("productId", c.lng("id", 0)));
            return null;
        });
        on("shop/order/submitInfo", c -> {
            double total = 0;
            for (Map.Entry<Long, Integer> e : c.account.cart.entrySet()) {
                total += product(e.getKey()).price * e.getValue();
            }
            return map("totalAmount", GatewayState.round(total), "amount", GatewayState.round(total), "postalFee", 0.0,
                    "pointsCredit", c.account.points);
        });
        on("shop/order/submit", c -> {
            if (c.account.cart.isEmpty()) {
                throw new ApiError(-1, "Your cart is empty.");
            }
            ShopOrder o = new ShopOrder();
            o.id = s.nextId();
            o.orderNo = s.tradeNo("SHOP");
            o.created = System.currentTimeMillis();
            o.shipping = (int) c.lng("shipping", 1);
            o.address = orderAddress(c, o.shipping);
            for (Map.Entry<Long, Integer> e : c.account.cart.entrySet()) {
                Product p = product(e.getKey());
                if (p.stock < e.getValue()) {
                    throw new ApiError(-1, p.name + " is sold out.");
                }
                p.stock -= e.getValue();
                o.amount += p.price * e.getValue();
                o.items.add(map("productId", p.id, "name", p.name, "price", p.price, "num", e.getValue()));
            }
            o.amount = GatewayState.round(o.amount);
            c.account.cart.clear();
            c.account.orders.add(0, o);
            return map("orderNo", o.orderNo);
        });
        on("shop/order/pay", c -> {
            ShopOrder o = order(c);
            if (o.status != 0) {
                throw new ApiError(-1, "This order is not waiting for payment.");
            }
            if (c.account.balance < o.amount) {
                throw new ApiError(7006, "Your balance is not enough.");
            }
            s.payByBalance(c.account, o.amount, "Shop order", o.orderNo);
            paid(o);
            return null;
        });
        on("shop/order/page", c -> page(c, c.account.orders, this::orderView));
        on("shop/order/query", c -> orderView(order(c)));
        on("shop/order/getToBePaidCount", c -> c.account.orders.stream().filter(o -> o.status == 0).count());
        on("shop/order/cancel", c -> {
            ShopOrder o = order(c);
            if (o.status != 0 && o.status != 10) {
                throw new ApiError(-1, "This order can't be cancelled.");
            }
            if (o.status == 10) {
                s.topUp(c.account, o.amount, "Shop order refund", o.orderNo);
            }
            for (Map<String, Object> item : o.items) {
                Product p = product(((Number) item.get("productId")).longValue());
                p.stock += (Integer) item.get("num");
            }
            o.status = o.status == 10 ? 40 : -10;
            o.doneTime = System.currentTimeMillis();
            o.reason = (int) c.lng("reason", 0);
            o.content = c.str("content");
            return map("orderNo", o.orderNo);
        });
        on("shop/order/receive", c -> {
            ShopOrder o = order(c);
            if (o.status != 10 && o.status != 20) {
                throw new ApiError(-1, "This order has not been paid.");
            }
            o.status = 30;
            o.doneTime = System.currentTimeMillis();
            return null;
        });
        on("shop/order/delete", c -> {
            c.account.orders.remove(order(c));
            return null;
        });
        on("shop/order/updateAddress", c -> {
            ShopOrder o = order(c);
            o.address = orderAddress(c, o.shipping);
            return map("orderNo", o.orderNo);
        });
        on("shop/address/shipping/list", c -> new Page(c.account.addresses, c.account.addresses.size()));
        on("shop/address/shipping/add", c -> {
            Map<String, Object> a = new LinkedHashMap<>(c.params);
            a.put("id", s.nextId());
            c.account.addresses.add(a);
            return a;
        });
        on("shop/address/shipping/update", c -> {
            long id = c.lng("id", 0);
            for (Map<String, Object> a : c.account.addresses) {
                if (((Number) a.get("id")).longValue() == id) {
                    a.putAll(c.params);
                    a.put("id", id);
                }
            }
            return null;
        });
        on("shop/address/shipping/remove", c -> {
            long id = c.lng("id", c.lng("addressId", 0));
            c.account.addresses.removeIf(a -> ((Number) a.get("id")).longValue() == id);
            return null;
        });
        on("shop/address/pickUp/list", c -> page(c, s.pickUpPoints, pt -> pt));
        on("shop/address/pickUp/default", c -> s.pickUpPoints.stream().filter(pt -> pt.get("id").equals(c.account.pickUpPoint))
                .findFirst().orElse(s.pickUpPoints.get(0)));
        on("shop/address/pickUp/updateDefault", c -> {
            c.account.pickUpPoint = c.lng("id", 0);
            return null;
        });
    }

    // ------------------------------------------------------------------ partner stores

    private Store store(int id) {
        for (Store st : s.stores) {
            if (st.id == id) {
                return st;
            }
        }
        throw new ApiError(-1, "No such store.");
    }

    private UserStoreCoupon userCoupon(long id, Account owner) {
        for (UserStoreCoupon u : s.storeCoupons) {
            if (u.id == id && u.owner == owner) {
                return u;
            }
        }
        throw new ApiError(-1, "No such coupon.");
    }

    /** What one challenge point takes off a bought partner coupon's price. */
    static final double POINT_VALUE = 0.01;

    /** Bought partner coupons waiting for payment, by order number. */
    final Map<String, UserStoreCoupon> storeOrders = new HashMap<>();

    private StoreCoupon storeCoupon(Store st, Call c) {
        for (StoreCoupon sc : st.coupons) {
            if (sc.id == c.lng("id", 0)) {
                return sc;
            }
        }
        throw new ApiError(-1, "No such coupon.");
    }

    private UserStoreCoupon newUserCoupon(Account owner, Store st, StoreCoupon sc) {
        UserStoreCoupon u = new UserStoreCoupon();
        u.id = s.nextId();
        u.store = st;
        u.coupon = sc;
        u.owner = owner;
        u.redeemNo = String.valueOf(100000 + u.id);
        return u;
    }

    private UserStoreCoupon storeOrder(Call c, String... names) {
        UserStoreCoupon u = storeOrders.get(c.str(names));
        if (u == null || u.owner != c.account) {
            throw new ApiError(-1, "No such order.");
        }
        return u;
    }

    /** A paid order of a bought coupon: its points are spent and the coupon is the buyer's. */
    private void deliver(UserStoreCoupon u) {
        s.addPoints(u.owner, -u.pointsUsed, u.coupon.name);
        storeOrders.remove(u.redeemNo);
        issue(u);
    }

    private UserStoreCoupon issue(UserStoreCoupon u) {
        u.created = System.currentTimeMillis();
        u.owner.rewards.add(0, map("item", 111, "num", 1, "point", u.pointsUsed > 0 ? u.pointsUsed : u.coupon.points,
                "usStoreCouponId", u.id, "redeemNo", u.redeemNo, "productName", u.coupon.name, "gmtCreate", u.created));
        u.expire = u.created + u.coupon.days * 86_400_000L;
        s.storeCoupons.add(0, u);
        return u;
    }

    private Map<String, Object> storeView(Store st) {
        return map("id", st.id, "storeName", st.name, "storeAddress", st.address, "businessInfo", st.businessInfo,
                "contactNumber", st.contactNumber,
                "logo", "", "location", "", "storeNo", "S" + st.id, "type", 0, "showBrand", false, "brandId", st.brandId);
    }

    /** A brand's outlets: the stores of its id whose name or address holds the key word, if one is given. */
    private List<Store> outlets(Call c) {
        String word = c.str("keyWord").toLowerCase();
        List<Store> found = new ArrayList<>();
        for (Store st : s.stores) {
            if (st.brandId == c.lng("brandId", 0) && (st.name + " " + st.address).toLowerCase().contains(word)) {
                found.add(st);
            }
        }
        return found;
    }

    private Map<String, Object> userCouponView(UserStoreCoupon u) {
        int status = u.redeemed > 0 ? 1 : u.expire < System.currentTimeMillis() ? 2 : 0;
        return map("id", u.id, "redeemNo", u.redeemNo, "qrCode", u.redeemNo, "productName", u.coupon.name,
                "name", u.coupon.name, "storeName", u.store.name, "storeId", u.store.id, "point", u.coupon.points,
                "expireTime", u.expire, "redemptionTime", u.redeemed, "status", status, "couponType", status,
                "writeOffName", u.redeemed > 0 ? u.store.name : "");
    }

    private void stores() {
        on("store/user/getStoreList", c -> page(c, s.stores, this::storeView));
        on("store/user/getBrandStoreList", c -> page(c, outlets(c), this::storeView));
        // A brand is named after its outlets (its first store's name).
        on("store/user/getBrandById", c -> {
            for (Store st : s.stores) {
                if (st.brandId == c.lng("brandId", 0)) {
                    return map("id", st.brandId, "brandName", st.name, "logo", "", "remark", "", "showBrand", true);
                }
            }
            throw new ApiError(-1, "No such brand.");
        });
        on("store/user/getStoreByUser", c -> storeView(store((int) c.lng("storeId", 0))));
        on("store/user/getStoreById", c -> storeView(store((int) c.lng("storeId", c.account.storeId))));
        on("store/user/pageStoreCoupon", c -> page(c, store((int) c.lng("storeId", 0)).coupons, sc -> map("id", sc.id,
                "point", sc.points, "productName", sc.name, "useLimit", "", "useScope", "", "range", "", "validDays", sc.days,
                "storeId", (int) c.lng("storeId", 0), "getType", sc.price > 0 ? 1 : 0, "price", sc.price)));
        on("store/user/exchange", c -> {
            Store st = store((int) c.lng("storeId", 0));
            StoreCoupon sc = storeCoupon(st, c);
            s.addPoints(c.account, -sc.points, sc.name);
            return map("id", issue(newUserCoupon(c.account, st, sc)).id);
        });
        // A coupon bought at the cashier: its price, what a point takes off it and how many points may go toward it;
        // then an order of that coupon with the points chosen, paid from the balance (store/user/pay).
        on("store/user/submitInfo", c -> {
            StoreCoupon sc = storeCoupon(store((int) c.lng("storeId", 0)), c);
            return map("totalAmount", sc.price, "rewardAmount", POINT_VALUE, "postalFee", 0.0,
                    "maxUsedPoint", Math.min(c.account.points, (int) Math.round(sc.price / POINT_VALUE)));
        });
        on("store/user/submit", c -> {
            Store st = store((int) c.lng("storeId", 0));
            UserStoreCoupon u = newUserCoupon(c.account, st, storeCoupon(st, c));
            u.pointsUsed = (int) c.lng("pointsCredit", 0);
            if (u.pointsUsed < 0 || u.pointsUsed > c.account.points || u.pointsUsed * POINT_VALUE > u.coupon.price + 1e-9) {
                throw new ApiError(5001, "Not enough points.");
            }
            u.due = GatewayState.round(u.coupon.price - u.pointsUsed * POINT_VALUE);
            storeOrders.put(u.redeemNo, u);
            return map("orderNo", u.redeemNo);
        });
        on("store/user/pay", c -> {
            UserStoreCoupon u = storeOrder(c, "orderNo");
            if (u.pointsUsed > c.account.points) {
                throw new ApiError(5001, "Not enough points.");
            }
            if (u.due > 0) {
                s.payByBalance(c.account, u.due, u.coupon.name, u.redeemNo);
            }
            deliver(u);
            return null;
        });
        on("store/user/getUserCoupon", c -> userCouponView(userCoupon(c.lng("id", 0), c.account)));
        on("store/user/couponStatus", c -> {
            UserStoreCoupon u = userCoupon(c.lng("id", 0), c.account);
            return map("couponType", u.redeemed > 0 ? 1 : 0, "coupon", userCouponView(u));
        });
        on("store/user/pageUserCoupon", c -> {
            List<UserStoreCoupon> mine = new ArrayList<>();
            for (UserStoreCoupon u : s.storeCoupons) {
                if (u.owner == c.account) {
                    mine.add(u);
                }
            }
            return page(c, mine, this::userCouponView);
        });
        on("store/admin/redeem", c -> {
            if (c.account.storeId <= 0 || c.account.storeId != c.lng("storeId", c.account.storeId)) {
                throw new ApiError(GatewayServer.FAILED, "You are not staff of this store.");
            }
            for (UserStoreCoupon u : s.storeCoupons) {
                if (u.redeemNo.equals(c.str("redeemNo")) && u.store.id == c.account.storeId) {
                    if (u.redeemed > 0 || u.expire < System.currentTimeMillis()) {
                        throw new ApiError(GatewayServer.FAILED, "This coupon was used or has expired.");
                    }
                    u.redeemed = System.currentTimeMillis();
                    u.staff = c.account;
                    return null;
                }
            }
            throw new ApiError(GatewayServer.FAILED, "No such coupon at this store.");
        });
        Function<Call, List<UserStoreCoupon>> redeemedHere = c -> {
            List<UserStoreCoupon> out = new ArrayList<>();
            for (UserStoreCoupon u : s.storeCoupons) {
                if (u.redeemed > 0 && u.store.id == c.account.storeId) {
                    out.add(u);
                }
            }
            return out;
        };
        Function<UserStoreCoupon, Object> redeemView = u -> map("id", u.id, "redemptionTime", u.redeemed,
                "redeemer", u.staff.nickname, "avatar", "", "productName", u.coupon.name, "redeemNo", u.redeemNo,
                "customer", u.owner.mobile);
        on("store/admin/pageUserRedeem", c -> page(c, redeemedHere.apply(c), redeemView));
        on("store/admin/getStoreRedeem", c -> {
            for (UserStoreCoupon u : redeemedHere.apply(c)) {
                if (u.id == c.lng("id", 0)) {
                    return redeemView.apply(u);
                }
            }
            throw new ApiError(-1, "No such record.");
        });
        // Staff edit their store's hours or contact number (the field the app sends).
        on("store/admin/updateStore", c -> {
            if (c.account.storeId <= 0 || c.account.storeId != c.lng("storeId", c.account.storeId)) {
                throw new ApiError(GatewayServer.FAILED, "You are not staff of this store.");
            }
            Store st = store(c.account.storeId);
            if (c.params.containsKey("businessInfo")) {
                st.businessInfo = c.str("businessInfo");
            }
            if (c.params.containsKey("contactNumber")) {
                st.contactNumber = c.str("contactNumber");
            }
            return null;
        });
        // The records as a sheet on the outside pages: range 0 the caller's own, 1 the store's; within startTime-endTime if given.
        on("store/admin/export", c -> {
            if (c.account.storeId <= 0 || c.account.storeId != c.lng("storeId", c.account.storeId)) {
                throw new ApiError(GatewayServer.FAILED, "You are not staff of this store.");
            }
            return map("url", c.outsideUrl + "/redeemed/" + c.account.id + ".xls?range=" + c.lng("range", 1)
                    + "&startTime=" + c.lng("startTime", 0) + "&endTime=" + c.lng("endTime", 0));
        });
        on("store/admin/getStoreRedeemCount", c -> {
            List<UserStoreCoupon> all = redeemedHere.apply(c);
            return map("allRecords", all.size(), "myRecords", all.stream().filter(u -> u.staff == c.account).count());
        });
    }

    /** A shop order paid (from the balance or by a settled charge) now. */
    private static void paid(ShopOrder o) {
        o.status = 10;
        o.payTime = System.currentTimeMillis();
    }

    private Map<String, Object> orderView(ShopOrder o) {
        Map<String, Object> view = map("id", o.id, "orderNo", o.orderNo, "amount", o.amount, "totalAmount", o.amount, "status", o.status,
                "orderStatus", o.status, "gmtCreate", o.created, "details", o.items, "postalFee", 0.0, "discAmount", 0.0,
                "productOriginTotalAmount", o.amount, "shipping", o.shipping, "addressJson", GatewayServer.GSON.toJson(o.address),
                "payTime", o.payTime, "refundCreateTime", o.status == 40 ? o.doneTime : 0L, "refundTime", o.status == 40 ? o.doneTime : 0L,
                "reason", o.reason, "content", o.content);
        // Received: sent off when paid, arrived (or picked up) when the user confirmed it.
        if (o.status == 30) {
            view.put(o.shipping == 1 ? "shippingInfo" : "pickUpInfo", o.shipping == 1 ? map("gmtCreate", o.payTime, "arrivedTime", o.doneTime)
                    : map("gmtCreate", o.payTime, "pickUpTime", o.doneTime));
        }
        return view;
    }

    // ------------------------------------------------------------------ power banks

    private void cdb() {
        // Power-bank stations stand at the parking zones.
        Route shops = c -> {
            double[] p = c.position();
            s.seedAround(p[0], p[1]);
            List<Object> out = new ArrayList<>();
            for (Zone z : s.zones) {
                out.add(station(z, p));
            }
            return new Page(out, out.size());
        };
        on("noAuth/cdb/shop/nearby", shops);
        on("cdb/getShopList", shops);
        on("cdb/shop/query", c -> {
            String id = c.str("id", "shopId", "tno");
            for (Zone z : s.zones) {
                if (String.valueOf(z.id).equals(id) || z.qrCode.equals(id)) {
                    return station(z, c.position());
                }
            }
            throw new ApiError(-1, "No such station.");
        });
        on("cdb/deposit/detail", c -> map("deposit", c.account.cdbDeposit, "status", c.account.cdbDeposit > 0 ? 1 : 0,
                "fee", GatewayState.CDB_DEPOSIT, "refundFee", 0.0, "orderTimeOut", 72));
        on("cdb/payDepositByBalance", c -> {
            if (c.account.cdbDeposit > 0) {
                throw new ApiError(-1, "The deposit is already paid.");
            }
            s.payByBalance(c.account, GatewayState.CDB_DEPOSIT, "Power bank deposit", s.tradeNo("CDB"));
            c.account.cdbDeposit = GatewayState.CDB_DEPOSIT;
            return null;
        });
        on("cdb/deposit/refund", c -> {
            if (c.account.cdbDeposit <= 0) {
                throw new ApiError(3003, "No deposit.");
            }
            for (CdbOrder o : c.account.cdbOrders) {
                if (o.status == 0) {
                    throw new ApiError(-1, "Return the power bank first.");
                }
            }
            s.topUp(c.account, c.account.cdbDeposit, "Deposit refund", s.tradeNo("CDB"));
            c.account.cdbDeposit = 0;
            return null;
        });
        on("cdb/rent", c -> {
            if (c.account.cdbDeposit <= 0) {
                throw new ApiError(3003, "Pay the deposit first.");
            }
            for (CdbOrder o : c.account.cdbOrders) {
                if (o.status == 0) {
                    throw new ApiError(-1, "You already rent a power bank.");
                }
            }
            CdbOrder o = new CdbOrder();
            o.id = s.nextId();
            o.orderNo = s.tradeNo("CDB");
            o.shopId = c.str("tno", "shopId", "tid");
            if (s.zones.stream().noneMatch(z -> z.qrCode.equals(o.shopId) || String.valueOf(z.id).equals(o.shopId))) {
                throw new ApiError(-1, "No such station.");
            }
            o.start = System.currentTimeMillis();
            c.account.cdbOrders.add(0, o);
            return map("orderId", o.orderNo);
        });
        on("cdb/order/ongoing", c -> {
            for (CdbOrder o : c.account.cdbOrders) {
                if (o.status == 0) {
                    return map("orderId", o.orderNo);
                }
            }
            throw new ApiError(4006, "No order.");
        });
        on("cdb/order/ongoing/orderId", c -> {
            CdbOrder o = cdbOrder(c);
            if (o.status != 0) {
                throw new ApiError(4006, "The order is over.");
            }
            return map("id", o.id, "orderId", o.orderNo, "startTno", o.shopId, "gmtCreate", o.start,
                    "price", String.format("$%.2f / %d min", GatewayState.CDB_UNIT_PRICE, GatewayState.CDB_UNIT_MINUTES),
                    "maxOrderTime", 72 * 60, "orderFreeTime", 0);
        });
        // The app polls a shown order again 3 s after each answer; 4007 tells it the order is over (returned).
        on("cdb/order/longPolling", c -> {
            String id = c.str("orderId", "id");
            if (c.account.cdbOrders.stream().noneMatch(o -> o.status == 0 && (o.orderNo.equals(id) || String.valueOf(o.id).equals(id)))) {
                throw new ApiError(4007, "The power bank is returned.");
            }
            return null;
        });
        on("cdb/order/orderId", c -> cdbView(cdbOrder(c)));
        on("cdb/order/page", c -> page(c, c.account.cdbOrders, this::cdbView));
        on("activity/cdb/page", c -> page(c, c.account.cdbOrders, this::cdbView));
        on("activity/reward/page", c -> page(c, c.account.rewards, r -> r));
        // Invoices of the shop orders paid (product orders, orderType 0).
        on("activity/invoice/page", c -> page(c, c.account.orders.stream().filter(o -> o.status > 0).collect(java.util.stream.Collectors.toList()),
                o -> map("orderNo", o.orderNo, "gmtCreate", o.created, "gmtModified", o.created, "userId", c.account.id,
                        "amount", o.amount, "orderType", 0, "orderStatus", o.status, "productTotalNum", o.items.size(),
                        "details", o.items, "isTips", 0)));
        on("cdb/order/score", c -> map("score", cdbOrder(c).score));
        on("cdb/order/addScore", c -> {
            cdbOrder(c).score = (int) c.lng("score", 0);
            return null;
        });
        // The wallet's deposit card refunds the same deposit.
        on("user/deposit/refund", routes.get("cdb/deposit/refund"));
    }

    private Map<String, Object> station(Zone z, double[] p) {
        int rented = 0;
        for (Account a : s.byLogin.values()) {
            for (CdbOrder o : a.cdbOrders) {
                if (o.status == 0 && (o.shopId.equals(z.qrCode) || o.shopId.equals(String.valueOf(z.id)))) {
                    rented++;
                }
            }
        }
        return map("id", z.id, "name", "Station " + z.qrCode, "lat", z.lat, "lng", z.lng, "canRentNum", 6 - rented,
                "canReturnNum", rented, "distance", (int) GatewayState.distanceMetres(p[0], p[1], z.lat, z.lng),
                "address", z.lat + "," + z.lng, "businessHours", "00:00-24:00", "status", 1);
    }

    private CdbOrder cdbOrder(Call c) {
        String id = c.str("orderId", "id");
        for (CdbOrder o : c.account.cdbOrders) {
            if (o.orderNo.equals(id) || String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new ApiError(4006, "No order.");
    }

    private Map<String, Object> cdbView(CdbOrder o) {
        return map("id", o.id, "orderId", o.orderNo, "startTno", o.shopId, "startTime", o.start, "endTime", o.end,
                "duration", (int) (((o.end == 0 ? System.currentTimeMillis() : o.end) - o.start) / 1000),
                "amount", o.amount, "gmtCreate", o.start, "status", o.status,
                // the fee charged (the bill screens show discountAmount plus punishAmount): no coupon, no fine
                "discountAmount", o.amount, "punishAmount", 0.0);
    }

    /** The cabinet tells the gateway a power bank came back: the order ends and is paid by balance. */
    void returnPowerBank(Account a) {
        for (CdbOrder o : a.cdbOrders) {
            if (o.status == 0) {
                o.end = System.currentTimeMillis();
                long units = Math.max(1, ((o.end - o.start) / 60_000 + GatewayState.CDB_UNIT_MINUTES - 1) / GatewayState.CDB_UNIT_MINUTES);
                o.amount = GatewayState.round(units * GatewayState.CDB_UNIT_PRICE);
                o.status = 1;
                if (a.balance >= o.amount) {
                    s.payByBalance(a, o.amount, "Power bank", o.orderNo);
                } else {
                    a.cdbDeposit = GatewayState.round(a.cdbDeposit - o.amount);
                }
            }
        }
    }

    // ------------------------------------------------------------------ walks

    static final int WALK_GOAL_STEPS = 6000;
    /** The fewest steps that a walk counts with (the config's walkValidStepNum): it earns a point for each of these. */
    static final int WALK_VALID_STEPS = 1000;
    static final int WALK_ENDED = 10;

    private Walk walk(Call c, boolean activeOnly) {
        long id = c.lng("tripId", c.lng("id", 0));
        for (Walk w : c.account.walks) {
            if (w.id == id || ((id == 0 || activeOnly) && w.status != WALK_ENDED)) {
                if (!activeOnly || w.status != WALK_ENDED) {
                    return w;
                }
            }
        }
        throw new ApiError(2006, "No walk in progress.");
    }

    private void walk() {
        on("walk/startTrip", c -> {
            for (Walk w : c.account.walks) {
                if (w.status == 5 && w.id == c.lng("tripId", 0)) {
                    w.status = 0;
                    w.pausedMillis += System.currentTimeMillis() - w.pausedAt;
                    return map("id", w.id);
                }
                if (w.status != WALK_ENDED) {
                    throw new ApiError(-1, "A walk is already in progress.");
                }
            }
            Walk w = new Walk();
            w.id = s.nextId();
            w.start = System.currentTimeMillis();
            c.account.walks.add(0, w);
            return map("id", w.id);
        });
        on("walk/pauseTrip", c -> {
            Walk w = walk(c, true);
            // The steps that the app counted since its last report (it counts again from 0 once paused).
            w.steps += (int) c.lng("stepNum", 0);
            long now = System.currentTimeMillis();
            if (w.status == 0) {
                w.status = 5;
                w.pausedAt = now;
            } else {
                w.status = 0;
                w.pausedMillis += now - w.pausedAt;
            }
            return null;
        });
        on("walk/tripPolling", c -> {
            Walk w = walk(c, false);
            w.steps = Math.max(w.steps, (int) c.lng("stepNum", w.steps));
            return map("status", w.status);
        });
        on("walk/endTrip", c -> {
            Walk w = walk(c, true);
            w.end = System.currentTimeMillis();
            if (w.status == 5) {
                w.pausedMillis += w.end - w.pausedAt;
            }
            w.status = WALK_ENDED;
            w.points = w.steps / WALK_VALID_STEPS;
            if (w.points > 0) {
                s.addPoints(c.account, w.points, "Walk");
            }
            return null;
        });
        on("walk/activeTrip", c -> walkView(walk(c, true), c.account));
        on("walk/trip", c -> walkView(walk(c, false), c.account));
        on("walk/trip/list", c -> page(c, c.account.walks, w -> walkView(w, c.account)));
        on("activity/walk/page", c -> page(c, c.account.walks, w -> walkView(w, c.account)));
        on("walk/getWalkStepToday", c -> {
            int steps = walkSteps(c.account, System.currentTimeMillis() / 86_400_000L);
            return map("stepNum", steps, "stepNumGoalPerDay", WALK_GOAL_STEPS, "goalReached", steps >= WALK_GOAL_STEPS,
                    "rewardText", "");
        });
        // The rewards of the ended walks that earned points, with the days in a row that earned one up to each.
        on("walk/pageEventReward", c -> {
            java.util.Set<Long> days = rewardDays(c.account);
            return page(c, rewardedWalks(c.account), w -> map("id", w.id, "tripId", w.id, "reward", 1,
                    "consecutive", streak(days, w.end / 86_400_000L), "userId", c.account.id,
                    "cc", c.account.cc, "mobile", c.account.mobile, "gmtCreate", w.end));
        });
        // One reward of that history (the walk's id): the points that the walk earned (type 5), received when it ended.
        on("walk/getEventRewardWithDetail", c -> {
            Walk w = rewardedWalks(c.account).stream().filter(x -> x.id == c.lng("id", 0))
                    .findFirst().orElseThrow(() -> new ApiError(-1, "No such reward."));
            return rewardView(w, c.account);
        });
        // The rewards page: the steps of each of the last 14 days (UTC, today last) and the days in a row up to today
        // that a walk earned points (lit once today's did).
        on("walk/statsInfo", c -> {
            long today = System.currentTimeMillis() / 86_400_000L;
            java.util.Set<Long> days = rewardDays(c.account);
            List<Object> steps = new ArrayList<>();
            for (long d = today - 13; d <= today; d++) {
                steps.add(map("day", java.time.LocalDate.ofEpochDay(d).toString(), "stepNum", walkSteps(c.account, d)));
            }
            return map("isLit", days.contains(today), "consecutive", streak(days, today), "walkStepNums", steps);
        });
        // The streak page: the last 7 days, each checked in (1) when a walk earned points on it, with that reward.
        on("walk/listCheckIn", c -> {
            long today = System.currentTimeMillis() / 86_400_000L;
            java.util.Set<Long> days = rewardDays(c.account);
            List<Walk> rewarded = rewardedWalks(c.account);
            List<Object> events = new ArrayList<>();
            for (long d = today - 6; d <= today; d++) {
                long day = d;
                Walk w = rewarded.stream().filter(x -> x.end / 86_400_000L == day).findFirst().orElse(null);
                events.add(map("day", java.time.LocalDate.ofEpochDay(d).toString(), "checkIn", w == null ? 0 : 1,
                        "recordId", w == null ? 0 : w.id, "reward", w == null ? null : rewardView(w, c.account),
                        "consecutive", streak(days, d)));
            }
            return map("events", events);
        });
        on("walk/trip/path", c -> {
            Walk w = walk(c, false);
            return map("id", w.id, "tripId", w.id, "path", "", "gmtCreate", w.start);
        });
    }

    /** The user's ended walks that earned points: each is a reward of the walk event. */
    private static List<Walk> rewardedWalks(Account a) {
        return a.walks.stream().filter(w -> w.status == WALK_ENDED && w.points > 0).collect(java.util.stream.Collectors.toList());
    }

    /** The UTC days (since the epoch) on which a walk of the user's earned points. */
    private static java.util.Set<Long> rewardDays(Account a) {
        return rewardedWalks(a).stream().map(w -> w.end / 86_400_000L).collect(java.util.stream.Collectors.toSet());
    }

    /** The days in a row up to that one on which a walk earned points. */
    private static int streak(java.util.Set<Long> days, long day) {
        int streak = 0;
        while (days.contains(day - streak)) {
            streak++;
        }
        return streak;
    }

    /** The steps of the user's walks started on that UTC day. */
    private static int walkSteps(Account a, long day) {
        return a.walks.stream().filter(w -> w.start / 86_400_000L == day).mapToInt(w -> w.steps).sum();
    }

    /** A walk's reward: the points that it earned (type 5), received when it ended. */
    private static Map<String, Object> rewardView(Walk w, Account a) {
        return map("id", w.id, "userId", a.id, "type", 5, "reward", 2, "challengePoint", w.points, "gmtCreate", w.end);
    }

    private Map<String, Object> walkView(Walk w, Account a) {
        long end = w.end == 0 ? System.currentTimeMillis() : w.end;
        return map("id", w.id, "startTime", w.start, "endTime", w.end, "status", w.status, "stepNum", w.steps,
                "duration", (int) ((end - w.start - w.pausedMillis) / 1000), "pauseDuration", (int) (w.pausedMillis / 1000),
                "distance", (int) Math.round(w.steps * 0.7), "userId", a.id, "cc", a.cc, "mobile", a.mobile, "gmtCreate", w.start,
                "isValid", w.points > 0 ? 1 : 0, "isReward", 0);
    }

    // ------------------------------------------------------------------ electric cars (the dealer's catalogue)

    private static final String[] CAR_BRANDS = {"Volta", "Ampere"};
    private static final String[] CAR_TYPES = {"Hatchback", "SUV"};
    private static final double[][] CAR_PRICE_BANDS = {{0, 100_000}, {100_000, 200_000}};
    // name, brand, type, price
    private static final Object[][] CAR_CATALOGUE = {{"Volta City", 1, 1, 89_000.0}, {"Volta Trail", 1, 2, 139_000.0},
            {"Ampere One", 2, 1, 96_000.0}, {"Ampere Ridge", 2, 2, 182_000.0}};

    private static boolean carMatches(List<?> wanted, int value) {
        return wanted == null || wanted.isEmpty() || wanted.stream().anyMatch(w -> ((Number) w).intValue() == value);
    }

    private Map<String, Object> carView(int i) {
        Object[] car = CAR_CATALOGUE[i];
        double price = (Double) car[3];
        return map("id", i + 1, "name", car[0], "brandName", CAR_BRANDS[(Integer) car[1] - 1],
                "typeName", CAR_TYPES[(Integer) car[2] - 1], "showPrice", price, "applyPrice", price * 0.1,
                "applyEndPrice", price * 0.9, "monthlyFee", GatewayState.round(price / 60), "img", "", "promLabel", "",
                "content", car[0] + ", " + CAR_TYPES[(Integer) car[2] - 1], "imgList", new ArrayList<>());
    }

    private void cars() {
        on("car/search/dropDown", c -> {
            List<Object> brands = new ArrayList<>();
            List<Object> types = new ArrayList<>();
            List<Object> prices = new ArrayList<>();
            for (int i = 0; i < CAR_BRANDS.length; i++) {
                brands.add(map("id", i + 1, "name", CAR_BRANDS[i]));
                types.add(map("id", i + 1, "name", CAR_TYPES[i]));
            }
            for (int i = 0; i < CAR_PRICE_BANDS.length; i++) {
                prices.add(map("id", i + 1, "name", (int) CAR_PRICE_BANDS[i][0] + "-" + (int) CAR_PRICE_BANDS[i][1],
                        "minPrice", CAR_PRICE_BANDS[i][0], "maxPrice", CAR_PRICE_BANDS[i][1]));
            }
            return map("brandList", brands, "typeList", types, "priceList", prices);
        });
        on("car/pageProduct", c -> {
            String keyword = c.str("keyword").toLowerCase();
            List<Integer> found = new ArrayList<>();
            for (int i = 0; i < CAR_CATALOGUE.length; i++) {
                Object[] car = CAR_CATALOGUE[i];
                double price = (Double) car[3];
                boolean inBand = !(c.params.get("priceFilterIds") instanceof List)
                        || ((List<?>) c.params.get("priceFilterIds")).isEmpty();
                if (!inBand) {
                    for (Object band : (List<?>) c.params.get("priceFilterIds")) {
                        double[] b = CAR_PRICE_BANDS[((Number) band).intValue() - 1];
                        inBand |= price >= b[0] && price < b[1];
                    }
                }
                if (((String) car[0]).toLowerCase().contains(keyword) && inBand
                        && carMatches((List<?>) c.params.get("brandIds"), (Integer) car[1])
                        && carMatches((List<?>) c.params.get("typeIds"), (Integer) car[2])) {
                    found.add(i);
                }
            }
            if (!c.str("sortType").isEmpty()) {
                found.sort(java.util.Comparator.comparingDouble(i -> (Double) CAR_CATALOGUE[i][3]));
                if ("desc".equals(c.str("sortType"))) {
                    java.util.Collections.reverse(found);
                }
            }
            return page(c, found, this::carView);
        });
        on("car/product/detail", c -> {
            int id = (int) c.lng("carId", c.lng("id", 0));
            if (id < 1 || id > CAR_CATALOGUE.length) {
                throw new ApiError(-1, "No such car.");
            }
            // The dealer's pages for this car and this user: booking, test drive, details, contact.
            Map<String, Object> car = carView(id - 1);
            String dealer = c.outsideUrl + "/cars/" + id + "/";
            for (String page : new String[]{"apply", "drive", "detail", "contact", "applyUpdate", "driveUpdate"}) {
                car.put(page + "Api", dealer + page.replace("Update", "") + "?uid=" + c.account.uid);
            }
            return car;
        });
        on("car/pageApplyOrder", c -> page(c, carOrders(c, "apply"), o -> map("applyNo", o.get("no"), "orderStatus", 0,
                "address", o.get("address"), "applyTime", o.get("time"), "gmtCreate", o.get("gmtCreate"),
                "carProductInfo", carView((Integer) o.get("carId") - 1), "applyUpdateApi", carPage(c, o))));
        on("car/pageDriveOrder", c -> page(c, carOrders(c, "drive"), o -> map("driveNo", o.get("no"), "status", true,
                "address", o.get("address"), "driveTime", o.get("time"), "gmtCreate", o.get("gmtCreate"),
                "carProductInfo", carView((Integer) o.get("carId") - 1), "driveUpdateApi", carPage(c, o))));
        on("car/pageApplyAndDriveOrder", c -> page(c, carOrders(c, ""), o -> map("orderNo", o.get("no"),
                "orderType", "apply".equals(o.get("kind")) ? 1 : 2, "status", 0, "address", o.get("address"), "bizTime", o.get("time"),
                "carProductInfo", carView((Integer) o.get("carId") - 1), "updateApi", carPage(c, o))));
        // The user's test drive of this car; none yet: code 1, and the app opens the dealer's test-drive page.
        on("car/driveOrder/user", c -> {
            for (Map<String, Object> o : carOrders(c, "drive")) {
                if (o.get("carId").equals((int) c.lng("carId", 0))) {
                    return map("status", true, "driveNo", o.get("no"), "formInfo", o.get("address"),
                            "driveUpdateApi", carPage(c, o), "gmtCreate", o.get("gmtCreate"));
                }
            }
            throw new ApiError(1, "Book a test drive.");
        });
    }

    private List<Map<String, Object>> carOrders(Call c, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : c.account.carOrders) {
            if (kind.isEmpty() || kind.equals(o.get("kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    private String carPage(Call c, Map<String, Object> order) {
        return c.outsideUrl + "/cars/" + order.get("carId") + "/" + order.get("kind") + "?uid=" + c.account.uid;
    }

    // ------------------------------------------------------------------ scenic routes (the operator's catalogue)

    // route name, description, then spots as name, lat, lng
    private static final Object[][] ROUTES = {
            {"River walk", "Along the river to the bay", "Boat quay", 1.2866, 103.8492, "Merlion", 1.2868, 103.8545,
                    "Esplanade", 1.2897, 103.8556},
            {"Garden loop", "Through the gardens", "Swan lake", 1.3105, 103.8153, "Orchid garden", 1.3114, 103.8140}};

    private Map<String, Object> routeView(int i, boolean withSpots) {
        return routeView(i, withSpots, null);
    }

    /** Whether this account has checked in at this spot of this route. */
    private static boolean checkedIn(Account a, int routeId, int spotId) {
        return a != null && a.spotCheckIns.stream().anyMatch(k -> k.get("routeId").equals(routeId) && k.get("spotId").equals(spotId));
    }

    private Map<String, Object> routeView(int i, boolean withSpots, Account a) {
        Object[] r = ROUTES[i];
        List<Object> spots = new ArrayList<>();
        double metres = 0;
        for (int k = 2; k + 2 < r.length; k += 3) {
            if (k > 2) {
                metres += GatewayState.distanceMetres((Double) r[k - 2], (Double) r[k - 1], (Double) r[k + 1], (Double) r[k + 2]);
            }
            int spotId = (i + 1) * 100 + k / 3 + 1;
            spots.add(map("id", spotId, "spotName", r[k], "lat", r[k + 1], "lng", r[k + 2],
                    "status", checkedIn(a, i + 1, spotId) ? 1 : 0, "checked", checkedIn(a, i + 1, spotId), "type", 0, "spotDesc", r[k]));
        }
        long checked = spots.stream().filter(sp -> Boolean.TRUE.equals(((Map<?, ?>) sp).get("checked"))).count();
        Map<String, Object> m = map("id", i + 1, "routeName", r[0], "name", r[0], "routeDesc", r[1], "img", "",
                "distanceTotal", (int) metres, "durationTotal", (int) (metres / 80), "status", 1,
                "spotCount", spots.size(), "userSpotCount", checked, "pathKml", "",
                "rewardType", 1, "passDuration", ROUTE_REWARD_DAYS, "deviceType", 2);
        if (withSpots) {
            m.put("spotList", spots);
        }
        return m;
    }

    private void explore() {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < ROUTES.length; i++) {
            all.add(i);
        }
        on("explore/route/pageInfo", c -> page(c, all, i -> routeView(i, false, c.account)));
        on("explore/route/detailInfo", c -> routeView(routeIndex(c), true, c.account));
        on("explore/getRouteCheckInStatus", c -> {
            List<?> spots = (List<?>) routeView(routeIndex(c), true, c.account).get("spotList");
            return new Page(new ArrayList<>(spots), spots.size());
        });
        on("noAuth/explore/spot/nearby", c -> {
            double[] p = c.position();
            List<Object> near = new ArrayList<>();
            for (int i : all) {
                for (Object sp : (List<?>) routeView(i, true, c.account).get("spotList")) {
                    Map<?, ?> m = (Map<?, ?>) sp;
                    if (GatewayState.distanceMetres(p[0], p[1], (Double) m.get("lat"), (Double) m.get("lng")) <= c.dbl("radius", 5000)) {
                        near.add(sp);
                    }
                }
            }
            return new Page(near, near.size());
        });
        on("explore/spot/detailInfo", c -> {
            for (int i : all) {
                for (Object sp : (List<?>) routeView(i, true, c.account).get("spotList")) {
                    if (String.valueOf(((Map<?, ?>) sp).get("id")).equals(c.str("spotId"))) {
                        Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) sp);
                        info.putAll(map("routeName", ROUTES[i][0], "routeIcon", "", "routeReward", ROUTE_REWARD_DAYS + "-day pass",
                                "photoList", new ArrayList<>(), "events", new ArrayList<>()));
                        return info;
                    }
                }
            }
            throw new ApiError(-1, "No such spot.");
        });
        on("explore/spot/getRouteWithReward", c -> {
            int route = Integer.parseInt(c.str("spotId").isEmpty() ? "0" : c.str("spotId")) / 100;
            c.params.put("routeId", route);
            routeIndex(c);
            return map("routeId", route, "routeName", ROUTES[route - 1][0], "img", "", "rewardType", 1,
                    "passDuration", ROUTE_REWARD_DAYS, "deviceType", 2);
        });
        // A ride taken for a route: the trip under way is bound to it.
        on("explore/route/tripBind", c -> {
            routeIndex(c);
            Trip t = trip(c, true);
            if (t.status != 0 && t.status != 5) {
                throw new ApiError(-1, "The trip has ended.");
            }
            t.routeId = (int) c.lng("routeId", 0);
            return null;
        });
        // A spot of the trip's route checked in (its code scanned where the spot asks for it); the route's last spot
        // earns its reward, a pass.
        on("explore/route/checkIn", c -> {
            Trip t = trip(c, true);
            int routeId = t.routeId > 0 ? t.routeId : (int) c.lng("routeId", 0);
            c.params.put("routeId", routeId);
            List<?> spots = (List<?>) routeView(routeIndex(c), true, c.account).get("spotList");
            int spotId = (int) c.lng("spotId", 0);
            if (spots.stream().noneMatch(sp -> ((Map<?, ?>) sp).get("id").equals(spotId))) {
                throw new ApiError(-1, "This spot is not on the route.");
            }
            if (checkedIn(c.account, routeId, spotId)) {
                throw new ApiError(-1, "You have already checked in here.");
            }
            c.account.spotCheckIns.add(0, map("routeId", routeId, "spotId", spotId, "tripId", t.id, "gmtCreate", System.currentTimeMillis()));
            if (spots.stream().allMatch(sp -> checkedIn(c.account, routeId, (Integer) ((Map<?, ?>) sp).get("id")))) {
                Pass day = new Pass();
                day.type = 2;
                day.duration = ROUTE_REWARD_DAYS;
                s.grantPass(c.account, day, 1, null);
                c.account.spotCheckIns.get(0).put("completed", true);
            }
            return null;
        });
        on("explore/getRewardDetail", c -> {
            int routeId = routeIndex(c) + 1;
            Map<String, Object> done = c.account.spotCheckIns.stream()
                    .filter(k -> k.get("routeId").equals(routeId) && k.containsKey("completed")).findFirst().orElse(null);
            return map("rewardType", 1, "passDuration", ROUTE_REWARD_DAYS, "deviceType", 2, "isReached", done == null ? 0 : 1,
                    "isGet", done == null ? 0 : 1, "gmtCreate", done == null ? 0L : done.get("gmtCreate"), "id", routeId);
        });
        // The routes completed, one row each, the latest first.
        on("explore/route/history", c -> page(c, c.account.spotCheckIns.stream().filter(k -> k.containsKey("completed"))
                .collect(java.util.stream.Collectors.toList()), k -> {
                    Trip t = c.account.trips.stream().filter(x -> k.get("tripId").equals(x.id)).findFirst().orElse(null);
                    int routeId = (Integer) k.get("routeId");
                    return map("id", routeId, "routeId", routeId, "routeName", ROUTES[routeId - 1][0], "img", "",
                            "distance", routeView(routeId - 1, false).get("distanceTotal"),
                            "duration", t == null ? 0 : t.duration, "gmtCreate", k.get("gmtCreate"), "tripId", k.get("tripId"),
                            "userId", c.account.id);
                }));
    }

    static final int ROUTE_REWARD_DAYS = 1;

    private int routeIndex(Call c) {
        int id = (int) c.lng("routeId", 0);
        if (id < 1 || id > ROUTES.length) {
            throw new ApiError(-1, "No such route.");
        }
        return id - 1;
    }

    // ------------------------------------------------------------------ lucky draws

    /** Orders that have had their pay-and-draw draw. */
    final java.util.Set<String> drawnOrders = new java.util.HashSet<>();
    private final java.util.Random luck = new java.util.Random();

    /** A paid order of the caller earns one draw. */
    private Payment drawableOrder(Call c) {
        Payment p = s.payments.get(c.str("orderNo"));
        if (p == null || p.userId != c.account.id || !p.paid || drawnOrders.contains(p.tradeNo)) {
            throw new ApiError(-1, "No draw for this order.");
        }
        return p;
    }

    // ------------------------------------------------------------------ gold and SBS parking events

    /** The running gold parking event (chances for trips ended at a gold area) and SBS event (chances for a route). */
    static final int GOLD_EVENT = 1;
    static final int SBS_EVENT = 2;
    final long eventsStart = System.currentTimeMillis() - 86_400_000L;
    long eventsEnd = System.currentTimeMillis() + 7 * 86_400_000L;

    /** The shop's product that each event's winner wins (its helmet). */
    static final long EVENT_PRIZE = 1;

    /** Each event's winner (null: no one held a chance), drawn once the event has ended: one ticket a chance. */
    final Map<Integer, Account> winners = new HashMap<>();

    private boolean drawn(int eventId) {
        if (System.currentTimeMillis() < eventsEnd) {
            return false;
        }
        if (!winners.containsKey(eventId)) {
            List<Account> tickets = new ArrayList<>();
            new java.util.LinkedHashSet<>(s.byLogin.values()).forEach(a -> chances(a, eventId).forEach(ch -> tickets.add(a)));
            winners.put(eventId, tickets.isEmpty() ? null : tickets.get(luck.nextInt(tickets.size())));
        }
        return true;
    }

    private void addChance(Account a, int eventId, long tripId, String title) {
        for (Map<String, Object> ch : a.goldChances) {
            if (ch.get("eventId").equals(eventId) && ch.get("tripId").equals(tripId)) {
                throw new ApiError(-1, "This trip already earned its chance.");
            }
        }
        a.goldChances.add(0, map("id", s.nextId(), "userId", a.id, "eventId", eventId, "tripId", tripId, "chanceNum", 1,
                "title", title, "type", 0, "gmtCreate", System.currentTimeMillis()));
    }

    private List<Map<String, Object>> chances(Account a, int eventId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : a.goldChances) {
            if (ch.get("eventId").equals(eventId)) {
                out.add(ch);
            }
        }
        return out;
    }

    private void parkingEvents() {
        for (int event : new int[]{GOLD_EVENT, SBS_EVENT}) {
            String kind = event == GOLD_EVENT ? "gold/getGoldEvent" : "sbs/getSbsEvent";
            on("parking/" + kind, c -> map("id", event, "eventName", event == GOLD_EVENT ? "Gold parking" : "Park at SBS",
                    "name", product(EVENT_PRIZE).name, "img", "", "name2", "", "img2", "", "challengePoint", 50, "endTime", eventsEnd,
                    "chanceNum", chances(c.account, event).size()));
            Route history = c -> page(c, chances(c.account, event), ch -> ch);
            on(event == GOLD_EVENT ? "parking/gold/pageGoldChanceHistory" : "parking/sbs/pageSbsChanceHistory", history);
            String path = event == GOLD_EVENT ? "parking/gold/" : "parking/sbs/";
            String name = event == GOLD_EVENT ? "Gold" : "Sbs";
            // The events the user holds chances in (one running; drawn when it ends: result 0 until then, 1 won, 2 lost).
            on(path + "page" + name + "Chance", c -> page(c, chances(c.account, event).isEmpty() ? List.of() : List.of(event),
                    e -> map("id", e, "userId", c.account.id, "eventId", e, "chanceNum", chances(c.account, e).size(),
                            "startTime", eventsStart, "endTime", eventsEnd, "result", !drawn(e) ? 0 : winners.get(e) == c.account ? 1 : 2,
                            "awardTime", drawn(e) ? eventsEnd : 0L)));
            // Its draw: -1 until drawn, then 0 won (to redeem within 30 days) or 3 lost.
            on(path + "get" + name + "DrawWithDetail", c -> map("id", event, "eventId", event, "userId", c.account.id, "orderNo", "",
                    "chanceNum", chances(c.account, event).size(), "name", product(EVENT_PRIZE).name, "name2", "", "startTime", eventsStart,
                    "endTime", eventsEnd, "challengePoint", 50, "awardTime", eventsEnd,
                    "getResult", !drawn(event) ? -1 : winners.get(event) == c.account ? 0 : 3,
                    "products", drawn(event) && winners.get(event) == c.account ? List.of(productView(product(EVENT_PRIZE))) : new ArrayList<>(),
                    "type", 1, "rewardNum", 1, "expireTime", eventsEnd + 30 * 86_400_000L, "redemptionTime", 0L));
            // The winners, once the event is drawn.
            on(path + "rewardUserList", c -> drawn(event) && winners.get(event) != null
                    ? new Page(List.of(map("cc", winners.get(event).cc, "mobile", winners.get(event).mobile)), 1) : new Page(new ArrayList<>(), 0));
        }
        on("parking/sbs/add", c -> {
            Trip t = trip(c, true);
            if (t.status != 1 && t.status != 2) {
                throw new ApiError(-1, "The trip has not ended.");
            }
            addChance(c.account, SBS_EVENT, t.id, "Parked at an SBS area, route " + c.str("route"));
            return null;
        });
    }

    /** An ended trip of the caller (tripId) not yet drawn in this draw. */
    private Trip drawableTrip(Call c, java.util.Set<Long> drawn) {
        Trip t = trip(c, true);
        if ((t.status != 1 && t.status != 2) || t.punish > 0 || drawn.contains(t.id)) {
            throw new ApiError(-1, "No draw for this trip.");
        }
        return t;
    }

    /** The treasure hunt: a trip ended at a treasure-hunt area draws one card. */
    private boolean endedAtTreasure(Trip t) {
        String[] at = t.endLocation == null ? new String[0] : t.endLocation.split(",");
        Zone z = at.length < 2 ? null : s.nearestZone(Double.parseDouble(at[0]), Double.parseDouble(at[1]), x -> x.treasure);
        return z != null && GatewayState.distanceMetres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), z.lat, z.lng) <= 50;
    }

    private static final String[] TREASURE_CARDS = {"Azure", "Vermilion", "Jade", "Amber", "Pearl", "Onyx", "Ivory", "Coral"};

    private void draws() {
        on("event/activity/treasureHunting/hasDrawCardChance", c -> {
            Trip t = trip(c, true);
            return map("hasDrawChance", (t.status == 1 || t.status == 2) && t.punish == 0
                    && !c.account.treasureDrawn.contains(t.id) && endedAtTreasure(t));
        });
        on("event/activity/treasureHunting/drawCard", c -> {
            Trip t = drawableTrip(c, c.account.treasureDrawn);
            if (!endedAtTreasure(t)) {
                throw new ApiError(-1, "No draw for this trip.");
            }
            c.account.treasureDrawn.add(t.id);
            int card = luck.nextInt(TREASURE_CARDS.length);
            return map("cardType", String.valueOf(card + 1), "cardName", TREASURE_CARDS[card]);
        });
        // The Halloween draw: each ended trip draws once (the trip is the draw's id).
        on("event/draw/Halloween/opportunity", c -> {
            Trip t = drawableTrip(c, c.account.halloweenDrawn);
            return map("userId", c.account.id, "drawId", t.id, "tripId", t.id);
        });
        on("event/draw/Halloween/start", c -> {
            Trip t = drawableTrip(c, c.account.halloweenDrawn);
            if (t.id != c.lng("drawId", 0)) {
                throw new ApiError(-1, "No such draw.");
            }
            c.account.halloweenDrawn.add(t.id);
            return map("userId", c.account.id, "drawId", t.id, "tripId", t.id, "result", luck.nextInt(10), "detail", "");
        });
        on("event/payAnyOne/draw/check", c -> {
            drawableOrder(c);
            return null;
        });
        on("event/payAnyOne/draw/start", c -> {
            Payment p = drawableOrder(c);
            drawnOrders.add(p.tradeNo);
            // Prizes 1-3 are the one-day, seven-day and thirty-day bike passes; 4-7 a pass code to redeem.
            int prize = 1 + luck.nextInt(7);
            if (prize <= 3) {
                s.grantPass(c.account, s.passCatalogue.get(prize - 1), 1, p.tradeNo);
            } else {
                passCodes.put("DRAW" + p.tradeNo, prize - 3);
            }
            return map("result", prize);
        });
    }

    // ------------------------------------------------------------------ passkeys (checks in Webauthn)

    private final java.util.Set<String> passkeyLoginChallenges = new java.util.HashSet<>();
    private int passkeyIds;

    private void passkeys() {
        on("webauthn/register/options", c -> {
            c.account.passkeyChallenge = Webauthn.challenge();
            List<Object> held = new ArrayList<>();
            for (Map<String, Object> k : c.account.passkeys) {
                held.add(map("type", "public-key", "id", k.get("credentialId")));
            }
            String name = c.account.mobile.isEmpty() ? c.account.email : c.account.cc + c.account.mobile;
            return map("challenge", c.account.passkeyChallenge, "rp", map("id", Webauthn.RP_ID, "name", "Rides"),
                    "user", map("id", Webauthn.b64(c.account.uid.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                            "name", name, "displayName", c.account.nickname),
                    "pubKeyCredParams", List.of(map("type", "public-key", "alg", -7)), "excludeCredentials", held);
        });
        on("webauthn/register/complete", c -> {
            String challenge = c.account.passkeyChallenge;
            c.account.passkeyChallenge = null;
            Object[] credential = Webauthn.register(GatewayServer.jsonObject(c.body), challenge);
            for (Map<String, Object> k : c.account.passkeys) {
                if (k.get("credentialId").equals(credential[0])) {
                    throw new ApiError(-1, "This passkey is already added.");
                }
            }
            c.account.passkeys.add(map("id", ++passkeyIds, "credentialId", credential[0], "publicKey", credential[1],
                    "gmtCreate", System.currentTimeMillis(), "os", c.os == null ? 1 : (int) Long.parseLong(c.os),
                    "deviceId", c.deviceId == null ? "" : c.deviceId, "brand", c.brand == null ? "" : c.brand));
            return null;
        });
        on("webauthn/list", c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> k : c.account.passkeys) {
                rows.add(map("id", k.get("id"), "gmtCreate", k.get("gmtCreate"), "identifier", k.get("credentialId"),
                        "os", k.get("os"), "deviceId", k.get("deviceId"), "brand", k.get("brand"),
                        "itself", k.get("deviceId").equals(c.deviceId)));
            }
            return new Page(rows, rows.size());
        });
        on("webauthn/unbind", c -> {
            if (!c.account.passkeys.removeIf(k -> String.valueOf(k.get("id")).equals(c.str("id")))) {
                throw new ApiError(-1, "No such passkey.");
            }
            return null;
        });
        on("noAuth/webauthn/login/options", c -> {
            String challenge = Webauthn.challenge();
            passkeyLoginChallenges.add(challenge);
            return map("challenge", challenge, "rpId", Webauthn.RP_ID);
        });
        on("noAuth/webauthn/login/complete", c -> {
            Map<String, Object> answer = GatewayServer.jsonObject(c.body);
            String challenge = Webauthn.challengeOf(answer);
            if (!passkeyLoginChallenges.remove(challenge)) {
                throw new ApiError(-1, "The sign-in request has expired.");
            }
            for (Account a : s.byToken.values()) {
                for (Map<String, Object> k : a.passkeys) {
                    if (k.get("credentialId").equals(answer.get("id"))) {
                        Webauthn.verify(answer, challenge, (byte[]) k.get("publicKey"));
                        return userToken(a);
                    }
                }
            }
            throw new ApiError(-1, "This passkey is not added to any account.");
        });
    }

    // ------------------------------------------------------------------ lists that no call of this app fills

    private void emptyLists() {
        Route emptyPage = c -> new Page(new ArrayList<>(), 0);
        for (String p : new String[]{
                "event/challenges/redemption/history", "user/pagePointHistory"}) {
            on(p, emptyPage);
        }
        on("superReward/usable/count", c -> 0);
        on("user/switchPartner", c -> userToken(c.account));
        on("user/thUni/checkLocation", c -> null);
        on("user/map/search", c -> null);
        on("lock/v2/trip/advert", c -> null);
        on("user/reportIssue/getByTripId", c -> null);
        // Trip-end campaigns: the stand-in runs none, so there is no chance and no prompt.
        on("tripEnd/event/opportunity", c -> null);
        on("parking/sbs/end", c -> map("promptStatus", 0, "status", 0, "url", "", "routes", new ArrayList<>()));
    }

    // ------------------------------------------------------------------ start-up and misc

    private void misc() {
        on("noAuth/config/list", c -> map("minimumBalance", GatewayState.MINIMUM_BALANCE,
                "rechargeAmount", List.of(10.0, 20.0, 50.0), "cdbFeature", true, "cdbDeposit", GatewayState.CDB_DEPOSIT,
                "cdbPrice", String.format("$%.2f / %d min", GatewayState.CDB_UNIT_PRICE, GatewayState.CDB_UNIT_MINUTES), "cdbUnitTime", GatewayState.CDB_UNIT_MINUTES,
                "shopFeature", true, "walkFeature", true, "challengeFeature", true, "inviteFeature", true, "goldParkingFeature", true,
                "walkValidStepNum", WALK_VALID_STEPS,
                "tripEndEventEnableFeature", true,
                "commonPrice", priceText(2), "bicyclePassPrice", priceText(2), "scooterPassPrice", priceText(1),
                "minBalancePay", 1.0, "maxBalancePay", 500.0, "punishAmount", GatewayState.PUNISH_AMOUNT,
                "appealLimitTime", GatewayState.APPEAL_LIMIT_DAYS, "maxDistance", 2000, "pointsRedeemRate", 0.01,
                "yuuPointsEnable", true, "yuuPointsRedeemRate", YUU_POINT_VALUE, "yuuLinkStatusUrl", c.outsideUrl + "/yuu/link",
                "checkoutPayEnable", true, "payNowEnable", true, "payNowEnable2", s.payAnyOne, "linePayEnable", true, "linePayPromptPayEnable", true,
                "loadingImage", c.outsideUrl + "/" + GatewayState.AD_IMAGE, "loadingImageLink", c.outsideUrl + "/" + GatewayState.AD_PAGE,
                "linkInternal", false, "passFeature", s.passFeature, "exploreFeature", s.exploreFeature, "scenicMapFilterEnable", s.exploreFeature, "challengeStore", s.partnerDeals));
        // An app that reports an older version than the newest is offered the newest (prompted once a version); an
        // up-to-date one gets no version info.
        on("noAuth/checkVersion", c -> olderThan(c.version, s.latestVersion) ? map("latestVersion", s.latestVersion,
                "desc", s.latestVersionNotes, "displayMode", 1, "forceUpdate", false, "url", "", "createTime", 0) : null);
        on("noAuth/get/country/area", c -> {
            double[] p = c.position();
            return map("countryCode", OutsidePages.countryOf(p[0], p[1])[0]);
        });
        on("noAuth/homePageNew/tip", c -> {
            List<Object> functions = new ArrayList<>();
            for (int i = 0; i < s.functions.size(); i++) {
                functions.add(map("id", i + 1, "iconContent", s.functions.get(i)[0], "icon", "", "link", s.functions.get(i)[1],
                        "linkType", 0, "sort", i + 1, "status", 1, "imgType", 0));
            }
            return map("function", functions, "topProm", new ArrayList<>(), "sgConfig", new ArrayList<>(), "forYou", new ArrayList<>());
        });
        on("noAuth/homepage/tip", c -> null);
        on("car/home/tips", c -> null);
        on("user/register/success", c -> null);
        on("engage/subscribe", c -> {
            c.account.subscribed.put((int) c.lng("type", 0), c.flag("subscribe"));
            return null;
        });
        on("upload/preSignedUrl", c -> {
            int count = (int) Math.max(1, c.lng("count", c.lng("num", 1)));
            List<Object> urls = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String key = "objects/" + c.account.id + "/" + s.nextId();
                String type = c.str("contentType").isEmpty() ? "image/jpeg" : c.str("contentType");
                urls.add(map("signedUrl", c.outsideUrl + "/" + key + "?expires=" + (System.currentTimeMillis() + 600_000),
                        "url", c.outsideUrl + "/" + key, "contentType", type,
                        "expiration", System.currentTimeMillis() + 600_000));
            }
            return new Page(urls, urls.size());
        });
    }

    /** Whether version a (dotted numbers, as the app's X-Atayun-Version) is older than b; an unknown one is not. */
    static boolean olderThan(String a, String b) {
        if (a == null || a.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("^(\\d{0,9}).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
