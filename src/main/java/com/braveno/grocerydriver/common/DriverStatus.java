/*
 * Keeps one driver status string in its own preferences file, "DriverStatus", under the key
 * "Status". Change writes it and GetDriverStatus reads it back, returning an empty string until
 * something has been saved.
 */
package com.braveno.grocerydriver.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DriverStatus {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Activity activity;

    public DriverStatus(Activity activity)
    {
        this.activity=activity;
        // This file is separate from the "driverStatus" entry that LoginSession keeps, so Change
        // does not update that copy.
        preferences=this.activity.getSharedPreferences("DriverStatus",Context.MODE_PRIVATE);
        editor=preferences.edit();
    }

    public void Change(String driver_status)
    {
        editor.putString("Status",driver_status);
        // commit writes synchronously, so a read made right after this call sees the new value.
        editor.commit();
    }

    public String GetDriverStatus()
    {
       return preferences.getString("Status","");
    }
}
