/*
 * Posts a request log to the invoice API. The log holds the store and transaction ids from the
 * library's shared preferences, the given response, the SslUtils.getParams output, an API token
 * chosen by mode and the language. Nothing is sent and nothing is reported when the network is
 * unavailable, and no result is read back.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import common.HttpRequest;
import common.SslUtils;

public final class InvoiceViewModel extends ViewModel {

    public final Context context;
    public final HttpRequest request;

    public InvoiceViewModel(Context mContext) {
        context = mContext;
        request = new HttpRequest();
    }

    public void sendRequestLog(String response) {
        HashMap<String, String> params = new HashMap<>();
        // Missing preference keys yield empty strings rather than null.
        params.put("store_id", context.getSharedPreferences("sslcommerz_shared_preferences",
                Context.MODE_PRIVATE).getString("ssl_store_id", ""));
        params.put("tran_id", context.getSharedPreferences("sslcommerz_shared_preferences",
                Context.MODE_PRIVATE).getString("ssl_tran_id", ""));
        params.put("response", response);
        params.put("params", SslUtils.getParams(context));
        // Any mode other than exactly "LIVE" gets the sandbox token.
        if (SslUtils.getMode(context).equals("LIVE"))
            params.put("api_token", "YOUR_LIVE_API_TOKEN");
        else
            params.put("api_token", "YOUR_SANDBOX_API_TOKEN");
        params.put("lang", SslUtils.getLanguage(context));

        if (SslUtils.isNetworkAvailable(context)) {
            // Both modes log to the same endpoint.
            request.baseUrl = SslUtils.getMode(context).equals("LIVE") ?
                    "https://invoice.sslcommerz.com/api/" : "https://invoice.sslcommerz.com/api/";
            // The single HttpRequest instance is filled field by field before execute, so each
            // call overwrites what the previous call set.
            request.path = "create-request-log";
            request.method = "POST";
            request.params = params;
            request.execute();
        }
    }
}
