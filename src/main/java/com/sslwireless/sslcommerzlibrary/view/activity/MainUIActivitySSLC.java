/*
 * Entry activity of the payment flow. onCreate hands the merchant's SSLCommerzInitialization to
 * PaymentFragment through its static field, stores its parts in the preferences that SslUtils
 * reads, and adds the card fragment. The fragment then drives the pay button through
 * onBtnPayActive, and an OK from the 3-D secure page is passed back to this activity's own caller.
 */
package com.sslwireless.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.R;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCGetDeviceTokenModel;

import callback.PayButtonListener;
import common.SslUtils;
import payment.PaymentFragment;

/**
 * The start: launched with the extras "initialization" and "session" (the session reply), it keeps
 * the payment's settings and shows the card screen and the pay button.
 */
public class MainUIActivitySSLC extends FragmentActivity implements PayButtonListener {

    /** The 3-D secure page; a RESULT_OK from it goes on to this activity's caller. */
    public final ActivityResultLauncher<Intent> webViewResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Any other result code is ignored, and the card screen stays open for another
                // try.
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            });

    public Button payButton;
    public String deviceToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSLCommerzInitialization initialization =
                (SSLCommerzInitialization) getIntent().getSerializableExtra("initialization");
        // This is set before the fragment is added, because its card check reads the amount and
        // currency from this static field.
        PaymentFragment.initialization = initialization;
        // apply() makes these values readable through SslUtils at once and writes them to disk in
        // the background.
        SslUtils.preferences(this).edit()
                .putString("ssl_store_id", initialization.storeId)
                .putString("ssl_tran_id", initialization.transactionId)
                .putString("ssl_mode", initialization.mode)
                .putString("ssl_params", new Gson().toJson(initialization))
                .putString("ssl_language", initialization.language)
                .apply();
        setContentView(R.layout.activity_main_ui_sslc);
        payButton = findViewById(R.id.btn_pay);
        // This runs only on a first creation. After recreation the fragment manager restores the
        // fragment itself, and adding another would stack a second one. commitNow makes the
        // fragment present before onCreate returns.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new PaymentFragment()).commitNow();
    }

    @Override
    public void onBtnPayActive(boolean active, String text, String amount) {
        payButton.setEnabled(active);
        // trim drops the joining space: two empty texts leave the button blank, and "Pay" with
        // "100.5 BDT" gives "Pay 100.5 BDT".
        payButton.setText((text + " " + amount).trim());
    }

    public void deviceTokenSuccess(SSLCGetDeviceTokenModel model) {
        deviceToken = model.getToken();
    }

    public void deviceTokenFail(String message) {
        SslUtils.showMessage(this, message);
    }
}
