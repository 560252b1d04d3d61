/*
 * Maps the JSON key "waitingCount" onto waitingcount through Gson. The count stays a string and is
 * null when the key is absent.
 */
package com.braveno.grocerydriver.model;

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
