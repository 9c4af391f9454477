package com.sslwireless.sslcommerzlibrary.model.response;

/**
 * What every gateway reply holds: its status and message. The reply models extend it.
 */
public class SSLCResponseModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
