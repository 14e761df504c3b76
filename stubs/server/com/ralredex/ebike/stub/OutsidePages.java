/*
 * Stand-in, not app code: the outside hosts that the jobs reach besides the gateway, served by
 * GatewayServer under the host name localhost (base URL in the setting ebike.outside):
 * - object storage: the pre-signed URLs that upload/preSignedUrl hands out take the PUT of a file
 *   and give it back on GET;
 * - reverse geocoding in the shape of the Google geocode web API (/maps/api/geocode/json?latlng=)
 *   and of the TomTom one (/search/2/reverseGeocode/LAT,LNG.json), answered from the nearest of
 *   the app's service regions (its config2 region classes); far from all of them, no result.
 */
package com.ralredex.ebike.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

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
        GatewayServer.send(ex, 404, "text/plain", ("no outside page at " + path).getBytes(StandardCharsets.UTF_8));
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
