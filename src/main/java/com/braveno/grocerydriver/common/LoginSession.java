/*
 * Stores the signed-in driver's profile in the "login" preferences file and the push token in a
 * separate "GCM" file. saveDriver writes the whole profile at once and sets the flag that
 * isLoggedin reads, while each single-field saver updates one entry. getInstance hands out one
 * shared instance. Getters fall back to an empty string, or false, for keys that were never
 * written, and logout wipes only the "login" file.
 */
package com.braveno.grocerydriver.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LoginSession {
    SharedPreferences  preferences;
    SharedPreferences.Editor editor;
    Activity activity;
    /**
     * Static, so the first instance built through getInstance lives for the whole process and
     * keeps a reference to the Activity that created it.
     */
    public static LoginSession loginSession=null;
    String userid;
    SharedPreferences currencyPref;
    SharedPreferences.Editor currencyEditor;

    SharedPreferences gcm_preferences;
    SharedPreferences.Editor gcm_Editor;
    public  LoginSession(Activity a){
        activity=a;
        // If any lookup throws, the stack trace is printed and the fields after that point stay
        // null.
        try {
            preferences=activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            editor=preferences.edit();

            gcm_preferences = activity.getSharedPreferences("GCM", Context.MODE_PRIVATE);
            gcm_Editor = gcm_preferences.edit();

            currencyPref = activity.getSharedPreferences("Currency", Context.MODE_PRIVATE);
            currencyEditor = currencyPref.edit();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static LoginSession getInstance(Activity a)
    {
        // Only the first call's Activity is used; later calls get the same object whatever they
        // pass.
        if(loginSession==null)
            loginSession= new LoginSession(a);
        return loginSession;
    }

    //User Save Details
    public void saveDriver(String userid,String driverName,String driverImage,String driverStatus,String currencySymbol){
        // The "boolean" key is the logged-in marker. It is written only here, so the single-field
        // savers below never mark a driver as logged in.
        editor.putBoolean("boolean",true);
        editor.putString("userid", userid);
        editor.putString("driverName",driverName);
        editor.putString("driverImage",driverImage);
        editor.putString("driverStatus",driverStatus);
        editor.putString("currencySymbol",currencySymbol);
        editor.commit();
    }

    //For Driver Status
    public void saveDriverStatus(String DriverStatus){
        editor.putString("driverStatus",DriverStatus);
        editor.commit();
    }

    //For Driver Name
    public void saveDriverName(String DriverName){
        editor.putString("driverName",DriverName);
        editor.commit();
    }

    //For Driver Number
    public void saveDriverNumber(String Drivernumber) {
        // driverNumber is set only through this method. saveDriver does not write it, so
        // getDriverNumber returns an empty string until this runs.
        editor.putString("driverNumber", Drivernumber);
        editor.commit();
    }
    //For Driver Image
    public void saveDriverImage(String DriverImage){
        editor.putString("driverImage",DriverImage);
        editor.commit();
    }


    //Getting data from session
    public boolean isLoggedin(){
        return preferences.getBoolean("boolean",false);
    }

    public void logout(){
        // Clearing the "login" editor removes every profile key and the logged-in flag, but the
        // FCM token in the "GCM" file survives logout.
        editor.clear();
        editor.commit();
    }

    public String getuserid(){
      // Also caches the value in the userid field, overwriting whatever was there before.
      userid=  preferences.getString("userid","");
        return userid;
    }

    public String getCurrencySymbol(){

        return preferences.getString("currencySymbol","");
    }
    public String getDriverStaus(){
        return preferences.getString("driverStatus","");
    }


    //ReturningDriver Image
    public String getDriverImage(){
        return preferences.getString("driverImage","");
    }


    //ReturningDriver Name
    public String getDriverName(){
        return preferences.getString("driverName","");
    }

    //ReturningDriver Number
    public String getDriverNumber(){
        return preferences.getString("driverNumber","");
    }

    public void Save_fcm_id(String fcm_id) {
        gcm_Editor.putString("gcmid", fcm_id);
        gcm_Editor.commit();
    }

    public String get_fcm_id() {
        return gcm_preferences.getString("gcmid", "");
    }
}
