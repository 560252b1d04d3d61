/*
 * Shows the order lines of one driver invoice. onCreate reads the invoice id from the ID intent
 * extra and, when online, starts GET_INVOICE_DETAILS_RESPONSE. That task posts a billingDetails
 * form to the server URL off the main thread, stores the success flag and invoice total in fields,
 * and appends one GetInvoiceDetailsList per order to getInvoiceDetailsLists. onPostExecute then
 * reads those fields on the main thread: with success 1 it binds the list to an
 * InvoiceDetailsAdapter and shows the total, otherwise it reports no records. The adapter and the
 * total both print money as the session's currency symbol, a space and two decimals.
 */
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

public class InvoiceDetailsScreen extends GroceryActivity {
    /**
     * Static, yet replaced by a new client in every onCreate; the background task uses whichever
     * instance was set last.
     */
    private static OkHttpClient client = null;
    String amount;
    GetInvoiceDetailsList getInvoiceDetailsList;
    ListView invoiceDetailsList;
    LoginSession loginSession;
    /**
     * Stays at int's default 0 when the request or parsing fails before the success key is read,
     * which onPostExecute treats like a reply without records.
     */
    int success;
    TextView totalPrice;
    String invoiceId = "";
    /**
     * Filled by the background task and handed to the adapter as is; nothing here clears it, so
     * each run of the task appends to the rows already present.
     */
    ArrayList<GetInvoiceDetailsList> getInvoiceDetailsLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_screen);
        showBackArrow();
        setActionBarTitle("Invoice Details");
        loginSession = LoginSession.getInstance(this);
        client = new OkHttpClient();
        invoiceDetailsList = (ListView) findViewById(R.id.invoiceDetailsList);
        totalPrice = (TextView) findViewById(R.id.invoicetotal);
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent lacks the ID extra, getStringExtra gives null, not the empty default
            // above.
            invoiceId = intent.getStringExtra("ID");
        }
        // Without a connection the request is never started, so the list stays empty behind the
        // alert.
        if (CheckInternet()) {
            new GET_INVOICE_DETAILS_RESPONSE().execute();
        } else {
            noInternetAlertDialog();
        }
    }

    public class InvoiceDetailsAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<GetInvoiceDetailsList> invoicedetailList;

        public InvoiceDetailsAdapter(Activity activity, ArrayList<GetInvoiceDetailsList> invoicedetailList) {
            this.activity = activity;
            this.invoicedetailList = invoicedetailList;
        }

        public int getCount() {
            return invoicedetailList.size();
        }

        public Object getItem(int position) {
            return invoicedetailList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row for each position and fills its five text views from that item; the
         * price goes through parseDouble, so a price string such as "7.5" shows as the symbol
         * followed by " 7.50", and a non-numeric string throws NumberFormatException.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.invoice_details_content, null, false);
            TextView order_no = (TextView) itemView.findViewById(R.id.id);
            TextView payoutTypeText = (TextView) itemView.findViewById(R.id.payoutType);
            TextView perDistanceText = (TextView) itemView.findViewById(R.id.perDistance);
            TextView deliveryDistanceText = (TextView) itemView.findViewById(R.id.deliveryDistance);
            TextView totalPriceText = (TextView) itemView.findViewById(R.id.totalPrice);
            order_no.setText(invoicedetailList.get(position).getOrderId());
            payoutTypeText.setText(invoicedetailList.get(position).getPayoutType());
            perDistanceText.setText(invoicedetailList.get(position).getPerDistance());
            deliveryDistanceText.setText(invoicedetailList.get(position).getDeliveryDistance());
            totalPriceText.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoicedetailList.get(position).getTotalPrice())));
            return itemView;
        }
    }

    private class GET_INVOICE_DETAILS_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        protected Void doInBackground(String... params) {
            try {
                // The server picks the operation from the action field; id carries the invoice id
                // taken from the intent.
                RequestBody formBody = new FormBody.Builder().add("action", "billingDetails").add("id", invoiceId).build();
                String invoicedetails_response = client.newCall(new Request.Builder().url(Constents.serverURL).post(formBody).build()).execute().body().string();
                Log.e("GET_INVOICE_RESPONSE", invoicedetails_response);
                if (invoicedetails_response != null) {
                    try {
                        JSONObject jobj = new JSONObject(invoicedetails_response);
                        // success and invoice_amount are read before orderDetails, so a reply
                        // lacking invoiceDetails throws here and no rows are added.
                        success = jobj.getInt("success");
                        amount = jobj.getJSONObject("invoiceDetails").getString("invoice_amount");
                        Log.e("invoiceamount", "invoiceamount");
                        if (success == 1) {
                            JSONArray jarray = jobj.getJSONArray("orderDetails");
                            if (jarray != null && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    getInvoiceDetailsList = new GetInvoiceDetailsList();
                                    // JSON keys map to setters: order_number to the order id,
                                    // distance to the delivery distance, per_distance to the
                                    // per-distance rate and distance_amount to the row total.
                                    getInvoiceDetailsList.setOrderId(jarray.getJSONObject(i).getString("order_number"));
                                    getInvoiceDetailsList.setPayoutType(jarray.getJSONObject(i).getString("payout_type"));
                                    getInvoiceDetailsList.setDeliveryDistance(jarray.getJSONObject(i).getString("distance"));
                                    getInvoiceDetailsList.setPerDistance(jarray.getJSONObject(i).getString("per_distance"));
                                    getInvoiceDetailsList.setTotalPrice(jarray.getJSONObject(i).getString("distance_amount"));
                                    getInvoiceDetailsLists.add(getInvoiceDetailsList);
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
            // The total is printed the same way as a row price, e.g. amount "120" gives the symbol
            // and " 120.00".
            if (success == 1) {
                hideProgressDialog();
                invoiceDetailsList.setAdapter(new InvoiceDetailsAdapter(InvoiceDetailsScreen.this, getInvoiceDetailsLists));
                totalPrice.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(amount)));
                return;
            }
            // Any other success value, including 0 after a failed call, clears the list and shows
            // the same message.
            hideProgressDialog();
            toast("No record(s) found");
            invoiceDetailsList.setAdapter(null);
            invoiceDetailsList.refreshDrawableState();
        }
    }
}
