/*
 * Analytics part of the replacement server: stands in for the TuttiData analytics collector at
 * the analytics address (AT_ANALYTICS_URL).
 */
package com.welretia.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * POST /analytics takes one form-encoded record; its appId must be listed in
 * data/analytics-apps.txt, else the reply is code 2 (app id does not exist) and nothing is kept.
 * GET /analytics[?appId=...] lists the kept records, oldest first, as a JSON array of objects.
 */
final class AnalyticsPart {
    private static final List<Map<String, String>> RECORDS = new ArrayList<>();

    static void install(ReplacementServer server) {
        Set<String> apps;
        try {
            apps = new HashSet<>(Files.readAllLines(ReplacementServer.data("analytics-apps.txt")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/analytics", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> record = ReplacementServer.query(ReplacementServer.body(exchange));
                if (!apps.contains(record.get("appId"))) {
                    ReplacementServer.json(exchange, "{\"code\":2,\"message\":\"app id does not exist\"}");
                    return;
                }
                synchronized (RECORDS) {
                    RECORDS.add(record);
                }
                ReplacementServer.json(exchange, "{\"code\":0,\"message\":\"ok\"}");
            } else {
                list(exchange, ReplacementServer.query(exchange.getRequestURI().getRawQuery()).get("appId"));
            }
        });
    }

    private static void list(HttpExchange exchange, String appId) throws IOException {
        StringBuilder out = new StringBuilder("[");
        synchronized (RECORDS) {
            for (Map<String, String> record : RECORDS) {
                if (appId != null && !appId.equals(record.get("appId"))) {
                    continue;
                }
                out.append(out.length() > 1 ? ",{" : "{");
                boolean first = true;
                for (Map.Entry<String, String> e : record.entrySet()) {
                    out.append(first ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                    first = false;
                }
                out.append('}');
            }
        }
        ReplacementServer.json(exchange, out.append(']').toString());
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                q.append('\\').append(c);
            } else if (c < 0x20) {
                q.append(String.format("\\u%04x", (int) c));
            } else {
                q.append(c);
            }
        }
        return q.append('"').toString();
    }
}
