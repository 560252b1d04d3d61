/*
 * Gson target holding the waitingCount JSON value as a string, under a field name that uses a
 * lowercase c.
 */
package com.dorlabex.driver.model;

import com.google.gson.annotations.SerializedName;

public class GetWaitingCount {
    @SerializedName("waitingCount")
    String waitingcount;

    public String getWaitingcount() {
        return waitingcount;
    }

    public void setWaitingcount(String waitingcount) {
        this.waitingcount = waitingcount;
    }
}
