/*
 * Requests the logged-in driver's billing records through the shared ServerRequest, sending action
 * "billing" and the driver_id stored in the session. The progress dialog opens before the request,
 * and both listener callbacks close it. On failure, the message passed back is shown as a toast;
 * on success, only the dialog is hidden.
 */
package com.braveno.grocerydriver.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class InvoiceScreen extends GroceryActivity implements ServerListener {


    ListView invoicelist;
    // Server Request
    ServerRequest serverRequest;
    // Login Session
    LoginSession loginSession;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        invoicelist = (ListView) findViewById(R.id.invoiceList);
        // The request object is shared through getInstance, and replies come back through this
        // activity's ServerListener methods.
        serverRequest = ServerRequest.getInstance(this);

        loginSession = new LoginSession(this);

        // Without a connection no request is made and only the no-internet dialog appears.
        if (CheckInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "billing");
            params.put("driver_id", loginSession.getuserid());
            Log.e("Parameter pass", "" + params);
            // Opened before the request so that whichever callback arrives can close it.
            showProgressDialog();
            // REQ_INVOICE tags the request so the callbacks receive the matching RequestID.
            serverRequest.createRequest(this, params, RequestID.REQ_INVOICE);

        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
    }

    @Override
    public void onFailure(String result, RequestID requestID) {
        hideProgressDialog();
        toast(result);
    }
}
