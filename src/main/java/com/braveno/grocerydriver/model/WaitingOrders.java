/*
 * Carries one order from the waiting-orders reply to the screen that lists it. Every value, the
 * price and coordinates included, is held as the reply's text, so a reader must parse it before
 * doing arithmetic. Field names keep the reply's capitalised keys, while each setter takes the
 * lower-case form and assigns the field through this.
 */
package com.braveno.grocerydriver.model;

/**
 * One order waiting for the driver, as the WaitingOrders reply lists it.
 */
public class WaitingOrders {

    String StoreName;
    String SourceAddress;
    /**
     * Coordinates stay text, so any map or distance use needs them parsed to numbers first, and a
     * blank value would fail that parse.
     */
    String SourceLatitude;
    String SourceLongitude;
    String DestinationAddress;
    String LandMark;
    String DestinationLatitude;
    String DestinationLongitude;
    /**
     * The date and time are kept in separate fields, so a display joins them itself, as OrderView
     * does for its own order type.
     */
    String OrderDate;
    String OrderTime;
    /**
     * The price text carries no currency symbol. A screen adds the session's symbol in front, as
     * OrderView does.
     */
    String OrderPrice;
    String OrderID;
    String OrderNO;
    String OrderStatus;
    String CustomerName;
    String PaymentType;
    /**
     * Day, Hour, Min and Sec are stored as four separate texts, with no check here that they are
     * numbers or within any range.
     */
    String Day;
    String Hour;
    String Min;
    String Sec;
    String OrderCreatedTime;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    public String getSourceAddress() {
        return SourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.SourceAddress = sourceAddress;
    }

    public void setSourceLatitude(String sourceLatitude) {
        this.SourceLatitude = sourceLatitude;
    }

    public void setSourceLongitude(String sourceLongitude) {
        this.SourceLongitude = sourceLongitude;
    }

    public String getDestinationAddress() {
        return DestinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.DestinationAddress = destinationAddress;
    }

    public void setLandMark(String landMark) {
        this.LandMark = landMark;
    }

    public void setDestinationLatitude(String destinationLatitude) {
        this.DestinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(String destinationLongitude) {
        this.DestinationLongitude = destinationLongitude;
    }

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        this.OrderTime = orderTime;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.OrderPrice = orderPrice;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        this.OrderNO = orderNO;
    }

    public void setOrderStatus(String orderStatus) {
        this.OrderStatus = orderStatus;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        this.CustomerName = customerName;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        this.PaymentType = paymentType;
    }

    public void setDay(String day) {
        this.Day = day;
    }

    public void setHour(String hour) {
        this.Hour = hour;
    }

    public void setMin(String min) {
        this.Min = min;
    }

    public void setSec(String sec) {
        this.Sec = sec;
    }

    public String getOrderCreatedTime() {
        return OrderCreatedTime;
    }

    public void setOrderCreatedTime(String orderCreatedTime) {
        this.OrderCreatedTime = orderCreatedTime;
    }
}
