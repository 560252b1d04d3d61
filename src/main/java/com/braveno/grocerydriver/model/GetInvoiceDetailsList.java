/*
 * Carries one order's invoice figures (TotalPrice, PayoutType, PerDistance, DeliveryDistance) plus
 * its orderId, all as strings with plain getters and setters. Implementing Serializable lets the
 * whole object be written into a Bundle or Intent extra, and since every field is a String it
 * serializes without extra handling.
 */
package com.braveno.grocerydriver.model;

import java.io.Serializable;

public class GetInvoiceDetailsList implements Serializable{
    /**
     * Fields start with capital letters and the setters assign them directly; no value is checked
     * or converted.
     */
    String TotalPrice;
    String PayoutType;
    String PerDistance;
    String DeliveryDistance;
    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayoutType() {
        return PayoutType;
    }

    public void setPayoutType(String payoutType) {
        PayoutType = payoutType;
    }

    public String getPerDistance() {
        return PerDistance;
    }

    public void setPerDistance(String perDistance) {
        PerDistance = perDistance;
    }

    public String getDeliveryDistance() {
        return DeliveryDistance;
    }

    public void setDeliveryDistance(String deliveryDistance) {
        DeliveryDistance = deliveryDistance;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }


}
