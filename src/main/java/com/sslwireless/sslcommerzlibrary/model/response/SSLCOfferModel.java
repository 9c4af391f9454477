package com.sslwireless.sslcommerzlibrary.model.response;

/** Gson model of the resend OTP reply. */
public class SSLCOfferModel extends SSLCResponseModel {
}
