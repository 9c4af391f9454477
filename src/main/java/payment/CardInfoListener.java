/*
 * Handles the three outcomes of a card-info payment request for a PaymentFragment. Every callback
 * first hides the fragment's loader and leaves otpValue empty at the end, so the next attempt
 * starts from a blank value. A failure or a validation error only shows the given message. A
 * successful call whose data type is otp or moto either opens the returned redirect URL in
 * WebViewActivitySSLC through the hosting activity's launcher, or, when otpValue was already set,
 * switches the fragment to its OTP screen.
 */
package payment;

import android.content.Intent;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.sslwireless.sslcommerzlibrary.model.util.SSLCEnums;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.sslwireless.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

import common.SslUtils;

public final class CardInfoListener implements SSLCPayWithCardInfoListener {

    public final PaymentFragment fragment;

    public CardInfoListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void payWithCardInfoFail(String message) {
        fragment.loader.hide();
        fragment.otpValue = "";
        SslUtils.showMessage(fragment.requireActivity(), message);
    }

    @Override public void payWithCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfoModel) {
        fragment.loader.hide();
        // Status and type are compared without regard to case, so "success" or "Success" both
        // reach the otp/moto check; any other status shows the server's text instead.
        if (sslcTransactionInfoModel.getStatus().toLowerCase()
                .equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {

            if (sslcTransactionInfoModel.getData().getType().toLowerCase()
                    .equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase())
                    || sslcTransactionInfoModel.getData().getType().toLowerCase()
                    .equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {

                // An empty otpValue sends the user to the web page; a non-empty one sends the
                // fragment to its OTP screen instead.
                if (fragment.otpValue.isEmpty()) {
                    Intent otpIntent = new Intent(fragment.requireActivity(), WebViewActivitySSLC.class);
                    otpIntent.putExtra("redirectUrl", sslcTransactionInfoModel.getData().getUrl());
                    otpIntent.putExtra("merchantName", "");
                    otpIntent.putExtra("session_key", fragment.sessionInfo.getSessionkey());
                    otpIntent.putExtra("sdkMainResponse", PaymentFragment.initialization);
                    otpIntent.putExtra(SSLCEnums.Params.isMultiAttempt.name(),
                            fragment.sessionInfo.isMultiAttempt());
                    ((MainUIActivitySSLC) fragment.requireActivity()).webViewResultLauncher.launch(otpIntent);
                } else {
                    fragment.otpValue = "";
                    fragment.showUi(SSLCEnums.UIType.OTP.ordinal());
                }
            }
        } else {
            // The message is preferred, and reason is shown only when message is null.
            if (sslcTransactionInfoModel.getMessage() != null) {
                SslUtils.showMessage(fragment.requireActivity(),
                        sslcTransactionInfoModel.getMessage());
            } else {
                SslUtils.showMessage(fragment.requireActivity(),
                        sslcTransactionInfoModel.getReason());
            }
        }
        // Cleared on every success path, including a success whose type is neither otp nor moto,
        // where nothing else happens after the loader hides.
        fragment.otpValue = "";
    }

    @Override public void payWithCardInfoValidationError(String message) {
        fragment.loader.hide();
        fragment.otpValue = "";
        SslUtils.showMessage(fragment.requireActivity(), message);
    }
}
