package com.sslwireless.sslcommerzlibrary.model.response;

/** Gson model of the confirm BNPL reply. */
public class SSLCConfirmBNPLServiceResponse extends SSLCResponseModel {
}
