/*
 * Exposes getters only, so Gson sets the fields by reflection and matches each reply key to a
 * field name. Renaming a field without a SerializedName would stop it being read.
 */
package com.braveno.grocerydriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * The DriverLogin reply as Gson reads it; the currency comes from currency_symbol.
 */
public class LoginDetails {

    String message;
    String driverid;
    String driverName;
    String driverPhone;
    @SerializedName("currency_symbol")
    String currency;
    String driverImage;

    public String getMessage() {
        return message;
    }

    public String getDriverid() {
        return driverid;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDriverImage() {
        return driverImage;
    }
}
