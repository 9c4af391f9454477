package payment;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCGooglePayResponseModel;

/**
 * Receives the result of a Google Pay payment. Handed in by payWithGooglePay's caller.
 */
public interface PaymentCallback {

    void payWithCardInfoFail(String message);

    void payWithGoogleCard(SSLCGooglePayResponseModel model);
}
