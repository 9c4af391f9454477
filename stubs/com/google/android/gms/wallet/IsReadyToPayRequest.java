/* Stand-in for the Google Pay client, which no registry serves: the members this project calls. */
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {

    public final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
