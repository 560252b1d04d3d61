/*
 * Android screen that loads the driver's waiting orders from the server, lists them, and lets the
 * driver accept or reject each one. onCreate builds the HTTP client and helpers, then starts
 * GET_WAITINGORDER_RESPONSE. That task posts action WaitingOrders with the driver id, parses the
 * orders array into WaitingOrders objects and hands the list to CustomOrderList. The accept and
 * reject buttons in each row write orderStatus and orderId into shared fields and start
 * GET_ORDERSTATUS_RESPONSE, which posts them with the current location and reloads the list when
 * success is 1. Once a status has changed, leaving through back or the up button finishes with
 * result code 2 so the caller can tell.
 */
package com.braveno.grocerydriver.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.CustomProgressDialog;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.common.Utility;
import com.braveno.grocerydriver.model.WaitingOrders;
import com.braveno.grocerydriver.service.LocationTrack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitingOrderScreen extends GroceryActivity {

    /**
     * Static, so every instance shares it; each onCreate replaces it with a new client that both
     * tasks then use.
     */
    private static OkHttpClient client = null;
    LoginSession login_session;
    CustomProgressDialog customProgressDialog;
    ListView waitingOrdersListView;
    /**
     * Set only after a status change reply with success equal to 1, and never cleared; it picks
     * result code 2 on exit.
     */
    boolean StatusChanged= false;
    /**
     * Written on the background thread by GET_WAITINGORDER_RESPONSE; onPreExecute gives each fetch
     * a new list.
     */
    ArrayList<WaitingOrders> waitingOrdersList = new ArrayList<WaitingOrders>();
    /**
     * Holds the order being built in the parse loop; a new object is made per array entry before
     * it is added.
     */
    WaitingOrders waitingOrders;
    /**
     * Written in the background and read in onPostExecute; 1 means the server accepted the status
     * change, anything else counts as failure.
     */
    private static int orderStatusChangeSuccess;
    /**
     * Result flag of the last waiting-orders fetch, with the same meaning of 1 as above.
     */
    private static int success;
    Utility utility;
    /**
     * Together with orderId, set by a row button just before GET_ORDERSTATUS_RESPONSE starts; the
     * task reads both fields rather than taking parameters.
     */
    String orderStatus="";
    LocationTrack locationTrack;
    String orderId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_orders);
        setTitle("Waiting Orders");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        waitingOrdersListView = (ListView) findViewById( R.id.waitingListView );

        long previousTime = SystemClock.elapsedRealtime();
        Log.e("previousTime time",""+previousTime);
        Log.e("Current time",""+System.currentTimeMillis());
        login_session = new LoginSession(this);
        utility = Utility.getInstance(this);
        // Shared location source whose latitude and longitude go with each status change.
        locationTrack = LocationTrack.getInstance();
        customProgressDialog = new CustomProgressDialog(this);
        client = new OkHttpClient();
        Log.e("Location track",""+locationTrack.getLatitude());
        // First load; the same path runs again after each successful status change.
        getWaitingOrders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up button is handled here; it sets result 2 when a status changed, finishes,
        // and still falls through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (StatusChanged)
                {
                    setResult(2);
                    finish();
                }
                else
                    finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Without a connection no request is sent and only the alert is shown, so the list stays as it
     * was.
     */
    public void getWaitingOrders() {
        if (utility.CheckInternet()) {

            new GET_WAITINGORDER_RESPONSE().execute();

        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * super is not called; the screen finishes directly, first setting result 2 when any status
     * changed so the caller can refresh.
     */
    @Override
    public void onBackPressed() {

        Log.e("status",""+ StatusChanged);

        if (StatusChanged)
        {
            setResult(2);
            finish();
        }
        else
        {
            finish();
        }

    }




    /**
     * Sends the status chosen by a row button for one order. The params array is unused; orderId
     * and orderStatus come from the activity's fields, so they must be set before execute.
     */
    private class GET_ORDERSTATUS_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

            Log.e("ORDERSTATUS_RESPONSE","OrderStatus"+login_session.getuserid()+orderId+orderStatus+String.valueOf(locationTrack.getLatitude())+String.valueOf(locationTrack.getLongitude()));
        }

        @Override
        protected Void doInBackground(String... params) {

            // Clear the result of an earlier request so a failed call is not reported as success
            orderStatusChangeSuccess = 0;
            try {
                // Form fields the server expects for a status change: action, driver id, order id,
                // the status text ("Reject" or "Driver Accepted") and the current coordinates as
                // strings.
                RequestBody body = new FormBody.Builder()
                        .add("action", "OrderStatus")
                        .add("driverid", login_session.getuserid())
                        .add("orderid",orderId)
                        .add("status",orderStatus)
                        .add("latitude",String.valueOf(locationTrack.getLatitude()))
                        .add("longitude",String.valueOf(locationTrack.getLongitude()))
                        .build();
                Request request = new Request.Builder()
                        .url(Constents.serverURL)
                        .post(body)
                        .build();
                // Blocking call, allowed here because doInBackground runs off the main thread.
                Response response = client.newCall(request).execute();
                String responseOrderStatusBody = response.body().string();

                Log.e("response",responseOrderStatusBody);

                if (responseOrderStatusBody != null) {
                    try {
                        JSONObject json = new JSONObject(responseOrderStatusBody);
                        // getInt throws when the key is missing or not numeric; the catch below
                        // then leaves the flag at 0.
                        orderStatusChangeSuccess = json.getInt("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only a reply with success equal to 1 counts. A network error, unparsable JSON or a
            // missing "success" key all leave the flag at 0, close the dialog and say so.
            if (orderStatusChangeSuccess == 1) {
                hideProgressDialog();
                utility.toast("Status changed successfully!!!");
                StatusChanged = true;
                // Fetches the list again so the rows match the server after the change; that task
                // shows its own progress dialog.
                new GET_WAITINGORDER_RESPONSE().execute();
            } else {
                hideProgressDialog();
                utility.toast("Status could not be changed");
            }
        }
    }



    /**
     * Loads the driver's waiting orders and shows them in the list view. The outcome hangs on
     * success: 1 installs a new adapter, anything else clears the list and shows a toast.
     */
    private class GET_WAITINGORDER_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            // A new list for the background loop to fill; the adapter on screen keeps the old one
            // until onPostExecute replaces it.
            waitingOrdersList = new ArrayList<WaitingOrders>();

        }

        @Override
        protected Void doInBackground(String... params) {

            // Clear the result of an earlier request so a failed call is not treated as success
            success = 0;
            try {
                // Only the action name and the driver id are sent; the server decides which orders
                // are waiting.
                RequestBody body = new FormBody.Builder()
                        .add("action", "WaitingOrders")
                        .add("driverid", login_session.getuserid())
                        .build();
                Request request = new Request.Builder()
                        .url(Constents.serverURL)
                        .post(body)
                        .build();
                Response response = client.newCall(request).execute();
                String responseBody = response.body().string();

                Log.e("DRIVER_WAITING_ORDERS",responseBody);

                if (responseBody != null) {
                    try {
                        JSONObject json = new JSONObject(responseBody);
                        success = json.getInt("success");

                        // success is stored before the array is read, so a reply with success 1
                        // but no orders key still counts as success and shows an empty list with
                        // no toast.
                        if (success == 1) {

                            JSONArray jsonArray = json.getJSONArray("orders");

                            // An empty array also keeps success at 1, giving an adapter with zero
                            // rows rather than the "No record(s) found" toast.
                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    waitingOrders = new WaitingOrders();

                                    // Each getString throws if its key is missing; the loop then
                                    // stops, orders already added stay in the list, and success
                                    // stays 1. For example, if the third entry lacks StoreName,
                                    // two rows are shown.
                                    waitingOrders.setStoreName(jsonArray.getJSONObject(i).getString("StoreName"));
                                    waitingOrders.setSourceAddress(jsonArray.getJSONObject(i).getString("SourceAddress"));
                                    waitingOrders.setSourceLatitude(jsonArray.getJSONObject(i).getString("SourceLatitude"));
                                    waitingOrders.setSourceLongitude(jsonArray.getJSONObject(i).getString("SourceLongitude"));
                                    waitingOrders.setDestinationAddress(jsonArray.getJSONObject(i).getString("DestinationAddress"));
                                    waitingOrders.setLandMark(jsonArray.getJSONObject(i).getString("LandMark"));
                                    waitingOrders.setDestinationLatitude(jsonArray.getJSONObject(i).getString("DestinationLatitude"));
                                    waitingOrders.setDestinationLongitude(jsonArray.getJSONObject(i).getString("DestinationLongitude"));
                                    waitingOrders.setOrderDate(jsonArray.getJSONObject(i).getString("OrderDate"));
                                    waitingOrders.setOrderTime(jsonArray.getJSONObject(i).getString("OrderTime"));
                                    waitingOrders.setOrderPrice(jsonArray.getJSONObject(i).getString("OrderPrice"));
                                    waitingOrders.setOrderID(jsonArray.getJSONObject(i).getString("OrderId"));
                                    waitingOrders.setOrderNO(jsonArray.getJSONObject(i).getString("OrderGenerateId"));
                                    waitingOrders.setOrderStatus(jsonArray.getJSONObject(i).getString("OrderStatus"));
                                    waitingOrders.setCustomerName(jsonArray.getJSONObject(i).getString("CustomerName"));
                                    waitingOrders.setPaymentType(jsonArray.getJSONObject(i).getString("PaymentType"));
                                    // Day, hour, minute and second are not in the reply, so each
                                    // starts as an empty string.
                                    waitingOrders.setDay("");
                                    waitingOrders.setHour("");
                                    waitingOrders.setMin("");
                                    waitingOrders.setSec("");
                                    // Created is kept as received; getView later shows only part
                                    // of it.
                                    waitingOrders.setOrderCreatedTime(jsonArray.getJSONObject(i).getString("Created"));
                                    waitingOrdersList.add(waitingOrders);

                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.e("waitingOrdersList","waitingOrdersList"+waitingOrdersList);
            // The dialog is hidden on both branches so it never stays open after a fetch ends.
            if (success == 1) {
                hideProgressDialog();
                CustomOrderList customAdaptor = new CustomOrderList(WaitingOrderScreen.this, waitingOrdersList);
                waitingOrdersListView.setAdapter(customAdaptor);

            } else {
                hideProgressDialog();
                toast("No record(s) found");
                // A null adapter removes the old rows, so a failed reload does not leave orders on
                // screen that may no longer be waiting.
                waitingOrdersListView.setAdapter(null);
                waitingOrdersListView.refreshDrawableState();

            }
        }
    }


    /**
     * The adapter keeps a reference to the list it was given, not a copy; each fetch fills a new
     * list.
     */
    public class CustomOrderList extends BaseAdapter {
        /**
         * Adapter context, used to inflate rows and as the source of the detail screen intent.
         */
        Activity activity;
        public List<WaitingOrders> orders;
        /**
         * These fields are overwritten on every getView call, so they only ever point at the views
         * of the row bound last.
         */
        TextView resNameTextView,SourceAddressTextView,cusNameTextView,DestinationAddressTextView,OrderTimeTextView,
                deliveryTimeTextView,orderPriceTextView,paymentTypeTextView,orderIdTextView;
        String orderID;
        Chronometer chronometer;
        String  OrderStatus;
        Button orderAcceptButton,orderDisclaimButton;

        public CustomOrderList(Activity activity, List<WaitingOrders> orders) {
            this.activity = activity;
            this.orders = orders;

        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public WaitingOrders getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; rows are told apart only by position.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            LayoutInflater inflater = activity.getLayoutInflater();

            // A recycled row is reused as is; its views are looked up and every listener is set
            // again below, so an old row never keeps the previous order's data or handlers.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.custom_ongoing_order, null);

            }


            resNameTextView = (TextView) convertView.findViewById(R.id.resNameTextView);
            SourceAddressTextView = (TextView) convertView.findViewById(R.id.SourceAddressTextView);
            cusNameTextView = (TextView) convertView.findViewById(R.id.cusNameTextView);
            DestinationAddressTextView = (TextView) convertView.findViewById(R.id.DesAreaTextView);
            OrderTimeTextView = (TextView) convertView.findViewById(R.id.orderTimeTV);
            deliveryTimeTextView = (TextView) convertView.findViewById(R.id.deliveryTimeTextView);
            orderPriceTextView = (TextView) convertView.findViewById(R.id.orderPriceTextView);
            paymentTypeTextView = (TextView) convertView.findViewById(R.id.paymentTypeTextView);
            orderIdTextView = (TextView) convertView.findViewById(R.id.orderIdTextView);
            chronometer = (Chronometer) convertView.findViewById(R.id.timer);
            orderAcceptButton = (Button) convertView.findViewById(R.id.orderAcceptButton);
            orderDisclaimButton = (Button)convertView.findViewById(R.id.orderDisclimeButton);

            resNameTextView.setText(getItem(position).getStoreName());
            SourceAddressTextView.setText(getItem(position).getSourceAddress());
            cusNameTextView.setText(getItem(position).getCustomerName());
            // Drops the first ten characters of Created and shows the rest, so the string must be
            // longer than ten characters.
            OrderTimeTextView.setText(getItem(position).getOrderCreatedTime().substring(10));
            deliveryTimeTextView.setText(getItem(position).getOrderTime());
            DestinationAddressTextView.setText(getItem(position).getDestinationAddress());
            paymentTypeTextView.setText(getItem(position).getPaymentType());
            // The currency symbol comes from the login session and is put in front of the price
            // text as sent.
            orderPriceTextView.setText(login_session.getCurrencySymbol()+getItem(position).getOrderPrice());
            orderIdTextView.setText("Order ID :"+getItem(position).getOrderNO());


            // Tapping anywhere on the row opens OrderView with this order's id under the key
            // orderid.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity,OrderView.class);
                    intent.putExtra("orderid",getItem(position).getOrderID());
                    startActivity(intent);

                }
            });



            // Reject path: records the status "Reject" and this row's order id in the activity
            // fields, then starts the status task, which reads them.
            orderDisclaimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utility.CheckInternet()) {
                        orderStatus= "Reject";
                        orderId = getItem(position).getOrderID();

                        new GET_ORDERSTATUS_RESPONSE().execute();
                    } else {
                        noInternetAlertDialog();
                    }
                }
            });


            // Accept path: same as reject, but sends the status "Driver Accepted".
            orderAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (utility.CheckInternet()) {

                       // position is final and captured here, so the handler always refers to the
                       // order this row was last bound to.
                       orderStatus = "Driver Accepted";
                       orderId = getItem(position).getOrderID();
                       new GET_ORDERSTATUS_RESPONSE().execute();
                    } else {
                        noInternetAlertDialog();
                    }
                }
            });
            return convertView;
        }

    }


}
