package common;

import org.json.JSONObject;

/**
 * Receives a gateway reply on the main thread: a JSON object, or the text of a failure.
 */
public interface ResponseListener {

    void onResponse(JSONObject response);

    void fail(String response);
}
