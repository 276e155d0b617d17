/*
 * Ad parameter part of the replacement server: stands in for the ad parameter server of
 * GetParameters at meta-data AT_PARAMETERS_DOMAIN, and serves the more-games page of ATPUSH at
 * meta-data AT_MOREGAME_URL.
 */
package com.welretia.stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.io.Reader;

/**
 * GET /API/parameters?package=P&channel=C: data/parameters/P.json (channel keys are inside, as
 * "C_CSJ_APPID"), or the text "package no exits". GET /API/switch?package=P&channel=C:
 * {"status":...} from data/switch.properties ("P/C" before "P"; "1", ads on, when neither is
 * listed). GET /moregame: data/moregame.html.
 */
final class ParametersPart {
    static void install(ReplacementServer server) {
        server.http.createContext("/API/parameters", exchange -> {
            String pkg = ReplacementServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("package", "");
            Path file = ReplacementServer.data("parameters/" + pkg + ".json");
            if (pkg.isEmpty() || pkg.contains("/") || !Files.isRegularFile(file)) {
                ReplacementServer.reply(exchange, 200, "package no exits");
            } else {
                ReplacementServer.json(exchange, Files.readString(file, StandardCharsets.UTF_8));
            }
        });
        server.http.createContext("/API/switch", exchange -> {
            Map<String, String> query = ReplacementServer.query(exchange.getRequestURI().getRawQuery());
            Properties switches = new Properties();
            try (Reader in = Files.newBufferedReader(ReplacementServer.data("switch.properties"), StandardCharsets.UTF_8)) {
                switches.load(in);
            }
            String pkg = query.getOrDefault("package", "");
            String status = switches.getProperty(pkg + "/" + query.getOrDefault("channel", ""), switches.getProperty(pkg, "1"));
            ReplacementServer.json(exchange, "{\"status\":\"" + status + "\"}");
        });
        server.http.createContext("/moregame", exchange -> ReplacementServer.reply(exchange, 200, "text/html; charset=utf-8",
                Files.readAllBytes(ReplacementServer.data("moregame.html"))));
    }
}
