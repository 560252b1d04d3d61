/*
 * Wraps one activity for a connectivity check and short toasts. getInstance builds a new wrapper
 * on every call, so nothing is shared between screens.
 */
package com.braveno.grocerydriver.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity check and toasts for the screen that asks for it.
 */
public class Utility {

    Activity activity;

    Utility(Activity activity) {
        this.activity = activity;
    }

    public static Utility getInstance(Activity activity) {
        return new Utility(activity);
    }

    public boolean CheckInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no network is active, so it counts as offline instead of
        // throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
