package callback;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;

/**
 * Receives the confirm BNPL reply. Handed in by the view model's caller.
 */
public interface ConfirmBnplListener {

    void confirmBnplServiceSuccess(SSLCConfirmBNPLServiceResponse model);

    void confirmBnplServiceFail(String message);
}
