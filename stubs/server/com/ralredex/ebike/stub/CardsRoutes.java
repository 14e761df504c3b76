/*
 * Stand-in, not app code: the engagement backend's cards inbox (GET moengage/v1/cards?app_id=...), which the cards
 * stand-in (com.moengage.cards.core.MoECardHelper) syncs at app open, when the inbox opens and on pull to refresh.
 * Cards live in memory per app id; a marketer publishes them (tests: publishCard). The answer is the plain JSON
 * that MoECardHelper reads: {categories, showAllTab, cards: [{id, category, templateType, updatedTime, pinned,
 * widgets: [{id, type, content}]}]}. GatewayServer serves it on its port: http.createContext(CardsRoutes.PATH,
 * new CardsRoutes()).
 */
package com.ralredex.ebike.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CardsRoutes implements HttpHandler {

    public static final String PATH = "/moengage/v1/cards";

    private static final Map<String, Map<String, Map<String, Object>>> CARDS = new LinkedHashMap<>();

    /** A marketer publishes (or updates, by id) a basic card with a header and a message to an app's inbox. */
    public static void publishCard(String appId, String id, String category, long updatedTime, String header,
                                   String message) {
        List<Map<String, Object>> widgets = new ArrayList<>();
        widgets.add(widget(1, header));
        widgets.add(widget(2, message));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("category", category);
        card.put("templateType", "BASIC");
        card.put("updatedTime", updatedTime);
        card.put("widgets", widgets);
        synchronized (CARDS) {
            CARDS.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(id, card);
        }
    }

    /** The marketer withdraws a card; the next sync drops it from the inbox. */
    public static void withdrawCard(String appId, String id) {
        synchronized (CARDS) {
            Map<String, Map<String, Object>> cards = CARDS.get(appId);
            if (cards != null) {
                cards.remove(id);
            }
        }
    }

    private static Map<String, Object> widget(int id, String content) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", id);
        w.put("type", "TEXT");
        w.put("content", content);
        return w;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String appId = GatewayServer.parseQuery(ex.getRequestURI().getRawQuery()).get("app_id");
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod()) || appId == null || appId.isEmpty()) {
                GatewayServer.send(ex, 400, "text/plain", "app_id is required".getBytes(StandardCharsets.UTF_8));
                return;
            }
            List<Map<String, Object>> cards;
            synchronized (CARDS) {
                cards = new ArrayList<>(CARDS.getOrDefault(appId, Map.of()).values());
            }
            Set<Object> categories = new LinkedHashSet<>();
            for (Map<String, Object> card : cards) {
                categories.add(card.get("category"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("categories", categories);
            answer.put("showAllTab", categories.size() > 1);
            answer.put("cards", cards);
            GatewayServer.send(ex, 200, "application/json; charset=utf-8",
                    GatewayServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }
}
