/*
 * Checks whether Google Pay can be used on the device and sends a Google Pay token to the payment
 * gateway. The constructor builds the payments client and request sender, then starts the
 * readiness check, whose result lands in liveReadyState, which is also exposed as isReadyToPay.
 * payWithGooglePay stores the caller's PaymentCallback and passes this object to the sender, so
 * onResponse and fail report back to that caller. A reply is parsed into
 * SSLCGooglePayResponseModel.
 */
package viewmodel;

import android.app.Application;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.R;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCGooglePayResponseModel;
import com.sslwireless.sslcommerzlibrary.model.util.GooglePaymentsUtil;

import org.json.JSONObject;

import java.util.HashMap;

import common.RequestSender;
import common.ResponseListener;
import common.SslUtils;
import payment.PaymentCallback;

public class GooglePayViewModel extends AndroidViewModel implements ResponseListener {
    public final Application application;

    // A client for interacting with the Google Pay API.
    public final PaymentsClient paymentsClient;

    public final MutableLiveData<Boolean> liveReadyState = new MutableLiveData<>();
    /**
     * Both names refer to the same LiveData object, so an observer of either sees every readiness
     * update.
     */
    public final MutableLiveData<Boolean> isReadyToPay = liveReadyState;

    public final RequestSender requestSender;
    public PaymentCallback listener;

    public GooglePayViewModel(Application application) {
        super(application);
        this.application = application;
        paymentsClient = GooglePaymentsUtil.createPaymentsClient(application);
        requestSender = new RequestSender(application);
        checkReadyToPay();
    }

    public final void checkReadyToPay() {
        JSONObject isReadyToPayJson = GooglePaymentsUtil.getIsReadyToPayRequest();
        // Without request JSON the state becomes false at once and the client is never asked.
        if (isReadyToPayJson == null) {
            liveReadyState.setValue(false);
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());

        Task<Boolean> readyToPayTask = paymentsClient.isReadyToPay(request);
        // The check is asynchronous; an unsuccessful task is logged and reported as false rather
        // than leaving the state unset.
        readyToPayTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                liveReadyState.setValue(task.getResult());
            } else {
                Log.w("isReadyToPay failed", task.getException());
                liveReadyState.setValue(false);
            }
        });
    }

    public final void payWithGooglePay(String token, String sessionKey, PaymentCallback listener){
        HashMap<String, String> params = new HashMap<>();
        // Base64.DEFAULT wraps lines and ends with a newline, so a token "ab" is sent as "YWI=\n".
        params.put("en_signature_data", Base64.encodeToString(token.getBytes(), Base64.DEFAULT));
        params.put("session_key", sessionKey);
        // Stored before the network check so that the callbacks below, which read this field,
        // reach the current caller.
        this.listener = listener;
        if(SslUtils.isNetworkAvailable(application)){
            // Only a mode of exactly "LIVE" selects the live host; any other value uses the
            // sandbox. The session key is also appended to the path, for example
            // "payment-google-pay-dpan/abc" for key "abc".
            String url = SslUtils.getMode(application).equals("LIVE") ?
                    "https://api-epay.sslcommerz.com/securepay/api.php/" :
                    "https://sandbox.sslcommerz.com/securepay/api.php/";
            requestSender.send(url, "payment-google-pay-dpan/"+sessionKey, "POST", params, this);
        } else {
            // When offline, no request is sent and the failure goes straight to the listener with
            // the localized no-connection text.
            listener.payWithCardInfoFail(application.getResources().getString(R.string.ssl_internet_connection));
        }
    }

    @Override public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCGooglePayResponseModel model = gson.fromJson(response.toString(),
                SSLCGooglePayResponseModel.class);
        listener.payWithGoogleCard(model);
    }

    @Override public void fail(String response) {
        listener.payWithCardInfoFail(response);
    }
}
