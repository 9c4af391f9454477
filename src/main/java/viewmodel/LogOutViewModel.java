/*
 * Parses log-out replies into SSLCLogOutModel with Gson and forwards them to listener. A failure
 * string is passed to logOutFail unchanged.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCLogOutModel;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import org.json.JSONObject;

import callback.LogOutListener;
import common.RequestSender;
import common.ResponseListener;

public final class LogOutViewModel extends ViewModel implements ResponseListener {

    /**
     * Starts null and is not set by the constructor. It must be assigned before a reply or failure
     * arrives, or the forward throws NullPointerException.
     */
    public LogOutListener listener;
    public final MainUIActivitySSLC activity;
    public final RequestSender requestSender;

    public LogOutViewModel(MainUIActivitySSLC activity) {
        this.activity = activity;
        requestSender = new RequestSender(activity);
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCLogOutModel model = gson.fromJson(response.toString(), SSLCLogOutModel.class);
        listener.logOutSuccess(model);
    }

    @Override
    public void fail(String response) {
        listener.logOutFail(response);
    }
}
