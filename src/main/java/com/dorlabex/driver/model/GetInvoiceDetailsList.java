/*
 * Holder for one invoice entry's orderId, PayoutType, PerDistance, DeliveryDistance and
 * TotalPrice, all kept as unparsed strings. Implementing Serializable lets it pass through Java
 * serialization, such as an Intent extra. No serialVersionUID is declared, so changing the fields
 * changes the computed version, and older serialized copies then fail to read.
 */
package com.dorlabex.driver.model;

import java.io.Serializable;

public class GetInvoiceDetailsList implements Serializable{
    String orderId;
    String PayoutType;
    String PerDistance;
    String DeliveryDistance;
    String TotalPrice;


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
