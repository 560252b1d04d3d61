/*
 * Shows the signed-in driver's invoices in a list. onCreate checks connectivity and starts a
 * background task that posts a "billing" form with the session's driver id to the server URL. The
 * task parses each entry of the "invoiceDetails" array into a GetInvoiceList and appends it to the
 * activity's invoiceList. onPostExecute then binds that list to the ListView through the inner
 * adapter, or shows a toast and clears the view when the static success flag is not 1. Tapping a
 * row opens InvoiceDetailsScreen with the row's invoice id as the "ID" extra.
 */
package com.braveno.grocerydriver.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.model.GetInvoiceList;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInvoiceScreen extends GroceryActivity {

    /**
     * Static and replaced with a new client on every onCreate; the task reads it from its
     * background thread.
     */
    private static OkHttpClient client = null;
    LoginSession loginSession;
    ListView invoiceListView;
    ArrayList<GetInvoiceList> invoiceList = new ArrayList<>();
    GetInvoiceList getInvoiceList;
    /**
     * Static, so one value is shared by every instance of this screen; doInBackground writes it
     * and onPostExecute reads it to choose between showing the list and the "No record(s) found"
     * path.
     */
    private static int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        showBackArrow();
        setActionBarTitle("Invoice");
        client = new OkHttpClient();
        loginSession = LoginSession.getInstance(this);
        invoiceListView = (ListView) findViewById(R.id.invoiceList);
        // Without a connection no request is made and the list view stays empty.
        if (CheckInternet()) {
            new GET_INVOICE_RESPONSE().execute();
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Runs the request off the main thread; onPostExecute runs on the UI thread after
     * doInBackground returns, so it sees the list and flag that were filled there.
     */
    private class GET_INVOICE_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            // Clearing on the UI thread before doInBackground appends keeps a rerun of the task
            // from listing each invoice twice.
            invoiceList.clear();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Clear the result of an earlier request so a failed call is not treated as success
            success = 0;
            try {
                RequestBody body = new FormBody.Builder()
                        .add("action", "billing")
                        .add("driver_id", loginSession.getuserid())
                        .build();
                Request request = new Request.Builder().url(Constents.serverURL)
                        .post(body)
                        .build();
                Response httpResponse = client.newCall(request).execute();
                // An IO failure here or in execute() falls to the outer catch, leaving success at
                // 0 and taking the toast path.
                String response = httpResponse.body().string();
                Log.e("GET_INVOICE_RESPONSE", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If "success" is missing or not a number, getInt throws, the inner catch
                        // handles it, and success stays at the 0 set above.
                        success = jsonObject.getInt("success");
                        if (success == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("invoiceDetails");
                            // A success of 1 with an empty array still takes the success branch in
                            // onPostExecute, showing an empty list rather than the toast.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // A missing key in any entry throws partway through the loop;
                                // entries parsed before it stay in invoiceList and, since success
                                // is already 1, they are shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    getInvoiceList = new GetInvoiceList();

                                    getInvoiceList.setId(jsonArray.getJSONObject(i).getString("id"));
                                    getInvoiceList.setInvoice_number(jsonArray.getJSONObject(i).getString("invoice_number"));
                                    getInvoiceList.setDriver_id(jsonArray.getJSONObject(i).getString("driver_id"));
                                    getInvoiceList.setInvoice_amount(jsonArray.getJSONObject(i).getString("invoice_amount"));
                                    getInvoiceList.setInvoice_date(jsonArray.getJSONObject(i).getString("invoice_date"));
                                    getInvoiceList.setOrder_count(jsonArray.getJSONObject(i).getString("order_count"));
                                    getInvoiceList.setCod_deliveryfee(jsonArray.getJSONObject(i).getString("cod_deliveryfee"));
                                    getInvoiceList.setPayto_driver(jsonArray.getJSONObject(i).getString("payto_driver"));
                                    getInvoiceList.setStatus(jsonArray.getJSONObject(i).getString("status"));
                                    getInvoiceList.setCreated(jsonArray.getJSONObject(i).getString("created"));
                                    getInvoiceList.setModified(jsonArray.getJSONObject(i).getString("modified"));
                                    invoiceList.add(getInvoiceList);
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success == 1) {
                hideProgressDialog();
                InvoiceListAdapter invoiceListAdapter = new InvoiceListAdapter(NewInvoiceScreen.this, invoiceList);
                invoiceListView.setAdapter(invoiceListAdapter);
            } else {
                hideProgressDialog();
                toast("No record(s) found");
                // A null adapter removes rows left from an earlier load.
                invoiceListView.setAdapter(null);
                invoiceListView.refreshDrawableState();
            }
        }
    }

    /**
     * Holds a reference to the same ArrayList the task fills, so the rows it shows are whatever
     * that list holds when the view asks for them.
     */
    public class InvoiceListAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<GetInvoiceList> invoiceList;

        public InvoiceListAdapter(Activity activity, ArrayList<GetInvoiceList> invoiceList) {
            this.activity = activity;
            this.invoiceList = invoiceList;
        }

        @Override
        public int getCount() {
            return invoiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return invoiceList.get(position);
        }

        @Override
        public long getItemId(int id) {
            // Every row reports id 0; rows are told apart by position, as the click listener does.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final View itemView = activity.getLayoutInflater().inflate(R.layout.invoice_list_content, null);

            TextView invoiceNumber = (TextView) itemView.findViewById(R.id.invoiceNumber);
            TextView invoiceAmount = (TextView) itemView.findViewById(R.id.invoiceAmount);
            TextView invoiceDate = (TextView) itemView.findViewById(R.id.invoiceDate);
            TextView orderCount = (TextView) itemView.findViewById(R.id.orderCount);
            TextView deliveryFee = (TextView) itemView.findViewById(R.id.deliveryFee);
            TextView payToDriver = (TextView) itemView.findViewById(R.id.payToDriver);
            TextView status = (TextView) itemView.findViewById(R.id.status);

            invoiceNumber.setText(invoiceList.get(position).getInvoice_number());
            // Amount strings are parsed as doubles and shown with two decimals after the session's
            // currency symbol, so "12.5" becomes the symbol, a space and "12.50"; a non-numeric
            // amount throws NumberFormatException while the row is built.
            invoiceAmount.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getInvoice_amount())));
            // Only the text before the first "T" is kept, dropping a time part; a value without
            // "T" is shown whole.
            invoiceDate.setText(invoiceList.get(position).getInvoice_date().split("T")[0]);
            orderCount.setText(invoiceList.get(position).getOrder_count());
            deliveryFee.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getCod_deliveryfee())));
            payToDriver.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getPayto_driver())));
            status.setText(invoiceList.get(position).getStatus());


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewInvoiceScreen.this, InvoiceDetailsScreen.class);
                    // position is captured final, so each row's listener opens the details for
                    // that row's own invoice id.
                    intent.putExtra("ID", invoiceList.get(position).getId());
                    startActivity(intent);
                }
            });
            return itemView;
        }
    }
}
