package callback;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCEMIModel;

/**
 * Receives the EMI reply. Handed in by the view model's caller.
 */
public interface EmiListener {

    void emiSuccess(SSLCEMIModel model);

    void emiFail(String message);
}
