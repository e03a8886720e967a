/*
 * A single process-wide object that reports whether an active network is available and connected.
 * getInstance stores the application context in a static field that isOnline depends on, so
 * getInstance must run first. If the check throws, isOnline returns the previous result kept in
 * connected.
 */
package hot2017.fbfbfbfb.newest.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {

    private static InternetChecker instance = new InternetChecker();
    static Context context;

    boolean connected = false;
    ConnectivityManager connectivityManager;

    public static InternetChecker getInstance(Context ctx) {
        // Storing the application context, not the caller's context, keeps the static field from
        // holding an Activity.
        context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
        }
        return connected;
    }
}
