package callback;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCLogOutModel;

/**
 * Receives the log-out reply. Handed in by the view model's caller.
 */
public interface LogOutListener {

    void logOutSuccess(SSLCLogOutModel model);

    void logOutFail(String message);
}
