package com.dorlabex.driver.account;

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
import com.dorlabex.driver.common.Constents;
import com.dorlabex.driver.common.LoginSession;
import com.dorlabex.driver.model.GetInvoiceDetailsList;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the order lines of one invoice, whose id comes from the "ID" intent extra, with the
 * invoice total underneath.
 */
public class InvoiceDetailsScreen extends GroceryActivity {
    /**
     * This is static so the inner task can reach it, and it is replaced on every onCreate.
     */
    private static OkHttpClient client = null;
    String amount;
    GetInvoiceDetailsList getInvoiceDetailsList;
    ListView invoiceDetailsList;
    LoginSession loginSession;
    /**
     * Stays 0 unless a response parses with success 1, so any failure in the task ends in the "No
     * record(s) found" path.
     */
    int success;
    TextView totalPrice;
    /**
     * Stays "" only when there is no intent at all; if the "ID" extra is absent, getStringExtra
     * returns null.
     */
    String invoiceId = "";
    /**
     * Filled on the background thread and handed to the adapter only after onPostExecute.
     */
    ArrayList<GetInvoiceDetailsList> getInvoiceDetailsLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_screen);
        showBackArrow();
        setActionBarTitle("Invoice Details");
        this.loginSession = LoginSession.getInstance(this);
        client = new OkHttpClient();
        this.invoiceDetailsList = (ListView) findViewById(R.id.invoiceDetailsList);
        this.totalPrice = (TextView) findViewById(R.id.invoicetotal);
        Intent intent = getIntent();
        if (intent != null) {
            this.invoiceId = intent.getStringExtra("ID");
        }
        // When offline, no request is sent and the list stays empty.
        if (CheckInternet()) {
            new GET_INVOICE_DETAILS_RESPONSE().execute();
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Reads the list passed in, which is the screen's own list, so rows reflect what the task
     * added.
     */
    public class InvoiceDetailsAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<GetInvoiceDetailsList> invoicedetailList;

        public InvoiceDetailsAdapter(Activity activity, ArrayList<GetInvoiceDetailsList> invoicedetailList) {
            this.activity = activity;
            this.invoicedetailList = invoicedetailList;
        }

        public int getCount() {
            return this.invoicedetailList.size();
        }

        public Object getItem(int position) {
            return this.invoicedetailList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = this.activity.getLayoutInflater().inflate(R.layout.invoice_details_content, null, false);
            TextView order_no = (TextView) itemView.findViewById(R.id.id);
            TextView payoutTypeText = (TextView) itemView.findViewById(R.id.payoutType);
            TextView perDistanceText = (TextView) itemView.findViewById(R.id.perDistance);
            TextView deliveryDistanceText = (TextView) itemView.findViewById(R.id.deliveryDistance);
            TextView totalPriceText = (TextView) itemView.findViewById(R.id.totalPrice);
            order_no.setText(this.invoicedetailList.get(position).getOrderId());
            payoutTypeText.setText(this.invoicedetailList.get(position).getPayoutType());
            perDistanceText.setText(this.invoicedetailList.get(position).getPerDistance());
            deliveryDistanceText.setText(this.invoicedetailList.get(position).getDeliveryDistance());
            // totalPrice must parse as a double. It is shown with two decimals in the default
            // locale, e.g. "7.5" becomes "<symbol> 7.50".
            totalPriceText.setText(InvoiceDetailsScreen.this.loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(this.invoicedetailList.get(position).getTotalPrice())));
            return itemView;
        }
    }

    /**
     * Posts action billingDetails with the invoice id. It sets success, amount and the rows for
     * onPostExecute to read on the UI thread.
     */
    private class GET_INVOICE_DETAILS_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            InvoiceDetailsScreen.this.showProgressDialog();
        }

        protected Void doInBackground(String... params) {
            try {
                RequestBody formBody = new FormBody.Builder().add("action", "billingDetails").add("id", InvoiceDetailsScreen.this.invoiceId).build();
                // The call is synchronous, which is why it runs in doInBackground.
                String invoicedetails_response = InvoiceDetailsScreen.client.newCall(new Request.Builder().url(Constents.serverURL).post(formBody).build()).execute().body().string();
                Log.e("GET_INVOICE_RESPONSE", invoicedetails_response);
                if (invoicedetails_response != null) {
                    try {
                        JSONObject jobj = new JSONObject(invoicedetails_response);
                        InvoiceDetailsScreen.this.success = jobj.getInt("success");
                        // invoice_amount is read before success is checked, so a response without
                        // invoiceDetails goes to the JSONException catch.
                        InvoiceDetailsScreen.this.amount = jobj.getJSONObject("invoiceDetails").getString("invoice_amount");
                        Log.e("invoiceamount", "invoiceamount");
                        if (InvoiceDetailsScreen.this.success == 1) {
                            JSONArray jarray = jobj.getJSONArray("orderDetails");
                            // If the array is empty, success is still 1, so the screen shows the
                            // total with no rows.
                            if (jarray != null && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    // A fresh object for each row is needed because the list keeps
                                    // references; reusing one object would make every row show the
                                    // last entry.
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList = new GetInvoiceDetailsList();
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList.setOrderId(jarray.getJSONObject(i).getString("order_number"));
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList.setPayoutType(jarray.getJSONObject(i).getString("payout_type"));
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList.setDeliveryDistance(jarray.getJSONObject(i).getString("distance"));
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList.setPerDistance(jarray.getJSONObject(i).getString("per_distance"));
                                    InvoiceDetailsScreen.this.getInvoiceDetailsList.setTotalPrice(jarray.getJSONObject(i).getString("distance_amount"));
                                    InvoiceDetailsScreen.this.getInvoiceDetailsLists.add(InvoiceDetailsScreen.this.getInvoiceDetailsList);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (InvoiceDetailsScreen.this.success == 1) {
                InvoiceDetailsScreen.this.hideProgressDialog();
                InvoiceDetailsScreen.this.invoiceDetailsList.setAdapter(new InvoiceDetailsAdapter(InvoiceDetailsScreen.this, InvoiceDetailsScreen.this.getInvoiceDetailsLists));
                // amount must parse as a double, and it is formatted like each row total.
                InvoiceDetailsScreen.this.totalPrice.setText(InvoiceDetailsScreen.this.loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(InvoiceDetailsScreen.this.amount)));
                return;
            }
            // On failure the adapter is cleared so nothing from a previous state stays visible.
            InvoiceDetailsScreen.this.hideProgressDialog();
            InvoiceDetailsScreen.this.toast("No record(s) found");
            InvoiceDetailsScreen.this.invoiceDetailsList.setAdapter(null);
            InvoiceDetailsScreen.this.invoiceDetailsList.refreshDrawableState();
        }
    }
}
