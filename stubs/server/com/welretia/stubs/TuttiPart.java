/*
 * Tutti part of the replacement server: stands in for the Tutti match and lookup servers at
 * meta-data AT_MATCH_URL and AT_LOOKUP_URL, and serves the files their ads name.
 */
package com.welretia.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;

/**
 * GET /API/v1/match?appId&userId&timeStamp&sign&channel: {"status":200,"content":{"hasAds":H}}
 * with H from data/tutti-apps.properties, status 4000 for an unknown app or a wrong sign.
 * GET /API/v2/lookup?appId&userId&orientation&adType&timeStamp&sign: the ads of that app and
 * type in data/tutti-ads.tsv, as {"status":200,"content":{"continuous":false,"availableAds":[..]}}
 * in the flat text form LookupTask cuts apart (braces inside values written as \\u escapes).
 * GET /tutti/files/NAME (http and https) and /tutti/page.html: the files of data/tutti/.
 * The sign is md5(salt + appId + userId + timeStamp) with the SDK's salt.
 */
final class TuttiPart {
    private static final String SALT = "YOUR_SIGN_SALT";

    static void install(ReplacementServer server) {
        server.http.createContext("/API/v1/match", exchange -> {
            Map<String, String> q = ReplacementServer.query(exchange.getRequestURI().getRawQuery());
            String hasAds = signed(q) ? apps().getProperty(q.get("appId")) : null;
            ReplacementServer.json(exchange, hasAds == null ? "{\"status\":4000,\"content\":{}}"
                    : "{\"status\":200,\"content\":{\"hasAds\":\"" + hasAds + "\"}}");
        });
        server.http.createContext("/API/v2/lookup", exchange -> {
            Map<String, String> q = ReplacementServer.query(exchange.getRequestURI().getRawQuery());
            if (!signed(q) || apps().getProperty(q.get("appId")) == null) {
                ReplacementServer.json(exchange, "{\"status\":4000,\"content\":{}}");
                return;
            }
            StringBuilder ads = new StringBuilder();
            for (String line : Files.readAllLines(ReplacementServer.data("tutti-ads.tsv"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 7 || !f[0].equals(q.get("appId")) || !f[1].equals(q.get("adType"))) {
                    continue;
                }
                ads.append(ads.length() == 0 ? "" : ",").append("{\"adPosId\":").append(text(f[2]))
                        .append(",\"adType\":").append(text(f[1])).append(",\"orientation\":").append(text(f[3]))
                        .append(",\"fileSuffix\":").append(text(f[4])).append(",\"ossUrl\":").append(text(f[5]))
                        .append(",\"link\":").append(text(f[6])).append("}");
            }
            ReplacementServer.json(exchange, "{\"status\":200,\"content\":{\"continuous\":false,\"availableAds\":["
                    + ads + "]}}");
        });
        files(server.http);
        if (server.https != null) {
            files(server.https);
        }
    }

    private static void files(HttpServer server) {
        server.createContext("/tutti/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/tutti/".length()).replaceFirst("^files/", "");
            Path file = ReplacementServer.data("tutti/" + name);
            if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
                ReplacementServer.reply(exchange, 404, "no such file");
            } else {
                ReplacementServer.reply(exchange, 200, type(name), Files.readAllBytes(file));
            }
        });
    }

    private static String type(String name) {
        return name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
    }

    private static Properties apps() throws IOException {
        Properties apps = new Properties();
        try (Reader in = Files.newBufferedReader(ReplacementServer.data("tutti-apps.properties"), StandardCharsets.UTF_8)) {
            apps.load(in);
        }
        return apps;
    }

    private static boolean signed(Map<String, String> q) {
        String appId = q.get("appId"), userId = q.get("userId"), time = q.get("timeStamp");
        return appId != null && userId != null && time != null
                && md5(SALT + appId + userId + time).equals(q.get("sign"));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON string whose braces, brackets and quotes are \\u escapes. */
    private static String text(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append("{}[]\"\\,".indexOf(c) >= 0 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
