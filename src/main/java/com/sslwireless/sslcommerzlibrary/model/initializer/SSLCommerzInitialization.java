package com.sslwireless.sslcommerzlibrary.model.initializer;

import java.io.Serializable;

/**
 * What the merchant starts a payment with. It travels in Intents, so it is Serializable.
 */
public class SSLCommerzInitialization implements Serializable {

    public final String storeId;
    public final String transactionId;
    public final double amount;
    public final String currency;
    /** "LIVE" for the live gateway; any other mode is the sandbox. */
    public final String mode;
    public final String language;

    public SSLCommerzInitialization(String storeId, String transactionId, double amount,
                                    String currency, String mode, String language) {
        this.storeId = storeId;
        this.transactionId = transactionId;
        this.amount = amount;
        this.currency = currency;
        this.mode = mode;
        this.language = language;
    }
}
