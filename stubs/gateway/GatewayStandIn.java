/*
 * Stand-in for the payment gateway, which no machine here reaches: an HTTP server on 127.0.0.1
 * that answers the paths this project posts to from the request. "gateway.url" points the code at it.
 */
package gateway;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GatewayStandIn {

    static final List<String> PATHS = List.of("create-request-log", "payment-google-pay-dpan", "confirm-bnpl",
            "device-token", "emi", "logout", "resend-otp");

    public final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    public final List<String> sessionKeys;
    public final List<Map<String, String>> requestLogs = new CopyOnWriteArrayList<>();
    /** A Google Pay payment is unpaid unless a test sets this. */
    public boolean payGooglePay;

    public GatewayStandIn(String... sessionKeys) throws IOException {
        this.sessionKeys = Arrays.asList(sessionKeys);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && !parts[1].isEmpty())
                params.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts[1], UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        // A Google Pay payment's path ends in the session key.
        String[] segments = path.split("/");
        boolean googlePay = path.contains("/payment-google-pay-dpan/");
        String operation = segments[segments.length - (googlePay ? 2 : 1)];
        String reply;
        if (!PATHS.contains(operation) || !exchange.getRequestMethod().equals("POST"))
            reply = "No such path: " + path;
        else if (operation.equals("create-request-log")) {
            boolean complete = params.keySet().containsAll(List.of("store_id", "tran_id", "response", "api_token"));
            if (complete)
                requestLogs.add(params);
            reply = complete ? reply("SUCCESS", "Request log saved") : reply("FAILED", "Missing param");
        } else if (!sessionKeys.contains(params.get("session_key")))
            reply = reply("FAILED", "Unknown session key");
        else if (googlePay)
            reply = !params.containsKey("en_signature_data") ? reply("FAILED", "Missing param")
                    : payGooglePay ? reply("SUCCESS", "Payment completed") : reply("FAILED", "Payment not completed");
        else if (operation.equals("device-token"))
            reply = reply("SUCCESS", "Device token issued\",\"token\":\"" + UUID.randomUUID());
        else
            reply = reply("SUCCESS", operation + " done");
        byte[] bytes = reply.getBytes(UTF_8);
        exchange.sendResponseHeaders(reply.startsWith("{") ? 200 : 404, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String reply(String status, String message) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
    }
}
