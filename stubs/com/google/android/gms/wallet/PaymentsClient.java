/* Stand-in for the Google Pay client, which no registry serves: "not ready" unless a test sets ready. */
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    public static boolean ready;

    public PaymentsClient(Context context) {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(ready && request.json.contains("\"CARD\""));
    }
}
