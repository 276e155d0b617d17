/*
 * Stand-in for the servers the SDK talks to (payment, ad parameters, Tutti match and lookup,
 * more games, TuttiData analytics): one small program that listens on this machine only.
 * Each part registers its paths in install(); data files live in stubs/server/data.
 * Run alone: see README.md.
 */
package com.welretia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ReplacementServer {
    public static final int HTTP_PORT = 18080;
    public static final int HTTPS_PORT = 18443;

    private static ReplacementServer running;

    public final HttpServer http;
    /** Null when no keystore is given (system property stubs.keystore). */
    public final HttpsServer https;

    private ReplacementServer() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        String keystore = System.getProperty("stubs.keystore");
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool());
        } else {
            https = null;
        }
        PaymentPart.install(this);
        ParametersPart.install(this);
        TuttiPart.install(this);
        AnalyticsPart.install(this);
        http.start();
        if (https != null) {
            https.start();
        }
    }

    /**
     * Starts the server once per JVM (Robolectric may load this class in more than one class
     * loader, hence the system property); later calls return the running one, or null in another
     * class loader. While another test run on this machine holds the ports, it waits for them.
     */
    public static synchronized ReplacementServer start() {
        for (int tries = 0; running == null && System.getProperty("stubs.running") == null; tries++) {
            try {
                running = new ReplacementServer();
                System.setProperty("stubs.running", "true");
            } catch (BindException e) {
                if (tries == 1200) {
                    throw new IllegalStateException("replacement server's port stays taken", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (Exception e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("replacement server on http://127.0.0.1:" + HTTP_PORT
                + (running.https != null ? " and https://127.0.0.1:" + HTTPS_PORT : ""));
    }

    // ------------------------------------------------------------------ helpers for the parts

    /** A data file of stubs/server/data (the folder can be moved with -Dstubs.data). */
    public static Path data(String name) {
        return Paths.get(System.getProperty("stubs.data", "stubs/server/data"), name);
    }

    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The query string of the request, or the form body of a POST, decoded. */
    public static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void json(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
