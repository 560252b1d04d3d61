/*
 * Holds one extra charge as a name and a price, both kept as text. The price is never parsed here,
 * so it comes back exactly as it was set.
 */
package com.braveno.grocerydriver.model;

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
