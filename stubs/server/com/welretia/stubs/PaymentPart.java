/*
 * Payment part of the replacement server: stands in for the payment server at meta-data
 * AT_SERVER_DOMAIN. It reads the JSON bodies the server.json *Params classes write and replies
 * {"code":1000,"message":...,"data":...} as the *Result classes read them; any other code is a
 * refusal with its message. Orders are kept in memory; products come from data/products.json.
 */
package com.welretia.stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class PaymentPart {
    static final String PATH = "/API/order/";
    /** The client's test pay screen marks a paid order with this extension (WelretiaDefaultPay). */
    static final String PAID = "paid order";

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    /** By cpOrderId, in arrival order. */
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();

    private static final class Order {
        String clientId, deviceId, productId, cpOrderId, extension;
        long purchaseTime;
        boolean consumed;

        Map<String, Object> purchase() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("itemType", "inapp");
            map.put("cpOrderId", cpOrderId);
            map.put("extension", extension);
            map.put("productId", productId);
            return map;
        }
    }

    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Action {
        Object run(Map<String, Object> body) throws Refusal, IOException;
    }

    static void install(ReplacementServer server) {
        handle(server, "start_order.php", PaymentPart::startOrder);
        handle(server, "consume.php", PaymentPart::consume);
        handle(server, "check_stock.php", PaymentPart::checkStock);
        handle(server, "check_item.php", PaymentPart::checkItem);
    }

    @SuppressWarnings("unchecked")
    private static void handle(ReplacementServer server, String name, Action action) {
        server.http.createContext(PATH + name, exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                ReplacementServer.reply(exchange, 405, "POST only");
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object body = JSON.fromJson(ReplacementServer.body(exchange));
                if (!(body instanceof Map)) {
                    throw new Refusal(1001, "the body is not a JSON object");
                }
                Object data = action.run((Map<String, Object>) body);
                reply.put("code", 1000);
                reply.put("message", "success");
                reply.put("data", data);
            } catch (Refusal e) {
                reply.put("code", e.code);
                reply.put("message", e.getMessage());
            } catch (IOException | JsonDataException e) {
                reply.put("code", 1001);
                reply.put("message", "bad request: " + e.getMessage());
            }
            ReplacementServer.json(exchange, JSON.toJson(reply));
        });
    }

    /** NewOrderParams: {payParams:{...}, atOrderId, clientId, deviceId, channelId, sign}. */
    @SuppressWarnings("unchecked")
    private static Object startOrder(Map<String, Object> body) throws Refusal {
        Map<String, Object> pay = body.get("payParams") instanceof Map ? (Map<String, Object>) body.get("payParams") : Map.of();
        checkSign(body, text(body.get("clientId")) + text(body.get("channelId")) + text(body.get("deviceId"))
                + text(pay.get("roleId")) + "/" + text(body.get("atOrderId")) + text(pay.get("productId"))
                + text(pay.get("buyNum")) + text(pay.get("price")) + "/WelreTia");
        Order order = new Order();
        order.clientId = (String) body.get("clientId");
        order.deviceId = (String) body.get("deviceId");
        order.productId = (String) pay.get("productId");
        order.cpOrderId = (String) pay.get("cpOrderId");
        order.extension = (String) pay.get("extension");
        order.purchaseTime = System.currentTimeMillis();
        synchronized (ORDERS) {
            ORDERS.put(order.cpOrderId, order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productId", order.productId);
        data.put("cpOrderId", order.cpOrderId);
        data.put("purchaseTime", order.purchaseTime);
        data.put("extension", order.extension);
        return data;
    }

    /** ConsumePurchaseParams: {productId, extension, cpOrderId, clientId, sign}. */
    private static Object consume(Map<String, Object> body) throws Refusal {
        checkSign(body, text(body.get("clientId")) + text(body.get("cpOrderId")) + "/WelreTia"
                + text(body.get("productId")) + text(body.get("extension")));
        synchronized (ORDERS) {
            Order order = ORDERS.get(body.get("cpOrderId"));
            if (order == null || !Objects.equals(order.clientId, body.get("clientId"))
                    || !Objects.equals(order.productId, body.get("productId"))) {
                throw new Refusal(1003, "unknown order " + body.get("cpOrderId"));
            }
            if (!PAID.equals(order.extension)) {
                throw new Refusal(1004, "order " + order.cpOrderId + " is not paid");
            }
            if (order.consumed) {
                throw new Refusal(1005, "order " + order.cpOrderId + " is already consumed");
            }
            order.consumed = true;
            return order.purchase();
        }
    }

    /** QueryUnconsumedOrdersParams: {userId, deviceId, clientId}; the paid, unconsumed orders of that client and device. */
    private static Object checkStock(Map<String, Object> body) {
        List<Object> purchases = new ArrayList<>();
        synchronized (ORDERS) {
            for (Order order : ORDERS.values()) {
                if (PAID.equals(order.extension) && !order.consumed && Objects.equals(order.clientId, body.get("clientId"))
                        && Objects.equals(order.deviceId, body.get("deviceId"))) {
                    purchases.add(order.purchase());
                }
            }
        }
        return purchases;
    }

    /** QueryProductsParams: {productIds:[...], clientId, channelId}; the asked products that the data file lists. */
    @SuppressWarnings("unchecked")
    private static Object checkItem(Map<String, Object> body) throws IOException {
        List<Object> asked = body.get("productIds") instanceof List ? (List<Object>) body.get("productIds") : List.of();
        List<Object> products = new ArrayList<>();
        for (Object product : (List<Object>) JSON.fromJson(Files.readString(ReplacementServer.data("products.json")))) {
            if (asked.contains(((Map<String, Object>) product).get("productId"))) {
                products.add(product);
            }
        }
        return products;
    }

    /** The value as Java's string concatenation writes it on the client: absent is "null", whole numbers without ".0". */
    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static void checkSign(Map<String, Object> body, String content) throws Refusal {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            String expected = String.format("%032x", new BigInteger(1, digest));
            if (!expected.equals(body.get("sign"))) {
                throw new Refusal(1002, "sign error");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
