package com.sslwireless.sslcommerzlibrary.model.util;

public final class SSLCEnums {

    public enum StatusType { SUCCESS, FAILED }

    public enum TransactionType { otp, moto }

    /** Names of Intent extras. */
    public enum Params { isMultiAttempt }

    /** The panels of the card screen. */
    public enum UIType { CARD, OTP }
}
