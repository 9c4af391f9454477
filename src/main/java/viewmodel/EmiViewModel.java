/*
 * Parses EMI replies into SSLCEMIModel with Gson and forwards them to emiListener. A failure
 * string is passed to the listener's emiFail unchanged.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import org.json.JSONObject;

import callback.EmiListener;
import common.RequestSender;
import common.ResponseListener;

public final class EmiViewModel extends ViewModel implements ResponseListener {

    /**
     * Starts null and is never set by the constructor, so it must be assigned before a reply or
     * failure arrives.
     */
    public EmiListener emiListener;
    public final MainUIActivitySSLC activity;
    public final RequestSender requestSender;

    public EmiViewModel(MainUIActivitySSLC activity) {
        this.activity = activity;
        requestSender = new RequestSender(activity);
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCEMIModel model = gson.fromJson(response.toString(), SSLCEMIModel.class);
        emiListener.emiSuccess(model);
    }

    @Override
    public void fail(String response) {
        emiListener.emiFail(response);
    }
}
