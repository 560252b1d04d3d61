/*
 * Gson-mapped record for one order: ids, restaurant and customer names, source and destination
 * addresses and coordinates, date, time, price, status, payment type and creation time, all as
 * strings. Each @SerializedName binds a JSON key to a differently named field. ResAddress and
 * assignedTime have no annotation, so under Gson's default naming they are filled only from keys
 * spelled exactly like the fields; otherwise setters set them.
 */
package com.dorlabex.driver.model;

import com.google.gson.annotations.SerializedName;

public class OrderList {
    /**
     * The OrderId key maps to Orderid, while OrderNo holds OrderGenerateId, a separate value.
     */
    @SerializedName("OrderId")
    String Orderid;

    @SerializedName("RestaurantName")
    String ResName;
    String ResAddress;
    @SerializedName("OrderGenerateId")
    String OrderNo;

    @SerializedName("DestinationAddress")
    String DesAddress;

    @SerializedName("SourceAddress")
 String SourceAddress;

    /**
     * Coordinates stay strings, and a missing JSON key leaves the field null, so any numeric parse
     * must handle null.
     */
    @SerializedName("SourceLatitude")
    String SourceLat;

    @SerializedName("SourceLongitude")
    String SourceLon;

    @SerializedName("DestinationLatitude")
    String DesLat;

    @SerializedName("DestinationLongitude")
    String DesLon;

    /**
     * Date and time arrive as two separate strings, and this class never combines them.
     */
    @SerializedName("OrderDate")
    String OrderDate;

    @SerializedName("OrderTime")
    String OrderTime;
    @SerializedName("OrderPrice")
    String OrderPrice;

    @SerializedName("CustomerName")
    String cusName;

    @SerializedName("OrderStatus")
    String orderStatus;

    /**
     * A primitive long, so it reads 0 when never set, whereas the String fields read null.
     */
    long assignedTime;

    @SerializedName("PaymentType")
    String paymentType;

    /**
     * Creation time, kept apart from OrderDate and OrderTime and stored unparsed.
     */
    @SerializedName("Created")
    String orderCreatedTime;


    public String getOrderCreatedTime() {
        return orderCreatedTime;
    }

    public void setOrderCreatedTime(String orderCreatedTime) {
        this.orderCreatedTime = orderCreatedTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getOrderid() {
        return Orderid;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getResAddress() {
        return ResAddress;
    }

    public void setResAddress(String resAddress) {
        ResAddress = resAddress;
    }

    public String getSourceAddress() {
        return SourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        SourceAddress = sourceAddress;
    }

    public String getSourceLat() {
        return SourceLat;
    }

    public void setSourceLat(String sourceLat) {
        SourceLat = sourceLat;
    }

    public String getSourceLon() {
        return SourceLon;
    }

    public void setSourceLon(String sourceLon) {
        SourceLon = sourceLon;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }





    public String getDesAddress() {
        return DesAddress;
    }

    public void setDesAddress(String desAddress) {
        DesAddress = desAddress;
    }

    public String getDesLat() {
        return DesLat;
    }

    public void setDesLat(String desLat) {
        DesLat = desLat;
    }

    public String getDesLon() {
        return DesLon;
    }

    public void setDesLon(String desLon) {
        DesLon = desLon;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    /**
     * Returns the raw OrderStatus text, with no mapping to codes or check against known values.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getAssignedTime() {
        return assignedTime;
    }

    public void setAssignedTime(long assignedTime) {
        this.assignedTime = assignedTime;
    }
}
