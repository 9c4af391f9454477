package com.sslwireless.sslcommerzlibrary.model.response;

/** Gson model of the log-out reply. */
public class SSLCLogOutModel extends SSLCResponseModel {
}
