/*
 * Parses device-token replies into SSLCGetDeviceTokenModel with Gson and forwards them, or any
 * failure string unchanged, to the activity held in listener.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCGetDeviceTokenModel;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import org.json.JSONObject;

import common.RequestSender;
import common.ResponseListener;

public final class DeviceTokenViewModel extends ViewModel implements ResponseListener {

    /**
     * listener is separate from the constructor's activity and starts null. It must be set before
     * a reply or failure arrives, or the forward throws NullPointerException.
     */
    public MainUIActivitySSLC listener;
    public final MainUIActivitySSLC activity;
    public final RequestSender requestSender;

    public DeviceTokenViewModel(MainUIActivitySSLC activity) {
        this.activity = activity;
        requestSender = new RequestSender(activity);
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCGetDeviceTokenModel model = gson.fromJson(response.toString(), SSLCGetDeviceTokenModel.class);
        listener.deviceTokenSuccess(model);
    }

    @Override
    public void fail(String response) {
        listener.deviceTokenFail(response);
    }
}
