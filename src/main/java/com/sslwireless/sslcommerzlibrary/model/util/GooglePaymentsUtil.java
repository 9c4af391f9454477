/*
 * Builds a PaymentsClient for a context and the JSON request that asks Google Pay whether card
 * payments are possible.
 */
package com.sslwireless.sslcommerzlibrary.model.util;

import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePaymentsUtil {

    public static PaymentsClient createPaymentsClient(Context context) {
        return new PaymentsClient(context);
    }

    /**
     * The Google Pay API's readiness request for cards, or null where it cannot be built.
     */
    public static JSONObject getIsReadyToPayRequest() {
        try {
            // org.json accepts this text with unquoted keys and values. It asks for Google Pay API
            // 2.0 with cards of three networks, paid by PAN or by 3-D Secure cryptogram.
            return new JSONObject("{apiVersion: 2, apiVersionMinor: 0, allowedPaymentMethods: [{type: CARD, parameters: "
                    + "{allowedAuthMethods: [PAN_ONLY, CRYPTOGRAM_3DS], allowedCardNetworks: [AMEX, MASTERCARD, VISA]}}]}");
        } catch (JSONException e) {
            return null;
        }
    }
}
