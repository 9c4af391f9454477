/*
 * Parses resend-OTP replies into SSLCOfferModel with Gson and forwards them to listener. A failure
 * string is passed to resendOtpFail unchanged.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import org.json.JSONObject;

import callback.ResendOtpListener;
import common.RequestSender;
import common.ResponseListener;

public final class ResendOtpViewModel extends ViewModel implements ResponseListener {

    /**
     * Starts null and is not set by the constructor. It must be assigned before a reply or failure
     * arrives, or the forward throws NullPointerException.
     */
    public ResendOtpListener listener;
    public final MainUIActivitySSLC activity;
    public final RequestSender requestSender;

    public ResendOtpViewModel(MainUIActivitySSLC activity) {
        this.activity = activity;
        requestSender = new RequestSender(activity);
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCOfferModel model = gson.fromJson(response.toString(), SSLCOfferModel.class);
        listener.resendOtpSuccess(model);
    }

    @Override
    public void fail(String response) {
        listener.resendOtpFail(response);
    }
}
