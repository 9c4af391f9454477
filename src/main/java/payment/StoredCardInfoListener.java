/*
 * Handles the outcomes of paying with a saved card for a PaymentFragment, following the same
 * pattern as the card-info flow. Each callback hides the loader and leaves otpValue empty. A
 * successful otp or moto response opens the redirect URL in WebViewActivitySSLC when no OTP value
 * is pending, and otherwise switches the fragment to its OTP screen. A non-success response of
 * type moto also updates the saved card's state and the pay button before the server's message is
 * shown.
 */
package payment;

import android.content.Intent;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.sslwireless.sslcommerzlibrary.model.util.SSLCAnimationManager;
import com.sslwireless.sslcommerzlibrary.model.util.SSLCEnums;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.sslwireless.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCPayWithStoredCardListener;

import common.SslUtils;

public final class StoredCardInfoListener implements SSLCPayWithStoredCardListener {

    public final PaymentFragment fragment;

    public StoredCardInfoListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void payWithStoredCardInfoFail(String message) {
        fragment.loader.hide();
        fragment.otpValue = "";
        SslUtils.showMessage(fragment.requireActivity(), message);
    }

    @Override
    public void payWithStoredCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfoModel) {
        fragment.loader.hide();
        if (sslcTransactionInfoModel.getStatus().toLowerCase()
                .equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            if (sslcTransactionInfoModel.getData().getType().toLowerCase()
                    .equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase())
                    || sslcTransactionInfoModel.getData().getType().toLowerCase()
                    .equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {

                // An empty otpValue means the web page is opened; a non-empty one shows the OTP
                // screen instead.
                if (fragment.otpValue.isEmpty()) {
                    Intent otpIntent = new Intent(fragment.requireActivity(), WebViewActivitySSLC.class);
                    otpIntent.putExtra("redirectUrl", sslcTransactionInfoModel.getData().getUrl());
                    otpIntent.putExtra("merchantName", "");
                    otpIntent.putExtra("session_key", fragment.sessionInfo.getSessionkey());
                    otpIntent.putExtra("sdkMainResponse", PaymentFragment.initialization);
                    // The saved card's index travels with the intent. motoEnable is added only
                    // while the fragment's motoEnabled flag is set, and is otherwise absent rather
                    // than false.
                    otpIntent.putExtra("savedCardIndex", fragment.savedCardIndex);
                    otpIntent.putExtra(SSLCEnums.Params.isMultiAttempt.name(),
                            fragment.sessionInfo.isMultiAttempt());

                    if (fragment.motoEnabled)
                        otpIntent.putExtra("motoEnable", true);

                    ((MainUIActivitySSLC) fragment.requireActivity()).webViewResultLauncher.launch(otpIntent);
                } else {
                    fragment.otpValue = "";
                    fragment.showUi(SSLCEnums.UIType.OTP.ordinal());
                }
            }
        } else {
            // getData is checked for null here because the type is read from it. The success
            // branch above reads it without this check.
            if (sslcTransactionInfoModel.getData() != null) {
                if (sslcTransactionInfoModel.getData().getType().toLowerCase()
                        .equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {
                    // A moto failure marks this card's entry in the shared savedCardStatus map as
                    // true. It then deactivates the pay button with empty texts, expands
                    // expandView and turns motoEnabled off, so the next launch omits motoEnable.
                    SslUtils.savedCardStatus.put(fragment.savedCardIndex, true);
                    fragment.payButtonListener.onBtnPayActive(false, "", "");
                    SSLCAnimationManager.getInstance().expand(fragment.expandView);
                    fragment.motoEnabled = false;
                }
            }
            // The message is preferred, and reason is shown only when message is null.
            if (sslcTransactionInfoModel.getMessage() != null) {
                SslUtils.showMessage(fragment.requireActivity(),
                        sslcTransactionInfoModel.getMessage());
            } else {
                SslUtils.showMessage(fragment.requireActivity(),
                        sslcTransactionInfoModel.getReason());
            }
        }
        // Cleared on every success path, including one whose type matches neither otp nor moto.
        fragment.otpValue = "";
    }

    @Override public void payWithStoredCardInfoValidationError(String message) {
        fragment.loader.hide();
        fragment.otpValue = "";
        SslUtils.showMessage(fragment.requireActivity(), message);
    }
}
