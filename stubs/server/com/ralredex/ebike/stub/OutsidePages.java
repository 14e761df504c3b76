/*
 * Stand-in, not app code: the outside hosts that the jobs reach besides the gateway, served by
 * GatewayServer under the host name localhost (base URL in the setting ebike.outside):
 * - object storage: the pre-signed URLs that upload/preSignedUrl hands out take the PUT of a file
 *   and give it back on GET;
 * - reverse geocoding in the shape of the Google geocode web API (/maps/api/geocode/json?latlng=)
 *   and of the TomTom one (/search/2/reverseGeocode/LAT,LNG.json), answered from the nearest of
 *   the app's service regions (its config2 region classes); far from all of them, no result;
 * - place search in the shape of the Places web API (New): autocomplete (POST /v1/places:autocomplete)
 *   over the app's service regions (of the request's region codes) whose city or country holds the input, and a place's location
 *   (GET /v1/places/ID, the region's code as ID);
 * - walking directions in the shape of the Google directions web API (/maps/api/directions/json):
 *   the straight line from origin to destination at walking pace;
 * - the monthly invoice PDFs that user/invoices links to (/invoices/USERID/YYYY-MM.pdf), listing
 *   that month's payments from the wallet;
 * - the sheet of redeemed coupons that store/admin/export links to (/redeemed/USERID.xls?range=&startTime=&endTime=):
 *   tab-separated text, a header row, then the redemptions at that staff member's store (range 0: their own) within the
 *   times if given;
 * - the e-mail verification link that user/bindingEmail sends (/email/verify?email=&code=);
 * - the car dealer's booking and test-drive pages that car/product/detail links to (/cars/ID/apply|drive);
 * - the card provider's tokenization (POST /tokens, Checkout.com's shape): the token issued for the
 *   card (GatewayServer.tokenizeCard), else a card error.
 */
package com.ralredex.ebike.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Answers requests meant for the outside hosts the jobs reach, choosing a reply in handle by path.
 * Stored objects and issued card tokens live in GatewayState maps. Geocoding, place and direction
 * replies are built from the fixed REGIONS table through countryOf and distanceMetres. Invoices,
 * redeemed sheets, e-mail checks and car bookings read or change accounts in GatewayState while
 * holding its lock.
 */
final class OutsidePages {

    /** Service regions of the app: country code, country, city, centre lat, lng. */
    private static final Object[][] REGIONS = {
            {"SG", "Singapore", "Singapore", 1.3521, 103.8198},
            {"TH", "Thailand", "Bangkok", 13.7563, 100.5018},
            {"VN", "Vietnam", "Ho Chi Minh City", 10.8231, 106.6297},
            {"MY", "Malaysia", "Kuala Lumpur", 3.1390, 101.6869},
            {"CN", "China", "Shenzhen", 22.5431, 114.0579},
    };
    private static final double REGION_RADIUS_METRES = 600_000;

    private final GatewayState state;

    OutsidePages(GatewayState state) {
        this.state = state;
    }

