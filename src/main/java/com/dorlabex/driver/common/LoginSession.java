/*
 * Persists the logged-in driver's profile, a login flag and a push token in private
 * SharedPreferences files, and keeps a static cached instance for reuse. saveDriver sets the login
 * flag and writes all profile fields together. The single-field savers update values afterward,
 * and logout clears only the login file. Getters return an empty string, or false, when nothing is
 * stored.
 */
package com.dorlabex.driver.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LoginSession {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences gcm_preferences;
    SharedPreferences.Editor gcm_Editor;
    SharedPreferences currencyPref;
    SharedPreferences.Editor currencyEditor;
    /**
     * Set by getInstance on first use and kept for the life of the process, along with the
     * Activity passed that first time.
     */
    public static LoginSession loginSession = null;
    String userid;
    Activity activity;

    public LoginSession(Activity activity) {

        this.activity = activity;

        // If opening a file throws, the exception is printed and the fields not yet assigned stay
        // null.
        try {
            preferences = this.activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            editor = preferences.edit();
            gcm_preferences = this.activity.getSharedPreferences("GCM", Context.MODE_PRIVATE);
            gcm_Editor = gcm_preferences.edit();
            // This editor is created, but saveDriver writes the currency symbol to the login file,
            // not here.
            currencyPref = this.activity.getSharedPreferences("Currency", Context.MODE_PRIVATE);

            currencyEditor = currencyPref.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsynchronized lazy creation; after the first call the activity argument is ignored.
     */
    public static LoginSession getInstance(Activity activity) {
        if (loginSession == null) {
            loginSession = new LoginSession(activity);
        }
        return loginSession;
    }

    public void saveDriver(String userid, String driverName, String driverImage, String driverStatus, String currencySymbol) {
        // This is the flag isLoggedin reads; only saveDriver sets it and logout removes it.
        editor.putBoolean("boolean", true);
        editor.putString("userid", userid);
        editor.putString("driverName", driverName);
        editor.putString("driverImage", driverImage);
        editor.putString("driverStatus", driverStatus);
        editor.putString("currencySymbol", currencySymbol);

        editor.commit();
    }

    public void saveDriverStatus(String driverStatus) {
        editor.putString("driverStatus", driverStatus);
        editor.commit();
    }

    public void saveDriverName(String driverName) {
        editor.putString("driverName", driverName);
        editor.commit();
    }

    /**
     * Writes its parameter under driverNumber, which getDriverNumber reads back.
     */
    public void saveDriverNumber(String driverNumber) {
        editor.putString("driverNumber", driverNumber);
        editor.commit();
    }

    public void saveDriverImage(String driverImage) {
        editor.putString("driverImage", driverImage);
        editor.commit();
    }

    public boolean isLoggedin() {
        return preferences.getBoolean("boolean", false);
    }

    public void logout() {
        // The GCM file is untouched, so the token saved by Save_fcm_id survives logout.
        editor.clear();
        editor.commit();
    }

    public String getuserid() {
        userid = preferences.getString("userid", "");
        return userid;
    }

    public String getCurrencySymbol() {

        return preferences.getString("currencySymbol", "");
    }

    public String getDriverStaus() {
        return preferences.getString("driverStatus", "");
    }

    public String getDriverImage() {
        return preferences.getString("driverImage", "");
    }

    public String getDriverName() {
        return preferences.getString("driverName", "");
    }

    public String getDriverNumber() {
        return preferences.getString("driverNumber", "");
    }

    public void Save_fcm_id(String fcm_id) {
        gcm_Editor.putString("gcmid", fcm_id);
        gcm_Editor.commit();
    }

    public String get_fcm_id() {
        return gcm_preferences.getString("gcmid", "");
    }

}
