/*
 * Requests the driver's billing list: onCreate sends action billing with the session's driver id
 * through the shared ServerRequest, tagged REQ_INVOICE, and the reply comes back through this
 * activity's ServerListener callbacks.
 */
package com.dorlabex.driver.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.dorlabex.driver.common.LoginSession;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class InvoiceScreen extends GroceryActivity implements ServerListener {
    ListView invoicelist;
    LoginSession loginSession;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        invoicelist = (ListView) findViewById(R.id.invoiceList);
        serverRequest = ServerRequest.getInstance(this);
        loginSession = new LoginSession(this);
        if (CheckInternet()) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("action", "billing");
            parameters.put("driver_id", loginSession.getuserid());
            Log.e("Parameter pass", "" + parameters);
            // The dialog stays up until one of the two callbacks runs.
            showProgressDialog();
            serverRequest.createRequest(this, parameters, RequestID.REQ_INVOICE);
            return;
        }
        noInternetAlertDialog();
    }

    @Override
    public void onSuccess(Object object, RequestID requestId) {
        // Only closes the dialog; the result object is not read and invoicelist is not filled
        // here.
        hideProgressDialog();
    }

    @Override
    public void onFailure(String object, RequestID requestId) {
        hideProgressDialog();
        // The failure text from ServerRequest is shown as is.
        toast(object);
    }
}
