package com.sslwireless.sslcommerzlibrary.model.response;

/**
 * Gson model of the device token reply.
 */
public class SSLCGetDeviceTokenModel extends SSLCResponseModel {

    private String token;

    public String getToken() {
        return token;
    }
}
