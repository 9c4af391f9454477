package com.sslwireless.sslcommerzlibrary.model.response;

/** Gson model of the EMI reply. */
public class SSLCEMIModel extends SSLCResponseModel {
}
