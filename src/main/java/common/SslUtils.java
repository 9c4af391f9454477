/*
 * Static helpers for messages, for connectivity, and for the payment settings kept in one private
 * SharedPreferences file.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.HashMap;

/** Shared helpers; the getters read the settings that the start writes. */
public final class SslUtils {

    /** Stored cards, by index, whose moto attempt failed. */
    public static final HashMap<Integer, Boolean> savedCardStatus = new HashMap<>();

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network counts as offline, and so does one that is present but not
        // connected.
        return network != null && network.isConnected();
    }

    public static SharedPreferences preferences(Context context) {
        // Every getter below reads this file; MainUIActivitySSLC writes its keys when it starts.
        return context.getSharedPreferences("sslcommerz_shared_preferences", Context.MODE_PRIVATE);
    }

    public static String getMode(Context context) {
        // Each getter returns an empty string when the start has not yet written its key.
        return preferences(context).getString("ssl_mode", "");
    }

    public static String getParams(Context context) {
        return preferences(context).getString("ssl_params", "");
    }

    public static String getLanguage(Context context) {
        return preferences(context).getString("ssl_language", "");
    }
}
