/*
 * Holds one invoice row for the billing list. Every field, amounts and counts included, is kept as
 * the text the reply carried, so a screen must parse invoice_amount, cod_deliveryfee and
 * payto_driver before formatting them as money. Field names keep the reply's snake_case keys.
 */
package com.braveno.grocerydriver.model;

/**
 * One invoice of the billing list, with its amounts as numeric text.
 */
public class GetInvoiceList {

    String id;
    String invoice_number;
    String driver_id;
    /**
     * Amount as numeric text; nothing here checks whether it is null or a number, so that is left
     * to whoever reads it.
     */
    String invoice_amount;
    String invoice_date;
    /**
     * A count rather than an amount, so the invoice list shows it as plain text, for example 2.
     */
    String order_count;
    String cod_deliveryfee;
    String payto_driver;
    String status;
    String created;
    String modified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getCod_deliveryfee() {
        return cod_deliveryfee;
    }

    public void setCod_deliveryfee(String cod_deliveryfee) {
        this.cod_deliveryfee = cod_deliveryfee;
    }

    public String getPayto_driver() {
        return payto_driver;
    }

    public void setPayto_driver(String payto_driver) {
        this.payto_driver = payto_driver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
