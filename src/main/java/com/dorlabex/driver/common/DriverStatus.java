/*
 * Saves and reads one driver status string under the Status key of the private DriverStatus
 * preferences file, which the constructor opens once per instance.
 */
package com.dorlabex.driver.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DriverStatus {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    Activity activity;

    public DriverStatus(Activity activity) {

        this.activity = activity;
        preferences = this.activity.getSharedPreferences("DriverStatus", Context.MODE_PRIVATE);
        editor = preferences.edit();


    }

    public void Change(String driverStatus)
    {
        editor.putString("Status",driverStatus);
        // commit writes synchronously, so the value is persisted before Change returns.
        editor.commit();
    }

    public String GetDriverStatus()
    {

        return  preferences.getString("Status","");
    }


}
