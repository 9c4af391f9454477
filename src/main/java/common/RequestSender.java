/*
 * Turns each send call into a fresh HttpRequest, so concurrent sends share no state. The params
 * map is handed over as it is and encoded inside execute, before send returns.
 */
package common;

import android.content.Context;

import java.util.HashMap;

/** Sends a request through HttpRequest; see there. */
public final class RequestSender {

    public final Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    public void send(String baseUrl, String path, String method, HashMap<String, String> params,
                     ResponseListener listener) {
        HttpRequest request = new HttpRequest();
        request.baseUrl = baseUrl;
        request.path = path;
        request.method = method;
        request.params = params;
        request.listener = listener;
        request.execute();
    }
}
