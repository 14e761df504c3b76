/*
 * Stand-in for the rewards SDK's backend (io.privonor): a plain replacement on loopback, state in
 * memory. It answers the calls that the SDK's entry point (io.privonor.sdk.Playtime) makes:
 *   GET  /v1/sdk/{hash}/init?user_id=...  whether the app's catalog has campaigns, and its URL
 *   GET  /v1/sdk/{hash}/catalog?user_id=... the catalog page that PrivonorActivity shows
 *   POST /v1/sdk/events                   an SDK event {name, channel, user_id}, kept in memory
 * The catalog of each SDK hash is empty until campaigns are added (addCampaign, or the setting
 * privonor.campaigns as "hash:name,hash:name" when the server starts).
 * GatewayServer hands it the /v1/sdk/ context: http.createContext(PrivonorRoutes.PATH, new PrivonorRoutes()::handle).
 */
package com.ralredex.ebike.stub;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrivonorRoutes {
    public static final String PATH = "/v1/sdk/";
    public static final String CAMPAIGNS_SETTING = "privonor.campaigns";

    private static final Map<String, List<String>> CATALOGS = new ConcurrentHashMap<>();
    private static final List<Map<String, Object>> EVENTS = new CopyOnWriteArrayList<>();

    public PrivonorRoutes() {
        String seeded = System.getProperty(CAMPAIGNS_SETTING, "");
        for (String entry : seeded.split(",")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                addCampaign(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
            }
        }
    }

    /** Adds a campaign to the catalog of an SDK hash. */
    public static void addCampaign(String sdkHash, String name) {
        CATALOGS.computeIfAbsent(sdkHash, h -> new CopyOnWriteArrayList<>()).add(name);
    }

    /** The events received so far, oldest first. */
    public static List<Map<String, Object>> events() {
        return new ArrayList<>(EVENTS);
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod().toUpperCase();
            Map<String, String> query = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery());
            String[] parts = path.substring(PATH.length()).split("/");
            if ("POST".equals(method) && parts.length == 1 && "events".equals(parts[0])) {
                event(ex);
            } else if ("GET".equals(method) && parts.length == 2 && "init".equals(parts[1])) {
                init(ex, parts[0], query);
            } else if ("GET".equals(method) && parts.length == 2 && "catalog".equals(parts[1])) {
                catalog(ex, parts[0], query);
            } else {
                json(ex, 404, Map.of("error", "no such SDK call: " + method + " " + path));
            }
        } finally {
            ex.close();
        }
    }

    private void init(HttpExchange ex, String sdkHash, Map<String, String> query) throws IOException {
        String userId = query.get("user_id");
        if (userId == null || userId.isEmpty()) {
            json(ex, 400, Map.of("error", "user_id is required"));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("campaignsAvailable", !CATALOGS.getOrDefault(sdkHash, List.of()).isEmpty());
        answer.put("catalogUrl", "http://" + host + PATH + sdkHash + "/catalog");
        json(ex, 200, answer);
    }

    private void catalog(HttpExchange ex, String sdkHash, Map<String, String> query) throws IOException {
        StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>Rewards</title></head><body>");
        html.append("<h1>Rewards</h1><p>").append(escape(query.getOrDefault("user_id", ""))).append("</p><ul>");
        for (String campaign : CATALOGS.getOrDefault(sdkHash, List.of())) {
            html.append("<li>").append(escape(campaign)).append("</li>");
        }
        html.append("</ul></body></html>");
        GatewayServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void event(HttpExchange ex) throws IOException {
        String body = new String(GatewayServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> event = body.trim().startsWith("{") ? GatewayServer.jsonObject(body) : new LinkedHashMap<>();
        Object name = event.get("name");
        if (name == null || String.valueOf(name).isEmpty()) {
            json(ex, 400, Map.of("error", "name is required"));
            return;
        }
        EVENTS.add(event);
        json(ex, 200, Map.of("received", EVENTS.size()));
    }

    private static void json(HttpExchange ex, int status, Map<String, ?> body) throws IOException {
        GatewayServer.send(ex, status, "application/json; charset=utf-8",
                GatewayServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
