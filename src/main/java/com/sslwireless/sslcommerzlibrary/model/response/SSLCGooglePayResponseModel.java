package com.sslwireless.sslcommerzlibrary.model.response;

/** Gson model of the Google Pay payment reply. */
public class SSLCGooglePayResponseModel extends SSLCResponseModel {
}
