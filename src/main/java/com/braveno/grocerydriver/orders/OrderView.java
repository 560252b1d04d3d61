/*
 * Opens with a progress dialog and sends one OrderView request for the order id taken from the
 * intent. It then fills the detail texts from the OrderList that the reply yields. ServerRequest
 * calls back on the main thread, so onSuccess can touch views directly, and both callbacks close
 * the dialog first. Without a connection, no request is made and only the alert is shown.
 */
package com.braveno.grocerydriver.orders;

import android.os.Bundle;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.model.OrderList;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one order, fetched by the "orderid" extra of the launching intent.
 */
public class OrderView extends GroceryActivity implements ServerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_view);
        showBackArrow();
        setActionBarTitle("Order details");

        if (CheckInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "OrderView");
            params.put("orderid", getIntent().getStringExtra("orderid"));
            showProgressDialog();
            ServerRequest.getInstance(this).createRequest(this, params, RequestID.REQ_ORDER_VIEW);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestId) {
        hideProgressDialog();
        // The cast holds because ServerRequest parses REQ_ORDER_VIEW replies as OrderList. This
        // screen sends only that request, so the id is not checked here.
        OrderList order = (OrderList) object;
        ((TextView) findViewById(R.id.orderNoTextView)).setText(order.getOrderNo());
        ((TextView) findViewById(R.id.resNameTextView)).setText(order.getResName());
        ((TextView) findViewById(R.id.SourceAddressTextView)).setText(order.getSourceAddress());
        ((TextView) findViewById(R.id.cusNameTextView)).setText(order.getCusName());
        ((TextView) findViewById(R.id.DesAreaTextView)).setText(order.getDesAddress());
        ((TextView) findViewById(R.id.orderDateTextView)).setText(order.getOrderDate() + " " + order.getOrderTime());
        ((TextView) findViewById(R.id.orderPriceTextView)).setText(new LoginSession(this).getCurrencySymbol() + order.getOrderPrice());
        ((TextView) findViewById(R.id.paymentTypeTextView)).setText(order.getPaymentType());
        ((TextView) findViewById(R.id.orderStatusTextView)).setText(order.getOrderStatus());
    }

    @Override
    public void onFailure(String message, RequestID requestId) {
        // The dialog cannot be cancelled, so it must be closed here or the screen stays blocked
        // behind it after a failure.
        hideProgressDialog();
        toast(message);
    }
}
