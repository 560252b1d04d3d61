/*
 * Shows the orders waiting for the logged-in driver and lets the driver accept or reject each one.
 * onCreate sets up shared helpers and starts a fetch task, which POSTs the driver id and turns the
 * JSON "orders" array into a list shown through the row adapter. A row's buttons write the chosen
 * status and order id into activity fields, then start a status task that reads those fields,
 * POSTs them with the current location, and on success reloads the list. Each task stores its
 * server "success" value in a static field that its own onPostExecute reads. Leaving by back or
 * home reports result code 2 if any status change succeeded.
 */
package com.dorlabex.driver.orders;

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
import com.braveno.grocerydriver.orders.OrderView;
import com.dorlabex.driver.common.Constents;
import com.braveno.grocerydriver.common.CustomProgressDialog;
import com.dorlabex.driver.common.LoginSession;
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
     * One client serves both tasks; it is replaced each time onCreate runs, so the latest instance
     * is the one in use.
     */
    private static OkHttpClient client = null;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs onPostExecute only after
     * doInBackground returns, so the UI thread sees the final value.
     */
    private static int success, orderStatusChangeSuccess;
    ListView waitingOrdersListView;
    WaitingOrders waitingOrders;
    CustomProgressDialog customProgressDialog;
    LoginSession login_session;
    Utility utility;
    LocationTrack locationTrack;
    /**
     * Set to true only after the server confirms a status change; it stays true for the rest of
     * this activity's life.
     */
    boolean StatusChanged = false;
    ArrayList<WaitingOrders> waitingOrdersList = new ArrayList<WaitingOrders>();
    /**
     * Set by a row's button just before the status task starts, then read by that task when it
     * builds its log line and request.
     */
    String orderStatus = "", orderId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_orders);
        setTitle("Waiting Orders");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        waitingOrdersListView = (ListView) findViewById(R.id.waitingListView);
        // These three log calls write values to the log only; nothing else reads them.
        long previousTime = SystemClock.elapsedRealtime();
        Log.e("previousTime time",""+previousTime);
        Log.e("Current time",""+System.currentTimeMillis());
        login_session = new LoginSession(this);
        utility = Utility.getInstance(this);
        locationTrack = LocationTrack.getInstance();
        customProgressDialog = new CustomProgressDialog(this);
        client = new OkHttpClient();
        Log.e("Location track", "" + locationTrack.getLatitude());

        // First load of the list; the status task's onPostExecute starts the same fetch again
        // after a successful change.
        getWaitingOrders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // An activity that started this one for a result receives 2 in onActivityResult
                // when a status changed; otherwise it gets the default result.
                if (StatusChanged) {
                    setResult(2);
                    finish();
                } else {
                    finish();
                }
                break;
        }
        // The home item still passes to the superclass after finish(), and its return value is
        // what this method returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * With no connection the fetch task is never started and the dialog is shown instead.
     */
    public void getWaitingOrders() {
        if (utility.CheckInternet()) {
            new GET_WAITINGORDER_RESPONSE().execute();
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("status", "" + StatusChanged);
        if (StatusChanged) {
            setResult(2);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The view and string fields are overwritten on every getView call, so they only point at the
     * row being bound during that call; the click listeners use the captured position, not these
     * fields.
     */
    public class CustomOrderList extends BaseAdapter {
        Activity activity;
        public List<WaitingOrders> orders;
        TextView resNameTextView, DestinationAddressTextView, orderPriceTextView;
        TextView SourceAddressTextView, cusNameTextView, paymentTypeTextView;
        TextView OrderTimeTextView, deliveryTimeTextView, orderIdTextView;
        Chronometer chronometer;
        String OrderStatus, orderID;
        Button orderAcceptButton, orderDisclaimButton;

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
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Rows are recycled, so a view is inflated only when none is passed in; inflating with
            // a null parent is why the lint warning is suppressed.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.custom_ongoing_order, null);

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
            orderDisclaimButton = (Button) convertView.findViewById(R.id.orderDisclimeButton);

            resNameTextView.setText(getItem(position).getStoreName());
            SourceAddressTextView.setText(getItem(position).getSourceAddress());
            cusNameTextView.setText(getItem(position).getCustomerName());
            // Drops the first ten characters of the created value, so a value shaped like
            // "YYYY-MM-DD HH:MM:SS" shows " HH:MM:SS", leading space included; a value shorter
            // than ten characters throws.
            OrderTimeTextView.setText(getItem(position).getOrderCreatedTime().substring(10));

            deliveryTimeTextView.setText(getItem(position).getOrderTime());
            DestinationAddressTextView.setText(getItem(position).getDestinationAddress());
            paymentTypeTextView.setText(getItem(position).getPaymentType());
            // The currency symbol comes from the login session and sits directly before the price,
            // with no space.
            orderPriceTextView.setText(login_session.getCurrencySymbol() + getItem(position).getOrderPrice());
            orderIdTextView.setText("Order ID :" + getItem(position).getOrderNO());
            // Listeners are set again on every bind because a recycled view still carries
            // listeners for its old position; the final position ties each click to the row now
            // shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, OrderView.class);
                    intent.putExtra("orderid", getItem(position).getOrderID());
                    startActivity(intent);
                }
            });

            // Sends the status "Reject" for this row's order id through the shared fields.
            orderDisclaimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utility.CheckInternet()) {
                        orderStatus = "Reject";
                        orderId = getItem(position).getOrderID();
                        new GET_ORDERSTATUS_RESPONSE().execute();
                    } else
                        noInternetAlertDialog();

                }
            });

            // Same path as the other button, but with the status "Driver Accepted".
            orderAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utility.CheckInternet()) {
                        orderStatus = "Driver Accepted";
                        orderId = getItem(position).getOrderID();
                        new GET_ORDERSTATUS_RESPONSE().execute();
                    } else
                        noInternetAlertDialog();

                }
            });


            return convertView;
        }

    }

    /**
     * Fetches the waiting orders for the logged-in driver and replaces the list's adapter with the
     * result.
     */
    private class GET_WAITINGORDER_RESPONSE extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            // The adapter set in onPostExecute wraps the list object rather than a copy, so each
            // fetch fills a new list and the adapter on screen keeps the old one until then.
            waitingOrdersList = new ArrayList<WaitingOrders>();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Clear the result of an earlier request so a failed call is not treated as success
            success = 0;
            try {
                RequestBody formBody = new FormBody.Builder()
                        .add("action", "WaitingOrders")
                        .add("driverid", login_session.getuserid())
                        .build();
                Request request = new Request.Builder()
                        .url(Constents.serverURL)
                        .post(formBody)
                        .build();
                Response httpResponse = client.newCall(request).execute();
                String response = httpResponse.body().string();
                Log.e("DRIVER_WAITING_ORDERS", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "success" is missing, getInt throws and the catch below leaves
                        // success at 0.
                        success = jsonObject.getInt("success");
                        // success is already 1 before the loop, so if one order lacks a key, the
                        // JSONException ends the loop and the orders parsed before it are still
                        // shown.
                        if (success == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("orders");
                            // An empty "orders" array leaves the list empty while success stays 1,
                            // so the screen shows an empty adapter and no toast.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The field is only scratch space; each pass creates a new
                                    // object, so every list entry is distinct.
                                    waitingOrders = new WaitingOrders();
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
                                    // The day, hour, minute and second parts are never filled from
                                    // the response; they are always empty strings here.
                                    waitingOrders.setDay("");
                                    waitingOrders.setHour("");
                                    waitingOrders.setMin("");
                                    waitingOrders.setSec("");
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
                // A network or read failure lands here with success still 0, so the user sees "No
                // record(s) found".
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("waitingOrdersList", "waitingOrdersList" + waitingOrdersList);
            // The dialog is hidden on both paths; on failure the adapter is removed so rows from
            // an earlier fetch disappear.
            if (success == 1) {
                hideProgressDialog();
                CustomOrderList customOrderList = new CustomOrderList(WaitingOrderScreen.this, waitingOrdersList);
                waitingOrdersListView.setAdapter(customOrderList);
            } else {
                hideProgressDialog();
                toast("No record(s) found");
                waitingOrdersListView.setAdapter(null);
                waitingOrdersListView.refreshDrawableState();
            }
        }
    }


    /**
     * Sends the status chosen by a row button for its order and reports whether the server
     * accepted it.
     */
    private class GET_ORDERSTATUS_RESPONSE extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // clear the result of an earlier request so a failed one is not reported as success
            orderStatusChangeSuccess = 0;
            showProgressDialog();
            Log.e("ORDERSTATUS_RESPONSE", "OrderStatus"+ login_session.getuserid() + orderId + orderStatus + String.valueOf(locationTrack.getLatitude()) +  String.valueOf(locationTrack.getLongitude()));
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Latitude and longitude are taken from the location tracker as it is when the
                // request is built and sent as strings.
                RequestBody formBody = new FormBody.Builder()
                        .add("action", "OrderStatus")
                        .add("driverid", login_session.getuserid())
                        .add("orderid", orderId)
                        .add("status", orderStatus)
                        .add("latitude", String.valueOf(locationTrack.getLatitude()))
                        .add("longitude", String.valueOf(locationTrack.getLongitude()))
                        .build();
                Request request = new Request.Builder()
                        .url(Constents.serverURL)
                        .post(formBody)
                        .build();
                Response httpResponse = client.newCall(request).execute();
                String response = httpResponse.body().string();
                Log.e("response", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without "success" throws here and leaves the flag at 0, which
                        // reports failure.
                        orderStatusChangeSuccess = jsonObject.getInt("success");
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
            // On success the flag for the back and home result is set and the list is fetched
            // again, so it shows the server's state after the change.
            if (orderStatusChangeSuccess == 1) {
                hideProgressDialog();
                utility.toast("Status changed successfully!!!");
                StatusChanged=true;
                // The new fetch shows the progress dialog again in its own onPreExecute, just
                // after this one was hidden.
                new GET_WAITINGORDER_RESPONSE().execute();
            } else {
                hideProgressDialog();
                // On failure the list is left as it was and StatusChanged does not change.
                utility.toast("Status could not be changed");
            }
        }
    }


}
