package com.sslwireless.sslcommerzlibrary.model.response;

/**
 * Gson model of a card payment reply: the status, message and reason, and on success the
 * transaction type and the URL to open.
 */
public class SSLCTransactionInfo extends SSLCResponseModel {

    private String reason;
    private Data data;

    public String getReason() {
        return reason;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
