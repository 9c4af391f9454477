/*
 * Turns the raw results of the BNPL confirmation request into callbacks. A JSON reply is parsed by
 * Gson into SSLCConfirmBNPLServiceResponse and passed to confirmBnplListener, and a failure string
 * is passed on unchanged. The listener must be assigned before a result arrives, since both paths
 * call it without a null check.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;

import org.json.JSONObject;

import callback.ConfirmBnplListener;
import common.RequestSender;
import common.ResponseListener;

public final class ConfirmBnplViewModel extends ViewModel implements ResponseListener {

    public ConfirmBnplListener confirmBnplListener;
    public final Context mContext;
    public final RequestSender requestSender;

    public ConfirmBnplViewModel(Context mContext) {
        this.mContext = mContext;
        // The request sender is built from the same context that the view model keeps.
        requestSender = new RequestSender(mContext);
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        SSLCConfirmBNPLServiceResponse model = gson.fromJson(
                response.toString(), SSLCConfirmBNPLServiceResponse.class);
        confirmBnplListener.confirmBnplServiceSuccess(model);
    }

    @Override
    public void fail(String response) {
        confirmBnplListener.confirmBnplServiceFail(response);
    }
}