    /** {code, country, city} of the region around a point, or {"", "", ""}. */
    static String[] countryOf(double lat, double lng) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] r : REGIONS) {
            double d = GatewayState.distanceMetres(lat, lng, (Double) r[3], (Double) r[4]);
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        if (best == null || bestDistance > REGION_RADIUS_METRES) {
            return new String[]{"", "", ""};
        }
        return new String[]{(String) best[0], (String) best[1], (String) best[2]};
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod().toUpperCase();
        // Unlike real pre-signed storage URLs, the signature and expiry in the query string are
        // never checked, so a PUT to any key under /objects/ is stored.
        if (path.startsWith("/objects/")) {
            String key = path.substring(1);
            if ("PUT".equals(method)) {
                state.objects.put(key, GatewayServer.readAll(ex.getRequestBody()));
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                state.objectTypes.put(key, type == null ? "application/octet-stream" : type);
                GatewayServer.send(ex, 200, "text/plain", new byte[0]);
            } else if (state.objects.containsKey(key)) {
                GatewayServer.send(ex, 200, state.objectTypes.get(key), state.objects.get(key));
            } else {
                GatewayServer.send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (path.equals("/maps/api/geocode/json")) {
            // A missing or malformed latlng becomes 0,0 here and gets ZERO_RESULTS, where Google
            // answers INVALID_REQUEST. Google's results also carry street-level addresses, not
            // just the locality and country of the nearest region within 600 km.
            String latlng = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("latlng", "0,0");
            double[] p = parse(latlng);
            String[] c = countryOf(p[0], p[1]);
            Object body = c[0].isEmpty()
                    ? Map.of("status", "ZERO_RESULTS", "results", List.of())
                    : Map.of("status", "OK", "results", List.of(Map.of(
                    "formatted_address", c[2] + ", " + c[1],
                    "types", List.of("locality", "political"),
                    "address_components", List.of(
                            Map.of("long_name", c[2], "short_name", c[2], "types", List.of("locality", "political")),
                            Map.of("long_name", c[1], "short_name", c[0], "types", List.of("country", "political"))))));
            json(ex, body);
            return;
        }
        if (path.startsWith("/search/2/reverseGeocode/")) {
            String latlng = path.substring("/search/2/reverseGeocode/".length()).replace(".json", "");
            double[] p = parse(latlng);
            String[] c = countryOf(p[0], p[1]);
            Object address = Map.of("countryCode", c[0], "country", c[1], "municipality", c[2],
                    "freeformAddress", c[2].isEmpty() ? "" : c[2] + ", " + c[1]);
            json(ex, Map.of("summary", Map.of("numResults", c[0].isEmpty() ? 0 : 1, "queryTime", 1),
                    "addresses", c[0].isEmpty() ? List.of() : List.of(Map.of("address", address, "position", latlng))));
            return;
        }
        if (path.startsWith("/invoices/") && path.endsWith(".pdf")) {
            String[] parts = path.substring("/invoices/".length(), path.length() - 4).split("/");
            List<String> lines = invoiceLines(parts[0], parts.length > 1 ? parts[1] : "");
            if (lines == null) {
                GatewayServer.send(ex, 404, "text/plain", "no such invoice".getBytes(StandardCharsets.UTF_8));
            } else {
                GatewayServer.send(ex, 200, "application/pdf", pdf(lines));
            }
            return;
        }
        if (path.startsWith("/redeemed/") && path.endsWith(".xls")) {
            Map<String, String> q = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery());
            String sheet = redeemedSheet(path.substring("/redeemed/".length(), path.length() - 4), q);
            if (sheet == null) {
                GatewayServer.send(ex, 404, "text/plain", "no such sheet".getBytes(StandardCharsets.UTF_8));
            } else {
                GatewayServer.send(ex, 200, "application/vnd.ms-excel", sheet.getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (path.equals("/tokens") && "POST".equals(method)) {
            // The card provider's tokenization: the token it issued for this card (tests), else its card error.
            String number = String.valueOf(GatewayServer.jsonObject(new String(GatewayServer.readAll(ex.getRequestBody()),
                    StandardCharsets.UTF_8)).getOrDefault("number", ""));
            // Checkout.com tokenizes any valid card and checks its expiry fields. Here only a
            // number ending in the last four digits of an already issued token gets that token
            // back, and expiry and every other field are ignored.
            for (Map.Entry<String, String[]> t : state.cardTokens.entrySet()) {
                if (number.length() > 6 && number.endsWith(t.getValue()[1])) {
                    json(ex, Map.of("type", "card", "token", t.getKey(), "bin", number.substring(0, 6),
                            "last4", t.getValue()[1], "scheme", t.getValue()[0]));
                    return;
                }
            }
            GatewayServer.send(ex, 422, "application/json", GatewayServer.GSON.toJson(Map.of("error_type",
                    "request_invalid", "error_codes", List.of("card_number_invalid"))).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The real autocomplete returns real places with opaque place IDs. Here only service
        // regions whose city or country contains the input match, and the region code is used as
        // placeId.
        if (path.equals("/v1/places:autocomplete")) {
            Map<String, Object> request = GatewayServer.jsonObject(new String(GatewayServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String input = String.valueOf(request.getOrDefault("input", "")).trim().toLowerCase();
            Object regions = request.get("includedRegionCodes");
            List<Object> suggestions = new java.util.ArrayList<>();
            for (Object[] r : REGIONS) {
                boolean inRegion = !(regions instanceof List) || ((List<?>) regions).isEmpty() || ((List<?>) regions).contains(r[0]);
                if (inRegion && !input.isEmpty() && (((String) r[2]).toLowerCase().contains(input) || ((String) r[1]).toLowerCase().contains(input))) {
                    suggestions.add(Map.of("placePrediction", Map.of("placeId", r[0], "structuredFormat", Map.of(
                            "mainText", Map.of("text", r[2]), "secondaryText", Map.of("text", r[1])))));
                }
            }
            json(ex, Map.of("suggestions", suggestions));
            return;
        }
        // The X-Goog-FieldMask header that the real Places API requires is not checked, and an
        // unknown ID gets a plain-text 404 rather than a JSON error.
        if (path.startsWith("/v1/places/")) {
            String id = path.substring("/v1/places/".length());
            for (Object[] r : REGIONS) {
                if (r[0].equals(id)) {
                    json(ex, Map.of("location", Map.of("latitude", r[3], "longitude", r[4])));
                    return;
                }
            }
            GatewayServer.send(ex, 404, "text/plain", "no such place".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/email/verify")) {
            Map<String, String> q = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery());
            String email = q.getOrDefault("email", "");
            boolean verified = false;
            synchronized (state) {
                String issued = state.lastCode(email);
                for (GatewayState.Account a : state.byLogin.values()) {
                    if (!email.isEmpty() && email.equals(a.unCertifiedEmail) && issued != null && issued.equals(q.get("code"))) {
                        a.email = email;
                        a.unCertifiedEmail = "";
                        state.codes.remove(email);
                        verified = true;
                    }
                }
            }
            GatewayServer.send(ex, verified ? 200 : 404, "text/plain",
                    (verified ? "Your e-mail address is verified." : "This link is invalid or has expired.").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/cars/")) {
            // The car dealer's pages (/cars/ID/apply, /cars/ID/drive?uid=): a booking or test-drive form; its submit
            // (POST, form fields address and time) books it for the user the app's link names.
            String[] parts = path.split("/");
            Map<String, String> q = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method) && parts.length == 4) {
                Map<String, String> form = GatewayServer.parseQuery(new String(GatewayServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                synchronized (state) {
                    for (GatewayState.Account a : state.byLogin.values()) {
                        if (a.uid.equals(q.get("uid"))) {
                            a.carOrders.add(0, new java.util.LinkedHashMap<>(Map.of("carId", Integer.parseInt(parts[2]),
                                    "kind", parts[3], "no", "CAR" + state.nextId(), "address", form.getOrDefault("address", ""),
                                    "time", Long.parseLong(form.getOrDefault("time", "0")), "gmtCreate", System.currentTimeMillis())));
                        }
                    }
                }
            }
            GatewayServer.send(ex, 200, "text/html", ("<form method=post><input name=address><input name=time>"
                    + "<button>Book</button></form>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Google follows roads and returns steps. This gives one leg along the great-circle line
        // at 1.3 m/s, with no steps and a two-point polyline. It answers OK even when the origin
        // or destination is missing or cannot be parsed.
        if (path.equals("/maps/api/directions/json")) {
            Map<String, String> q = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery());
            double[] from = parse(q.getOrDefault("origin", "0,0"));
            double[] to = parse(q.getOrDefault("destination", "0,0"));
            int metres = (int) Math.round(GatewayState.distanceMetres(from[0], from[1], to[0], to[1]));
            int seconds = (int) Math.round(metres / 1.3);
            Object leg = Map.of(
                    "distance", Map.of("text", metres >= 1000 ? String.format("%.1f km", metres / 1000.0) : metres + " m", "value", metres),
                    "duration", Map.of("text", Math.max(1, seconds / 60) + " mins", "value", seconds),
                    "start_location", Map.of("lat", from[0], "lng", from[1]),
                    "end_location", Map.of("lat", to[0], "lng", to[1]),
                    "start_address", q.getOrDefault("origin", ""), "end_address", q.getOrDefault("destination", ""),
                    "steps", List.of());
            json(ex, Map.of("status", "OK", "routes", List.of(Map.of("summary", "",
                    "overview_polyline", Map.of("points", polyline(from, to)), "legs", List.of(leg)))));
            return;
        }
        GatewayServer.send(ex, 404, "text/plain", ("no outside page at " + path).getBytes(StandardCharsets.UTF_8));
    }

    static String month(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString().substring(0, 7);
    }

    private List<String> invoiceLines(String userId, String month) {
        synchronized (state) {
            for (GatewayState.Account a : state.byLogin.values()) {
                if (String.valueOf(a.id).equals(userId)) {
                    List<String> lines = new java.util.ArrayList<>();
                    lines.add("Invoice " + month + " for " + a.cc + " " + a.mobile + a.email);
                    double total = 0;
                    for (GatewayState.Bill b : a.bills) {
                        if (b.type == 3 && month(b.created).equals(month)) {
                            lines.add(java.time.Instant.ofEpochMilli(b.created) + "  " + b.fromText + "  " + String.format("%.2f", b.amount));
                            total += b.amount;
                        }
                    }
                    lines.add(String.format("Total %.2f", total));
                    return lines;
                }
            }
            return null;
        }
    }

    private String redeemedSheet(String userId, Map<String, String> q) {
        long from = Long.parseLong(q.getOrDefault("startTime", "0"));
        long to = Long.parseLong(q.getOrDefault("endTime", "0"));
        synchronized (state) {
            for (GatewayState.Account a : state.byLogin.values()) {
                if (String.valueOf(a.id).equals(userId) && a.storeId > 0) {
                    StringBuilder sheet = new StringBuilder("Redeem No\tProduct\tRedemption Time\tStaff\n");
                    for (GatewayState.UserStoreCoupon u : state.storeCoupons) {
                        if (u.redeemed > 0 && u.store.id == a.storeId && ("1".equals(q.get("range")) || u.staff == a)
                                && (from <= 0 || to <= 0 || (u.redeemed >= from && u.redeemed <= to))) {
                            sheet.append(u.redeemNo).append('\t').append(u.coupon.name).append('\t')
                                    .append(java.time.Instant.ofEpochMilli(u.redeemed)).append('\t').append(u.staff.nickname).append('\n');
                        }
                    }
                    return sheet.toString();
                }
            }
            return null;
        }
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The encoded-polyline format of the directions API, for the given points. */
    static String polyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static double[] parse(String latlng) {
        String[] parts = latlng.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return new double[]{0, 0};
        }
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        GatewayServer.send(ex, 200, "application/json; charset=utf-8",
                GatewayServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
