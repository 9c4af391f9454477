/*
 * Sends one HTTP request per execute call on a new thread and routes the outcome to a
 * ResponseListener: a parsed JSON object goes to onResponse, and anything else goes to fail as
 * text. request does the blocking work and turns I/O errors into text instead of throwing them.
 */
package common;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.stream.Collectors;

/**
 * Sends baseUrl + path off the main thread, params form-encoded; the reply reaches listener, if
 * set, on the main thread. The system property "gateway.url", where set, replaces the URL's host.
 */
public class HttpRequest {

    public String baseUrl;
    public String path;
    public String method;
    public HashMap<String, String> params = new HashMap<>();
    public ResponseListener listener;

    public void execute() {
        String gateway = System.getProperty("gateway.url");
        String url = gateway == null ? baseUrl + path : (baseUrl + path).replaceFirst("^https?://[^/]+", gateway);
        // The fields are copied into locals before the thread starts, so changing them afterwards
        // does not affect this request.
        String method = this.method;
        String body = params.entrySet().stream().map(param -> URLEncoder.encode(param.getKey(), UTF_8)
                + "=" + URLEncoder.encode(param.getValue(), UTF_8)).collect(Collectors.joining("&"));
        ResponseListener listener = this.listener;
        new Thread(() -> {
            Object reply = request(url, method, body);
            if (listener != null)
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (reply instanceof JSONObject)
                        listener.onResponse((JSONObject) reply);
                    else
                        listener.fail((String) reply);
                });
        }).start();
    }

    /** The reply as a JSON object, or else the text of the failure. */
    static Object request(String url, String method, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Other methods send no body, so the encoded params are used only with POST.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(UTF_8));
                }
            }
            // Codes below 400 count as success. Error bodies come from the error stream, which can
            // be null; in that case the text is empty.
            boolean ok = connection.getResponseCode() < 400;
            String reply;
            try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                reply = in == null ? "" : new String(in.readAllBytes(), UTF_8);
            }
            try {
                // A success body that is not JSON, such as an HTML page, is returned as text and
                // so reaches fail. An error body is never parsed.
                return ok ? new JSONObject(reply) : reply;
            } catch (JSONException e) {
                return reply;
            }
        } catch (IOException e) {
            // A connection failure becomes its exception's text, for example one naming
            // ConnectException when nothing is listening.
            return e.toString();
        }
    }
}
