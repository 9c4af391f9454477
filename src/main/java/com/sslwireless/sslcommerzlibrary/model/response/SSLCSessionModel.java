package com.sslwireless.sslcommerzlibrary.model.response;

import java.io.Serializable;

/**
 * Gson model of the session reply that the card screen works in.
 */
public class SSLCSessionModel extends SSLCResponseModel implements Serializable {

    private String sessionkey;
    private boolean isMultiAttempt;

    public String getSessionkey() {
        return sessionkey;
    }

    public boolean isMultiAttempt() {
        return isMultiAttempt;
    }
}
