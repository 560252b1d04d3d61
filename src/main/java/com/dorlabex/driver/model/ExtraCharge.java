/*
 * Plain holder for one extra charge's name and price, both strings with no parsing or validation;
 * unset fields read as null.
 */
package com.dorlabex.driver.model;

public class ExtraCharge {


    String extraChargeName;
    String extraChargePrice;

    public String getExtraChargeName() {
        return extraChargeName;
    }

    public void setExtraChargeName(String extraChargeName) {
        this.extraChargeName = extraChargeName;
    }

    public String getExtraChargePrice() {
        return extraChargePrice;
    }

    public void setExtraChargePrice(String extraChargePrice) {
        this.extraChargePrice = extraChargePrice;
    }


}
