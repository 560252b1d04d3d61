/*
 * After login, sets the screen title to the session's driver name and asks the server for the
 * waiting-order count, which it shows in a text view. The waiting-orders screen is started for a
 * result, and a result of 2 under WAITING_ORDERS fetches the count again. The invoices and privacy
 * screens are plain starts. Log out clears the session, stops the LocationTrack service and
 * replaces this screen with the login screen.
 */
package com.braveno.grocerydriver.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.account.LoginScreen;
import com.braveno.grocerydriver.account.NewInvoiceScreen;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.base.PrivacyPolicy;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.model.GetWaitingCount;
import com.braveno.grocerydriver.service.LocationTrack;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver's home after login: the count of waiting orders and the ways to the waiting orders,
 * the invoices, the privacy policy and log out.
 */
public class OrdersPage extends GroceryActivity implements ServerListener {

    /**
     * Request code of the waiting orders screen, which answers 2 after a status change.
     */
    static final int WAITING_ORDERS = 1;
    /**
     * Bound in onCreate before getWaitingCount runs, because onSuccess writes the count into it.
     */
    TextView waitingCountTextView;
    /**
     * Created first in onCreate; the title, the driver id of each count request and log out all
     * read it.
     */
    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_page);
        loginSession = new LoginSession(this);
        setActionBarTitle(loginSession.getDriverName());
        waitingCountTextView = (TextView) findViewById(R.id.waitingCountTextView);

        findViewById(R.id.waitingOrdersButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(OrdersPage.this, WaitingOrderScreen.class), WAITING_ORDERS);
            }
        });
        findViewById(R.id.invoicesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrdersPage.this, NewInvoiceScreen.class));
            }
        });
        findViewById(R.id.privacyPolicyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrdersPage.this, PrivacyPolicy.class));
            }
        });
        findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping LocationTrack ends its location updates through its onDestroy. finish
                // drops this page so that pressing back on the login screen does not return to it.
                loginSession.logout();
                stopService(new Intent(OrdersPage.this, LocationTrack.class));
                startActivity(new Intent(OrdersPage.this, LoginScreen.class));
                finish();
            }
        });

        getWaitingCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the driver leaving the waiting-orders screen with back, keeps
        // the count that is already shown.
        if (requestCode == WAITING_ORDERS && resultCode == 2) {
            getWaitingCount();
        }
    }

    void getWaitingCount() {
        if (CheckInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "WaitingCount");
            // Identifies the driver by the id stored in the session at login.
            params.put("driverid", loginSession.getuserid());
            showProgressDialog();
            ServerRequest.getInstance(this).createRequest(this, params, RequestID.REQ_WAITING_COUNT);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestId) {
        hideProgressDialog();
        // Only the count request is sent from here, but the id check stops any other reply from
        // being cast to GetWaitingCount.
        if (requestId == RequestID.REQ_WAITING_COUNT) {
            waitingCountTextView.setText("Waiting orders: " + ((GetWaitingCount) object).getWaitingcount());
        }
    }

    @Override
    public void onFailure(String message, RequestID requestId) {
        hideProgressDialog();
        toast(message);
    }
}
