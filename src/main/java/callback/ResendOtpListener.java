package callback;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCOfferModel;

/**
 * Receives the resend OTP reply. Handed in by the view model's caller.
 */
public interface ResendOtpListener {

    void resendOtpSuccess(SSLCOfferModel model);

    void resendOtpFail(String message);
}
