/*
 * Describes one delivery order as Gson reads it from JSON, with a getter and setter for each
 * field. Most fields name their JSON key through @SerializedName. Gson fills the fields directly,
 * so the setters matter only to code that builds or changes an order by hand. The values are kept
 * as strings, including coordinates, price, date and time, so callers must parse them where they
 * need numbers.
 */
package com.braveno.grocerydriver.model;

import com.google.gson.annotations.SerializedName;

public class OrderList {

    /**
     * The JSON "OrderId" fills Orderid, while "OrderGenerateId" fills OrderNo, so getOrderid and
     * getOrderNo return different values.
     */
    @SerializedName("OrderId")
     String Orderid;
    @SerializedName("OrderGenerateId")
    String OrderNo;
    @SerializedName("RestaurantName")
    String ResName;
    /**
     * With no annotation, Gson uses the field name itself, so this reads the JSON key
     * "ResAddress"; SourceAddress has its own separate key.
     */
    String ResAddress;
    @SerializedName("CustomerName")
    String cusName;
    @SerializedName("DestinationAddress")
    String DesAddress;
    /**
     * Latitude and longitude arrive as text, and a missing key leaves the field null rather than
     * 0.
     */
    @SerializedName("DestinationLatitude")
    String DesLat;
    @SerializedName("DestinationLongitude")
    String DesLon;
    @SerializedName("OrderDate")
    String OrderDate;
    @SerializedName("OrderTime")
    String OrderTime;
    @SerializedName("OrderPrice")
    String OrderPrice;
    @SerializedName("SourceAddress")
    String SourceAddress;
    @SerializedName("SourceLatitude")
    String SourceLat;
    @SerializedName("SourceLongitude")
    String SourceLon;
    @SerializedName("OrderStatus")
    String orderStatus;
    @SerializedName("PaymentType")
    String paymentType;
    /**
     * Not annotated, so Gson looks for a key named "assignedTime". If none arrives, this primitive
     * stays 0, whereas the String fields stay null.
     */
    long assignedTime;
    /**
     * orderCreatedTime comes from "Created" and is kept apart from OrderDate and OrderTime, which
     * come from separate keys.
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }


    public long getAssignedTime() {
        return assignedTime;
    }

    /**
     * Takes a long, so callers pass a numeric time directly; nothing here converts it to or from
     * the string date fields.
     */
    public void setAssignedTime(long assignedTime) {
        this.assignedTime = assignedTime;
    }
}
